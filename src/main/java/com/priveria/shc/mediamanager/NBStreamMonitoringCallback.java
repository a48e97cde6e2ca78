/*
 * Callback whose native counterpart can call into Java, so a subclass can override onFpsReported
 * to receive per-session packet, decode and render frame rates. The public constructor creates the
 * native object, then registers this instance with it through director_connect.
 * swigReleaseOwnership and swigTakeOwnership update the Java flag and inform native code in the
 * same step.
 */
package com.priveria.shc.mediamanager;

public class NBStreamMonitoringCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBStreamMonitoringCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBStreamMonitoringCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBStreamMonitoringCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership first, so delete clears the pointer without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MediaManagerJNI.NBStreamMonitoringCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBStreamMonitoringCallback_change_ownership(this, swigCPtr, true);
  }

  public void onFpsReported(String sessionId, float packetFps, float decodeFps, float renderFps) {
    // The exact base class uses the normal native dispatch; a subclass reaching here through super
    // uses the explicit base call, which avoids dispatching back into its own override.
    if (getClass() == NBStreamMonitoringCallback.class) MediaManagerJNI.NBStreamMonitoringCallback_onFpsReported(swigCPtr, this, sessionId, packetFps, decodeFps, renderFps);
    else MediaManagerJNI.NBStreamMonitoringCallback_onFpsReportedSwigExplicitNBStreamMonitoringCallback(swigCPtr, this, sessionId, packetFps, decodeFps, renderFps);
  }

  public NBStreamMonitoringCallback() {
    this(MediaManagerJNI.new_NBStreamMonitoringCallback(), true);
    MediaManagerJNI.NBStreamMonitoringCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
