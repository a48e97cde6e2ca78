/*
 * Wraps a native stream-description object, found at the address in swigCPtr, that holds video
 * codec, size, frame rate, clock rate and bit rate, plus audio codec, sampling rate, channels,
 * bits per sample and bit rate. Each accessor passes swigCPtr and this to a MediaManagerJNI call,
 * so the Java object keeps no field values of its own. The public constructor creates an owned
 * native object, and delete, also reached from finalize, releases it once and zeroes the pointer.
 * The compare and update methods pass a second instance's address so the video or audio sections
 * can be compared or updated natively.
 */
package com.priveria.shc.mediamanager;

public class NBStreamInfo {
  /**
   * Native address of the wrapped object; 0 means there is none or it was already released.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object; wrappers built with false merely
   * refer to it.
   */
  protected transient boolean swigCMemOwn;

  protected NBStreamInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Turns a null argument into address 0, so other instances can be handed to native calls without
   * a null check.
   */
  protected static long getCPtr(NBStreamInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so the finalizer and a caller cannot both free the object. Clearing swigCMemOwn
   * before the native delete and zeroing swigCPtr afterwards makes later calls no-ops; for a
   * non-owned object only the pointer is dropped.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBStreamInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * value must be non-null because swigValue() is called on it; only its integer code crosses to
   * native code.
   */
  public void setVideoCodecType(NBCodecType value) {
    MediaManagerJNI.NBStreamInfo_videoCodecType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * The native integer is mapped back to a constant through NBCodecType.swigToEnum.
   */
  public NBCodecType getVideoCodecType() {
    return NBCodecType.swigToEnum(MediaManagerJNI.NBStreamInfo_videoCodecType_get(swigCPtr, this));
  }

  public void setVideoWidth(long value) {
    MediaManagerJNI.NBStreamInfo_videoWidth_set(swigCPtr, this, value);
  }

  public long getVideoWidth() {
    return MediaManagerJNI.NBStreamInfo_videoWidth_get(swigCPtr, this);
  }

  public void setVideoHeight(long value) {
    MediaManagerJNI.NBStreamInfo_videoHeight_set(swigCPtr, this, value);
  }

  public long getVideoHeight() {
    return MediaManagerJNI.NBStreamInfo_videoHeight_get(swigCPtr, this);
  }

  public void setVideoFrameRate(long value) {
    MediaManagerJNI.NBStreamInfo_videoFrameRate_set(swigCPtr, this, value);
  }

  public long getVideoFrameRate() {
    return MediaManagerJNI.NBStreamInfo_videoFrameRate_get(swigCPtr, this);
  }

  public void setVideoClockRate(long value) {
    MediaManagerJNI.NBStreamInfo_videoClockRate_set(swigCPtr, this, value);
  }

  public long getVideoClockRate() {
    return MediaManagerJNI.NBStreamInfo_videoClockRate_get(swigCPtr, this);
  }

  public void setVideoBitRate(long value) {
    MediaManagerJNI.NBStreamInfo_videoBitRate_set(swigCPtr, this, value);
  }

  public long getVideoBitRate() {
    return MediaManagerJNI.NBStreamInfo_videoBitRate_get(swigCPtr, this);
  }

  public void setAudioCodecType(NBCodecType value) {
    MediaManagerJNI.NBStreamInfo_audioCodecType_set(swigCPtr, this, value.swigValue());
  }

  public NBCodecType getAudioCodecType() {
    return NBCodecType.swigToEnum(MediaManagerJNI.NBStreamInfo_audioCodecType_get(swigCPtr, this));
  }

  public void setAudioSamplingRate(long value) {
    MediaManagerJNI.NBStreamInfo_audioSamplingRate_set(swigCPtr, this, value);
  }

  public long getAudioSamplingRate() {
    return MediaManagerJNI.NBStreamInfo_audioSamplingRate_get(swigCPtr, this);
  }

  public void setAudioChannels(long value) {
    MediaManagerJNI.NBStreamInfo_audioChannels_set(swigCPtr, this, value);
  }

  public long getAudioChannels() {
    return MediaManagerJNI.NBStreamInfo_audioChannels_get(swigCPtr, this);
  }

  public void setAudioBitsPerSample(long value) {
    MediaManagerJNI.NBStreamInfo_audioBitsPerSample_set(swigCPtr, this, value);
  }

  public long getAudioBitsPerSample() {
    return MediaManagerJNI.NBStreamInfo_audioBitsPerSample_get(swigCPtr, this);
  }

  public void setAudioBitRate(long value) {
    MediaManagerJNI.NBStreamInfo_audioBitRate_set(swigCPtr, this, value);
  }

  public long getAudioBitRate() {
    return MediaManagerJNI.NBStreamInfo_audioBitRate_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native object and takes ownership, so delete or finalize frees it.
   */
  public NBStreamInfo() {
    this(MediaManagerJNI.new_NBStreamInfo(), true);
  }

  /**
   * A null streamInfo is passed as address 0 together with the null reference.
   */
  public boolean compareVideo(NBStreamInfo streamInfo) {
    return MediaManagerJNI.NBStreamInfo_compareVideo(swigCPtr, this, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

  public boolean compareAudio(NBStreamInfo streamInfo) {
    return MediaManagerJNI.NBStreamInfo_compareAudio(swigCPtr, this, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

  /**
   * Hands over the other instance's address; the native call decides which video fields change.
   */
  public void updateVideo(NBStreamInfo otherStreamInfo) {
    MediaManagerJNI.NBStreamInfo_updateVideo(swigCPtr, this, NBStreamInfo.getCPtr(otherStreamInfo), otherStreamInfo);
  }

  public void updateAudio(NBStreamInfo otherStreamInfo) {
    MediaManagerJNI.NBStreamInfo_updateAudio(swigCPtr, this, NBStreamInfo.getCPtr(otherStreamInfo), otherStreamInfo);
  }

}
