/*
 * Lets Java code act as a native logger. The constructor creates the native object and connects it
 * to this Java instance, so native calls can reach overrides in a subclass. Ownership of the
 * native side moves with swigReleaseOwnership and swigTakeOwnership, and delete frees it only
 * while it is owned.
 */
package com.priveria.shc.mediamanager;

public class NBExternalLoggerInterface {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBExternalLoggerInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBExternalLoggerInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBExternalLoggerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership before delete, so only the pointer is cleared and the native object is left in
   * place.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBExternalLoggerInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBExternalLoggerInterface_change_ownership(this, swigCPtr, true);
  }

  public void printLog(NBLogLevel level, String log) {
    MediaManagerJNI.NBExternalLoggerInterface_printLog__SWIG_0(swigCPtr, this, level.swigValue(), log);
  }

  public void printLog(NBLogLevel level, String filename, String functionname, long line_number, String log) {
    // A subclass goes through the explicit base call, so the native base implementation runs
    // instead of dispatching back into this Java object. The exact class uses the normal call.
    if (getClass() == NBExternalLoggerInterface.class) MediaManagerJNI.NBExternalLoggerInterface_printLog__SWIG_1(swigCPtr, this, level.swigValue(), filename, functionname, line_number, log); else MediaManagerJNI.NBExternalLoggerInterface_printLogSwigExplicitNBExternalLoggerInterface__SWIG_1(swigCPtr, this, level.swigValue(), filename, functionname, line_number, log);
  }

  public NBExternalLoggerInterface() {
    this(MediaManagerJNI.new_NBExternalLoggerInterface(), true);
    MediaManagerJNI.NBExternalLoggerInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
