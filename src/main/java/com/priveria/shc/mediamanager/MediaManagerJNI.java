/*
 * Declares every Java-to-native entry point of a JNI bridge, grouped by the native type each
 * serves: a media-manager singleton with its sessions, recorder, muxer, playback and PCMU encoder;
 * a rendering engine; frame, bitmap, overlay and info value types; and the integer constants
 * behind error, codec, NAL, layout and overlay enums. Each native object appears in Java only as a
 * long address, and each instance call takes that address plus its Java wrapper. Native objects
 * are created and freed through matching new_ and delete_ calls. Calls in the other direction
 * enter through the public static SwigDirector_ methods, which turn raw ints into Java enums and
 * call the Java object's override. Class initialisation runs swig_module_init, so the native
 * library must already be loaded.
 */
package com.priveria.shc.mediamanager;

/**
 * All members are static, so the class acts only as a namespace. The wrapper types pass their
 * stored native address in the long parameter and themselves in the matching underscore parameter.
 * Under the SWIG pattern this keeps the wrapper reachable for the length of the native call, so
 * its finalizer or cleanup cannot free the native memory mid-call.
 */
public class MediaManagerJNI {
  /**
   * Each getter returns the native value of one error constant. Java code that maps or compares
   * error codes should take the value from these calls rather than from a hard-coded int, because
   * only the native side fixes the numbering.
   */
  public final static native int NBError_NONE_get();
  public final static native int NBError_RECORDER_IS_NOT_ENABLED_get();
  public final static native int NBError_STREAM_INFO_IS_NOT_EXIST_get();
  public final static native int NBError_STREAM_INFO_UNSUPPORTED_VIDEO_CODEC_get();
  public final static native int NBError_STREAM_INFO_UNSUPPORTED_AUDIO_CODEC_get();
  public final static native int NBError_SESSION_ALREADY_EXIST_get();
  public final static native int NBError_SESSION_IS_NOT_EXIST_get();
  public final static native int NBError_RECORDING_ALREADY_STARTED_get();
  public final static native int NBError_RECORDING_IS_NOT_STARTED_get();
  public final static native int NBError_RECORDING_SNAPSHOT_IS_NOT_EXIST_get();
  public final static native int NBError_CHANNEL_IS_NOT_EXIST_get();
  public final static native int NBError_MEMORY_CALLBACK_ALREADY_EXIST_get();
  public final static native int NBError_MEMORY_CALLBACK_IS_NOT_ASSIGNED_get();
  public final static native int NBError_RTP_PACKET_TOO_SMALL_get();
  public final static native int NBError_RTP_INVALID_VERSION_get();
  public final static native int NBError_STREAM_OUT_SIZE_IS_INVALID_get();
  public final static native int NBError_STREAM_AUDIO_QUEUE_IS_BUFFERING_get();
  public final static native int NBError_STREAM_AUDIO_QUEUE_IS_EMPTY_get();
  public final static native int NBError_ENCODER_IS_NOT_READY_get();
  public final static native int NBError_INVALID_ARGUMENT_get();
  public final static native int NBError_STREAM_DECODED_QUEUE_IS_NOT_READY_get();
  public final static native int NBError_OUTBUF_TOO_SMALL_get();
  public final static native int NBError_UNKNOWN_get();
  /**
   * Converts an error code into its native description text. It takes the raw int, so any value
   * read from the getters above can be passed in directly.
   */
  public final static native String NBError_getDescriptionFromErrorCode(int jarg1);

  /**
   * Allocates a native NBError and returns its address. The address has to go back through
   * delete_NBError exactly once; passing it twice, or using it after that call, touches freed
   * native memory.
   */
  public final static native long new_NBError();
  public final static native void delete_NBError(long jarg1);
  /**
   * Codec-type constants, read from the native side in the same way as the error codes. The int
   * values returned by NBStreamInfo and NBRecordedFileInfo codec getters and by
   * NBEncodedMediaFrame_getCodecType belong to this same numbering.
   */
  public final static native int NBCodecTypePCMU_get();
  public final static native int NBCodecTypeJPEG_get();
  public final static native int NBCodecTypeH264_get();
  public final static native int NBCodecTypeH265_get();
  public final static native int NBCodecTypeG726_get();
  public final static native int NBCodecTypeAAC_get();
  public final static native int NBCodecTypeUnknown_get();

  /**
   * Entry point that native code calls for the two-argument log overload. It converts the raw
   * level with NBLogLevel.swigToEnum before calling the Java override, so a level that has no
   * matching enum constant fails there, before any Java logger code runs.
   */
  public static void SwigDirector_NBExternalLoggerInterface_printLog__SWIG_0(NBExternalLoggerInterface self, int level, String message) {
    self.printLog(NBLogLevel.swigToEnum(level), message);
  }
  /**
   * Entry point for the detailed log overload, which carries source file, function name and line.
   * The line number arrives as a Java long, and the level is converted through
   * NBLogLevel.swigToEnum just as in the short form.
   */
  public static void SwigDirector_NBExternalLoggerInterface_printLog__SWIG_1(NBExternalLoggerInterface self, int level, String file, String func, long line, String message) {
    self.printLog(NBLogLevel.swigToEnum(level), file, func, line, message);
  }

