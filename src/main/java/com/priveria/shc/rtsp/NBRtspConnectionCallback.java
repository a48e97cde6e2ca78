/*
 * Gives Java code a subclassable receiver for video frames, audio frames and pause results coming
 * from a native RTSP connection. The no-argument constructor creates a native callback object,
 * takes ownership and connects this object as a director, so native events reach Java overrides.
 * Each event method, when not overridden, forwards to the native implementation, and delete
 * releases the native object only while this wrapper owns it.
 */
package com.priveria.shc.rtsp;

public class NBRtspConnectionCallback extends NBBaseRtspConnectionCallback {
  private transient long swigCPtr;

  protected NBRtspConnectionCallback(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBRtspConnectionCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRtspConnectionCallback obj) {
    // A null callback maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBRtspConnectionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBRtspConnectionCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBRtspConnectionCallback_change_ownership(this, swigCPtr, true);
  }

  public void onReceiveVideoFrame(NBVideoFrame videoFrame) {
    // For exactly this class the call dispatches virtually in native code; for a subclass, which
    // reaches here through super, the explicit entry point runs the native base implementation
    // directly so it does not loop back into the Java override.
    if (getClass() == NBRtspConnectionCallback.class) 
      RtspConnectionJNI.NBRtspConnectionCallback_onReceiveVideoFrame(swigCPtr, this, NBVideoFrame.getCPtr(videoFrame), videoFrame);
    else
    RtspConnectionJNI.NBRtspConnectionCallback_onReceiveVideoFrameSwigExplicitNBRtspConnectionCallback(swigCPtr, this, NBVideoFrame.getCPtr(videoFrame), videoFrame);
  }

  public void onReceiveAudioFrame(NBAudioFrame audioFrame) {
    if (getClass() == NBRtspConnectionCallback.class) 
      RtspConnectionJNI.NBRtspConnectionCallback_onReceiveAudioFrame(swigCPtr, this, NBAudioFrame.getCPtr(audioFrame), audioFrame);
    else
    RtspConnectionJNI.NBRtspConnectionCallback_onReceiveAudioFrameSwigExplicitNBRtspConnectionCallback(swigCPtr, this, NBAudioFrame.getCPtr(audioFrame), audioFrame);
  }

  public void onPaused(boolean success) {
    if (getClass() == NBRtspConnectionCallback.class) 
      RtspConnectionJNI.NBRtspConnectionCallback_onPaused(swigCPtr, this, success);
    else
    RtspConnectionJNI.NBRtspConnectionCallback_onPausedSwigExplicitNBRtspConnectionCallback(swigCPtr, this, success);
  }

  public NBRtspConnectionCallback() {
    // Ownership starts true, so a later delete or finalize frees the native callback unless
    // swigReleaseOwnership is called first.
    this(RtspConnectionJNI.new_NBRtspConnectionCallback(), true);
    RtspConnectionJNI.NBRtspConnectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
