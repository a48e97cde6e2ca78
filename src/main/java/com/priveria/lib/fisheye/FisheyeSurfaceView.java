package com.priveria.lib.fisheye;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * FisheyeSurfaceView
 * </pre>
 * 
 */
public class FisheyeSurfaceView extends GLSurfaceView implements
    GLSurfaceView.Renderer {
  /*
   * glEs version
   * 
   * <pre> opengles 버전 </pre>
   */
  public static final int GL_VER = 2;

  public GestureDetector mDoubleTapDetector;
  public ScaleGestureDetector mScaleDetector;
  /**
   * Latest constructed instance. The static nativeCallbackError uses it, so it must be set before
   * any native result arrives.
   */
  static FisheyeSurfaceView fisheyeSurfaceView;
  private static DewarpingStateListener dewarpingStateCallback;

  static {
    // Both libraries load once, when the class is first initialised, before any native method can
    // run.
    System.loadLibrary("IMV1");
    System.loadLibrary("Fisheye");
  }

  public FisheyeSurfaceView(Context context) {
    super(context);
    fisheyeSurfaceView = this;
    init();
  }

  /**
   * <pre>
   * nativeInit
   * </pre>
   * 
   */
  private static native void nativeInit();

  /**
   * <pre>
   * nativeCallbackError
   * </pre>
   * 
   * <pre>
   * 컨테이너 레이아웃을 구동중일 때 dewarping UI에 접근하여 close를 변경한다. 성공이든 실패든 접근하여 변경한다.
   * </pre>
   * 
   * @param result
   * 
   *            <pre>
   * result == 0 => success
   * </pre>
   * 
   */
  static public void nativeCallbackError(int result) {
    // Result 0 passes an empty object. A nonzero result first closes, so onClose fires before
    // onSuccess, and then adds the error value.
    JSONObject jsonResult = new JSONObject();

    if (result != 0) {
      try {
        close();
        jsonResult.put("value", "dewraping_error");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (dewarpingStateCallback != null)
      dewarpingStateCallback.onSuccess(jsonResult);

    // Throws if no instance was ever constructed. Posts to the UI thread, so it can run from a
    // native or GL thread.
    fisheyeSurfaceView.setBackgroundBlack(false);
  }

  /**
   * <pre>
   * close
   * </pre>
   * 
   * <pre>
   * 리스너에 close를 알리고 native를 종료한 뒤 다시 초기화한다.
   * </pre>
   */
  static public void close() {
    // The listener is told first. Native is then torn down and initialised again, so the same view
    // can keep rendering.
    if (dewarpingStateCallback != null)
      dewarpingStateCallback.onClose();
    nativeDone();
    nativeInit();
  }

  /**
   * <pre>
   * nativeDone
   * </pre>
   * 
   * <pre>
   * native를 종료한다.
   * </pre>
   */
  static private native void nativeDone();

  /**
   * <pre>
   * nativeRender
   * </pre>
   * 
   * <pre>
   * GLSurfaceView.Renderer 인터페이스의 onDrawFrame 에서 호출 (opengl es render)
   * </pre>
   */
  static private native void nativeRender();

  /**
   * <pre>
   * nativeResize
   * </pre>
   * 
   * <pre>
   * GLSurfaceView.Renderer 인터페이스의 onSurfaceChanged 에서 호출
   * </pre>
   * 
   * @param width
   * @param height
   */
  static private native void nativeResize(int width, int height);

  /**
   * <pre>
   * nativeSetViewType
   * </pre>
   * 
   * <pre>
   * 뷰 모드(view type change) 변경 - PTZ, QUAD, PERIMETER
   * </pre>
   * 
   * @param type
   */
  static private native void nativeSetViewType(int type);

  /**
   * <pre>
   * nativeSetCameraOrientation
   * </pre>
   * 
   * <pre>
   * 카메라 방향 (ceiling, wall, ground) 변경
   * </pre>
   * 
   * @param orientation
   */
  static private native void nativeSetCameraOrientation(int orientation);

  /**
   * <pre>
   * nativeLoadNext
   * </pre>
   * 
   * nativeLoadNext [Do not use this function] : yuv frame data.
   * 
   * @param data
   * @param width
   * @param height
   * @param type
   */
  static private native void nativeLoadNext(byte[] data, int width, int height,
      int type);

  /**
   * <pre>
   * nativeLoadNextPixels
   * </pre>
   * 
   * nativeLoadNextPixels - int[] pixels frame data
   * 
   * @param pixels
   * @param picture_width
   * @param picture_height
   */
  static private native void nativeLoadNextPixels(int[] pixels,
      int picture_width, int picture_height);

  /**
   * <pre>
   * nativeLoadNextBuffer
   * </pre>
   * 
   * nativeLoadNextBuffer [Do not use this function] frame data.
   * 
   * @param bufferData
   * @param width
   * @param height
   */
  static private native void nativeLoadNextBuffer(int[] bufferData, int width,
      int height);

  /**
   * <pre>
   * nativeLoadNextYUV
   * </pre>
   * 
   * nativeLoadNextYUV [Do not use this function] (yuv data)
   * 
   * @param data
   * @param width
   * @param height
   */
  static private native void nativeLoadNextYUV(byte[] data, int width, int height);

  /**
   * <pre>
   * nativeLoadNextPicture
   * </pre>
   * 
   * nativeLoadNextPicture [Do not use this function] capture image path.
   * 
   * @param imageFilePath
   */
  static private native void nativeLoadNextPicture(String imageFilePath);

  /**
   * <pre>
   * nativePause
   * </pre>
   * 
   * nativePause : video stop and pause.
   * 
   */
  static private native void nativePause();

  /**
   * <pre>
   * nativeActionDown
   * </pre>
   * 
   * nativeActionDown : touch down
   * 
   * @param x
   * @param y
   */
  static private native void nativeActionDown(float x, float y);

  /**
   * <pre>
   * nativeActionUp
   * </pre>
   * 
   * nativeActionUp : touch up [release]
   * 
   */
  static private native void nativeActionUp();

  /**
   * <pre>
   * nativeDoubleTap
   * </pre>
   * 
   * nativeDoubleTap : double touch [fire]
   * 
   * @param x
   * @param y
   */
  static private native void nativeDoubleTap(float x, float y);

  /**
   * <pre>
   * nativeSetZoom
   * </pre>
   * 
   * nativeSetZoom : pinch zoom
   * 
   * @param z
   */
  static private native void nativeSetZoom(float z);

  /**
   * <pre>
   * nativeActionMove
   * </pre>
   * 
   * nativeActionMove : hover
   * 
   * @param x
   * @param y
   */
  static private native void nativeActionMove(float x, float y);

  /**
   * <pre>
   * init
   * </pre>
   * 
   * <pre>
   * 화면을 초기화 한다. 
   * </pre>
   * 
   */
  private void init() {
    setBackgroundColor(Color.BLACK);

    // GLSurfaceView requires this and setEGLConfigChooser to run before setRenderer, or it throws
    // IllegalStateException.
    setEGLContextClientVersion(GL_VER); // opengl es version : 2.0
    nativeInit(); // native init

    mScaleDetector = new ScaleGestureDetector(getContext(),
        new ScaleListener());
    mDoubleTapDetector = new GestureDetector(getContext(),
        new DoubleTapListener());
    // RGBA 8888 with a 16-bit depth buffer and no stencil, matching the holder format set on the
    // next line.
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    getHolder().setFormat(PixelFormat.RGBA_8888);
    // Puts this surface above a regular SurfaceView while staying behind the window's normal
    // views, so the bars in DewarpingGLSurfaceView draw over it.
    setZOrderMediaOverlay(true);
    setRenderer(this);
    // nativeRender runs on the GL thread every frame, whether or not a new frame has been loaded.
    setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
   * 
   * <pre> dispatchTouchEvent : 모든 터치 이벤트를 소비한다.
   * </pre>
   * 
   * @param ev
   * 
   * @return
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Never calls onTouchEvent. Touches arrive only when the parent calls onTouchEvent directly.
    return true;
  }

  /*
   * <pre> inZoom 처리 </pre>
   */
  boolean inZoom = false;

  /**
   * <pre>
   * onTouchEvent
   * </pre>
   * 
   * onTouchEvent : native에 touch event를 전달한다.
   * 
   * @param event
   * @return
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // The detectors are fed first, so onScale can set inZoom before the single-pointer handling
    // below.
    mScaleDetector.onTouchEvent(event);
    mDoubleTapDetector.onTouchEvent(event);

    if (!inZoom) {
      // The action is not masked, so pointer-down and pointer-up events from a second finger match
      // none of these cases.
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        nativeActionDown(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() > 0) {
          nativeActionMove(event.getX(), event.getY());
        }
        break;
      case MotionEvent.ACTION_UP:
        nativeActionUp();
        break;
      }
      return super.onTouchEvent(event);
    }

    return super.onTouchEvent(event);
  }

  /**
   * 
   * <pre>
   * onDestory
   * </pre>
   * 
   */
  public void onDestory() {
    // Unlike close, this only tears the native side down and does not initialise it again.
    nativeDone();
  }

  /**
   * 
   * <pre>
   * onPause
   * </pre>
   * 
   */
  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * 
   * <pre>
   * onResume
   * </pre>
   * 
   */
  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * 
   * <pre>
   * setDewarpingStateListener
   * </pre>
   * 
   * @param callback
   */
  public void setDewarpingStateListener(DewarpingStateListener callback) {
    dewarpingStateCallback = callback;
  }

  /*
   * <pre> touch down </pre>
   * 
   * @param e
   * 
   * @return
   */
  public boolean onDown(MotionEvent e) {
    return false;
  }

  /*
   * <pre> show touch pressing... </pre>
   * 
   * @param e
   */
  public void onShowPress(MotionEvent e) {

  }

  /*
   * <pre> single tap OP </pre>
   * 
   * @param e
   * 
   * @return
   */
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  /*
   * <pre> scroll OP by hover </pre>
   * 
   * @param e1
   * 
   * @param e2
   * 
   * @param distanceX
   * 
   * @param distanceY
   * 
   * @return
   */
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    return false;
  }

  /*
   * <pre> long touch OP </pre>
   * 
   * @param e
   */
  public void onLongPress(MotionEvent e) {

  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.opengl.GLSurfaceView.Renderer#onSurfaceCreated
   * (javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.
   * EGLConfig)
   * 
   * <pre> GLSurfaceView.Renderer 구현만 하고 아무런 동작 시키지 않음.
   * </pre>
   * 
   * @param gl
   * 
   * @param config
   */
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.opengl.GLSurfaceView.Renderer#onSurfaceChanged
   * (javax.microedition.khronos.opengles.GL10, int, int)
   * 
   * <pre> onSurfaceChanged </pre>
   * 
   * @param gl
   * 
   * @param width
   * 
   * @param height
   */
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    nativeResize(width, height);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.opengl.GLSurfaceView.Renderer#onDrawFrame(
   * javax.microedition.khronos.opengles.GL10)
   * 
   * <pre> onDrawFrame : rendering process. </pre>
   * 
   * @param gl
   */
  @Override
  public void onDrawFrame(GL10 gl) {
    nativeRender();
  }

  /**
   * setViewMode
   * 
   * @param type
   */
  public void setViewType(DewarpingGLSurfaceView.VIEW_MODE type) {
    setViewType(type.getValue());
  }

  /*
   * Set View Mode
   * 
   * @param type
   */
  public void setViewType(int type) {
    // Expects a VIEW_MODE value, 0 to 2.
    nativeSetViewType(type);
  }

  /**
   * setCameraOrientation
   * 
   * @param type
   */
  public void setCameraOrientation(DewarpingGLSurfaceView.CAMERA_ORIENTATION type) {
    setCameraOrientation(type.getValue());
  }

  /**
   * set camera orientation
   * 
   * @param type
   */
  public void setCameraOrientation(int type) {
    nativeSetCameraOrientation(type);
  }

  /**
   * 
   * <pre>
   * setBackgroundBlack
   * </pre>
   * 
   * @param isBlack
   *          : 검정색 배경으로 변경
   */
  public void setBackgroundBlack(final boolean isBlack) {
    // The view must be created with an Activity context, or this cast throws ClassCastException.
    Activity act = (Activity) getContext();
    act.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isBlack)
          setBackgroundColor(Color.BLACK);
        else
          setBackgroundColor(Color.TRANSPARENT);
      }
    });

  }

  /**
   * The Class ScaleListener.
   * 
   * Zoom Listener
   * 
   */
  class ScaleListener extends
      ScaleGestureDetector.SimpleOnScaleGestureListener {

    /*
     * <pre> 스케일링 </pre>
     * 
     * @param detector
     * 
     * @return
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      inZoom = true;
      // Sent per scale event, relative to the previous one: a factor of 1.25 gives -25, and 0.8
      // gives 20.
      float fZoom = 1 - detector.getScaleFactor();
      fZoom *= 100;
      nativeSetZoom(fZoom);
      return true;
    }

    /*
     * <pre> scale end </pre>
     * 
     * @param detector
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      inZoom = false;
      // Zoom is reset to 0 when the pinch ends, and single-pointer events reach native again.
      nativeSetZoom(0);
    }
  }

  /**
   * 
   * DoubleTapListener
   * 
   */
  class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    /*
     * <pre> single tap confirmed </pre>
     * 
     * @param e
     * 
     * @return
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

      return true;
    }

    /*
     * <pre> 더블 탭 좌표를 native에 전달한다. </pre>
     * 
     * @param e
     * 
     * @return
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {

      nativeDoubleTap(e.getX(), e.getY());

      return super.onDoubleTap(e);
    }

  }

  /**
   * setDecodedFrame
   * 
   * @param payload
   * @param width
   * @param height
   * @param pixelFormat
   */
  public void setDecodedFrame(Bitmap payload, int width, int height,
      int pixelFormat) {
    int[] pixels = Util.getPixcels(payload);

    nativeLoadNextPixels(pixels, width, height);
  }
}
