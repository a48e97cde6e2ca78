/*
 * Declares the JNI bindings through which Java wrapper classes drive native RTSP connections, talk
 * connections, camera info and frame objects, plus static methods the native side calls back into.
 * Every native object is addressed by a long pointer: constructors return a new one, delete_
 * methods free one, and instance methods take the pointer together with its Java wrapper. Callback
 * wrappers are tied to native directors through director_connect, after which native events enter
 * through the SwigDirector_ methods at the end and are turned into Java enum values and frame
 * wrappers. The static initializer runs swig_module_init when the class is first initialized,
 * before any member here is used.
 */
package com.priveria.shc.rtsp;

/**
 * All members are static, so the class only groups the bindings; each name has the form
 * Type_member, so every method maps to one native function for one member of one native type.
 */
public class RtspConnectionJNI {
  /**
   * Returns the address of a new native callback; that address is the jarg1 expected by the other
   * NBBaseRtspConnectionCallback_ methods and is freed through
   * delete_NBBaseRtspConnectionCallback.
   */
  public final static native long new_NBBaseRtspConnectionCallback();
  /**
   * Instance calls take the raw pointer in jarg1 and its Java wrapper in jarg1_; passing the
   * wrapper keeps it reachable for the whole call, so the wrapper cannot be finalized and free the
   * native object while the call is still running.
   */
  public final static native void NBBaseRtspConnectionCallback_onConnectionReady(long jarg1, NBBaseRtspConnectionCallback jarg1_);
  /**
   * The SwigExplicit form runs the native base implementation directly instead of dispatching
   * virtually, so a Java override that calls the base method does not come back into itself
   * through the director.
   */
  public final static native void NBBaseRtspConnectionCallback_onConnectionReadySwigExplicitNBBaseRtspConnectionCallback(long jarg1, NBBaseRtspConnectionCallback jarg1_);
  /**
   * jarg2 is the disconnect reason as a raw int; only the director path below turns it into an
   * NBDisconnectedReason.
   */
  public final static native void NBBaseRtspConnectionCallback_onDisconnected(long jarg1, NBBaseRtspConnectionCallback jarg1_, int jarg2);
  public final static native void NBBaseRtspConnectionCallback_onDisconnectedSwigExplicitNBBaseRtspConnectionCallback(long jarg1, NBBaseRtspConnectionCallback jarg1_, int jarg2);
  public final static native void delete_NBBaseRtspConnectionCallback(long jarg1);
  /**
   * Binds the Java object to the native director at cptr so that native virtual calls reach the
   * SwigDirector_ methods below; mem_own says whether the Java side owns the native object, and
   * weak_global whether the native side refers to the Java object weakly, which lets the Java
   * object be collected.
   */
  public final static native void NBBaseRtspConnectionCallback_director_connect(NBBaseRtspConnectionCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership between the Java object and the native director; take_or_release picks the
   * direction.
   */
  public final static native void NBBaseRtspConnectionCallback_change_ownership(NBBaseRtspConnectionCallback obj, long cptr, boolean take_or_release);
  public final static native void delete_NBBaseRtspConnection(long jarg1);
  /**
   * Returns the Tutk connection type as a raw int, with no enum conversion on this path.
   */
  public final static native int NBBaseRtspConnection_getTutkConnectionType(long jarg1, NBBaseRtspConnection jarg1_);
  /**
   * stop and release are separate native calls; nothing in this class enforces an order between
   * them.
   */
  public final static native void NBBaseRtspConnection_stop(long jarg1, NBBaseRtspConnection jarg1_);
  public final static native void NBBaseRtspConnection_release(long jarg1, NBBaseRtspConnection jarg1_);
  public final static native void NBBaseRtspConnection_setCameraType(long jarg1, NBBaseRtspConnection jarg1_, int jarg2);
  public final static native void NBBaseRtspConnection_setLogLevel(long jarg1, NBBaseRtspConnection jarg1_, int jarg2);
  /**
   * Four constructor overloads: _SWIG_0 and _SWIG_2 take a trailing int that _SWIG_1 and _SWIG_3
   * leave out, and each pair differs only in whether the callback is an NBRtspConnectionCallback
   * or an NBTalkRtspConnectionCallback.
   */
  public final static native long new_NBBaseRtspConnection__SWIG_0(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBBaseRtspConnection__SWIG_1(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_);
  public final static native long new_NBBaseRtspConnection__SWIG_2(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBBaseRtspConnection__SWIG_3(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_);
  public final static native void NBBaseRtspConnection_director_connect(NBBaseRtspConnection obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBBaseRtspConnection_change_ownership(NBBaseRtspConnection obj, long cptr, boolean take_or_release);
  /**
   * Each get/set pair reads or writes one field of the native camera info through its pointer;
   * strings cross the boundary as Java String.
   */
  public final static native String NBCameraInfo_rtspUrl_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspUrl_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspId_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspId_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspPassword_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspPassword_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspMultiPassword_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspMultiPassword_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native int NBCameraInfo_transportType_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_transportType_set(long jarg1, NBCameraInfo jarg1_, int jarg2);
  public final static native int NBCameraInfo_tunnelOverHTTPPort_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_tunnelOverHTTPPort_set(long jarg1, NBCameraInfo jarg1_, int jarg2);
  public final static native String NBCameraInfo_tutkUid_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_tutkUid_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native long new_NBCameraInfo__SWIG_0();
  /**
   * The native object computes the Tutk check from its own fields; no Java code decides it.
   */
  public final static native boolean NBCameraInfo_isTutk(long jarg1, NBCameraInfo jarg1_);
  /**
   * Copy constructor: builds a new native camera info from the object at jarg1 and returns the
   * address of the new one.
   */
  public final static native long new_NBCameraInfo__SWIG_1(long jarg1, NBCameraInfo jarg1_);
  public final static native void delete_NBCameraInfo(long jarg1);
  /**
   * _SWIG_0 makes an empty frame and _SWIG_1 copies the frame at jarg1; both return new addresses
   * that only delete_NBFrame releases.
   */
  public final static native long new_NBFrame__SWIG_0();
  public final static native long new_NBFrame__SWIG_1(long jarg1, NBFrame jarg1_);
  public final static native void delete_NBFrame(long jarg1);
  /**
   * The payload crosses the boundary as a Java byte array, with size as a separate field.
   */
  public final static native byte[] NBFrame_data_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_data_set(long jarg1, NBFrame jarg1_, byte[] jarg2);
  public final static native long NBFrame_size_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_size_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_payloadType_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_payloadType_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native int NBFrame_codecType_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_codecType_set(long jarg1, NBFrame jarg1_, int jarg2);
  public final static native long NBFrame_samplingRate_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_samplingRate_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_sequenceNo_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_sequenceNo_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_timestamp_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_timestamp_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_ntpTimestamp_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_ntpTimestamp_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_timestampFrequency_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_timestampFrequency_set(long jarg1, NBFrame jarg1_, long jarg2);
  /**
   * The retained flag is a plain boolean field that is read and written on the native frame.
   */
  public final static native boolean NBFrame_retained_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_retained_set(long jarg1, NBFrame jarg1_, boolean jarg2);
  /**
   * This callback type has no onConnectionReady or onDisconnected entries of its own; those are
   * reached through the base-class methods after NBRtspConnectionCallback_SWIGUpcast.
   */
  public final static native long new_NBRtspConnectionCallback();
  public final static native void delete_NBRtspConnectionCallback(long jarg1);
  /**
   * The frame arrives as a pointer in jarg2 together with its wrapper in jarg2_, so the frame is
   * kept reachable in the same way as the callback.
   */
  public final static native void NBRtspConnectionCallback_onReceiveVideoFrame(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBVideoFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onReceiveVideoFrameSwigExplicitNBRtspConnectionCallback(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBVideoFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onReceiveAudioFrame(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBAudioFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onReceiveAudioFrameSwigExplicitNBRtspConnectionCallback(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBAudioFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onPaused(long jarg1, NBRtspConnectionCallback jarg1_, boolean jarg2);
  public final static native void NBRtspConnectionCallback_onPausedSwigExplicitNBRtspConnectionCallback(long jarg1, NBRtspConnectionCallback jarg1_, boolean jarg2);
  /**
   * Turns a derived callback pointer into the base callback pointer that the
   * NBBaseRtspConnectionCallback_ methods expect; in C++ the base address need not equal the
   * derived address, so the long must go through this call rather than be reused unchanged.
   */
  public final static native long NBRtspConnectionCallback_SWIGUpcast(long jarg1);
  public final static native void NBRtspConnectionCallback_director_connect(NBRtspConnectionCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBRtspConnectionCallback_change_ownership(NBRtspConnectionCallback obj, long cptr, boolean take_or_release);
  /**
   * Four overloads: two Strings and a boolean are always passed, _SWIG_2 and _SWIG_3 add an int
   * before the boolean, and _SWIG_0 and _SWIG_2 add a trailing float.
   */
  public final static native void NBRtspConnection_playWithTimeline__SWIG_0(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, boolean jarg4, float jarg5);
  public final static native void NBRtspConnection_playWithTimeline__SWIG_1(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native void NBRtspConnection_playWithTimeline__SWIG_2(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, int jarg4, boolean jarg5, float jarg6);
  public final static native void NBRtspConnection_playWithTimeline__SWIG_3(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, int jarg4, boolean jarg5);
  /**
   * resume comes in three overloads taking zero, one or two Strings; the two-String form is
   * _SWIG_2 further down.
   */
  public final static native void NBRtspConnection_resume__SWIG_0(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_resume__SWIG_1(long jarg1, NBRtspConnection jarg1_, String jarg2);
  public final static native boolean NBRtspConnection_isPaused(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_pause(long jarg1, NBRtspConnection jarg1_);
  /**
   * Live pause state is queried and changed through its own calls, separate from isPaused and
   * pause.
   */
  public final static native boolean NBRtspConnection_isLivePaused(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_pauseLive(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_resumeLive(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_playLive(long jarg1, NBRtspConnection jarg1_, boolean jarg2);
  public final static native void NBRtspConnection_resume__SWIG_2(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3);
  /**
   * seekToTime takes one String or two; the second String is passed straight through to the native
   * method.
   */
  public final static native void NBRtspConnection_seekToTime__SWIG_0(long jarg1, NBRtspConnection jarg1_, String jarg2);
  public final static native void NBRtspConnection_seekToTime__SWIG_1(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3);
  /**
   * This speed setter has its own name instead of being another setPlaybackSpeed overload, though
   * it takes the same float and String as setPlaybackSpeed__SWIG_0.
   */
  public final static native void NBRtspConnection_setPlaybackSpeedWithRtspUrl(long jarg1, NBRtspConnection jarg1_, float jarg2, String jarg3);
  public final static native void NBRtspConnection_setPlaybackSpeed__SWIG_0(long jarg1, NBRtspConnection jarg1_, float jarg2, String jarg3);
  public final static native void NBRtspConnection_setPlaybackSpeed__SWIG_1(long jarg1, NBRtspConnection jarg1_, float jarg2, String jarg3, String jarg4);
  /**
   * Same shape as the base-connection constructors: _SWIG_0 passes a trailing int that _SWIG_1
   * omits.
   */
  public final static native long new_NBRtspConnection__SWIG_0(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBRtspConnection__SWIG_1(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_);
  public final static native void delete_NBRtspConnection(long jarg1);
  /**
   * Gives the base-connection pointer that the NBBaseRtspConnection_ methods such as stop and
   * release need when called on this connection.
   */
  public final static native long NBRtspConnection_SWIGUpcast(long jarg1);
  public final static native void NBRtspConnection_director_connect(NBRtspConnection obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBRtspConnection_change_ownership(NBRtspConnection obj, long cptr, boolean take_or_release);
  public final static native long new_NBAudioFrame__SWIG_0();
  public final static native long new_NBAudioFrame__SWIG_1(long jarg1, NBAudioFrame jarg1_);
  public final static native void delete_NBAudioFrame(long jarg1);
  /**
   * channel and bits are carried as Java short in both directions.
   */
  public final static native short NBAudioFrame_channel_get(long jarg1, NBAudioFrame jarg1_);
  public final static native void NBAudioFrame_channel_set(long jarg1, NBAudioFrame jarg1_, short jarg2);
  public final static native short NBAudioFrame_bits_get(long jarg1, NBAudioFrame jarg1_);
  public final static native void NBAudioFrame_bits_set(long jarg1, NBAudioFrame jarg1_, short jarg2);
  /**
   * Gives the NBFrame pointer for an audio frame, so the shared NBFrame_ accessors can read its
   * data, size and timestamps.
   */
  public final static native long NBAudioFrame_SWIGUpcast(long jarg1);
  public final static native long new_NBVideoFrame__SWIG_0();
  public final static native long new_NBVideoFrame__SWIG_1(long jarg1, NBVideoFrame jarg1_);
  public final static native void delete_NBVideoFrame(long jarg1);
  /**
   * mediaID, type, width and height are plain int fields read and written on the native video
   * frame.
   */
  public final static native int NBVideoFrame_mediaID_get(long jarg1, NBVideoFrame jarg1_);
  public final static native void NBVideoFrame_mediaID_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native int NBVideoFrame_type_get(long jarg1, NBVideoFrame jarg1_);
  public final static native void NBVideoFrame_type_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native int NBVideoFrame_width_get(long jarg1, NBVideoFrame jarg1_);
  public final static native void NBVideoFrame_width_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native int NBVideoFrame_height_get(long jarg1, NBVideoFrame jarg1_);
  public final static native void NBVideoFrame_height_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native long NBVideoFrame_SWIGUpcast(long jarg1);
  /**
   * The talk callback adds onConnectionComplete on top of the base ready and disconnected events.
   */
  public final static native void NBTalkRtspConnectionCallback_onConnectionComplete(long jarg1, NBTalkRtspConnectionCallback jarg1_);
  public final static native void NBTalkRtspConnectionCallback_onConnectionCompleteSwigExplicitNBTalkRtspConnectionCallback(long jarg1, NBTalkRtspConnectionCallback jarg1_);
  public final static native long new_NBTalkRtspConnectionCallback();
  public final static native void delete_NBTalkRtspConnectionCallback(long jarg1);
  public final static native long NBTalkRtspConnectionCallback_SWIGUpcast(long jarg1);
  public final static native void NBTalkRtspConnectionCallback_director_connect(NBTalkRtspConnectionCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBTalkRtspConnectionCallback_change_ownership(NBTalkRtspConnectionCallback obj, long cptr, boolean take_or_release);
  /**
   * startTalk has an overload with no extra arguments and one with a String and an int; both
   * report their outcome as a boolean.
   */
  public final static native boolean NBTalkRtspConnection_startTalk__SWIG_0(long jarg1, NBTalkRtspConnection jarg1_);
  public final static native boolean NBTalkRtspConnection_startTalk__SWIG_1(long jarg1, NBTalkRtspConnection jarg1_, String jarg2, int jarg3);
  /**
   * Audio goes out as a byte array plus an int, and the boolean result is the only signal of
   * whether the native send succeeded.
   */
  public final static native boolean NBTalkRtspConnection_sendAudioData(long jarg1, NBTalkRtspConnection jarg1_, byte[] jarg2, int jarg3);
  public final static native boolean NBTalkRtspConnection_stopTalk(long jarg1, NBTalkRtspConnection jarg1_);
  /**
   * Talk connections are built from a camera info and a talk callback, again with an optional
   * trailing int.
   */
  public final static native long new_NBTalkRtspConnection__SWIG_0(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBTalkRtspConnection__SWIG_1(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_);
  public final static native void delete_NBTalkRtspConnection(long jarg1);
  public final static native long NBTalkRtspConnection_SWIGUpcast(long jarg1);
  public final static native void NBTalkRtspConnection_director_connect(NBTalkRtspConnection obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NBTalkRtspConnection_change_ownership(NBTalkRtspConnection obj, long cptr, boolean take_or_release);

  // Invoked from native code to forward director callbacks to the Java objects.
  public static void SwigDirector_NBBaseRtspConnectionCallback_onConnectionReady(NBBaseRtspConnectionCallback jself) {
    // jself is the object passed to director_connect, so Java virtual dispatch runs its override,
    // or the Java base method if it has none.
    jself.onConnectionReady();
  }
  public static void SwigDirector_NBBaseRtspConnectionCallback_onDisconnected(NBBaseRtspConnectionCallback jself, int reason) {
    // The raw int reason is converted here, so Java overrides always receive an
    // NBDisconnectedReason rather than a number.
    jself.onDisconnected(NBDisconnectedReason.swigToEnum(reason));
  }
  public static void SwigDirector_NBRtspConnectionCallback_onConnectionReady(NBRtspConnectionCallback jself) {
    // Each director class has its own hooks even for inherited events, so this one forwards the
    // same ready event for NBRtspConnectionCallback objects.
    jself.onConnectionReady();
  }
  public static void SwigDirector_NBRtspConnectionCallback_onDisconnected(NBRtspConnectionCallback jself, int reason) {
    jself.onDisconnected(NBDisconnectedReason.swigToEnum(reason));
  }
  public static void SwigDirector_NBRtspConnectionCallback_onReceiveVideoFrame(NBRtspConnectionCallback jself, long frame) {
    // A null frame pointer becomes null: frame == 0 gives onReceiveVideoFrame(null), while a
    // nonzero address gives new NBVideoFrame(frame, false). The false flag means Java never frees
    // that frame, so its lifetime stays with the native caller.
    jself.onReceiveVideoFrame((frame == 0) ? null : new NBVideoFrame(frame, false));
  }
  public static void SwigDirector_NBRtspConnectionCallback_onReceiveAudioFrame(NBRtspConnectionCallback jself, long frame) {
    // Same mapping as for video: 0 becomes null, and any other address is wrapped as an
    // NBAudioFrame that Java does not own.
    jself.onReceiveAudioFrame((frame == 0) ? null : new NBAudioFrame(frame, false));
  }
  public static void SwigDirector_NBRtspConnectionCallback_onPaused(NBRtspConnectionCallback jself, boolean success) {
    // The success flag is passed through unchanged.
    jself.onPaused(success);
  }
  public static void SwigDirector_NBTalkRtspConnectionCallback_onConnectionReady(NBTalkRtspConnectionCallback jself) {
    // Talk callbacks get their own copies of the ready and disconnected hooks, matching their
    // separate director class.
    jself.onConnectionReady();
  }
  public static void SwigDirector_NBTalkRtspConnectionCallback_onDisconnected(NBTalkRtspConnectionCallback jself, int reason) {
    // Same int to NBDisconnectedReason conversion as the other disconnect hooks.
    jself.onDisconnected(NBDisconnectedReason.swigToEnum(reason));
  }
  public static void SwigDirector_NBTalkRtspConnectionCallback_onConnectionComplete(NBTalkRtspConnectionCallback jself) {
    // Forwards the talk-specific completion event, which has no arguments to convert.
    jself.onConnectionComplete();
  }

  static {
    // Runs once, while the class initializes, so the native side is prepared before any binding
    // here is called.
    swig_module_init();
  }
  /**
   * Being native, it needs its library to be loaded by the time this class initializes; otherwise
   * initialization fails with UnsatisfiedLinkError.
   */
  private final static native void swig_module_init();
}
