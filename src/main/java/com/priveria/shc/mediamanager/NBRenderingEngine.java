/*
 * Wraps a native rendering engine in a Java object that holds the engine's address in swigCPtr.
 * Almost every public method hands its arguments, that address and this to a matching
 * MediaManagerJNI static, and returns the native result unchanged. The public constructor creates
 * the native engine and marks this wrapper as its owner. delete(), which finalize() also reaches,
 * frees the engine at most once and then sets the address to 0. Object arguments travel both as
 * their own native addresses and as Java references, and enum-like arguments as their swigValue()
 * integers. Nothing here checks the address, so calls made after delete() pass 0 to the native
 * side.
 */
package com.priveria.shc.mediamanager;

/** Java proxy for the native rendering engine. */
public class NBRenderingEngine {
  /**
   * Native address of the engine, where 0 means none or already released by delete(). Marking it
   * transient keeps it out of Java serialization.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native engine; delete() calls the native destructor only
   * while this is set. It is protected, so subclasses can read and change it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address without creating anything. cMemoryOwn decides whether
   * delete() will free that address; for example, the public constructor passes true.
   */
  protected NBRenderingEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Other wrappers use this to get the address when they pass an engine to a native call. A null
   * engine maps to 0 rather than throwing.
   */
  protected static long getCPtr(NBRenderingEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory when the garbage collector finalizes a wrapper that was never released.
   * delete() is idempotent, so after an earlier explicit delete() this does nothing.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see a nonzero
   * address and free it twice. The flag is cleared before the native delete, so if that call
   * throws, a later delete() only zeroes the address and does not free again. A wrapper that does
   * not own the engine just drops the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBRenderingEngine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates the native engine and takes ownership through this(..., true). renderingType must be
   * non-null, because swigValue() is called on it. defaultBackground and eventCallback each go as
   * an address (0 when null) and as a reference, which keeps those Java wrappers reachable while
   * the native call runs.
   */
  public NBRenderingEngine(long channelCount, NBRenderingType renderingType, NBBitmap defaultBackground, NBRendererEventCallback eventCallback) {
    this(MediaManagerJNI.new_NBRenderingEngine(channelCount, renderingType.swigValue(), NBBitmap.getCPtr(defaultBackground), defaultBackground, NBRendererEventCallback.getCPtr(eventCallback), eventCallback), true);
  }

  public void setDummyChannelBackground(NBBitmap dummyBackground) {
    // The bitmap's reference travels with its address, so the bitmap wrapper stays reachable
    // during the call. A null bitmap gives address 0.
    MediaManagerJNI.NBRenderingEngine_setDummyChannelBackground(swigCPtr, this, NBBitmap.getCPtr(dummyBackground), dummyBackground);
  }

  public void resizeChannelCount(long channelCount) {
    MediaManagerJNI.NBRenderingEngine_resizeChannelCount(swigCPtr, this, channelCount);
  }

  public void pushbackChannel() {
    MediaManagerJNI.NBRenderingEngine_pushbackChannel(swigCPtr, this);
  }

  public void popbackChannel() {
    MediaManagerJNI.NBRenderingEngine_popbackChannel(swigCPtr, this);
  }

  public void clearChannels() {
    MediaManagerJNI.NBRenderingEngine_clearChannels(swigCPtr, this);
  }

  public void initializeChannels(long channelCount) {
    MediaManagerJNI.NBRenderingEngine_initializeChannels(swigCPtr, this, channelCount);
  }

  public void clear() {
    MediaManagerJNI.NBRenderingEngine_clear(swigCPtr, this);
  }

  public void setViewportFrame(int originX, int originY, int width, int height) {
    // All four integers are passed as given; no range or sign check happens on the Java side.
    MediaManagerJNI.NBRenderingEngine_setViewportFrame(swigCPtr, this, originX, originY, width, height);
  }

  public void setScreenSize(int screenWidth, int screenHeight) {
    MediaManagerJNI.NBRenderingEngine_setScreenSize(swigCPtr, this, screenWidth, screenHeight);
  }

  public void setRenderingType(NBRenderingType type, int customValue) {
    // The two overloads reach separate native entry points: __SWIG_0 takes customValue and
    // __SWIG_1 does not. Java adds no default value of its own. type must be non-null.
    MediaManagerJNI.NBRenderingEngine_setRenderingType__SWIG_0(swigCPtr, this, type.swigValue(), customValue);
  }

  public void setRenderingType(NBRenderingType type) {
    MediaManagerJNI.NBRenderingEngine_setRenderingType__SWIG_1(swigCPtr, this, type.swigValue());
  }

  public void setBackgroundColor(NBColor color) {
    MediaManagerJNI.NBRenderingEngine_setBackgroundColor(swigCPtr, this, NBColor.getCPtr(color), color);
  }

  public void setFilmConfiguration(float scaleX, float marginY, float translationY) {
    MediaManagerJNI.NBRenderingEngine_setFilmConfiguration(swigCPtr, this, scaleX, marginY, translationY);
  }

  public void render() {
    MediaManagerJNI.NBRenderingEngine_render(swigCPtr, this);
  }

  public long getVisiblePage() {
    return MediaManagerJNI.NBRenderingEngine_getVisiblePage(swigCPtr, this);
  }

  public void setVisiblePage(long targetPage, boolean enableTransition) {
    // Like setRenderingType, this overload and the one without enableTransition map to distinct
    // native functions (__SWIG_0 and __SWIG_1) rather than one calling the other.
    MediaManagerJNI.NBRenderingEngine_setVisiblePage__SWIG_0(swigCPtr, this, targetPage, enableTransition);
  }

  public void setVisiblePage(long targetPage) {
    MediaManagerJNI.NBRenderingEngine_setVisiblePage__SWIG_1(swigCPtr, this, targetPage);
  }

  public long getPageCount() {
    return MediaManagerJNI.NBRenderingEngine_getPageCount(swigCPtr, this);
  }

  public long getChannelCountPerPage() {
    return MediaManagerJNI.NBRenderingEngine_getChannelCountPerPage(swigCPtr, this);
  }

  public int getChannelIndexFromLocation(float touchX, float touchY) {
    return MediaManagerJNI.NBRenderingEngine_getChannelIndexFromLocation(swigCPtr, this, touchX, touchY);
  }

  public int calculatedChannelWidth() {
    return MediaManagerJNI.NBRenderingEngine_calculatedChannelWidth(swigCPtr, this);
  }

  public int calculatedChannelHeight() {
    return MediaManagerJNI.NBRenderingEngine_calculatedChannelHeight(swigCPtr, this);
  }

  public float getWidthHeightRatio(int index) {
    return MediaManagerJNI.NBRenderingEngine_getWidthHeightRatio(swigCPtr, this, index);
  }

  /**
   * The int result comes straight from the native side and is returned untouched; this layer does
   * not interpret it or turn it into an exception. The same holds for the other int-returning
   * channel methods.
   */
  public int setDimmed(int channelIndex, boolean dim) {
    return MediaManagerJNI.NBRenderingEngine_setDimmed(swigCPtr, this, channelIndex, dim);
  }

  public void setPageCirculation(boolean enable) {
    MediaManagerJNI.NBRenderingEngine_setPageCirculation(swigCPtr, this, enable);
  }

  public void setAspectFitCenter(boolean aspectFitCenter) {
    MediaManagerJNI.NBRenderingEngine_setAspectFitCenter(swigCPtr, this, aspectFitCenter);
  }

  public void setScale(float scaleDelta, float focusX, float focusY) {
    MediaManagerJNI.NBRenderingEngine_setScale(swigCPtr, this, scaleDelta, focusX, focusY);
  }

  public void onScaleFinished() {
    MediaManagerJNI.NBRenderingEngine_onScaleFinished(swigCPtr, this);
  }

  public void setPageScrollEnabled(boolean enabled) {
    MediaManagerJNI.NBRenderingEngine_setPageScrollEnabled(swigCPtr, this, enabled);
  }

  public boolean getPageScrollEnabled() {
    return MediaManagerJNI.NBRenderingEngine_getPageScrollEnabled(swigCPtr, this);
  }

  public void setTranslation(float translationX, float translationY) {
    MediaManagerJNI.NBRenderingEngine_setTranslation(swigCPtr, this, translationX, translationY);
  }

  public void onTranslationFinished() {
    MediaManagerJNI.NBRenderingEngine_onTranslationFinished(swigCPtr, this);
  }

  public void resetTransform() {
    MediaManagerJNI.NBRenderingEngine_resetTransform(swigCPtr, this);
  }

  public boolean isScaled() {
    return MediaManagerJNI.NBRenderingEngine_isScaled(swigCPtr, this);
  }

  public int updateMediaManagerFrame(int channelIndex, String userData, double timestampMS) {
    // userData is passed as a Java String reference, and any conversion to native text happens in
    // the JNI layer, not here.
    return MediaManagerJNI.NBRenderingEngine_updateMediaManagerFrame(swigCPtr, this, channelIndex, userData, timestampMS);
  }

  public int updateLastMediaManagerFrame(int channelIndex, String userData) {
    return MediaManagerJNI.NBRenderingEngine_updateLastMediaManagerFrame(swigCPtr, this, channelIndex, userData);
  }

  public int updateRgbFrame(int channelIndex, NBBitmap bitmap) {
    // A null bitmap becomes address 0 through NBBitmap.getCPtr and is not rejected in Java.
    return MediaManagerJNI.NBRenderingEngine_updateRgbFrame(swigCPtr, this, channelIndex, NBBitmap.getCPtr(bitmap), bitmap);
  }

  public int updateDefaultBackgroundFrame() {
    // The overload without channelIndex and the one with it call different native entry points
    // (__SWIG_0 and __SWIG_1).
    return MediaManagerJNI.NBRenderingEngine_updateDefaultBackgroundFrame__SWIG_0(swigCPtr, this);
  }

  public int updateDefaultBackgroundFrame(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_updateDefaultBackgroundFrame__SWIG_1(swigCPtr, this, channelIndex);
  }

  public void setOverlay(NBOverlay overlay) {
    MediaManagerJNI.NBRenderingEngine_setOverlay(swigCPtr, this, NBOverlay.getCPtr(overlay), overlay);
  }

  public int showOverlay(int channelIndex, NBOverlayId overlayId) {
    // overlayId must be non-null, because only its swigValue() integer reaches native code.
    // hideOverlay has the same requirement.
    return MediaManagerJNI.NBRenderingEngine_showOverlay(swigCPtr, this, channelIndex, overlayId.swigValue());
  }

  public int hideOverlay(int channelIndex, NBOverlayId overlayId) {
    return MediaManagerJNI.NBRenderingEngine_hideOverlay(swigCPtr, this, channelIndex, overlayId.swigValue());
  }

  public int hideAllOverlay(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_hideAllOverlay(swigCPtr, this, channelIndex);
  }

  public int showTitle(int channelIndex, NBBitmap titleBitmap, NBOverlayLayout titleBitmapLayout) {
    // Both the bitmap and its layout are passed as address plus reference pairs, and either may be
    // null, which yields address 0.
    return MediaManagerJNI.NBRenderingEngine_showTitle(swigCPtr, this, channelIndex, NBBitmap.getCPtr(titleBitmap), titleBitmap, NBOverlayLayout.getCPtr(titleBitmapLayout), titleBitmapLayout);
  }

  public int hideTitle(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_hideTitle(swigCPtr, this, channelIndex);
  }

  public int showMessage(int channelIndex, NBBitmap messageBitmap, NBOverlayLayout messageBitmapLayout) {
    return MediaManagerJNI.NBRenderingEngine_showMessage(swigCPtr, this, channelIndex, NBBitmap.getCPtr(messageBitmap), messageBitmap, NBOverlayLayout.getCPtr(messageBitmapLayout), messageBitmapLayout);
  }

  public int hideMessage(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_hideMessage(swigCPtr, this, channelIndex);
  }

  public void addRelayTimeCharRgbData(char targetChar, NBBitmap bitmap) {
    // targetChar is a Java char, a single UTF-16 code unit, so characters outside the Basic
    // Multilingual Plane cannot be given in one call.
    MediaManagerJNI.NBRenderingEngine_addRelayTimeCharRgbData(swigCPtr, this, targetChar, NBBitmap.getCPtr(bitmap), bitmap);
  }

  public void setRelayTimeTextLayout(NBOverlayLayout layout) {
    MediaManagerJNI.NBRenderingEngine_setRelayTimeTextLayout(swigCPtr, this, NBOverlayLayout.getCPtr(layout), layout);
  }

  public void setRelayTimeTextAlignment(NBTextAlignment alignment) {
    MediaManagerJNI.NBRenderingEngine_setRelayTimeTextAlignment(swigCPtr, this, alignment.swigValue());
  }

  public void updateRelayTimeText(int channelIndex, String relayTimeText) {
    MediaManagerJNI.NBRenderingEngine_updateRelayTimeText(swigCPtr, this, channelIndex, relayTimeText);
  }

  public void showRelayTimeText(int channelIndex) {
    MediaManagerJNI.NBRenderingEngine_showRelayTimeText(swigCPtr, this, channelIndex);
  }

  public void hideRelayTimeText(int channelIndex) {
    MediaManagerJNI.NBRenderingEngine_hideRelayTimeText(swigCPtr, this, channelIndex);
  }

  public void setZoomBoxLayout(NBOverlayLayout zoomBoxLayout) {
    MediaManagerJNI.NBRenderingEngine_setZoomBoxLayout(swigCPtr, this, NBOverlayLayout.getCPtr(zoomBoxLayout), zoomBoxLayout);
  }

  public void setZoomBoxColor(NBColor outerBoxColor, NBColor innerBoxColor) {
    // Each colour is passed as its own address and reference pair, and either may be null, which
    // gives address 0.
    MediaManagerJNI.NBRenderingEngine_setZoomBoxColor(swigCPtr, this, NBColor.getCPtr(outerBoxColor), outerBoxColor, NBColor.getCPtr(innerBoxColor), innerBoxColor);
  }

  public void setZoomScaleTextLayout(NBOverlayLayout zoomScaleTextLayout, NBTextAlignment alignment) {
    // alignment must be non-null, because swigValue() is called on it before the native call.
    MediaManagerJNI.NBRenderingEngine_setZoomScaleTextLayout(swigCPtr, this, NBOverlayLayout.getCPtr(zoomScaleTextLayout), zoomScaleTextLayout, alignment.swigValue());
  }

  public void addZoomScaleTextRgbData(char targetChar, NBBitmap bitmap) {
    MediaManagerJNI.NBRenderingEngine_addZoomScaleTextRgbData(swigCPtr, this, targetChar, NBBitmap.getCPtr(bitmap), bitmap);
  }

  public int setSelectedIndex(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_setSelectedIndex(swigCPtr, this, channelIndex);
  }

  public void setSelectedEdgeColor(NBColor edgeColor) {
    MediaManagerJNI.NBRenderingEngine_setSelectedEdgeColor(swigCPtr, this, NBColor.getCPtr(edgeColor), edgeColor);
  }

  public void setIgnoreDimWhenSelected(boolean enable) {
    MediaManagerJNI.NBRenderingEngine_setIgnoreDimWhenSelected(swigCPtr, this, enable);
  }

  public int showZoomBox(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_showZoomBox(swigCPtr, this, channelIndex);
  }

  public int hideZoomBox(int channelIndex) {
    return MediaManagerJNI.NBRenderingEngine_hideZoomBox(swigCPtr, this, channelIndex);
  }

  public int updateZoomBoxLayout(int channelIndex, NBOverlayLayout zoomBoxLayout) {
    return MediaManagerJNI.NBRenderingEngine_updateZoomBoxLayout(swigCPtr, this, channelIndex, NBOverlayLayout.getCPtr(zoomBoxLayout), zoomBoxLayout);
  }

  public int updateZoomScaleTextLayout(int channelIndex, NBOverlayLayout zoomScaleTextLayout) {
    return MediaManagerJNI.NBRenderingEngine_updateZoomScaleTextLayout(swigCPtr, this, channelIndex, NBOverlayLayout.getCPtr(zoomScaleTextLayout), zoomScaleTextLayout);
  }

  public int setFlipMirror(int channelIndex, boolean shouldFlip) {
    return MediaManagerJNI.NBRenderingEngine_setFlipMirror(swigCPtr, this, channelIndex, shouldFlip);
  }

  public int setRotate(int channelIndex, float rotation) {
    return MediaManagerJNI.NBRenderingEngine_setRotate(swigCPtr, this, channelIndex, rotation);
  }

  public NBBitmap getThumbnailBitmap() {
    // Asks the native side for a bitmap address, and 0 comes back to the caller as null.
    long cPtr = MediaManagerJNI.NBRenderingEngine_getThumbnailBitmap(swigCPtr, this);
    // The new wrapper is built with cMemoryOwn false, so it is marked as not owning the native
    // bitmap. Each call makes a fresh wrapper object, even for the same address.
    return (cPtr == 0) ? null : new NBBitmap(cPtr, false);
  }

  public void startDragLocation(int channelIndex, float touchX, float touchY) {
    MediaManagerJNI.NBRenderingEngine_startDragLocation(swigCPtr, this, channelIndex, touchX, touchY);
  }

  public void updateDragLocation(int channelIndex, float touchX, float touchY) {
    MediaManagerJNI.NBRenderingEngine_updateDragLocation(swigCPtr, this, channelIndex, touchX, touchY);
  }

  public void stopDragging() {
    MediaManagerJNI.NBRenderingEngine_stopDragging(swigCPtr, this);
  }

  public boolean createBuffers() {
    // The boolean comes back from the native call unchanged. Java does not retry and does not
    // throw on false.
    return MediaManagerJNI.NBRenderingEngine_createBuffers(swigCPtr, this);
  }

  public void destroyBuffers() {
    MediaManagerJNI.NBRenderingEngine_destroyBuffers(swigCPtr, this);
  }

}
