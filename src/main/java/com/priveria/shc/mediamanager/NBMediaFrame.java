/*
 * Wraps a native media frame, audio or video with a payload and timestamps, behind a raw pointer
 * held in cPtr; each accessor forwards cPtr to a MediaManagerJNI call. Native memory is released
 * only when this wrapper owns it, either by delete or by finalize as a fallback.
 */
package com.priveria.shc.mediamanager;

public class NBMediaFrame {
  private transient long cPtr;
  /**
   * True only while this wrapper must free the native frame; both public constructors pass true.
   */
  protected transient boolean swigCMemOwn;

  protected NBMediaFrame(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Returns 0 for null so a null argument turns into a zero pointer for native code.
   */
  protected static long getCPtr(NBMediaFrame obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and clears swigCMemOwn before the free, so repeated or concurrent calls free the
   * native frame at most once; afterwards cPtr is 0 and the frame must not be used.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBMediaFrame(cPtr);
      }
      cPtr = 0;
    }
  }

  public NBMediaFrame(byte [] payload, long payloadLength, long timestamp, boolean isVideo, boolean keyFrame, boolean makeCopy) {
    this(MediaManagerJNI.new_NBMediaFrame__SWIG_0(payload, payloadLength, timestamp, isVideo, keyFrame, makeCopy), true);
  }

  public NBMediaFrame(NBMediaFrame other) {
    this(MediaManagerJNI.new_NBMediaFrame__SWIG_1(NBMediaFrame.getCPtr(other), other), true);
  }

  public void clear() {
    MediaManagerJNI.NBMediaFrame_clear(cPtr, this);
  }

  public int getPayload(byte [] payload, long payloadLength) {
    return MediaManagerJNI.NBMediaFrame_getPayload(cPtr, this, payload, payloadLength);
  }

  public long getPayloadLength() {
    return MediaManagerJNI.NBMediaFrame_getPayloadLength(cPtr, this);
  }

  public long getTimestamp() {
    return MediaManagerJNI.NBMediaFrame_getTimestamp(cPtr, this);
  }

  public boolean isVideo() {
    return MediaManagerJNI.NBMediaFrame_isVideo(cPtr, this);
  }

  public boolean isKeyFrame() {
    return MediaManagerJNI.NBMediaFrame_isKeyFrame(cPtr, this);
  }

  public void setTimestamp(long timestamp) {
    MediaManagerJNI.NBMediaFrame_setTimestamp(cPtr, this, timestamp);
  }

  public void setNtpTimestamp(long ntpTimestamp) {
    MediaManagerJNI.NBMediaFrame_setNtpTimestamp(cPtr, this, ntpTimestamp);
  }

  public long getNtpTimestamp() {
    return MediaManagerJNI.NBMediaFrame_getNtpTimestamp(cPtr, this);
  }

  public double getCurrentMemorySize() {
    return MediaManagerJNI.NBMediaFrame_getCurrentMemorySize(cPtr, this);
  }
}
