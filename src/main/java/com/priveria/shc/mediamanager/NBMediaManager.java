/*
 * Wraps a native media engine object behind a Java handle: each instance method forwards its
 * arguments, plus the stored native address and the wrapper itself, to a matching static entry in
 * MediaManagerJNI and returns the result unchanged. Because the constructor is protected, code
 * outside the package and subclasses gets handles only from getInstance, which wraps the native
 * address without taking ownership. Object arguments such as callbacks, stream info and frames are
 * reduced to their own native addresses through their getCPtr helpers, and enum arguments to their
 * integer values. Pointer results come back as wrappers that do not own their native objects, or
 * as null when the native side returns 0.
 */
package com.priveria.shc.mediamanager;

public class NBMediaManager {
  /**
   * Native address of the wrapped object, passed as the first argument of every forwarding call;
   * it becomes 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; getInstance always builds wrappers with false, so
   * for those delete only zeroes the address.
   */
  protected transient boolean swigCMemOwn;

  protected NBMediaManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets callers hand a possibly null wrapper to native code: null maps to address 0 rather than
   * throwing.
   */
  protected static long getCPtr(NBMediaManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: for an owning wrapper the first call frees the native object and
   * zeroes the address, and any later call, including one from finalize, sees 0 and returns; a
   * non-owning wrapper only has its address zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBMediaManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each call creates a new Java wrapper around the returned address, and none of them owns it, so
   * deleting or collecting any of them leaves the native object alive; null when the native side
   * reports 0.
   */
  public static NBMediaManager getInstance() {
    long cPtr = MediaManagerJNI.NBMediaManager_getInstance();
    return (cPtr == 0) ? null : new NBMediaManager(cPtr, false);
  }

  public void testLog(String text) {
    // Passing this alongside the address keeps the wrapper reachable for the length of the native
    // call, so its finalizer cannot run and release the address mid-call; every method below
    // follows the same pattern.
    MediaManagerJNI.NBMediaManager_testLog(swigCPtr, this, text);
  }

  public void setLogLevel(NBLogLevel level) {
    // level must be non-null, since its integer value is read here before the native call.
    MediaManagerJNI.NBMediaManager_setLogLevel(swigCPtr, this, level.swigValue());
  }

  public void setExternalLogger(NBExternalLoggerInterface logger) {
    // The logger goes over both as its native address (0 for null, via getCPtr) and as the Java
    // object itself.
    MediaManagerJNI.NBMediaManager_setExternalLogger(swigCPtr, this, NBExternalLoggerInterface.getCPtr(logger), logger);
  }

  public int enableRecorder(String sessionId) {
    return MediaManagerJNI.NBMediaManager_enableRecorder(swigCPtr, this, sessionId);
  }

  public void disableRecorder() {
    MediaManagerJNI.NBMediaManager_disableRecorder(swigCPtr, this);
  }

  public int startRecording(NBRecordingInfo info, NBRecordingEventCallback callback) {
    // A null info or callback reaches native as address 0; the int result is passed back
    // untouched.
    return MediaManagerJNI.NBMediaManager_startRecording(swigCPtr, this, NBRecordingInfo.getCPtr(info), info, NBRecordingEventCallback.getCPtr(callback), callback);
  }

  public boolean finishRecording() {
    return MediaManagerJNI.NBMediaManager_finishRecording(swigCPtr, this);
  }

  public double getCurrentRecordingDuration() {
    return MediaManagerJNI.NBMediaManager_getCurrentRecordingDuration(swigCPtr, this);
  }

  /**
   * The caller supplies both the buffer and its length, which go to native as given; the returned
   * int is passed back unchanged.
   */
  public int getCurrentRecordingSnapShot(byte[] jpegData, int jpegDataLength) {
    return MediaManagerJNI.NBMediaManager_getCurrentRecordingSnapShot(swigCPtr, this, jpegData, jpegDataLength);
  }

  public int getCurrentRecordingSnapShotSize() {
    return MediaManagerJNI.NBMediaManager_getCurrentRecordingSnapShotSize(swigCPtr, this);
  }

  /**
   * The returned info does not own its native object, so calling delete on it never frees that
   * object; null means native returned 0.
   */
  public NBRecordedFileInfo getRecordedFileInfo(String basePath) {
    long cPtr = MediaManagerJNI.NBMediaManager_getRecordedFileInfo(swigCPtr, this, basePath);
    return (cPtr == 0) ? null : new NBRecordedFileInfo(cPtr, false);
  }

  public void cleanUpRecordedFileInfos() {
    MediaManagerJNI.NBMediaManager_cleanUpRecordedFileInfos(swigCPtr, this);
  }

  public void initRecordingPlayer(String filePath, NBRecordingEventCallback callback) {
    MediaManagerJNI.NBMediaManager_initRecordingPlayer(swigCPtr, this, filePath, NBRecordingEventCallback.getCPtr(callback), callback);
  }

  public boolean isReadyToRecordingPlay() {
    return MediaManagerJNI.NBMediaManager_isReadyToRecordingPlay(swigCPtr, this);
  }

  public boolean startRecordingPlay(double startPosition) {
    return MediaManagerJNI.NBMediaManager_startRecordingPlay(swigCPtr, this, startPosition);
  }

  public boolean stopRecordingPlay() {
    return MediaManagerJNI.NBMediaManager_stopRecordingPlay(swigCPtr, this);
  }

  public void initMuxer(String inputFilePath, String outputFilePath, NBMuxingEventCallback callback) {
    MediaManagerJNI.NBMediaManager_initMuxer(swigCPtr, this, inputFilePath, outputFilePath, NBMuxingEventCallback.getCPtr(callback), callback);
  }

  public boolean isReadyToMuxing() {
    return MediaManagerJNI.NBMediaManager_isReadyToMuxing(swigCPtr, this);
  }

  public boolean startMuxing() {
    return MediaManagerJNI.NBMediaManager_startMuxing(swigCPtr, this);
  }

  public boolean cancelMuxing() {
    return MediaManagerJNI.NBMediaManager_cancelMuxing(swigCPtr, this);
  }

  public void initPCMUEncoder(long audioSamplingRate, long channels) {
    MediaManagerJNI.NBMediaManager_initPCMUEncoder(swigCPtr, this, audioSamplingRate, channels);
  }

  public int encodePCMUFrame(byte[] pcm, int pcmLength, byte[] pcmu, int pcmuLength) {
    return MediaManagerJNI.NBMediaManager_encodePCMUFrame(swigCPtr, this, pcm, pcmLength, pcmu, pcmuLength);
  }

  public int setPCMUEncoderGain(float gain) {
    return MediaManagerJNI.NBMediaManager_setPCMUEncoderGain(swigCPtr, this, gain);
  }

  public void clearPCMUEncoder() {
    MediaManagerJNI.NBMediaManager_clearPCMUEncoder(swigCPtr, this);
  }

  /**
   * Overload taking an explicit maxMemorySize; the one below omits it and reaches a separate
   * native entry point, leaving the limit to the native side.
   */
  public int enableMemoryManagement(NBMemoryEventCallback callback, double maxMemorySize) {
    return MediaManagerJNI.NBMediaManager_enableMemoryManagement__SWIG_0(swigCPtr, this, NBMemoryEventCallback.getCPtr(callback), callback, maxMemorySize);
  }

  public int enableMemoryManagement(NBMemoryEventCallback callback) {
    return MediaManagerJNI.NBMediaManager_enableMemoryManagement__SWIG_1(swigCPtr, this, NBMemoryEventCallback.getCPtr(callback), callback);
  }

  public int disableMemoryManagement() {
    return MediaManagerJNI.NBMediaManager_disableMemoryManagement(swigCPtr, this);
  }

  public int receiveMemoryWarning() {
    return MediaManagerJNI.NBMediaManager_receiveMemoryWarning(swigCPtr, this);
  }

  public void startMonitoring(NBStreamMonitoringCallback listener) {
    MediaManagerJNI.NBMediaManager_startMonitoring(swigCPtr, this, NBStreamMonitoringCallback.getCPtr(listener), listener);
  }

  public void stopMonitoring() {
    MediaManagerJNI.NBMediaManager_stopMonitoring(swigCPtr, this);
  }

  /**
   * With streamInfo, the session opens through one native entry; the overload below omits it and
   * uses another. A null streamInfo or callback reaches native as address 0.
   */
  public int openMediaStreamSession(String key, NBStreamInfo streamInfo, boolean bOnlyIFrame, NBStreamEventCallback callback) {
    return MediaManagerJNI.NBMediaManager_openMediaStreamSession__SWIG_0(swigCPtr, this, key, NBStreamInfo.getCPtr(streamInfo), streamInfo, bOnlyIFrame, NBStreamEventCallback.getCPtr(callback), callback);
  }

  public int openMediaStreamSession(String key, boolean bOnlyIFrame, NBStreamEventCallback callback) {
    return MediaManagerJNI.NBMediaManager_openMediaStreamSession__SWIG_1(swigCPtr, this, key, bOnlyIFrame, NBStreamEventCallback.getCPtr(callback), callback);
  }

  public int closeMediaStreamSession(String key) {
    return MediaManagerJNI.NBMediaManager_closeMediaStreamSession(swigCPtr, this, key);
  }

  public int resetMediaStreamSession(String key) {
    return MediaManagerJNI.NBMediaManager_resetMediaStreamSession(swigCPtr, this, key);
  }

  public int resetMediaStreamSessionAll(String key) {
    return MediaManagerJNI.NBMediaManager_resetMediaStreamSessionAll(swigCPtr, this, key);
  }

  /**
   * Which overload runs is picked at compile time from the static type of frame, decoded versus
   * encoded, and each maps to its own native entry.
   */
  public int offerMediaFrame(String key, NBDecodedMediaFrame frame) {
    return MediaManagerJNI.NBMediaManager_offerMediaFrame__SWIG_0(swigCPtr, this, key, NBDecodedMediaFrame.getCPtr(frame), frame);
  }

  public int offerMediaFrame(String key, NBEncodedMediaFrame frame) {
    return MediaManagerJNI.NBMediaManager_offerMediaFrame__SWIG_1(swigCPtr, this, key, NBEncodedMediaFrame.getCPtr(frame), frame);
  }

  /**
   * packetLength is a long and goes to native unchanged alongside the array.
   */
  public int offerRtpPacket(String key, byte[] packet, long packetLength) {
    return MediaManagerJNI.NBMediaManager_offerRtpPacket(swigCPtr, this, key, packet, packetLength);
  }

  public int setOutVideoSize(int width, int height) {
    return MediaManagerJNI.NBMediaManager_setOutVideoSize(swigCPtr, this, width, height);
  }

  /**
   * pixelFormat must be non-null because its integer value is read here.
   */
  public void setOutPixelFormat(NBPixelFormat pixelFormat) {
    MediaManagerJNI.NBMediaManager_setOutPixelFormat(swigCPtr, this, pixelFormat.swigValue());
  }

  public int enableReportPresentationTime(String key) {
    return MediaManagerJNI.NBMediaManager_enableReportPresentationTime(swigCPtr, this, key);
  }

  public int disableReportPresentationTime(String key) {
    return MediaManagerJNI.NBMediaManager_disableReportPresentationTime(swigCPtr, this, key);
  }

  public int setupVideoDecoder(String key, NBStreamInfo streamInfo, boolean bOnlyIFrame) {
    return MediaManagerJNI.NBMediaManager_setupVideoDecoder(swigCPtr, this, key, NBStreamInfo.getCPtr(streamInfo), streamInfo, bOnlyIFrame);
  }

  public int setupAudioDecoder(String key, NBStreamInfo streamInfo) {
    return MediaManagerJNI.NBMediaManager_setupAudioDecoder(swigCPtr, this, key, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

  public void dropFrameRate() {
    MediaManagerJNI.NBMediaManager_dropFrameRate(swigCPtr, this);
  }

  public int setIgnoreSync(String key, boolean enable) {
    return MediaManagerJNI.NBMediaManager_setIgnoreSync(swigCPtr, this, key, enable);
  }

  /**
   * Like the other frame getters here, returns a wrapper that does not own the native frame, or
   * null when native returns 0; deleting it only zeroes the wrapper's address.
   */
  public NBDecodedMediaFrame getDecodedVideoFrame(String key, double currentTimeStamp) {
    long cPtr = MediaManagerJNI.NBMediaManager_getDecodedVideoFrame(swigCPtr, this, key, currentTimeStamp);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  public NBDecodedMediaFrame getCurrentAudioFrame(String key) {
    long cPtr = MediaManagerJNI.NBMediaManager_getCurrentAudioFrame(swigCPtr, this, key);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  public NBDecodedMediaFrame getLastSendedDecodedVideoFrame(String key) {
    long cPtr = MediaManagerJNI.NBMediaManager_getLastSendedDecodedVideoFrame(swigCPtr, this, key);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  public int getVideoOutBufferLength(String key) {
    return MediaManagerJNI.NBMediaManager_getVideoOutBufferLength(swigCPtr, this, key);
  }

  public int getAudioOutBufferLength(String key) {
    return MediaManagerJNI.NBMediaManager_getAudioOutBufferLength(swigCPtr, this, key);
  }

  public NBDecodedMediaFrame getSnapShot(String key) {
    long cPtr = MediaManagerJNI.NBMediaManager_getSnapShot__SWIG_0(swigCPtr, this, key);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  /**
   * Sized variant: outWidth, outHeight and keepAspectRatio go to a native entry point separate
   * from the one-argument getSnapShot above.
   */
  public NBDecodedMediaFrame getSnapShot(String key, int outWidth, int outHeight, boolean keepAspectRatio) {
    long cPtr = MediaManagerJNI.NBMediaManager_getSnapShot__SWIG_1(swigCPtr, this, key, outWidth, outHeight, keepAspectRatio);
    return (cPtr == 0) ? null : new NBDecodedMediaFrame(cPtr, false);
  }

  public int getStreamCount() {
    return MediaManagerJNI.NBMediaManager_getStreamCount(swigCPtr, this);
  }

  public int removeAllStream() {
    return MediaManagerJNI.NBMediaManager_removeAllStream(swigCPtr, this);
  }

}
