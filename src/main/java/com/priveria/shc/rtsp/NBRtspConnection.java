/*
 * Wraps a native RTSP connection as a Java object that holds its native address in swigCPtr, while
 * the base class holds the same object seen as its base type. A public constructor creates the
 * native object through RtspConnectionJNI, takes ownership and then connects this object as a
 * director so native code can call back into it. The live and timeline playback, speed, seek,
 * pause and resume methods each forward the pointer and this object to RtspConnectionJNI. delete
 * frees the native object only while the inherited ownership flag is set, then clears the pointer
 * and continues into the base class.
 */
package com.priveria.shc.rtsp;

public class NBRtspConnection extends NBBaseRtspConnection {
  private transient long swigCPtr;

  protected NBRtspConnection(long cPtr, boolean cMemoryOwn) {
    // The base receives the pointer converted to its own type, while this class keeps the original
    // for its own native calls.
    super(RtspConnectionJNI.NBRtspConnection_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRtspConnection obj) {
    // A null connection maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clearing the flag before the native delete and zeroing the pointer afterwards make a second
    // call, including one from finalize, skip the free; synchronized keeps two threads from both
    // passing this check.
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBRtspConnection(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    // Drops ownership first so delete clears the Java pointers without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBRtspConnection_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBRtspConnection_change_ownership(this, swigCPtr, true);
  }

  public NBRtspConnection(NBCameraInfo cameraInfo, NBRtspConnectionCallback callback, int channelIndex) {
    // channelIndex is passed through unchanged; the two-argument constructor leaves the channel
    // choice to its native overload.
    this(RtspConnectionJNI.new_NBRtspConnection__SWIG_0(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(callback), callback, channelIndex), true);
    RtspConnectionJNI.NBRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBRtspConnection(NBCameraInfo cameraInfo, NBRtspConnectionCallback callback) {
    this(RtspConnectionJNI.new_NBRtspConnection__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(callback), callback), true);
    RtspConnectionJNI.NBRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void playLive(boolean onlyIFrame) {
    RtspConnectionJNI.NBRtspConnection_playLive(swigCPtr, this, onlyIFrame);
  }

  /**
   * from and to go to native code as given; the shorter overloads omit rate, and the overlap
   * variants add an int that is also passed through unchanged.
   */
  public void playWithTimeline(String from, String to, boolean onlyIFrame, float rate) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_0(swigCPtr, this, from, to, onlyIFrame, rate);
  }

  public void playWithTimeline(String from, String to, boolean onlyIFrame) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_1(swigCPtr, this, from, to, onlyIFrame);
  }

  public void playWithTimeline(String from, String to, int overlap, boolean onlyIFrame, float rate) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_2(swigCPtr, this, from, to, overlap, onlyIFrame, rate);
  }

  public void playWithTimeline(String from, String to, int overlap, boolean onlyIFrame) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_3(swigCPtr, this, from, to, overlap, onlyIFrame);
  }

  public void setPlaybackSpeed(float newSpeed, String startTime) {
    RtspConnectionJNI.NBRtspConnection_setPlaybackSpeed__SWIG_0(swigCPtr, this, newSpeed, startTime);
  }

  public void setPlaybackSpeed(float newSpeed, String start, String end) {
    RtspConnectionJNI.NBRtspConnection_setPlaybackSpeed__SWIG_1(swigCPtr, this, newSpeed, start, end);
  }

  public void setPlaybackSpeedWithRtspUrl(float newSpeed, String rtspUrl) {
    RtspConnectionJNI.NBRtspConnection_setPlaybackSpeedWithRtspUrl(swigCPtr, this, newSpeed, rtspUrl);
  }

  public void seekToTime(String rtspUrl) {
    RtspConnectionJNI.NBRtspConnection_seekToTime__SWIG_0(swigCPtr, this, rtspUrl);
  }

  public void seekToTime(String startTime, String endTime) {
    RtspConnectionJNI.NBRtspConnection_seekToTime__SWIG_1(swigCPtr, this, startTime, endTime);
  }

  public void pause() {
    RtspConnectionJNI.NBRtspConnection_pause(swigCPtr, this);
  }

  public void resume() {
    RtspConnectionJNI.NBRtspConnection_resume__SWIG_0(swigCPtr, this);
  }

  public void resume(String rtspUrl) {
    RtspConnectionJNI.NBRtspConnection_resume__SWIG_1(swigCPtr, this, rtspUrl);
  }

  public void resume(String resumeTime, String endTime) {
    RtspConnectionJNI.NBRtspConnection_resume__SWIG_2(swigCPtr, this, resumeTime, endTime);
  }

  public boolean isPaused() {
    return RtspConnectionJNI.NBRtspConnection_isPaused(swigCPtr, this);
  }

  public void pauseLive() {
    RtspConnectionJNI.NBRtspConnection_pauseLive(swigCPtr, this);
  }

  public void resumeLive() {
    RtspConnectionJNI.NBRtspConnection_resumeLive(swigCPtr, this);
  }

  public boolean isLivePaused() {
    return RtspConnectionJNI.NBRtspConnection_isLivePaused(swigCPtr, this);
  }

}
