/*
 * Lets Java code receive recording and playback events from native code by subclassing and
 * overriding the on methods. The constructor creates the native handler and connects this Java
 * object as its director, so native calls reach the override. Each on method then picks between
 * the virtual native entry and the explicit base entry, depending on the runtime class.
 * swigReleaseOwnership and swigTakeOwnership move ownership between Java and native code, and that
 * ownership decides whether delete frees the native object.
 */
package com.priveria.shc.mediamanager;

public class NBRecordingEventCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBRecordingEventCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRecordingEventCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBRecordingEventCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete only zeroes the address without freeing the native handler.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, delete and finalize leave the native handler alive; the native side is told it now
   * owns the handler.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBRecordingEventCallback_change_ownership(this, swigCPtr, false);
  }

  /**
   * Sets the Java flag and tells native code, so a later delete or finalize frees the handler from
   * Java.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBRecordingEventCallback_change_ownership(this, swigCPtr, true);
  }

  public void onRecordingProgress(double aProgress) {
    // The base class uses the normal native entry. For a subclass, an override that calls super
    // would be dispatched back into itself by that entry, so the explicit entry runs the base
    // native body instead.
    if (getClass() == NBRecordingEventCallback.class) MediaManagerJNI.NBRecordingEventCallback_onRecordingProgress(swigCPtr, this, aProgress); else MediaManagerJNI.NBRecordingEventCallback_onRecordingProgressSwigExplicitNBRecordingEventCallback(swigCPtr, this, aProgress);
  }

  public void onRecordingFinished(double aDuration) {
    if (getClass() == NBRecordingEventCallback.class) MediaManagerJNI.NBRecordingEventCallback_onRecordingFinished(swigCPtr, this, aDuration); else MediaManagerJNI.NBRecordingEventCallback_onRecordingFinishedSwigExplicitNBRecordingEventCallback(swigCPtr, this, aDuration);
  }

  public void onPlaybackStart(String aTargetPath, double aPlayDuration) {
    if (getClass() == NBRecordingEventCallback.class) MediaManagerJNI.NBRecordingEventCallback_onPlaybackStart(swigCPtr, this, aTargetPath, aPlayDuration); else MediaManagerJNI.NBRecordingEventCallback_onPlaybackStartSwigExplicitNBRecordingEventCallback(swigCPtr, this, aTargetPath, aPlayDuration);
  }

  public void onParseMediaFrame(NBEncodedMediaFrame mediaFrame) {
    if (getClass() == NBRecordingEventCallback.class) MediaManagerJNI.NBRecordingEventCallback_onParseMediaFrame(swigCPtr, this, NBEncodedMediaFrame.getCPtr(mediaFrame), mediaFrame); else MediaManagerJNI.NBRecordingEventCallback_onParseMediaFrameSwigExplicitNBRecordingEventCallback(swigCPtr, this, NBEncodedMediaFrame.getCPtr(mediaFrame), mediaFrame);
  }

  public void onPlaybackFinished(boolean aIsCanceled) {
    if (getClass() == NBRecordingEventCallback.class) MediaManagerJNI.NBRecordingEventCallback_onPlaybackFinished(swigCPtr, this, aIsCanceled); else MediaManagerJNI.NBRecordingEventCallback_onPlaybackFinishedSwigExplicitNBRecordingEventCallback(swigCPtr, this, aIsCanceled);
  }

  public NBRecordingEventCallback() {
    this(MediaManagerJNI.new_NBRecordingEventCallback(), true);
    // Must follow the allocation, since it needs swigCPtr set; it passes swigCMemOwn, true here,
    // to the native side.
    MediaManagerJNI.NBRecordingEventCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
