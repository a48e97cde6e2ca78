/*
 * Wraps a native encoded audio or video frame, a derived type of NBMediaFrame, and tracks its own
 * pointer beside the upcast one held by the base class. Static builders make frames from raw bytes
 * plus a timestamp, a codec and an optional media ID. Instance accessors report the codec, the NAL
 * type, the media ID and whether the frame is a parameter frame. Static helpers classify payload
 * types and name codecs and NAL types. Numeric results from native code are mapped back to enum
 * objects through swigToEnum.
 */
package com.priveria.shc.mediamanager;

public class NBEncodedMediaFrame extends NBMediaFrame {
  private transient long swigCPtr;

  protected NBEncodedMediaFrame(long cPtr, boolean cMemoryOwn) {
    super(MediaManagerJNI.NBEncodedMediaFrame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBEncodedMediaFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees through the derived deleter only while the inherited flag says this wrapper owns the
   * frame. It clears the flag and the pointer so repeat calls do nothing, then runs the base
   * delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBEncodedMediaFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Passes both the raw pointer and the source object, so a null source sends a zero pointer to
   * native code.
   */
  public NBEncodedMediaFrame(NBEncodedMediaFrame sourceMediaFrame) {
    this(MediaManagerJNI.new_NBEncodedMediaFrame(NBEncodedMediaFrame.getCPtr(sourceMediaFrame), sourceMediaFrame), true);
  }

  /**
   * Returned wrappers do not own the native frame, so delete leaves it in place. A zero pointer
   * from native code yields null, and a null codecType throws NullPointerException before the
   * native call.
   */
  public static NBEncodedMediaFrame buildAudioFrame(byte[] frameData, int frameDataLength, long frameTimestamp, NBCodecType codecType, boolean deepCopy) {
    long cPtr = MediaManagerJNI.NBEncodedMediaFrame_buildAudioFrame__SWIG_0(frameData, frameDataLength, frameTimestamp, codecType.swigValue(), deepCopy);
    return (cPtr == 0) ? null : new NBEncodedMediaFrame(cPtr, false);
  }

  public static NBEncodedMediaFrame buildVideoFrame(byte[] frameData, int frameDataLength, long frameTimestamp, boolean isKeyFrame, NBCodecType codecType, boolean deepCopy) {
    long cPtr = MediaManagerJNI.NBEncodedMediaFrame_buildVideoFrame__SWIG_0(frameData, frameDataLength, frameTimestamp, isKeyFrame, codecType.swigValue(), deepCopy);
    return (cPtr == 0) ? null : new NBEncodedMediaFrame(cPtr, false);
  }

  /**
   * Same as the overload above, but also passes mediaID to the native builder; the same rules on
   * ownership and null apply.
   */
  public static NBEncodedMediaFrame buildAudioFrame(byte[] frameData, int frameDataLength, long frameTimestamp, NBCodecType codecType, int mediaID, boolean deepCopy) {
    long cPtr = MediaManagerJNI.NBEncodedMediaFrame_buildAudioFrame__SWIG_1(frameData, frameDataLength, frameTimestamp, codecType.swigValue(), mediaID, deepCopy);
    return (cPtr == 0) ? null : new NBEncodedMediaFrame(cPtr, false);
  }

  public static NBEncodedMediaFrame buildVideoFrame(byte[] frameData, int frameDataLength, long frameTimestamp, boolean isKeyFrame, NBCodecType codecType, int mediaID, boolean deepCopy) {
    long cPtr = MediaManagerJNI.NBEncodedMediaFrame_buildVideoFrame__SWIG_1(frameData, frameDataLength, frameTimestamp, isKeyFrame, codecType.swigValue(), mediaID, deepCopy);
    return (cPtr == 0) ? null : new NBEncodedMediaFrame(cPtr, false);
  }

  public boolean isParameterFrame() {
    return MediaManagerJNI.NBEncodedMediaFrame_isParameterFrame(swigCPtr, this);
  }

  public NBH264NalType getH264NalType() {
    return NBH264NalType.swigToEnum(MediaManagerJNI.NBEncodedMediaFrame_getH264NalType(swigCPtr, this));
  }

  public NBH265NalType getH265NalType() {
    return NBH265NalType.swigToEnum(MediaManagerJNI.NBEncodedMediaFrame_getH265NalType(swigCPtr, this));
  }

  public static NBH264NalType getH264NalTypeFromNalUnit(short nalUnit) {
    return NBH264NalType.swigToEnum(MediaManagerJNI.NBEncodedMediaFrame_getH264NalTypeFromNalUnit(nalUnit));
  }

  public static NBH265NalType getH265NalTypeFromNalUnit(short nalUnit) {
    return NBH265NalType.swigToEnum(MediaManagerJNI.NBEncodedMediaFrame_getH265NalTypeFromNalUnit(nalUnit));
  }

  public NBCodecType getCodecType() {
    return NBCodecType.swigToEnum(MediaManagerJNI.NBEncodedMediaFrame_getCodecType(swigCPtr, this));
  }

  public int getMediaID() {
    return MediaManagerJNI.NBEncodedMediaFrame_getMediaID(swigCPtr, this);
  }

  /**
   * Throws IllegalArgumentException when the native result matches no NBCodecType constant,
   * because swigToEnum finds no entry.
   */
  public static NBCodecType getCodecTypeFromPayloadType(int payloadType) {
    return NBCodecType.swigToEnum(MediaManagerJNI.NBEncodedMediaFrame_getCodecTypeFromPayloadType(payloadType));
  }

  public static boolean isKnownAudioPayloadType(int payloadType) {
    return MediaManagerJNI.NBEncodedMediaFrame_isKnownAudioPayloadType(payloadType);
  }

  public static boolean isKnownVideoPayloadType(int payloadType) {
    return MediaManagerJNI.NBEncodedMediaFrame_isKnownVideoPayloadType(payloadType);
  }

  public static boolean isH264VideoPayloadType(int payloadType) {
    return MediaManagerJNI.NBEncodedMediaFrame_isH264VideoPayloadType(payloadType);
  }

  public static String getCodecTypeString(NBCodecType type) {
    return MediaManagerJNI.NBEncodedMediaFrame_getCodecTypeString(type.swigValue());
  }

  public static String getH264NalTypeString(NBH264NalType type) {
    return MediaManagerJNI.NBEncodedMediaFrame_getH264NalTypeString(type.swigValue());
  }

}
