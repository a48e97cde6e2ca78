/*
 * Wraps a native colour with four float channels (red, green, blue and alpha) reached through a
 * raw pointer. Each getter and setter reads or writes the native field directly, so nothing is
 * cached in Java. The constructors allocate and own the native value, and delete frees it once
 * before zeroing the pointer.
 */
package com.priveria.shc.mediamanager;

public class NBColor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBColor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBColor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBColor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Writes through to native memory at once; after delete, every accessor passes a zero pointer.
   */
  public void setR(float value) {
    MediaManagerJNI.NBColor_r_set(swigCPtr, this, value);
  }

  public float getR() {
    return MediaManagerJNI.NBColor_r_get(swigCPtr, this);
  }

  public void setG(float value) {
    MediaManagerJNI.NBColor_g_set(swigCPtr, this, value);
  }

  public float getG() {
    return MediaManagerJNI.NBColor_g_get(swigCPtr, this);
  }

  public void setB(float value) {
    MediaManagerJNI.NBColor_b_set(swigCPtr, this, value);
  }

  public float getB() {
    return MediaManagerJNI.NBColor_b_get(swigCPtr, this);
  }

  public void setA(float value) {
    MediaManagerJNI.NBColor_a_set(swigCPtr, this, value);
  }

  public float getA() {
    return MediaManagerJNI.NBColor_a_get(swigCPtr, this);
  }

  /**
   * Leaves the channel values to the native default constructor.
   */
  public NBColor() {
    this(MediaManagerJNI.new_NBColor__SWIG_0(), true);
  }

  public NBColor(float red, float green, float blue, float alpha) {
    this(MediaManagerJNI.new_NBColor__SWIG_1(red, green, blue, alpha), true);
  }

}
