/*
 * Bridges muxing progress and completion events from native code into Java overrides: the public
 * constructor builds an owned native counterpart and connects it to this object, and both handlers
 * pick their native target by runtime class. delete and finalize free the native side only while
 * this wrapper owns it.
 */
package com.priveria.shc.mediamanager;

public class NBMuxingEventCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBMuxingEventCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBMuxingEventCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBMuxingEventCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is dropped before delete, so disconnecting only zeroes the address and never frees
    // the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBMuxingEventCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBMuxingEventCallback_change_ownership(this, swigCPtr, true);
  }

  public void onMuxingProgress(double progress) {
    if (getClass() == NBMuxingEventCallback.class) MediaManagerJNI.NBMuxingEventCallback_onMuxingProgress(swigCPtr, this, progress); else MediaManagerJNI.NBMuxingEventCallback_onMuxingProgressSwigExplicitNBMuxingEventCallback(swigCPtr, this, progress);
  }

  public void onMuxingFinished(boolean errorOccured, String filePath, double progress) {
    // Same dispatch as onMuxingProgress: only a plain base instance calls the native virtual, so a
    // subclass calling super gets the base body instead of re-entering its own override.
    if (getClass() == NBMuxingEventCallback.class) MediaManagerJNI.NBMuxingEventCallback_onMuxingFinished(swigCPtr, this, errorOccured, filePath, progress); else MediaManagerJNI.NBMuxingEventCallback_onMuxingFinishedSwigExplicitNBMuxingEventCallback(swigCPtr, this, errorOccured, filePath, progress);
  }

  public NBMuxingEventCallback() {
    this(MediaManagerJNI.new_NBMuxingEventCallback(), true);
    MediaManagerJNI.NBMuxingEventCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
