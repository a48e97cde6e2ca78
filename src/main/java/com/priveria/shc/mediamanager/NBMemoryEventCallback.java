/*
 * Lets Java code receive memory events from the native media engine: the public constructor
 * creates a native counterpart it owns and connects it back to this object, so native calls to the
 * handlers can land in a Java subclass's overrides. swigReleaseOwnership and swigTakeOwnership
 * update both the local flag and the native side.
 */
package com.priveria.shc.mediamanager;

public class NBMemoryEventCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBMemoryEventCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBMemoryEventCallback obj) {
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
        MediaManagerJNI.delete_NBMemoryEventCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBMemoryEventCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBMemoryEventCallback_change_ownership(this, swigCPtr, true);
  }

  public void onMemoryWarning(double maxMemorySize, double currentMemorySize) {
    // Only an instance of exactly this class calls the native virtual; a subclass instead reaches
    // the explicit base body, so a super call from an override does not loop back into that
    // override.
    if (getClass() == NBMemoryEventCallback.class) MediaManagerJNI.NBMemoryEventCallback_onMemoryWarning(swigCPtr, this, maxMemorySize, currentMemorySize); else MediaManagerJNI.NBMemoryEventCallback_onMemoryWarningSwigExplicitNBMemoryEventCallback(swigCPtr, this, maxMemorySize, currentMemorySize);
  }

  public void onMemoryFlushed() {
    MediaManagerJNI.NBMemoryEventCallback_onMemoryFlushed(swigCPtr, this);
  }

  public NBMemoryEventCallback() {
    this(MediaManagerJNI.new_NBMemoryEventCallback(), true);
    MediaManagerJNI.NBMemoryEventCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
