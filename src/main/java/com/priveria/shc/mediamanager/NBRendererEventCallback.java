/*
 * Exposes renderer page events, namely scroll begin, scroll end and page change, as a native
 * handler with a connected Java director, plus the same ownership controls as
 * NBRecordingEventCallback.
 */
package com.priveria.shc.mediamanager;

public class NBRendererEventCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBRendererEventCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRendererEventCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBRendererEventCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops the native link without freeing: ownership is cleared first, so delete only zeroes the
   * address.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBRendererEventCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBRendererEventCallback_change_ownership(this, swigCPtr, true);
  }

  public void onPageScrollBegin() {
    // Each on method here calls one native entry directly, with no check of the runtime class.
    MediaManagerJNI.NBRendererEventCallback_onPageScrollBegin(swigCPtr, this);
  }

  public void onPageScrollEnd(long aPageNumber) {
    MediaManagerJNI.NBRendererEventCallback_onPageScrollEnd(swigCPtr, this, aPageNumber);
  }

  public void onPageChanged(long aPageNumber, NBPageChangedType aPageChangedType) {
    // The change reason travels as its integer code, so NBPageChangedBySetVisiblePage goes as 1; a
    // null reason throws NullPointerException.
    MediaManagerJNI.NBRendererEventCallback_onPageChanged(swigCPtr, this, aPageNumber, aPageChangedType.swigValue());
  }


  public NBRendererEventCallback() {
    this(MediaManagerJNI.new_NBRendererEventCallback(), true);
    // Connects this object as director once the native handler exists, passing the ownership flag
    // set to true just above.
    MediaManagerJNI.NBRendererEventCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