  /**
   * Java-to-native calls for the two printLog overloads. Under the SWIG director pattern these
   * dispatch virtually, so a Java subclass that forwards to them from its own override can end up
   * back in that override.
   */
  public final static native void NBExternalLoggerInterface_printLog__SWIG_0(long jarg1, NBExternalLoggerInterface jarg1_, int jarg2, String jarg3);
  public final static native void NBExternalLoggerInterface_printLog__SWIG_1(long jarg1, NBExternalLoggerInterface jarg1_, int jarg2, String jarg3, String jarg4, long jarg5, String jarg6);
  /**
   * Explicit variant that runs only the native base implementation of the detailed printLog,
   * without virtual dispatch. A Java override that falls through to the base behaviour uses this
   * call to avoid recursing into itself. Only the detailed overload has such a variant here.
   */
  public final static native void NBExternalLoggerInterface_printLogSwigExplicitNBExternalLoggerInterface__SWIG_1(long jarg1, NBExternalLoggerInterface jarg1_, int jarg2, String jarg3, String jarg4, long jarg5, String jarg6);
  /**
   * Creates the native logger object that a Java NBExternalLoggerInterface wraps. Its address is
   * what director_connect links to the Java object and what delete_NBExternalLoggerInterface later
   * frees.
   */
  public final static native long new_NBExternalLoggerInterface();
  public final static native void delete_NBExternalLoggerInterface(long jarg1);
  /**
   * Binds a native director object to its Java instance so that native virtual calls reach the
   * Java overrides. mem_own says whether the Java side owns the native memory. weak_global picks a
   * weak or a strong JNI global reference to the Java object; a weak one lets the Java object be
   * collected while native code still holds the director.
   */
  public final static native void NBExternalLoggerInterface_director_connect(NBExternalLoggerInterface obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Switches the kind of reference the native director keeps to its Java object. Taking ownership
   * strengthens the reference and releasing weakens it. Callers use this when handing the object's
   * lifetime to, or taking it back from, the native side.
   */
  public final static native void NBExternalLoggerInterface_change_ownership(NBExternalLoggerInterface obj, long cptr, boolean take_or_release);
  /**
   * The media-manager calls from here on take the manager's address, normally obtained from
   * NBMediaManager_getInstance, followed by their own arguments.
   */
  public final static native void NBMediaManager_testLog(long jarg1, NBMediaManager jarg1_, String jarg2);
  /**
   * The level is passed as a raw int, so a Java enum wrapper has to hand over its native value
   * here, not its ordinal.
   */
  public final static native void NBMediaManager_setLogLevel(long jarg1, NBMediaManager jarg1_, int jarg2);
  /**
   * Hands a logger to the native manager by address. If the Java logger object is collected while
   * the manager still holds that address, the next native log call would use a freed director, so
   * the wrapper has to stay alive for as long as it is installed.
   */
  public final static native void NBMediaManager_setExternalLogger(long jarg1, NBMediaManager jarg1_, long jarg2, NBExternalLoggerInterface jarg2_);
  /**
   * Returns the address of the shared native manager. Every NBMediaManager_ instance call needs
   * this address as its first argument. delete_NBMediaManager frees whatever address it is given,
   * so calling it on this shared address affects every user of it.
   */
  public final static native long NBMediaManager_getInstance();
  /**
   * Clears the PCMU encoder state that initPCMUEncoder sets up. After this call, encodePCMUFrame
   * needs a new init before it can encode.
   */
  public final static native void NBMediaManager_clearPCMUEncoder(long jarg1, NBMediaManager jarg1_);
  /**
   * The three muxing calls report success as a boolean. isReadyToMuxing lets a caller check before
   * it calls startMuxing, and initMuxer registers the callback that receives the progress and
   * finish events.
   */
  public final static native boolean NBMediaManager_startMuxing(long jarg1, NBMediaManager jarg1_);
  public final static native boolean NBMediaManager_cancelMuxing(long jarg1, NBMediaManager jarg1_);
  public final static native boolean NBMediaManager_isReadyToMuxing(long jarg1, NBMediaManager jarg1_);
  public final static native void NBMediaManager_disableRecorder(long jarg1, NBMediaManager jarg1_);
  /**
   * Ends the active recording and reports the outcome as a boolean. The matching
   * RECORDING_IS_NOT_STARTED error constant above suggests that the native side checks this state.
   */
  public final static native boolean NBMediaManager_finishRecording(long jarg1, NBMediaManager jarg1_);
  /**
   * Length of the current recording as a double. Its unit is whatever the native recorder reports,
   * and the same unit appears in the recording callbacks.
   */
  public final static native double NBMediaManager_getCurrentRecordingDuration(long jarg1, NBMediaManager jarg1_);
  /**
   * Copies the current recording snapshot into a caller-supplied array whose capacity is passed as
   * the int. Calling getCurrentRecordingSnapShotSize first lets the caller allocate an array large
   * enough to hold the whole snapshot.
   */
  public final static native int NBMediaManager_getCurrentRecordingSnapShot(long jarg1, NBMediaManager jarg1_, byte[] jarg2, int jarg3);
  public final static native int NBMediaManager_getCurrentRecordingSnapShotSize(long jarg1, NBMediaManager jarg1_);
  /**
   * Looks up recorded-file metadata by name or path and returns a native NBRecordedFileInfo
   * address. cleanUpRecordedFileInfos below releases the entries the manager keeps, so an address
   * obtained here should not be used after that call.
   */
  public final static native long NBMediaManager_getRecordedFileInfo(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native void NBMediaManager_cleanUpRecordedFileInfos(long jarg1, NBMediaManager jarg1_);
  public final static native boolean NBMediaManager_stopRecordingPlay(long jarg1, NBMediaManager jarg1_);
  /**
   * getStreamCount and removeAllStream both act on every stream the manager currently holds;
   * removeAllStream returns an int result.
   */
  public final static native int NBMediaManager_getStreamCount(long jarg1, NBMediaManager jarg1_);
  public final static native int NBMediaManager_removeAllStream(long jarg1, NBMediaManager jarg1_);
  public final static native void NBMediaManager_dropFrameRate(long jarg1, NBMediaManager jarg1_);
  /**
   * Two overloads that differ only in the trailing double. The shorter one leaves that value to
   * the native default, and a memory callback is registered in both cases. Register at most one
   * callback at a time: a MEMORY_CALLBACK_ALREADY_EXIST error constant exists for a second
   * registration.
   */
  public final static native int NBMediaManager_enableMemoryManagement__SWIG_0(long jarg1, NBMediaManager jarg1_, long jarg2, NBMemoryEventCallback jarg2_, double jarg3);
  public final static native int NBMediaManager_enableMemoryManagement__SWIG_1(long jarg1, NBMediaManager jarg1_, long jarg2, NBMemoryEventCallback jarg2_);
  public final static native int NBMediaManager_disableMemoryManagement(long jarg1, NBMediaManager jarg1_);
  /**
   * Tells the native manager that memory is low. Any flush that results is reported through the
   * onMemoryWarning and onMemoryFlushed callbacks that enableMemoryManagement registered.
   */
  public final static native int NBMediaManager_receiveMemoryWarning(long jarg1, NBMediaManager jarg1_);
  /**
   * Starts periodic frame-rate reports to the given callback, keyed by session id. The callback's
   * Java object has to stay reachable until stopMonitoring runs.
   */
  public final static native void NBMediaManager_startMonitoring(long jarg1, NBMediaManager jarg1_, long jarg2, NBStreamMonitoringCallback jarg2_);
  public final static native void NBMediaManager_stopMonitoring(long jarg1, NBMediaManager jarg1_);
  /**
   * Opens a stream session named by the string id. One overload takes an NBStreamInfo up front;
   * the other leaves stream details to the later setupVideoDecoder and setupAudioDecoder calls.
   * Opening an id that is already in use can meet the SESSION_ALREADY_EXIST error.
   */
  public final static native int NBMediaManager_openMediaStreamSession__SWIG_0(long jarg1, NBMediaManager jarg1_, String jarg2, long jarg3, NBStreamInfo jarg3_, boolean jarg4, long jarg5, NBStreamEventCallback jarg5_);
  public final static native int NBMediaManager_openMediaStreamSession__SWIG_1(long jarg1, NBMediaManager jarg1_, String jarg2, boolean jarg3, long jarg4, NBStreamEventCallback jarg4_);
  /**
   * The close and reset calls all address sessions by string id. An unknown id can meet the
   * SESSION_IS_NOT_EXIST error. resetMediaStreamSessionAll also takes an id, whose meaning the
   * native side defines.
   */
  public final static native int NBMediaManager_closeMediaStreamSession(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native int NBMediaManager_resetMediaStreamSession(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native int NBMediaManager_resetMediaStreamSessionAll(long jarg1, NBMediaManager jarg1_, String jarg2);
  /**
   * Sets the pixel format of decoded output as a raw int. setOutVideoSize sets width and height
   * and returns an int; an invalid size can meet the STREAM_OUT_SIZE_IS_INVALID error.
   */
  public final static native void NBMediaManager_setOutPixelFormat(long jarg1, NBMediaManager jarg1_, int jarg2);
  public final static native int NBMediaManager_setOutVideoSize(long jarg1, NBMediaManager jarg1_, int jarg2, int jarg3);
  /**
   * Feeds one RTP packet into a session: the session id, the packet bytes and their length as a
   * long. The RTP_PACKET_TOO_SMALL and RTP_INVALID_VERSION constants show that the native side
   * checks the packet header.
   */
  public final static native int NBMediaManager_offerRtpPacket(long jarg1, NBMediaManager jarg1_, String jarg2, byte[] jarg3, long jarg4);
  /**
   * Two offerMediaFrame overloads: one feeds an already decoded frame, the other an encoded one.
   * Java overload resolution on the frame wrapper's static type decides which native entry runs.
   */
  public final static native int NBMediaManager_offerMediaFrame__SWIG_0(long jarg1, NBMediaManager jarg1_, String jarg2, long jarg3, NBDecodedMediaFrame jarg3_);
  public final static native int NBMediaManager_offerMediaFrame__SWIG_1(long jarg1, NBMediaManager jarg1_, String jarg2, long jarg3, NBEncodedMediaFrame jarg3_);
  /**
   * The PCMU encoder calls form one group. initPCMUEncoder first, with two long settings; then
   * setPCMUEncoderGain and encodePCMUFrame; clearPCMUEncoder at the end. encodePCMUFrame takes an
   * input array and length and an output array and capacity, and returns an int.
   */
  public final static native int NBMediaManager_setPCMUEncoderGain(long jarg1, NBMediaManager jarg1_, float jarg2);
  public final static native int NBMediaManager_encodePCMUFrame(long jarg1, NBMediaManager jarg1_, byte[] jarg2, int jarg3, byte[] jarg4, int jarg5);
  public final static native void NBMediaManager_initPCMUEncoder(long jarg1, NBMediaManager jarg1_, long jarg2, long jarg3);
  /**
   * Returns the address of a decoded video frame for the session. The double argument selects the
   * frame, presumably by time; it is also passed on from
   * NBRenderingEngine_updateMediaManagerFrame. A zero address means no frame, and the caller must
   * not dereference it.
   */
  public final static native long NBMediaManager_getDecodedVideoFrame(long jarg1, NBMediaManager jarg1_, String jarg2, double jarg3);
  public final static native long NBMediaManager_getLastSendedDecodedVideoFrame(long jarg1, NBMediaManager jarg1_, String jarg2);
  /**
   * The OutBufferLength calls return how many decoded items are queued for a session. Polling them
   * before getDecodedVideoFrame or getCurrentAudioFrame lets a caller skip a fetch when the queue
   * is empty.
   */
  public final static native int NBMediaManager_getVideoOutBufferLength(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native long NBMediaManager_getCurrentAudioFrame(long jarg1, NBMediaManager jarg1_, String jarg2);
  /**
   * Configures the session's video decoder from an NBStreamInfo. An unsupported codec can produce
   * the STREAM_INFO_UNSUPPORTED_VIDEO_CODEC error, and the audio setup below has the matching
   * audio error.
   */
  public final static native int NBMediaManager_setupVideoDecoder(long jarg1, NBMediaManager jarg1_, String jarg2, long jarg3, NBStreamInfo jarg3_, boolean jarg4);
  public final static native int NBMediaManager_setupAudioDecoder(long jarg1, NBMediaManager jarg1_, String jarg2, long jarg3, NBStreamInfo jarg3_);
  public final static native int NBMediaManager_getAudioOutBufferLength(long jarg1, NBMediaManager jarg1_, String jarg2);
  /**
   * Prepares playback of a recording at the given path and registers the callback for playback
   * events. isReadyToRecordingPlay and startRecordingPlay, whose double is a start position, come
   * after it, and stopRecordingPlay ends playback.
   */
  public final static native void NBMediaManager_initRecordingPlayer(long jarg1, NBMediaManager jarg1_, String jarg2, long jarg3, NBRecordingEventCallback jarg3_);
  public final static native boolean NBMediaManager_isReadyToRecordingPlay(long jarg1, NBMediaManager jarg1_);
  public final static native boolean NBMediaManager_startRecordingPlay(long jarg1, NBMediaManager jarg1_, double jarg2);
  /**
   * Sets up the muxer with two strings, presumably input and output paths, and a callback that
   * receives progress and a finished event carrying an error flag, a path and a final progress
   * value.
   */
  public final static native void NBMediaManager_initMuxer(long jarg1, NBMediaManager jarg1_, String jarg2, String jarg3, long jarg4, NBMuxingEventCallback jarg4_);
  /**
   * enableRecorder names the session to record. startRecording fails with RECORDER_IS_NOT_ENABLED
   * if this step is skipped, and disableRecorder turns recording off again.
   */
  public final static native int NBMediaManager_enableRecorder(long jarg1, NBMediaManager jarg1_, String jarg2);
  /**
   * Turns per-session presentation-time reporting on or off. The reported values reach
   * NBStreamEventCallback.onVideoPresentationTime as a long NTP time.
   */
  public final static native int NBMediaManager_enableReportPresentationTime(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native int NBMediaManager_disableReportPresentationTime(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native int NBMediaManager_setIgnoreSync(long jarg1, NBMediaManager jarg1_, String jarg2, boolean jarg3);
  /**
   * getSnapShot returns the address of a native snapshot object for a session. The second overload
   * adds a width, a height and a flag, and the first leaves these to the native defaults.
   */
  public final static native long NBMediaManager_getSnapShot__SWIG_0(long jarg1, NBMediaManager jarg1_, String jarg2);
  public final static native long NBMediaManager_getSnapShot__SWIG_1(long jarg1, NBMediaManager jarg1_, String jarg2, int jarg3, int jarg4, boolean jarg5);
  /**
   * Starts a recording from an NBRecordingInfo (name, serial, user, base path, maximum duration)
   * and registers the callback. A second start can meet the RECORDING_ALREADY_STARTED error.
   */
  public final static native int NBMediaManager_startRecording(long jarg1, NBMediaManager jarg1_, long jarg2, NBRecordingInfo jarg2_, long jarg3, NBRecordingEventCallback jarg3_);

  /**
   * Native code calls these two static entries when the memory manager warns or flushes. Both
   * sizes arrive as doubles and go unchanged to the Java override.
   */
  public static void SwigDirector_NBMemoryEventCallback_onMemoryWarning(NBMemoryEventCallback self, double maxMemorySize, double currentMemorySize) {
    self.onMemoryWarning(maxMemorySize, currentMemorySize);
  }
  public static void SwigDirector_NBMemoryEventCallback_onMemoryFlushed(NBMemoryEventCallback self) {
    self.onMemoryFlushed();
  }

  /**
   * Java-to-native calls for the memory callback. Only onMemoryWarning has an explicit base-class
   * variant for a Java override to fall back on.
   */
  public final static native void NBMemoryEventCallback_onMemoryWarning(long jarg1, NBMemoryEventCallback jarg1_, double jarg2, double jarg3);
  public final static native void NBMemoryEventCallback_onMemoryWarningSwigExplicitNBMemoryEventCallback(long jarg1, NBMemoryEventCallback jarg1_, double jarg2, double jarg3);
  public final static native void NBMemoryEventCallback_onMemoryFlushed(long jarg1, NBMemoryEventCallback jarg1_);
  public final static native long new_NBMemoryEventCallback();
  public final static native void delete_NBMemoryEventCallback(long jarg1);
  public final static native void NBMemoryEventCallback_director_connect(NBMemoryEventCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBMemoryEventCallback_change_ownership(NBMemoryEventCallback obj, long cptr, boolean take_or_release);

  /**
   * Native entries for muxing progress and completion. The finished event passes its error flag,
   * output path and final progress through unchanged, so a Java handler should check the flag
   * before using the path.
   */
  public static void SwigDirector_NBMuxingEventCallback_onMuxingProgress(NBMuxingEventCallback self, double progress) {
    self.onMuxingProgress(progress);
  }
  public static void SwigDirector_NBMuxingEventCallback_onMuxingFinished(NBMuxingEventCallback self, boolean errorOccured, String path, double progress) {
    self.onMuxingFinished(errorOccured, path, progress);
  }

  /**
   * Virtual and explicit-base forms of both muxing callbacks, followed by the usual create, free,
   * connect and ownership calls shared by every callback type here.
   */
  public final static native void NBMuxingEventCallback_onMuxingProgress(long jarg1, NBMuxingEventCallback jarg1_, double jarg2);
  public final static native void NBMuxingEventCallback_onMuxingProgressSwigExplicitNBMuxingEventCallback(long jarg1, NBMuxingEventCallback jarg1_, double jarg2);
  public final static native void NBMuxingEventCallback_onMuxingFinished(long jarg1, NBMuxingEventCallback jarg1_, boolean jarg2, String jarg3, double jarg4);
  public final static native void NBMuxingEventCallback_onMuxingFinishedSwigExplicitNBMuxingEventCallback(long jarg1, NBMuxingEventCallback jarg1_, boolean jarg2, String jarg3, double jarg4);
  public final static native long new_NBMuxingEventCallback();
  public final static native void delete_NBMuxingEventCallback(long jarg1);
  public final static native void NBMuxingEventCallback_director_connect(NBMuxingEventCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBMuxingEventCallback_change_ownership(NBMuxingEventCallback obj, long cptr, boolean take_or_release);

  /**
   * Native entries for recording progress and end, each carrying a duration as a double.
   */
  public static void SwigDirector_NBRecordingEventCallback_onRecordingProgress(NBRecordingEventCallback self, double duration) {
    self.onRecordingProgress(duration);
  }
  public static void SwigDirector_NBRecordingEventCallback_onRecordingFinished(NBRecordingEventCallback self, double duration) {
    self.onRecordingFinished(duration);
  }
  /**
   * Playback-start entry, carrying the recording's base path and its duration.
   */
  public static void SwigDirector_NBRecordingEventCallback_onPlaybackStart(NBRecordingEventCallback self, String basePath, double duration) {
    self.onPlaybackStart(basePath, duration);
  }
  /**
   * Wraps the native frame address in an NBEncodedMediaFrame with the ownership flag false, so
   * releasing the Java wrapper does not free the native frame. The native side keeps ownership, so
   * a handler that needs the frame after returning should copy it, for example through
   * new_NBEncodedMediaFrame.
   */
  public static void SwigDirector_NBRecordingEventCallback_onParseMediaFrame(NBRecordingEventCallback self, long frame) {
    self.onParseMediaFrame(new NBEncodedMediaFrame(frame, false));
  }
  /**
   * Playback-end entry; its boolean says whether an error stopped playback.
   */
  public static void SwigDirector_NBRecordingEventCallback_onPlaybackFinished(NBRecordingEventCallback self, boolean errorOccured) {
    self.onPlaybackFinished(errorOccured);
  }

  /**
   * Java-to-native calls for the five recording callbacks. Each one has an explicit base variant
   * that a Java override can fall back on without recursing into itself.
   */
  public final static native void NBRecordingEventCallback_onRecordingProgress(long jarg1, NBRecordingEventCallback jarg1_, double jarg2);
  public final static native void NBRecordingEventCallback_onRecordingProgressSwigExplicitNBRecordingEventCallback(long jarg1, NBRecordingEventCallback jarg1_, double jarg2);
  public final static native void NBRecordingEventCallback_onRecordingFinished(long jarg1, NBRecordingEventCallback jarg1_, double jarg2);
  public final static native void NBRecordingEventCallback_onRecordingFinishedSwigExplicitNBRecordingEventCallback(long jarg1, NBRecordingEventCallback jarg1_, double jarg2);
  public final static native void NBRecordingEventCallback_onPlaybackStart(long jarg1, NBRecordingEventCallback jarg1_, String jarg2, double jarg3);
  public final static native void NBRecordingEventCallback_onPlaybackStartSwigExplicitNBRecordingEventCallback(long jarg1, NBRecordingEventCallback jarg1_, String jarg2, double jarg3);
  public final static native void NBRecordingEventCallback_onParseMediaFrame(long jarg1, NBRecordingEventCallback jarg1_, long jarg2, NBEncodedMediaFrame jarg2_);
  public final static native void NBRecordingEventCallback_onParseMediaFrameSwigExplicitNBRecordingEventCallback(long jarg1, NBRecordingEventCallback jarg1_, long jarg2, NBEncodedMediaFrame jarg2_);
  public final static native void NBRecordingEventCallback_onPlaybackFinished(long jarg1, NBRecordingEventCallback jarg1_, boolean jarg2);
  public final static native void NBRecordingEventCallback_onPlaybackFinishedSwigExplicitNBRecordingEventCallback(long jarg1, NBRecordingEventCallback jarg1_, boolean jarg2);
  public final static native long new_NBRecordingEventCallback();
  public final static native void delete_NBRecordingEventCallback(long jarg1);
  public final static native void NBRecordingEventCallback_director_connect(NBRecordingEventCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBRecordingEventCallback_change_ownership(NBRecordingEventCallback obj, long cptr, boolean take_or_release);

  /**
   * Native entries for paging in the rendering engine. Scroll begin and end bracket a drag, and
   * the end event carries the target page as a long.
   */
  public static void SwigDirector_NBRendererEventCallback_onPageScrollBegin(NBRendererEventCallback self) {
    self.onPageScrollBegin();
  }
  public static void SwigDirector_NBRendererEventCallback_onPageScrollEnd(NBRendererEventCallback self, long targetPage) {
    self.onPageScrollEnd(targetPage);
  }
  /**
   * Converts the raw change type with NBPageChangedType.swigToEnum before calling the Java
   * override, so an unknown value fails during conversion, before the handler runs.
   */
  public static void SwigDirector_NBRendererEventCallback_onPageChanged(NBRendererEventCallback self, long targetPage, int changedType) {
    self.onPageChanged(targetPage, NBPageChangedType.swigToEnum(changedType));
  }

  /**
   * The three renderer callbacks have no explicit base variants, unlike the other callback types,
   * so a Java override cannot fall back to native base behaviour here.
   */
  public final static native void NBRendererEventCallback_onPageScrollBegin(long jarg1, NBRendererEventCallback jarg1_);
  public final static native void NBRendererEventCallback_onPageScrollEnd(long jarg1, NBRendererEventCallback jarg1_, long jarg2);
  public final static native void NBRendererEventCallback_onPageChanged(long jarg1, NBRendererEventCallback jarg1_, long jarg2, int jarg3);
  public final static native long new_NBRendererEventCallback();
  public final static native void delete_NBRendererEventCallback(long jarg1);
  public final static native void NBRendererEventCallback_director_connect(NBRendererEventCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBRendererEventCallback_change_ownership(NBRendererEventCallback obj, long cptr, boolean take_or_release);

  /**
   * Native entries for stream events. The success notice has no arguments, and the presentation
   * time arrives as a long NTP value while reporting is enabled for the session.
   */
  public static void SwigDirector_NBStreamEventCallback_onVideoDecodingSuccess(NBStreamEventCallback self) {
    self.onVideoDecodingSuccess();
  }
  public static void SwigDirector_NBStreamEventCallback_onVideoPresentationTime(NBStreamEventCallback self, long ntpTime) {
    self.onVideoPresentationTime(ntpTime);
  }

  /**
   * Virtual and explicit-base Java-to-native forms of both stream callbacks, followed by the
   * create, free, connect and ownership calls.
   */
  public final static native void NBStreamEventCallback_onVideoDecodingSuccess(long jarg1, NBStreamEventCallback jarg1_);
  public final static native void NBStreamEventCallback_onVideoDecodingSuccessSwigExplicitNBStreamEventCallback(long jarg1, NBStreamEventCallback jarg1_);
  public final static native void NBStreamEventCallback_onVideoPresentationTime(long jarg1, NBStreamEventCallback jarg1_, long jarg2);
  public final static native void NBStreamEventCallback_onVideoPresentationTimeSwigExplicitNBStreamEventCallback(long jarg1, NBStreamEventCallback jarg1_, long jarg2);
  public final static native long new_NBStreamEventCallback();
  public final static native void delete_NBStreamEventCallback(long jarg1);
  public final static native void NBStreamEventCallback_director_connect(NBStreamEventCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBStreamEventCallback_change_ownership(NBStreamEventCallback obj, long cptr, boolean take_or_release);

  /**
   * Frame-rate report for one session, giving three float rates side by side. Comparing the RTP,
   * decoded and rendered rates shows at which stage frames are lost.
   */
  public static void SwigDirector_NBStreamMonitoringCallback_onFpsReported(NBStreamMonitoringCallback self, String sessionId, float rtpFps, float decodedFps, float renderedFps) {
    self.onFpsReported(sessionId, rtpFps, decodedFps, renderedFps);
  }

  /**
   * Java-to-native calls for the monitoring callback and its lifecycle. The explicit variant runs
   * the native base handler for Java overrides that defer to it.
   */
  public final static native void NBStreamMonitoringCallback_onFpsReported(long jarg1, NBStreamMonitoringCallback jarg1_, String jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void NBStreamMonitoringCallback_onFpsReportedSwigExplicitNBStreamMonitoringCallback(long jarg1, NBStreamMonitoringCallback jarg1_, String jarg2, float jarg3, float jarg4, float jarg5);
  public final static native long new_NBStreamMonitoringCallback();
  public final static native void delete_NBStreamMonitoringCallback(long jarg1);
  public final static native void NBStreamMonitoringCallback_director_connect(NBStreamMonitoringCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBStreamMonitoringCallback_change_ownership(NBStreamMonitoringCallback obj, long cptr, boolean take_or_release);
  /**
   * Frees the native manager at the given address. Because getInstance hands out one shared
   * address, freeing it leaves every other holder with a dangling address.
   */
  public final static native void delete_NBMediaManager(long jarg1);
  /**
   * Field accessors for the four float colour channels of a native NBColor. Each set writes
   * straight into native memory, so a colour already handed to the rendering engine changes only
   * if the engine kept a reference rather than a copy, which the native side decides.
   */
  public final static native void NBColor_a_set(long jarg1, NBColor jarg1_, float jarg2);
  public final static native float NBColor_a_get(long jarg1, NBColor jarg1_);
  public final static native void NBColor_b_set(long jarg1, NBColor jarg1_, float jarg2);
  public final static native float NBColor_b_get(long jarg1, NBColor jarg1_);
  public final static native void NBColor_g_set(long jarg1, NBColor jarg1_, float jarg2);
  public final static native float NBColor_g_get(long jarg1, NBColor jarg1_);
  public final static native void NBColor_r_set(long jarg1, NBColor jarg1_, float jarg2);
  public final static native float NBColor_r_get(long jarg1, NBColor jarg1_);
  /**
   * NBColor constructors: one with no arguments and one taking four floats in the native
   * constructor's parameter order.
   */
  public final static native long new_NBColor__SWIG_0();
  public final static native long new_NBColor__SWIG_1(float jarg1, float jarg2, float jarg3, float jarg4);
  public final static native void delete_NBColor(long jarg1);
  /**
   * NAL unit type constants for H.264 and then H.265, read from the native side. They are the
   * values returned by the getH264NalType and getH265NalType calls below.
   */
  public final static native int NBH264NalTypeSPS_get();
  public final static native int NBH264NalTypePPS_get();
  public final static native int NBH264NalTypeSEI_get();
  public final static native int NBH264NalTypeKeyFrame_get();
  public final static native int NBH264NalTypeAUD_get();
  public final static native int NBH265NalTypeAUD_get();
  public final static native int NBH265NalTypeEOB_get();
  public final static native int NBH265NalTypeEOS_get();
  public final static native int NBH265NalTypeSPS_get();
  public final static native int NBH265NalTypePPS_get();
  public final static native int NBH265NalTypeVPS_get();
  public final static native int NBH265NalTypeIDR_W_RADL_get();
  public final static native int NBH265NalTypeIDR_N_LP_get();
  public final static native int NBH265NalTypePREFIX_SEI_get();
  public final static native int NBH265NalTypeSUFFIX_SEI_get();
  public final static native int NBH265NalTypeFD_get();

  /**
   * Static classifiers that take a raw payload type int and need no frame instance. They let code
   * sort incoming packets by codec before it builds any frame.
   */
  public final static native boolean NBEncodedMediaFrame_isH264VideoPayloadType(int jarg1);
  public final static native boolean NBEncodedMediaFrame_isKnownVideoPayloadType(int jarg1);
  public final static native boolean NBEncodedMediaFrame_isKnownAudioPayloadType(int jarg1);
  public final static native int NBEncodedMediaFrame_getCodecTypeFromPayloadType(int jarg1);
  public final static native String NBEncodedMediaFrame_getCodecTypeString(int jarg1);
  /**
   * NAL header bytes are passed as short. Widening a Java byte straight to short keeps the sign: a
   * header byte 0x67 arrives as 103, but 0xE1 arrives as -31 unless it is first masked with 0xFF.
   */
  public final static native int NBEncodedMediaFrame_getH264NalTypeFromNalUnit(short jarg1);
  public final static native String NBEncodedMediaFrame_getH264NalTypeString(int jarg1);
  public final static native int NBEncodedMediaFrame_getH265NalTypeFromNalUnit(short jarg1);
  /**
   * Per-frame getters that read the native encoded frame. isParameterFrame and the NAL type
   * getters inspect the frame's payload on the native side.
   */
  public final static native int NBEncodedMediaFrame_getCodecType(long jarg1, NBEncodedMediaFrame jarg1_);
  public final static native int NBEncodedMediaFrame_getMediaID(long jarg1, NBEncodedMediaFrame jarg1_);
  public final static native boolean NBEncodedMediaFrame_isParameterFrame(long jarg1, NBEncodedMediaFrame jarg1_);
  public final static native int NBEncodedMediaFrame_getH264NalType(long jarg1, NBEncodedMediaFrame jarg1_);
  public final static native int NBEncodedMediaFrame_getH265NalType(long jarg1, NBEncodedMediaFrame jarg1_);
  /**
   * Builds a native encoded audio frame from bytes, a length, a long timestamp and settings, and
   * returns its address. The longer overload adds one int before the trailing flag. The caller
   * owns the result and frees it through delete_NBEncodedMediaFrame.
   */
  public final static native long NBEncodedMediaFrame_buildAudioFrame__SWIG_0(byte[] jarg1, int jarg2, long jarg3, int jarg4, boolean jarg5);
  public final static native long NBEncodedMediaFrame_buildAudioFrame__SWIG_1(byte[] jarg1, int jarg2, long jarg3, int jarg4, int jarg5, boolean jarg6);
  /**
   * Builds an encoded video frame. The boolean after the timestamp appears in the same position as
   * a key-frame flag, and the longer overload adds one int. The returned address is owned by the
   * caller in the same way as the audio frames.
   */
  public final static native long NBEncodedMediaFrame_buildVideoFrame__SWIG_0(byte[] jarg1, int jarg2, long jarg3, boolean jarg4, int jarg5, boolean jarg6);
  public final static native long NBEncodedMediaFrame_buildVideoFrame__SWIG_1(byte[] jarg1, int jarg2, long jarg3, boolean jarg4, int jarg5, int jarg6, boolean jarg7);
  /**
   * Copy constructor: returns a new native frame copied from the given one. Callback handlers can
   * use it to keep a frame they do not own, such as the one passed to onParseMediaFrame.
   */
  public final static native long new_NBEncodedMediaFrame(long jarg1, NBEncodedMediaFrame jarg1_);
  public final static native void delete_NBEncodedMediaFrame(long jarg1);
  /**
   * Converts an encoded-frame address into its base NBMediaFrame address. The NBMediaFrame_ calls
   * need that base address, which need not equal the subclass address when native inheritance
   * shifts pointers.
   */
  public final static native long NBEncodedMediaFrame_SWIGUpcast(long jarg1);
  public final static native void delete_NBDecodedMediaFrame(long jarg1);
  /**
   * Format getters return raw ints. The static string helpers below turn any such int into
   * readable text without needing a frame.
   */
  public final static native int NBDecodedMediaFrame_getSampleFormat(long jarg1, NBDecodedMediaFrame jarg1_);
  public final static native int NBDecodedMediaFrame_getPixelFormat(long jarg1, NBDecodedMediaFrame jarg1_);
  public final static native String NBDecodedMediaFrame_getSampleFormatString(int jarg1);
  public final static native String NBDecodedMediaFrame_getPixelFormatString(int jarg1);
  /**
   * Width and height come back as Java long. getYuvFrame returns the address of the frame's
   * planes, which belong to the decoded frame and are not released through delete_NBYUVFrame by
   * the caller.
   */
  public final static native long NBDecodedMediaFrame_getWidth(long jarg1, NBDecodedMediaFrame jarg1_);
  public final static native long NBDecodedMediaFrame_getHeight(long jarg1, NBDecodedMediaFrame jarg1_);
  public final static native long NBDecodedMediaFrame_getYuvFrame(long jarg1, NBDecodedMediaFrame jarg1_);
  public final static native String NBDecodedMediaFrame_getDescription(long jarg1, NBDecodedMediaFrame jarg1_);
  public final static native double NBDecodedMediaFrame_getCurrentMemorySize(long jarg1, NBDecodedMediaFrame jarg1_);
  /**
   * Builds a decoded audio frame from raw bytes; the returned address belongs to the caller.
   */
  public final static native long NBDecodedMediaFrame_buildAudioFrame(byte[] jarg1, int jarg2, long jarg3, int jarg4, boolean jarg5);
  /**
   * Builds a decoded video frame around an existing NBYUVFrame, passed as an address plus its
   * wrapper, with two long dimensions and further settings. The YUV wrapper must stay reachable
   * for the length of the call.
   */
  public final static native long NBDecodedMediaFrame_buildVideoFrame(byte[] jarg1, int jarg2, long jarg3, NBYUVFrame jarg3_, long jarg4, int jarg5, long jarg6, long jarg7, boolean jarg8);
  public final static native long new_NBDecodedMediaFrame(long jarg1, NBDecodedMediaFrame jarg1_);
  /**
   * Same base-class conversion as for encoded frames: decoded-frame addresses must pass through
   * here before any NBMediaFrame_ call.
   */
  public final static native long NBDecodedMediaFrame_SWIGUpcast(long jarg1);
  public final static native void delete_NBMediaFrame(long jarg1);
  /**
   * Base frame accessors, usable with encoded or decoded frames once their address has been
   * upcast.
   */
  public final static native long NBMediaFrame_getTimestamp(long jarg1, NBMediaFrame jarg1_);
  public final static native long NBMediaFrame_getNtpTimestamp(long jarg1, NBMediaFrame jarg1_);
  /**
   * Copies the payload into a caller array whose capacity is given as a long. Sizing the array
   * from getPayloadLength first avoids a short copy; the int result reports the outcome.
   */
  public final static native int NBMediaFrame_getPayload(long jarg1, NBMediaFrame jarg1_, byte[] jarg2, long jarg3);
  public final static native long NBMediaFrame_getPayloadLength(long jarg1, NBMediaFrame jarg1_);
  public final static native double NBMediaFrame_getCurrentMemorySize(long jarg1, NBMediaFrame jarg1_);
  public final static native boolean NBMediaFrame_isKeyFrame(long jarg1, NBMediaFrame jarg1_);
  public final static native boolean NBMediaFrame_isVideo(long jarg1, NBMediaFrame jarg1_);
  /**
   * Timestamp setters write the native frame in place, so every wrapper sharing this address sees
   * the change.
   */
  public final static native void NBMediaFrame_setTimestamp(long jarg1, NBMediaFrame jarg1_, long jarg2);
  public final static native void NBMediaFrame_setNtpTimestamp(long jarg1, NBMediaFrame jarg1_, long jarg2);
  /**
   * Constructs a base frame from bytes, a length, a timestamp and three flags; the second overload
   * copies an existing frame.
   */
  public final static native long new_NBMediaFrame__SWIG_0(byte[] jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public final static native long new_NBMediaFrame__SWIG_1(long jarg1, NBMediaFrame jarg1_);
  /**
   * Releases the frame's payload while the frame object stays allocated, so delete_NBMediaFrame is
   * still needed afterwards.
   */
  public final static native void NBMediaFrame_clear(long jarg1, NBMediaFrame jarg1_);
  /**
   * A YUV frame exposes three planes: luma, chroma B and chroma R. Each plane has a copy method
   * taking an array and its capacity, plus a length getter used to size that array.
   */
  public final static native void delete_NBYUVFrame(long jarg1);
  public final static native int NBYUVFrame_getLuma(long jarg1, NBYUVFrame jarg1_, byte[] jarg2, int jarg3);
  public final static native int NBYUVFrame_getLumaLength(long jarg1, NBYUVFrame jarg1_);
  public final static native int NBYUVFrame_getChromaB(long jarg1, NBYUVFrame jarg1_, byte[] jarg2, int jarg3);
  public final static native int NBYUVFrame_getChromaBLength(long jarg1, NBYUVFrame jarg1_);
  public final static native int NBYUVFrame_getChromaR(long jarg1, NBYUVFrame jarg1_, byte[] jarg2, int jarg3);
  public final static native int NBYUVFrame_getChromaRLength(long jarg1, NBYUVFrame jarg1_);
  /**
   * Copies all planes as a single payload. getPayloadLength gives the total size needed.
   */
  public final static native int NBYUVFrame_getPayload(long jarg1, NBYUVFrame jarg1_, byte[] jarg2, int jarg3);
  public final static native int NBYUVFrame_getPayloadLength(long jarg1, NBYUVFrame jarg1_);
  /**
   * Builds a YUV frame from the three plane arrays plus three ints, or copies an existing frame.
   */
  public final static native long new_NBYUVFrame__SWIG_0(byte[] jarg1, byte[] jarg2, byte[] jarg3, int jarg4, int jarg5, int jarg6);
  public final static native long new_NBYUVFrame__SWIG_1(long jarg1, NBYUVFrame jarg1_);
  /**
   * A native bitmap: raw data copied out through getData into an array of capacity getDataLength,
   * with integer width and height. Both rendering-engine images and overlays use it.
   */
  public final static native void delete_NBBitmap(long jarg1);
  public final static native int NBBitmap_getData(long jarg1, NBBitmap jarg1_, byte[] jarg2, long jarg3);
  public final static native long NBBitmap_getDataLength(long jarg1, NBBitmap jarg1_);
  public final static native void NBBitmap_clear(long jarg1, NBBitmap jarg1_);
  public final static native int NBBitmap_getWidth(long jarg1, NBBitmap jarg1_);
  public final static native int NBBitmap_getHeight(long jarg1, NBBitmap jarg1_);
  /**
   * Builds a bitmap from a data array and two ints, width and height, or copies an existing
   * bitmap. The rendering engine's constructor and its image setters take bitmaps built here.
   */
  public final static native long new_NBBitmap__SWIG_0(byte[] jarg1, int jarg2, int jarg3);
  public final static native long new_NBBitmap__SWIG_1(long jarg1, NBBitmap jarg1_);
  /**
   * Grid-size constants: four matrix types, two layout types and eight rendering types. The
   * rendering types are int values passed to NBRenderingEngine_setRenderingType.
   */
  public final static native int NBMatrixType1x1_get();
  public final static native int NBMatrixType2x2_get();
  public final static native int NBMatrixType3x3_get();
  public final static native int NBMatrixType4x4_get();
  public final static native int NBLayoutTypeFull_get();
  public final static native int NBLayoutTypeFilm_get();
  public final static native int NBRenderingTypeFull1x1_get();
  public final static native int NBRenderingTypeFull2x2_get();
  public final static native int NBRenderingTypeFull3x3_get();
  public final static native int NBRenderingTypeFull4x4_get();
  public final static native int NBRenderingTypeFilm1x1_get();
  public final static native int NBRenderingTypeFilm2x2_get();
  public final static native int NBRenderingTypeFilm3x3_get();
  public final static native int NBRenderingTypeFilm4x4_get();
  /**
   * Overlay identifier constants, passed as the int id when building an NBOverlay.
   */
  public final static native int NBOverlayIdUnknown_get();
  public final static native int NBOverlayIdTitle_get();

  /**
   * Placement of an overlay: x, y, width and height as longs, an int origin type, and whether the
   * coordinates are relative to the viewport. isEmpty lets the native side report a layout with
   * nothing to place.
   */
  public final static native void delete_NBOverlayLayout(long jarg1);
  public final static native long NBOverlayLayout_x_get(long jarg1, NBOverlayLayout jarg1_);
  public final static native void NBOverlayLayout_x_set(long jarg1, NBOverlayLayout jarg1_, long jarg2);
  public final static native long NBOverlayLayout_y_get(long jarg1, NBOverlayLayout jarg1_);
  public final static native void NBOverlayLayout_y_set(long jarg1, NBOverlayLayout jarg1_, long jarg2);
  public final static native long NBOverlayLayout_width_get(long jarg1, NBOverlayLayout jarg1_);
  public final static native void NBOverlayLayout_width_set(long jarg1, NBOverlayLayout jarg1_, long jarg2);
  public final static native long NBOverlayLayout_height_get(long jarg1, NBOverlayLayout jarg1_);
  public final static native void NBOverlayLayout_height_set(long jarg1, NBOverlayLayout jarg1_, long jarg2);
  public final static native int NBOverlayLayout_originType_get(long jarg1, NBOverlayLayout jarg1_);
  public final static native void NBOverlayLayout_originType_set(long jarg1, NBOverlayLayout jarg1_, int jarg2);
  public final static native boolean NBOverlayLayout_viewportBased_get(long jarg1, NBOverlayLayout jarg1_);
  public final static native void NBOverlayLayout_viewportBased_set(long jarg1, NBOverlayLayout jarg1_, boolean jarg2);
  public final static native boolean NBOverlayLayout_isEmpty(long jarg1, NBOverlayLayout jarg1_);
  /**
   * Four constructors that drop trailing arguments in turn: none; all six; without the viewport
   * flag; and position and size only, with origin type and viewport flag left to native defaults.
   */
  public final static native long new_NBOverlayLayout__SWIG_0();
  public final static native long new_NBOverlayLayout__SWIG_1(long jarg1, long jarg2, long jarg3, long jarg4, int jarg5, boolean jarg6);
  public final static native long new_NBOverlayLayout__SWIG_2(long jarg1, long jarg2, long jarg3, long jarg4, int jarg5);
  public final static native long new_NBOverlayLayout__SWIG_3(long jarg1, long jarg2, long jarg3, long jarg4);

  /**
   * An overlay ties an id to a layout and a bitmap. getLayout and getBitmap return native
   * addresses of the parts stored inside the overlay.
   */
  public final static native void delete_NBOverlay(long jarg1);
  public final static native int NBOverlay_getId(long jarg1, NBOverlay jarg1_);
  public final static native boolean NBOverlay_isEmpty(long jarg1, NBOverlay jarg1_);
  public final static native long NBOverlay_getLayout(long jarg1, NBOverlay jarg1_);

  public final static native long NBOverlay_getBitmap(long jarg1, NBOverlay jarg1_);
  /**
   * Overlay constructors: empty; from id, layout and bitmap, each passed as an address plus
   * wrapper; or a copy.
   */
  public final static native long new_NBOverlay__SWIG_0();
  public final static native long new_NBOverlay__SWIG_1(int jarg1, long jarg2, NBOverlayLayout jarg2_, long jarg3, NBBitmap jarg3_);
  public final static native long new_NBOverlay__SWIG_2(long jarg1, NBOverlay jarg1_);

  /**
   * This callback type has create, free and event calls but no director entry points in this
   * class, so native code has no route back into a Java subclass of it.
   */
  public final static native long new_NBRecordEventCallback();
  public final static native void delete_NBRecordEventCallback(long jarg1);
  public final static native void NBRecordEventCallback_onRecordingFinished(long jarg1, NBRecordEventCallback jarg1_, double jarg2);
  public final static native void NBRecordEventCallback_onMuxingFinished(long jarg1, NBRecordEventCallback jarg1_, boolean jarg2, String jarg3, double jarg4);
  public final static native void NBRecordEventCallback_onMuxingProgress(long jarg1, NBRecordEventCallback jarg1_, double jarg2);
  public final static native void NBRecordEventCallback_onPlaybackFinished(long jarg1, NBRecordEventCallback jarg1_, boolean jarg2);
  public final static native void NBRecordEventCallback_onPlaybackStart(long jarg1, NBRecordEventCallback jarg1_, String jarg2, double jarg3);
  public final static native void NBRecordEventCallback_onParseMediaFrame(long jarg1, NBRecordEventCallback jarg1_, long jarg2, NBEncodedMediaFrame jarg2_);
  /**
   * Creates a rendering engine from a long, an int, a background bitmap and an event callback. The
   * bitmap and callback wrappers must outlive the engine if it keeps their addresses.
   */
  public final static native long new_NBRenderingEngine(long jarg1, int jarg2, long jarg3, NBBitmap jarg3_, long jarg4, NBRendererEventCallback jarg4_);
  public final static native void delete_NBRenderingEngine(long jarg1);
  /**
   * Sets the grid layout from rendering-type constants; one overload takes an extra int.
   */
  public final static native void NBRenderingEngine_setRenderingType__SWIG_0(long jarg1, NBRenderingEngine jarg1_, int jarg2, int jarg3);
  public final static native void NBRenderingEngine_setRenderingType__SWIG_1(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  /**
   * Colour and background setters take NBColor or NBBitmap wrappers by address.
   */
  public final static native void NBRenderingEngine_setBackgroundColor(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBColor jarg2_);
  public final static native void NBRenderingEngine_setSelectedEdgeColor(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBColor jarg2_);
  public final static native void NBRenderingEngine_setDummyChannelBackground(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBBitmap jarg2_);
  /**
   * Screen size and then viewport frame as x, y, width and height. Later hit tests and drag
   * locations are measured against these dimensions.
   */
  public final static native void NBRenderingEngine_setScreenSize(long jarg1, NBRenderingEngine jarg1_, int jarg2, int jarg3);
  public final static native void NBRenderingEngine_setViewportFrame(long jarg1, NBRenderingEngine jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  /**
   * Paging switches: scroll enable, dimming when selected, page circulation and aspect-fit
   * centring.
   */
  public final static native boolean NBRenderingEngine_getPageScrollEnabled(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_setPageScrollEnabled(long jarg1, NBRenderingEngine jarg1_, boolean jarg2);
  public final static native void NBRenderingEngine_setIgnoreDimWhenSelected(long jarg1, NBRenderingEngine jarg1_, boolean jarg2);
  public final static native void NBRenderingEngine_setPageCirculation(long jarg1, NBRenderingEngine jarg1_, boolean jarg2);
  public final static native void NBRenderingEngine_setAspectFitCenter(long jarg1, NBRenderingEngine jarg1_, boolean jarg2);
  /**
   * Paging geometry. Page count and channels per page are derived from the channel count and the
   * current rendering type.
   */
  public final static native long NBRenderingEngine_getPageCount(long jarg1, NBRenderingEngine jarg1_);
  public final static native long NBRenderingEngine_getChannelCountPerPage(long jarg1, NBRenderingEngine jarg1_);
  public final static native long NBRenderingEngine_getVisiblePage(long jarg1, NBRenderingEngine jarg1_);
  /**
   * Changes the visible page; the two-argument overload adds a flag, presumably for animation.
   */
  public final static native void NBRenderingEngine_setVisiblePage__SWIG_0(long jarg1, NBRenderingEngine jarg1_, long jarg2, boolean jarg3);
  public final static native void NBRenderingEngine_setVisiblePage__SWIG_1(long jarg1, NBRenderingEngine jarg1_, long jarg2);
  /**
   * Layouts for the relay-time text, zoom box and zoom-scale text. Zoom-scale text takes an extra
   * int, matching the alignment-style int on the relay-time alignment setter.
   */
  public final static native void NBRenderingEngine_setRelayTimeTextLayout(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBOverlayLayout jarg2_);
  public final static native void NBRenderingEngine_setZoomBoxLayout(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBOverlayLayout jarg2_);
  public final static native void NBRenderingEngine_setZoomScaleTextLayout(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBOverlayLayout jarg2_, int jarg3);
  public final static native void NBRenderingEngine_setRelayTimeTextAlignment(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native void NBRenderingEngine_setZoomBoxColor(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBColor jarg2_, long jarg3, NBColor jarg3_);
  /**
   * Film layout parameters as three floats. They apply to the film rendering types.
   */
  public final static native void NBRenderingEngine_setFilmConfiguration(long jarg1, NBRenderingEngine jarg1_, float jarg2, float jarg3, float jarg4);
  /**
   * clear and render draw the current state. createBuffers must succeed (it returns a boolean)
   * before rendering, and destroyBuffers releases what it allocated.
   */
  public final static native void NBRenderingEngine_clear(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_render(long jarg1, NBRenderingEngine jarg1_);
  public final static native boolean NBRenderingEngine_createBuffers(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_destroyBuffers(long jarg1, NBRenderingEngine jarg1_);
  /**
   * The background-frame update has two forms: one for every channel and one for a single channel
   * index. Both return ints.
   */
  public final static native int NBRenderingEngine_updateDefaultBackgroundFrame__SWIG_0(long jarg1, NBRenderingEngine jarg1_);
  public final static native int NBRenderingEngine_updateDefaultBackgroundFrame__SWIG_1(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  /**
   * Pushes an RGB bitmap to the channel at the given index.
   */
  public final static native int NBRenderingEngine_updateRgbFrame(long jarg1, NBRenderingEngine jarg1_, int jarg2, long jarg3, NBBitmap jarg3_);
  /**
   * Shows or hides a message bitmap for a channel at a given layout, and shows or hides overlays
   * by channel and overlay id.
   */
  public final static native int NBRenderingEngine_hideMessage(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native int NBRenderingEngine_showMessage(long jarg1, NBRenderingEngine jarg1_, int jarg2, long jarg3, NBBitmap jarg3_, long jarg4, NBOverlayLayout jarg4_);
  public final static native int NBRenderingEngine_hideOverlay(long jarg1, NBRenderingEngine jarg1_, int jarg2, int jarg3);
  public final static native int NBRenderingEngine_showOverlay(long jarg1, NBRenderingEngine jarg1_, int jarg2, int jarg3);
  /**
   * Installs an overlay from its wrapper. The overlay is then shown or hidden per channel with
   * showOverlay and hideOverlay.
   */
  public final static native void NBRenderingEngine_setOverlay(long jarg1, NBRenderingEngine jarg1_, long jarg2, NBOverlay jarg2_);
  /**
   * Pan and zoom: translation in two floats, and scale in three floats, presumably a factor and an
   * anchor point. isScaled reports whether a zoom is active, and resetTransform undoes both.
   */
  public final static native void NBRenderingEngine_setTranslation(long jarg1, NBRenderingEngine jarg1_, float jarg2, float jarg3);
  public final static native void NBRenderingEngine_setScale(long jarg1, NBRenderingEngine jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native boolean NBRenderingEngine_isScaled(long jarg1, NBRenderingEngine jarg1_);
  /**
   * Channel list management: initialise with a count, clear, or resize. pushbackChannel and
   * popbackChannel below add or remove one channel at the end.
   */
  public final static native void NBRenderingEngine_initializeChannels(long jarg1, NBRenderingEngine jarg1_, long jarg2);
  public final static native void NBRenderingEngine_clearChannels(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_resizeChannelCount(long jarg1, NBRenderingEngine jarg1_, long jarg2);
  /**
   * Registers a glyph bitmap for one character of the relay-time text or the zoom-scale text. Text
   * containing characters with no registered glyph cannot be drawn from these bitmaps.
   */
  public final static native void NBRenderingEngine_addRelayTimeCharRgbData(long jarg1, NBRenderingEngine jarg1_, char jarg2, long jarg3, NBBitmap jarg3_);
  public final static native void NBRenderingEngine_addZoomScaleTextRgbData(long jarg1, NBRenderingEngine jarg1_, char jarg2, long jarg3, NBBitmap jarg3_);
  /**
   * Sets and toggles the relay-time text per channel index.
   */
  public final static native void NBRenderingEngine_updateRelayTimeText(long jarg1, NBRenderingEngine jarg1_, int jarg2, String jarg3);
  public final static native void NBRenderingEngine_showRelayTimeText(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native void NBRenderingEngine_hideRelayTimeText(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  /**
   * Per-channel display flags and rotation. Each call takes a channel index and returns an int
   * result.
   */
  public final static native int NBRenderingEngine_setDimmed(long jarg1, NBRenderingEngine jarg1_, int jarg2, boolean jarg3);
  public final static native int NBRenderingEngine_setFlipMirror(long jarg1, NBRenderingEngine jarg1_, int jarg2, boolean jarg3);
  public final static native int NBRenderingEngine_setRotate(long jarg1, NBRenderingEngine jarg1_, int jarg2, float jarg3);
  /**
   * Returns the width-to-height ratio of one channel as a float.
   */
  public final static native float NBRenderingEngine_getWidthHeightRatio(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native int NBRenderingEngine_showZoomBox(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native int NBRenderingEngine_hideZoomBox(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  /**
   * Drag gestures: start and update take a channel index and an x, y location; stopDragging ends
   * the drag.
   */
  public final static native void NBRenderingEngine_startDragLocation(long jarg1, NBRenderingEngine jarg1_, int jarg2, float jarg3, float jarg4);
  public final static native void NBRenderingEngine_updateDragLocation(long jarg1, NBRenderingEngine jarg1_, int jarg2, float jarg3, float jarg4);
  public final static native void NBRenderingEngine_stopDragging(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_resetTransform(long jarg1, NBRenderingEngine jarg1_);
  /**
   * Shows or hides a title bitmap for a channel at a given layout.
   */
  public final static native int NBRenderingEngine_showTitle(long jarg1, NBRenderingEngine jarg1_, int jarg2, long jarg3, NBBitmap jarg3_, long jarg4, NBOverlayLayout jarg4_);
  public final static native int NBRenderingEngine_hideTitle(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  /**
   * Returns the address of a thumbnail bitmap produced by the engine.
   */
  public final static native long NBRenderingEngine_getThumbnailBitmap(long jarg1, NBRenderingEngine jarg1_);
  /**
   * Selects a channel by index. getChannelIndexFromLocation maps a screen point to a channel
   * index, so taps can be turned into channel selections.
   */
  public final static native int NBRenderingEngine_setSelectedIndex(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native int NBRenderingEngine_getChannelIndexFromLocation(long jarg1, NBRenderingEngine jarg1_, float jarg2, float jarg3);
  /**
   * Hides every overlay on one channel, or updates that channel's zoom box or zoom-scale layout.
   */
  public final static native int NBRenderingEngine_hideAllOverlay(long jarg1, NBRenderingEngine jarg1_, int jarg2);
  public final static native int NBRenderingEngine_updateZoomBoxLayout(long jarg1, NBRenderingEngine jarg1_, int jarg2, long jarg3, NBOverlayLayout jarg3_);
  public final static native int NBRenderingEngine_updateZoomScaleTextLayout(long jarg1, NBRenderingEngine jarg1_, int jarg2, long jarg3, NBOverlayLayout jarg3_);
  /**
   * Adds or removes one channel at the end of the channel list.
   */
  public final static native void NBRenderingEngine_pushbackChannel(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_popbackChannel(long jarg1, NBRenderingEngine jarg1_);
  /**
   * Pulls frames for a channel from the media manager's session, named by the string id. The
   * last-frame form re-renders the most recently sent frame, and the other passes the double
   * selector to getDecodedVideoFrame.
   */
  public final static native int NBRenderingEngine_updateLastMediaManagerFrame(long jarg1, NBRenderingEngine jarg1_, int jarg2, String jarg3);
  public final static native int NBRenderingEngine_updateMediaManagerFrame(long jarg1, NBRenderingEngine jarg1_, int jarg2, String jarg3, double jarg4);
  /**
   * Channel width and height as computed by the engine from screen size and layout.
   */
  public final static native int NBRenderingEngine_calculatedChannelWidth(long jarg1, NBRenderingEngine jarg1_);
  public final static native int NBRenderingEngine_calculatedChannelHeight(long jarg1, NBRenderingEngine jarg1_);
  /**
   * Marks the end of a scale gesture or a translation gesture.
   */
  public final static native void NBRenderingEngine_onScaleFinished(long jarg1, NBRenderingEngine jarg1_);
  public final static native void NBRenderingEngine_onTranslationFinished(long jarg1, NBRenderingEngine jarg1_);

  /**
   * Stream parameters held in a native NBStreamInfo. Numeric fields travel as longs and codec
   * fields as ints from the codec constants.
   */
  public final static native void NBStreamInfo_videoWidth_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_videoWidth_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_videoHeight_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_videoHeight_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_videoBitRate_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_videoBitRate_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_videoFrameRate_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_videoFrameRate_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_videoCodecType_set(long jarg1, NBStreamInfo jarg1_, int jarg2);
  public final static native int NBStreamInfo_videoCodecType_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_videoClockRate_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_videoClockRate_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_audioBitRate_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_audioBitRate_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_audioBitsPerSample_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_audioBitsPerSample_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_audioChannels_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_audioChannels_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_audioSamplingRate_set(long jarg1, NBStreamInfo jarg1_, long jarg2);
  public final static native long NBStreamInfo_audioSamplingRate_get(long jarg1, NBStreamInfo jarg1_);
  public final static native void NBStreamInfo_audioCodecType_set(long jarg1, NBStreamInfo jarg1_, int jarg2);
  public final static native int NBStreamInfo_audioCodecType_get(long jarg1, NBStreamInfo jarg1_);
  public final static native long new_NBStreamInfo();
  public final static native void delete_NBStreamInfo(long jarg1);
  /**
   * compareVideo and compareAudio compare one half of two infos. updateVideo and updateAudio copy
   * that half from the second info into the first.
   */
  public final static native boolean NBStreamInfo_compareVideo(long jarg1, NBStreamInfo jarg1_, long jarg2, NBStreamInfo jarg2_);
  public final static native boolean NBStreamInfo_compareAudio(long jarg1, NBStreamInfo jarg1_, long jarg2, NBStreamInfo jarg2_);
  public final static native void NBStreamInfo_updateVideo(long jarg1, NBStreamInfo jarg1_, long jarg2, NBStreamInfo jarg2_);
  public final static native void NBStreamInfo_updateAudio(long jarg1, NBStreamInfo jarg1_, long jarg2, NBStreamInfo jarg2_);

  /**
   * Recorded-file metadata: string identity fields, a double duration, start and end timestamps as
   * longs, and stream parameters laid out like NBStreamInfo.
   */
  public final static native void NBRecordedFileInfo_user_set(long jarg1, NBRecordedFileInfo jarg1_, String jarg2);
  public final static native String NBRecordedFileInfo_user_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_serial_set(long jarg1, NBRecordedFileInfo jarg1_, String jarg2);
  public final static native String NBRecordedFileInfo_serial_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_name_set(long jarg1, NBRecordedFileInfo jarg1_, String jarg2);
  public final static native String NBRecordedFileInfo_name_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_duration_set(long jarg1, NBRecordedFileInfo jarg1_, double jarg2);
  public final static native double NBRecordedFileInfo_duration_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_startTimestamp_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_startTimestamp_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_endTimestamp_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_endTimestamp_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_videoWidth_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_videoWidth_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_videoHeight_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_videoHeight_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_videoFrameRate_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_videoFrameRate_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_videoCodecType_set(long jarg1, NBRecordedFileInfo jarg1_, int jarg2);
  public final static native int NBRecordedFileInfo_videoCodecType_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_videoClockRate_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_videoClockRate_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_videoBitRate_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_videoBitRate_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_audioCodecType_set(long jarg1, NBRecordedFileInfo jarg1_, int jarg2);
  public final static native int NBRecordedFileInfo_audioCodecType_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_audioSamplingRate_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_audioSamplingRate_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_audioBitRate_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_audioBitRate_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_audioChannels_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_audioChannels_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native void NBRecordedFileInfo_audioBitsPerSample_set(long jarg1, NBRecordedFileInfo jarg1_, long jarg2);
  public final static native long NBRecordedFileInfo_audioBitsPerSample_get(long jarg1, NBRecordedFileInfo jarg1_);
  public final static native long new_NBRecordedFileInfo();
  public final static native void delete_NBRecordedFileInfo(long jarg1);

  /**
   * Parameters for a new recording, passed to NBMediaManager_startRecording; maxDuration is a
   * double in the recorder's duration unit.
   */
  public final static native void NBRecordingInfo_name_set(long jarg1, NBRecordingInfo jarg1_, String jarg2);
  public final static native String NBRecordingInfo_name_get(long jarg1, NBRecordingInfo jarg1_);
  public final static native void NBRecordingInfo_serial_set(long jarg1, NBRecordingInfo jarg1_, String jarg2);
  public final static native String NBRecordingInfo_serial_get(long jarg1, NBRecordingInfo jarg1_);
  public final static native void NBRecordingInfo_user_set(long jarg1, NBRecordingInfo jarg1_, String jarg2);
  public final static native String NBRecordingInfo_user_get(long jarg1, NBRecordingInfo jarg1_);
  public final static native void NBRecordingInfo_basePath_set(long jarg1, NBRecordingInfo jarg1_, String jarg2);
  public final static native String NBRecordingInfo_basePath_get(long jarg1, NBRecordingInfo jarg1_);
  public final static native void NBRecordingInfo_maxDuration_set(long jarg1, NBRecordingInfo jarg1_, double jarg2);
  public final static native double NBRecordingInfo_maxDuration_get(long jarg1, NBRecordingInfo jarg1_);
  public final static native long new_NBRecordingInfo();
  public final static native void delete_NBRecordingInfo(long jarg1);
  /**
   * Exposes a native default maximum memory size as an int.
   */
  public final static native int kDefaultMaxMemorySize_get();
  static {
// Runs once when the class is initialised, before any member is used. The native library must
// already be loaded, because calling swig_module_init without it throws UnsatisfiedLinkError.
swig_module_init();  }
  /**
   * Native-side module setup, private so that only the static initializer calls it.
   */
  private final static native void swig_module_init();
}
