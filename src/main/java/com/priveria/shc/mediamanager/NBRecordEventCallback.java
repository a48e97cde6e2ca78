/*
 * Holds a native recording-event handler and lets Java invoke its handlers. Each on method
 * forwards its arguments, together with the held address and this object, to MediaManagerJNI, and
 * the no-argument constructor allocates and owns the handler.
 */
package com.priveria.shc.mediamanager;

public class NBRecordEventCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBRecordEventCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRecordEventCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete, so a finalize after an explicit delete frees
   * nothing, and the address is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBRecordEventCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onRecordingFinished(double aDuration) {
    MediaManagerJNI.NBRecordEventCallback_onRecordingFinished(swigCPtr, this, aDuration);
  }

  public void onMuxingProgress(double aProgress) {
    MediaManagerJNI.NBRecordEventCallback_onMuxingProgress(swigCPtr, this, aProgress);
  }

  public void onMuxingFinished(boolean aIsCanceled, String aTargetPath, double aPlayDuration) {
    MediaManagerJNI.NBRecordEventCallback_onMuxingFinished(swigCPtr, this, aIsCanceled, aTargetPath, aPlayDuration);
  }

  public void onPlaybackStart(String aTargetPath, double aPlayDuration) {
    MediaManagerJNI.NBRecordEventCallback_onPlaybackStart(swigCPtr, this, aTargetPath, aPlayDuration);
  }

  public void onParseMediaFrame(NBEncodedMediaFrame mediaFrame) {
    // Passes the frame's native address, 0 for null, along with the Java frame itself. This keeps
    // the frame reachable, and its native memory unfreed by finalize, for the duration of the
    // call.
    MediaManagerJNI.NBRecordEventCallback_onParseMediaFrame(swigCPtr, this, NBEncodedMediaFrame.getCPtr(mediaFrame), mediaFrame);
  }

  public void onPlaybackFinished(boolean aIsCanceled) {
    MediaManagerJNI.NBRecordEventCallback_onPlaybackFinished(swigCPtr, this, aIsCanceled);
  }

  public NBRecordEventCallback() {
    // Creates a new native handler and owns it.
    this(MediaManagerJNI.new_NBRecordEventCallback(), true);
  }

}
