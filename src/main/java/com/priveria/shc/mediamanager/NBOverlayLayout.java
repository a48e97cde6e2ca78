/*
 * Wraps a native overlay layout record, holding position, size, origin type and a viewport flag,
 * behind Java accessors. Each public constructor allocates the native record and owns it. Every
 * getter and setter forwards the held address to MediaManagerJNI, so no Java copy of any field
 * exists. delete frees the record at most once and zeroes the address, after which the accessors
 * pass 0.
 */
package com.priveria.shc.mediamanager;

public class NBOverlayLayout {
  /**
   * Address of the native record; 0 means none is held, either never set or cleared by delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native record; when false, the Java object only drops its address.
   */
  protected transient boolean swigCMemOwn;

  protected NBOverlayLayout(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers hand this record to native calls; a null argument maps to address 0.
   */
  protected static long getCPtr(NBOverlayLayout obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the garbage collector reclaims the object, so an owned record is freed even
   * if delete was never called.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: ownership is cleared before the native free, so a second call or
   * a later finalize cannot free the same record twice. The address is zeroed even when the record
   * was not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBOverlayLayout(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(long value) {
    MediaManagerJNI.NBOverlayLayout_x_set(swigCPtr, this, value);
  }

  public long getX() {
    return MediaManagerJNI.NBOverlayLayout_x_get(swigCPtr, this);
  }

  public void setY(long value) {
    MediaManagerJNI.NBOverlayLayout_y_set(swigCPtr, this, value);
  }

  public long getY() {
    return MediaManagerJNI.NBOverlayLayout_y_get(swigCPtr, this);
  }

  public void setWidth(long value) {
    MediaManagerJNI.NBOverlayLayout_width_set(swigCPtr, this, value);
  }

  public long getWidth() {
    return MediaManagerJNI.NBOverlayLayout_width_get(swigCPtr, this);
  }

  public void setHeight(long value) {
    MediaManagerJNI.NBOverlayLayout_height_set(swigCPtr, this, value);
  }

  public long getHeight() {
    return MediaManagerJNI.NBOverlayLayout_height_get(swigCPtr, this);
  }

  public void setOriginType(NBLayoutOriginType value) {
    // The enum is passed as its integer code; a null value throws NullPointerException before any
    // native call.
    MediaManagerJNI.NBOverlayLayout_originType_set(swigCPtr, this, value.swigValue());
  }

  public NBLayoutOriginType getOriginType() {
    // Converts the native integer back to a constant through NBLayoutOriginType.swigToEnum.
    return NBLayoutOriginType.swigToEnum(MediaManagerJNI.NBOverlayLayout_originType_get(swigCPtr, this));
  }

  public void setViewportBased(boolean value) {
    MediaManagerJNI.NBOverlayLayout_viewportBased_set(swigCPtr, this, value);
  }

  public boolean getViewportBased() {
    return MediaManagerJNI.NBOverlayLayout_viewportBased_get(swigCPtr, this);
  }

  public NBOverlayLayout() {
    // Allocates a native record with its default field values and owns it.
    this(MediaManagerJNI.new_NBOverlayLayout__SWIG_0(), true);
  }

  public NBOverlayLayout(long aX, long aY, long aWidth, long aHeight, NBLayoutOriginType aOriginType, boolean aViewportBased) {
    // The shorter overloads below omit trailing arguments; the values used for those are chosen by
    // the native constructor, not in Java.
    this(MediaManagerJNI.new_NBOverlayLayout__SWIG_1(aX, aY, aWidth, aHeight, aOriginType.swigValue(), aViewportBased), true);
  }

  public NBOverlayLayout(long aX, long aY, long aWidth, long aHeight, NBLayoutOriginType aOriginType) {
    this(MediaManagerJNI.new_NBOverlayLayout__SWIG_2(aX, aY, aWidth, aHeight, aOriginType.swigValue()), true);
  }

  public NBOverlayLayout(long aX, long aY, long aWidth, long aHeight) {
    this(MediaManagerJNI.new_NBOverlayLayout__SWIG_3(aX, aY, aWidth, aHeight), true);
  }

  public boolean isEmpty() {
    // The answer comes entirely from the native side; no Java field is checked.
    return MediaManagerJNI.NBOverlayLayout_isEmpty(swigCPtr, this);
  }

}
