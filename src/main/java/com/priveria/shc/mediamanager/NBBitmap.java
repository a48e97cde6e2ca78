/*
 * Wraps a native bitmap reached through a raw pointer, passing every query and the clear call to
 * MediaManagerJNI together with this object. The public constructors allocate the native bitmap
 * and own it. delete releases it at most once and zeroes the pointer, and finalize calls delete as
 * a fallback.
 */
package com.priveria.shc.mediamanager;

public class NBBitmap {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBBitmap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBBitmap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native delete, then zeroing the pointer, makes any later call do
   * nothing, including the one from finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBBitmap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NBBitmap(byte[] argb, int width, int height) {
    this(MediaManagerJNI.new_NBBitmap__SWIG_0(argb, width, height), true);
  }

  public NBBitmap(NBBitmap sourceBitmap) {
    this(MediaManagerJNI.new_NBBitmap__SWIG_1(NBBitmap.getCPtr(sourceBitmap), sourceBitmap), true);
  }

  public void clear() {
    MediaManagerJNI.NBBitmap_clear(swigCPtr, this);
  }

  public int getData(byte[] outData, long outDataLength) {
    return MediaManagerJNI.NBBitmap_getData(swigCPtr, this, outData, outDataLength);
  }

  public int getWidth() {
    return MediaManagerJNI.NBBitmap_getWidth(swigCPtr, this);
  }

  public int getHeight() {
    return MediaManagerJNI.NBBitmap_getHeight(swigCPtr, this);
  }

  public long getDataLength() {
    return MediaManagerJNI.NBBitmap_getDataLength(swigCPtr, this);
  }

}
