/*
 * Lets Java code subclass a native talk-connection callback whose single event,
 * onConnectionComplete, is routed through a director so native code can reach Java overrides.
 * Construction creates and owns the native object; delete frees it only while owned.
 */
package com.priveria.shc.rtsp;

public class NBTalkRtspConnectionCallback extends NBBaseRtspConnectionCallback {
  private transient long swigCPtr;

  protected NBTalkRtspConnectionCallback(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBTalkRtspConnectionCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBTalkRtspConnectionCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBTalkRtspConnectionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete drop the pointer without freeing native memory.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBTalkRtspConnectionCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBTalkRtspConnectionCallback_change_ownership(this, swigCPtr, true);
  }

  public void onConnectionComplete() {
    // Plain instances dispatch virtually in native code, while subclasses calling super use the
    // explicit entry point to run the native base method without re-entering Java.
    if (getClass() == NBTalkRtspConnectionCallback.class) 
      RtspConnectionJNI.NBTalkRtspConnectionCallback_onConnectionComplete(swigCPtr, this);
    else
    RtspConnectionJNI.NBTalkRtspConnectionCallback_onConnectionCompleteSwigExplicitNBTalkRtspConnectionCallback(swigCPtr, this);
  }

  public NBTalkRtspConnectionCallback() {
    this(RtspConnectionJNI.new_NBTalkRtspConnectionCallback(), true);
    RtspConnectionJNI.NBTalkRtspConnectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
