/*
 * Wraps a native decoded audio or video frame, a derived type of NBMediaFrame. It keeps its own
 * pointer while the base class receives the pointer converted by the upcast call. The static build
 * methods create frames from raw bytes or a YUV frame. The accessors ask the native object each
 * time for size, formats, description and memory use. Format enums go in through swigValue and
 * come back through swigToEnum.
 */
package com.priveria.shc.mediamanager;

public class NBDecodedMediaFrame extends NBMediaFrame {
  private transient long swigCPtr;

  protected NBDecodedMediaFrame(long cPtr, boolean cMemoryOwn) {
    super(MediaManagerJNI.NBDecodedMediaFrame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBDecodedMediaFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native frame through the derived deleter when the inherited ownership flag is set,
   * clearing the flag first so a second call or finalize cannot free it again. It then lets the
   * base class clear its own pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBDecodedMediaFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public NBDecodedMediaFrame(NBDecodedMediaFrame sourceMediaFrame) {
    this(MediaManagerJNI.new_NBDecodedMediaFrame(NBDecodedMediaFrame.getCPtr(sourceMediaFrame), sourceMediaFrame), true);
  }

  /**
   * The result is wrapped without ownership, so delete on it never frees the native frame. It is
   * null when the native side returns a zero pointer, and sampleFormat must not be null because
   * its swigValue is read first.
   */
  public static NBDecodedMediaFrame buildAudioFrame(byte[] frameData, int frameDataLength, long frameTimestamp, NBSampleFormat sampleFormat, boolean deepCopy) {
    long cPtr = MediaManagerJNI.NBDecodedMediaFrame_buildAudioFrame(frameData, frameDataLength, frameTimestamp, sampleFormat.swigValue(), deepCopy);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  public static NBDecodedMediaFrame buildVideoFrame(byte[] frameData, int frameDataLength, NBYUVFrame yuvFrame, long frameTimestamp, NBPixelFormat pixelFormat, long width, long height, boolean deepCopy) {
    long cPtr = MediaManagerJNI.NBDecodedMediaFrame_buildVideoFrame(frameData, frameDataLength, NBYUVFrame.getCPtr(yuvFrame), yuvFrame, frameTimestamp, pixelFormat.swigValue(), width, height, deepCopy);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  public long getWidth() {
    return MediaManagerJNI.NBDecodedMediaFrame_getWidth(swigCPtr, this);
  }

  public long getHeight() {
    return MediaManagerJNI.NBDecodedMediaFrame_getHeight(swigCPtr, this);
  }

  public NBPixelFormat getPixelFormat() {
    return NBPixelFormat.swigToEnum(MediaManagerJNI.NBDecodedMediaFrame_getPixelFormat(swigCPtr, this));
  }

  public NBSampleFormat getSampleFormat() {
    return NBSampleFormat.swigToEnum(MediaManagerJNI.NBDecodedMediaFrame_getSampleFormat(swigCPtr, this));
  }

  public NBYUVFrame getYuvFrame() {
    long cPtr = MediaManagerJNI.NBDecodedMediaFrame_getYuvFrame(swigCPtr, this);
    return (cPtr == 0) ? null : new NBYUVFrame(cPtr, false);
  }

  public String getDescription() {
    return MediaManagerJNI.NBDecodedMediaFrame_getDescription(swigCPtr, this);
  }

  public static String getPixelFormatString(NBPixelFormat fmt) {
    return MediaManagerJNI.NBDecodedMediaFrame_getPixelFormatString(fmt.swigValue());
  }

  public static String getSampleFormatString(NBSampleFormat fmt) {
    return MediaManagerJNI.NBDecodedMediaFrame_getSampleFormatString(fmt.swigValue());
  }

  public double getCurrentMemorySize() {
    return MediaManagerJNI.NBDecodedMediaFrame_getCurrentMemorySize(swigCPtr, this);
  }

}
