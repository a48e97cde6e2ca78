/*
 * Wraps a native talk connection built from camera info and a talk callback, following the same
 * pointer, ownership and director-connect pattern as the playback connection. startTalk, stopTalk
 * and sendAudioData each return the native call's boolean result.
 */
package com.priveria.shc.rtsp;

public class NBTalkRtspConnection extends NBBaseRtspConnection {
  private transient long swigCPtr;

  protected NBTalkRtspConnection(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBTalkRtspConnection_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBTalkRtspConnection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the native delete, so repeated calls free the object at
    // most once.
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBTalkRtspConnection(swigCPtr);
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
    RtspConnectionJNI.NBTalkRtspConnection_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBTalkRtspConnection_change_ownership(this, swigCPtr, true);
  }

  public NBTalkRtspConnection(NBCameraInfo cameraInfo, NBTalkRtspConnectionCallback callback, int channelIndex) {
    this(RtspConnectionJNI.new_NBTalkRtspConnection__SWIG_0(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(callback), callback, channelIndex), true);
    RtspConnectionJNI.NBTalkRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBTalkRtspConnection(NBCameraInfo cameraInfo, NBTalkRtspConnectionCallback callback) {
    this(RtspConnectionJNI.new_NBTalkRtspConnection__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(callback), callback), true);
    RtspConnectionJNI.NBTalkRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public boolean startTalk() {
    return RtspConnectionJNI.NBTalkRtspConnection_startTalk__SWIG_0(swigCPtr, this);
  }

  /**
   * rtspUrl and rtpTransport are handed to native code unchanged; the no-argument overload leaves
   * both to the native side.
   */
  public boolean startTalk(String rtspUrl, int rtpTransport) {
    return RtspConnectionJNI.NBTalkRtspConnection_startTalk__SWIG_1(swigCPtr, this, rtspUrl, rtpTransport);
  }

  public boolean stopTalk() {
    return RtspConnectionJNI.NBTalkRtspConnection_stopTalk(swigCPtr, this);
  }

  /**
   * dataSize travels separately from the array, so the caller states how many bytes count rather
   * than relying on the array's length.
   */
  public boolean sendAudioData(byte[] audioData, int dataSize) {
    return RtspConnectionJNI.NBTalkRtspConnection_sendAudioData(swigCPtr, this, audioData, dataSize);
  }

}
