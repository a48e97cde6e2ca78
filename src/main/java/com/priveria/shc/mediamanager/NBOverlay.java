/*
 * Java handle for a native overlay built from an id, a layout and a bitmap; the empty, full and
 * copy constructors each create a native object that this wrapper owns. Accessors read the parts
 * back through native calls.
 */
package com.priveria.shc.mediamanager;

public class NBOverlay {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBOverlay(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBOverlay obj) {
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
        MediaManagerJNI.delete_NBOverlay(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NBOverlay() {
    this(MediaManagerJNI.new_NBOverlay__SWIG_0(), true);
  }

  public NBOverlay(NBOverlayId id, NBOverlayLayout layout, NBBitmap bitmap) {
    this(MediaManagerJNI.new_NBOverlay__SWIG_1(id.swigValue(), NBOverlayLayout.getCPtr(layout), layout, NBBitmap.getCPtr(bitmap), bitmap), true);
  }

  public NBOverlay(NBOverlay other) {
    this(MediaManagerJNI.new_NBOverlay__SWIG_2(NBOverlay.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return MediaManagerJNI.NBOverlay_isEmpty(swigCPtr, this);
  }

  public NBOverlayId getId() {
    return NBOverlayId.swigToEnum(MediaManagerJNI.NBOverlay_getId(swigCPtr, this));
  }

  public NBOverlayLayout getLayout() {
    // The layout comes back as a wrapper that owns its native object, so its own delete frees that
    // object apart from this overlay.
    return new NBOverlayLayout(MediaManagerJNI.NBOverlay_getLayout(swigCPtr, this), true);
  }

  public NBBitmap getBitmap() {
    long cPtr = MediaManagerJNI.NBOverlay_getBitmap(swigCPtr, this);
    // Unlike getLayout, the bitmap wrapper does not own its native object; null when native
    // returns 0.
    return (cPtr == 0) ? null : new NBBitmap(cPtr, false);
  }

}
