/*
 * Java base class for native stream events, which subclasses override. The public constructor
 * creates the native callback, owns it, and connects it to this Java object so that native code
 * can call back into Java. Ownership can move between Java and native with swigReleaseOwnership
 * and swigTakeOwnership. delete() frees the native object only while this wrapper owns it.
 */
package com.priveria.shc.mediamanager;

public class NBStreamEventCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBStreamEventCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBStreamEventCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBStreamEventCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete(), so the address is dropped and the native object is not
   * freed.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Updates both the Java flag and the native side. After this call, delete() will not free the
   * native object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBStreamEventCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBStreamEventCallback_change_ownership(this, swigCPtr, true);
  }

  public void onVideoDecodingSuccess() {
    // The branch depends only on the runtime class. The exact base class uses the ordinary entry
    // point, while any subclass uses the SwigExplicit one, so a subclass's super call reaches the
    // native base behaviour instead of dispatching back into its own override.
    if (getClass() == NBStreamEventCallback.class) MediaManagerJNI.NBStreamEventCallback_onVideoDecodingSuccess(swigCPtr, this); else MediaManagerJNI.NBStreamEventCallback_onVideoDecodingSuccessSwigExplicitNBStreamEventCallback(swigCPtr, this);
  }

  public void onVideoPresentationTime(long presentationTime) {
    if (getClass() == NBStreamEventCallback.class) MediaManagerJNI.NBStreamEventCallback_onVideoPresentationTime(swigCPtr, this, presentationTime); else MediaManagerJNI.NBStreamEventCallback_onVideoPresentationTimeSwigExplicitNBStreamEventCallback(swigCPtr, this, presentationTime);
  }

  public NBStreamEventCallback() {
    this(MediaManagerJNI.new_NBStreamEventCallback(), true);
    // This runs after this(...) has set swigCPtr and swigCMemOwn, and those are the values handed
    // to the connection.
    MediaManagerJNI.NBStreamEventCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
