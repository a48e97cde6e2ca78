/*
 * Publishes the native library's error codes as int constants, read once when the class
 * initializes, and turns a code into readable text through the static getDescriptionFromErrorCode.
 * Instances are thin owners of a native error object, with the same pointer and ownership handling
 * as the other wrappers. The constants and the lookup are static and need no instance.
 */
package com.priveria.shc.mediamanager;

public class NBError {
  /**
   * Values come from the native getters at class load, so compare returned codes against these
   * fields rather than against literal numbers.
   */
  public final static int NONE = MediaManagerJNI.NBError_NONE_get();
  public final static int UNKNOWN = MediaManagerJNI.NBError_UNKNOWN_get();
  public final static int INVALID_ARGUMENT = MediaManagerJNI.NBError_INVALID_ARGUMENT_get();
  public final static int SESSION_IS_NOT_EXIST = MediaManagerJNI.NBError_SESSION_IS_NOT_EXIST_get();
  public final static int SESSION_ALREADY_EXIST = MediaManagerJNI.NBError_SESSION_ALREADY_EXIST_get();
  public final static int MEMORY_CALLBACK_IS_NOT_ASSIGNED = MediaManagerJNI.NBError_MEMORY_CALLBACK_IS_NOT_ASSIGNED_get();
  public final static int MEMORY_CALLBACK_ALREADY_EXIST = MediaManagerJNI.NBError_MEMORY_CALLBACK_ALREADY_EXIST_get();
  public final static int RTP_INVALID_VERSION = MediaManagerJNI.NBError_RTP_INVALID_VERSION_get();
  public final static int RTP_PACKET_TOO_SMALL = MediaManagerJNI.NBError_RTP_PACKET_TOO_SMALL_get();
  public final static int OUTBUF_TOO_SMALL = MediaManagerJNI.NBError_OUTBUF_TOO_SMALL_get();
  public final static int STREAM_INFO_IS_NOT_EXIST = MediaManagerJNI.NBError_STREAM_INFO_IS_NOT_EXIST_get();
  public final static int STREAM_INFO_UNSUPPORTED_VIDEO_CODEC = MediaManagerJNI.NBError_STREAM_INFO_UNSUPPORTED_VIDEO_CODEC_get();
  public final static int STREAM_INFO_UNSUPPORTED_AUDIO_CODEC = MediaManagerJNI.NBError_STREAM_INFO_UNSUPPORTED_AUDIO_CODEC_get();
  public final static int STREAM_OUT_SIZE_IS_INVALID = MediaManagerJNI.NBError_STREAM_OUT_SIZE_IS_INVALID_get();
  public final static int STREAM_DECODED_QUEUE_IS_NOT_READY = MediaManagerJNI.NBError_STREAM_DECODED_QUEUE_IS_NOT_READY_get();
  public final static int STREAM_AUDIO_QUEUE_IS_EMPTY = MediaManagerJNI.NBError_STREAM_AUDIO_QUEUE_IS_EMPTY_get();
  public final static int STREAM_AUDIO_QUEUE_IS_BUFFERING = MediaManagerJNI.NBError_STREAM_AUDIO_QUEUE_IS_BUFFERING_get();
  public final static int RECORDER_IS_NOT_ENABLED = MediaManagerJNI.NBError_RECORDER_IS_NOT_ENABLED_get();
  public final static int RECORDING_ALREADY_STARTED = MediaManagerJNI.NBError_RECORDING_ALREADY_STARTED_get();
  public final static int RECORDING_IS_NOT_STARTED = MediaManagerJNI.NBError_RECORDING_IS_NOT_STARTED_get();
  public final static int RECORDING_SNAPSHOT_IS_NOT_EXIST = MediaManagerJNI.NBError_RECORDING_SNAPSHOT_IS_NOT_EXIST_get();
  public final static int ENCODER_IS_NOT_READY = MediaManagerJNI.NBError_ENCODER_IS_NOT_READY_get();
  public final static int CHANNEL_IS_NOT_EXIST = MediaManagerJNI.NBError_CHANNEL_IS_NOT_EXIST_get();
  /**
   * Raw address of the native object; zero means there is none, either for a null object in
   * getCPtr or after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBError(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBError obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, then clears both the flag and the
   * pointer so a later call or finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBError(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Needs no instance; the text comes straight from the native library for whatever int is passed
   * in.
   */
  public static String getDescriptionFromErrorCode(int errorCode) {
    return MediaManagerJNI.NBError_getDescriptionFromErrorCode(errorCode);
  }

  /**
   * Allocates a native error object that this wrapper owns and releases on delete.
   */
  public NBError() {
    this(MediaManagerJNI.new_NBError(), true);
  }

}
