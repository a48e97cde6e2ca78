/*
 * Carries the settings for starting a recording in a native record: name, serial and user strings,
 * a base path for output and a maximum duration. Each is read or written through MediaManagerJNI
 * using the held address.
 */
package com.priveria.shc.mediamanager;

public class NBRecordingInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBRecordingInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRecordingInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free, and the address is zeroed regardless, so repeated
   * calls are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBRecordingInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    MediaManagerJNI.NBRecordingInfo_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return MediaManagerJNI.NBRecordingInfo_name_get(swigCPtr, this);
  }

  public void setSerial(String value) {
    MediaManagerJNI.NBRecordingInfo_serial_set(swigCPtr, this, value);
  }

  public String getSerial() {
    return MediaManagerJNI.NBRecordingInfo_serial_get(swigCPtr, this);
  }

  public void setUser(String value) {
    MediaManagerJNI.NBRecordingInfo_user_set(swigCPtr, this, value);
  }

  public String getUser() {
    return MediaManagerJNI.NBRecordingInfo_user_get(swigCPtr, this);
  }

  public void setBasePath(String value) {
    // The path is forwarded unchanged; Java makes no check that it exists or is well formed.
    MediaManagerJNI.NBRecordingInfo_basePath_set(swigCPtr, this, value);
  }

  public String getBasePath() {
    return MediaManagerJNI.NBRecordingInfo_basePath_get(swigCPtr, this);
  }

  public void setMaxDuration(double value) {
    // A double passed straight through; Java applies no limit, so zero or negative values reach
    // native code as given.
    MediaManagerJNI.NBRecordingInfo_maxDuration_set(swigCPtr, this, value);
  }

  public double getMaxDuration() {
    return MediaManagerJNI.NBRecordingInfo_maxDuration_get(swigCPtr, this);
  }

  public NBRecordingInfo() {
    this(MediaManagerJNI.new_NBRecordingInfo(), true);
  }

}
