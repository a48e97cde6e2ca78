/*
 * Describes a finished recording file as a native record. It holds identity strings, video codec
 * and format numbers, audio codec and format numbers, and a duration with start and end
 * timestamps. Each property is a get and set pair that reads or writes the native field through
 * MediaManagerJNI using the held address, so values live only on the native side. The no-argument
 * constructor allocates and owns the record, and delete frees it once.
 */
package com.priveria.shc.mediamanager;

public class NBRecordedFileInfo {
  /**
   * Native record address; delete sets it to 0, after which every accessor below passes 0.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing address; cMemoryOwn decides whether delete will free it.
   */
  protected NBRecordedFileInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBRecordedFileInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before freeing, so a repeated delete or a later finalize skips the native
   * free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBRecordedFileInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    // The string is handed to native code along with the address; whether null is accepted is
    // decided there.
    MediaManagerJNI.NBRecordedFileInfo_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return MediaManagerJNI.NBRecordedFileInfo_name_get(swigCPtr, this);
  }

  public void setSerial(String value) {
    MediaManagerJNI.NBRecordedFileInfo_serial_set(swigCPtr, this, value);
  }

  public String getSerial() {
    return MediaManagerJNI.NBRecordedFileInfo_serial_get(swigCPtr, this);
  }

  public void setUser(String value) {
    MediaManagerJNI.NBRecordedFileInfo_user_set(swigCPtr, this, value);
  }

  public String getUser() {
    return MediaManagerJNI.NBRecordedFileInfo_user_get(swigCPtr, this);
  }

  public void setVideoCodecType(NBCodecType value) {
    // Stores the codec as its integer code; a null codec throws NullPointerException here before
    // reaching native code.
    MediaManagerJNI.NBRecordedFileInfo_videoCodecType_set(swigCPtr, this, value.swigValue());
  }

  public NBCodecType getVideoCodecType() {
    // Maps the stored integer back to a constant through NBCodecType.swigToEnum.
    return NBCodecType.swigToEnum(MediaManagerJNI.NBRecordedFileInfo_videoCodecType_get(swigCPtr, this));
  }

  public void setVideoWidth(long value) {
    // Numeric format fields use a Java long. Java applies no range check, so any long is forwarded
    // as given.
    MediaManagerJNI.NBRecordedFileInfo_videoWidth_set(swigCPtr, this, value);
  }

  public long getVideoWidth() {
    return MediaManagerJNI.NBRecordedFileInfo_videoWidth_get(swigCPtr, this);
  }

  public void setVideoHeight(long value) {
    MediaManagerJNI.NBRecordedFileInfo_videoHeight_set(swigCPtr, this, value);
  }

  public long getVideoHeight() {
    return MediaManagerJNI.NBRecordedFileInfo_videoHeight_get(swigCPtr, this);
  }

  public void setVideoFrameRate(long value) {
    MediaManagerJNI.NBRecordedFileInfo_videoFrameRate_set(swigCPtr, this, value);
  }

  public long getVideoFrameRate() {
    return MediaManagerJNI.NBRecordedFileInfo_videoFrameRate_get(swigCPtr, this);
  }

  public void setVideoClockRate(long value) {
    MediaManagerJNI.NBRecordedFileInfo_videoClockRate_set(swigCPtr, this, value);
  }

  public long getVideoClockRate() {
    return MediaManagerJNI.NBRecordedFileInfo_videoClockRate_get(swigCPtr, this);
  }

  public void setVideoBitRate(long value) {
    MediaManagerJNI.NBRecordedFileInfo_videoBitRate_set(swigCPtr, this, value);
  }

  public long getVideoBitRate() {
    return MediaManagerJNI.NBRecordedFileInfo_videoBitRate_get(swigCPtr, this);
  }

  public void setAudioCodecType(NBCodecType value) {
    // The audio codec is stored the same way as the video codec, as an integer code, and a null
    // value throws in the same way.
    MediaManagerJNI.NBRecordedFileInfo_audioCodecType_set(swigCPtr, this, value.swigValue());
  }

  public NBCodecType getAudioCodecType() {
    return NBCodecType.swigToEnum(MediaManagerJNI.NBRecordedFileInfo_audioCodecType_get(swigCPtr, this));
  }

  public void setAudioSamplingRate(long value) {
    MediaManagerJNI.NBRecordedFileInfo_audioSamplingRate_set(swigCPtr, this, value);
  }

  public long getAudioSamplingRate() {
    return MediaManagerJNI.NBRecordedFileInfo_audioSamplingRate_get(swigCPtr, this);
  }

  public void setAudioChannels(long value) {
    MediaManagerJNI.NBRecordedFileInfo_audioChannels_set(swigCPtr, this, value);
  }

  public long getAudioChannels() {
    return MediaManagerJNI.NBRecordedFileInfo_audioChannels_get(swigCPtr, this);
  }

  public void setAudioBitsPerSample(long value) {
    MediaManagerJNI.NBRecordedFileInfo_audioBitsPerSample_set(swigCPtr, this, value);
  }

  public long getAudioBitsPerSample() {
    return MediaManagerJNI.NBRecordedFileInfo_audioBitsPerSample_get(swigCPtr, this);
  }

  public void setAudioBitRate(long value) {
    MediaManagerJNI.NBRecordedFileInfo_audioBitRate_set(swigCPtr, this, value);
  }

  public long getAudioBitRate() {
    return MediaManagerJNI.NBRecordedFileInfo_audioBitRate_get(swigCPtr, this);
  }

  public void setDuration(double value) {
    // Duration is the only floating-point field; the timestamps below are integers.
    MediaManagerJNI.NBRecordedFileInfo_duration_set(swigCPtr, this, value);
  }

  public double getDuration() {
    return MediaManagerJNI.NBRecordedFileInfo_duration_get(swigCPtr, this);
  }

  public void setStartTimestamp(long value) {
    // Start and end timestamps are stored separately; nothing in Java ties them to each other or
    // to the duration.
    MediaManagerJNI.NBRecordedFileInfo_startTimestamp_set(swigCPtr, this, value);
  }

  public long getStartTimestamp() {
    return MediaManagerJNI.NBRecordedFileInfo_startTimestamp_get(swigCPtr, this);
  }

  public void setEndTimestamp(long value) {
    MediaManagerJNI.NBRecordedFileInfo_endTimestamp_set(swigCPtr, this, value);
  }

  public long getEndTimestamp() {
    return MediaManagerJNI.NBRecordedFileInfo_endTimestamp_get(swigCPtr, this);
  }

  public NBRecordedFileInfo() {
    // Starts from the native record's default field values.
    this(MediaManagerJNI.new_NBRecordedFileInfo(), true);
  }

}
