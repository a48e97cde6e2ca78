package com.priveria.lib.fisheye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 
 * <pre>
 *      DewarpingGLSurfaceView
 * </pre>
 * 
 */
public class DewarpingGLSurfaceView extends RelativeLayout implements
    PlayerDewarpingCallback {

  /**
   * VIEW MODE
   * 
   * 
   *         <pre>
   * VIEW_MODE
   *         </pre>
   * 
   */
  public enum VIEW_MODE {

    /**
     * setViewType hands these ints to nativeSetViewType, so each constant must keep its number.
     */
    PTZ(0), QUAD(1), PERIMETER(2);

    int val;

    VIEW_MODE(int n) {
      val = n;
    }

    /*
     * <pre> getValue </pre>
     * 
     * @return
     */
    public int getValue() {
      return val;
    }
  }

  /**
   * 
   * <pre>
   * CAMERA_ORIENTATION
   * </pre>
   * 
   * <pre>
   * ceiling, wall, ground 카메라 방향에 따라 변경한다.
   * </pre>
   * 
   */
  public enum CAMERA_ORIENTATION {

    /**
     * val goes to nativeSetCameraOrientation, and res is the icon ivType shows while that
     * orientation is active.
     */
    WALL(0, R.drawable.wall_72), CEILING(1, R.drawable.ceiling_72), GROUND(2,
        R.drawable.ground_72);

    int val;
    int res;

    CAMERA_ORIENTATION(int n, int resource) {
      this.val = n;
      this.res = resource;
    }

    public int getValue() {
      return val;
    }

    public int getRes() {
      return res;
    }
  }

  /**
   * 콜 백 함수 인터페이스
   * 
   * <p>
   * <b>com.priveria.lib.fisheye
   *       DewarpingGLSurfaceView.java
   * </b>
   * </p>
   * <br>
   */
  public interface OnDispatchTouchEvent {

    /*
     * <pre> dispatchTouchEvent ButtonImageView의 dispatchTouchEvent에서 호출 됨
     * </pre>
     * 
     * @param v
     * 
     * @param ev
     * 
     * @return
     */
    boolean dispatchTouchEvent(View v, MotionEvent ev);
  }

  /**
   * 
   * <pre>
   * DewarpingGLSurfaceView.java
   * </pre>
   * 
   * @param context
   */
  public DewarpingGLSurfaceView(Context context) {
    super(context);
    init(context);
  }

  private android.view.View.OnClickListener mListener;

  /**
   * Dewarping 업데이트할 수 있는 콜 백 리스너
   */
  DewarpingStateListener dewarpingStateListener;
  ButtonImageView ivClose;
  ButtonImageView ivType;

  RelativeLayout layTop;
  RelativeLayout layBottom;

  RelativeLayout layButton; // 아이콘이 들어가 있는 공간
  private FisheyeSurfaceView fisheyeSurfaceView;

  boolean clickedViewMode = false; // 뷰 모드가 변경되었는가?
  final boolean USE_OVERLAY = true;

  final int ANI = 300;
  public CAMERA_ORIENTATION cameraOrientation = CAMERA_ORIENTATION.CEILING;

  /*
   * (non-Javadoc)
   * 
   * @see android.view.ViewGroup#dispatchKeyEvent(android.view.KeyEvent)
   * 
   * <pre> dispatchKeyEvent 뒤로 가기 키를 떼면 close를 호출하고 모든 키 이벤트를 소비한다.
   * </pre>
   * 
   * @param event
   * 
   * @return
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Returns true for every key, so no key reaches children or onKeyDown. Back acts only on
    // release, so one press closes once.
    switch (event.getKeyCode()) {
    case KeyEvent.KEYCODE_BACK:
      if (event.getAction() == KeyEvent.ACTION_UP) {
        close();
      }
      break;
    }

    return true;
  }

  /**
   * 초기화 작업을 진행한다.
   * 
   * @remark : 여기서는 초기화 작업을 하지 않는다.
   */
  public void preInit() {
  }

  /**
   * 
   * <pre>
   * getPXtoDP
   * </pre>
   * 
   * Dp 값을 얻는다.
   * 
   * @param dp
   * @return
   */
  public int getPXtoDP(float dp) {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Turns a dp value into whole pixels by truncating: 50 dp at density 1.5 gives 75 px, and 8 dp
    // at density 2.625 gives 21 px.
    return (int) (metrics.density * dp);
  }

  /**
   * <pre>
   * init
   * </pre>
   * 
   * 초기화 한다.
   * 
   * @param context
   */
  @SuppressWarnings("deprecation")
  public void init(Context context) {
    fisheyeSurfaceView = new FisheyeSurfaceView(context);
    ivClose = new ButtonImageView(context);
    layButton = new RelativeLayout(context);
    ivType = new ButtonImageView(context);

    int size = getPXtoDP(50);
    int pad = getPXtoDP(8);
    ivType.setPadding(pad, pad, pad, pad);
    ivClose.setPadding(pad, pad, pad, pad);

    RelativeLayout.LayoutParams lpSurface = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);

    ivClose.setImageResource(R.drawable.close_72);
    // Matches the initial CEILING value of cameraOrientation. Keep the two in step if the default
    // changes.
    ivType.setImageResource(R.drawable.ceiling_72);
    ivClose.setContentDescription("CLOSE");
    ivType.setContentDescription(cameraOrientation.name());

    /**
     * 닫기 버튼
     */
    LayoutParams lpClose = new LayoutParams(size, size);
    lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    /**
     * 아이콘 버튼
     */
    LayoutParams lpIcon = new LayoutParams(size, size);
    lpIcon.setMargins(0, 0, 0, getPXtoDP(20));
    lpIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);

    layTop = new RelativeLayout(getContext());
    layTop.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.bg_gradiention_top));

    layBottom = new RelativeLayout(getContext());

    layBottom.setPadding(0, 0, 0, 0);
    layBottom.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.bg_gradiention_bottom));
    // A click listener makes the bar clickable, so taps on it are consumed there and never reach
    // this layout's onTouchEvent.
    layBottom.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
      }
    });

    layTop.addView(ivClose, lpClose);
    layBottom.addView(ivType, lpIcon);

    LayoutParams lpTop = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, size);

    lpTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);

    // 20 dp taller than the icon, to fit the icon's 20 dp bottom margin.
    LayoutParams lpBottom = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, size + getPXtoDP(20));

    lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    LayoutParams lpButton = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    // The surface is added before layButton, so the button bars are drawn on top of it.
    addView(fisheyeSurfaceView, lpSurface);

    layButton.addView(layTop, lpTop);
    layButton.addView(layBottom, lpBottom);

    addView(layButton, lpButton);

    setBackgroundColor(Color.BLACK);

    // Returning true for every action claims the gesture at ACTION_DOWN, which is what lets the
    // ACTION_UP arrive here and close.
    ivClose.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
          close();
          break;
        }
        return true;
      }
    });

    layBottom.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
      }
    });

    // Acts on touch-down, not release, and cycles CEILING -> WALL -> GROUND -> CEILING. The native
    // side, the icon and the label are all updated to the new value.
    ivType.setOnDispatchTouchEvent(new OnDispatchTouchEvent() {

      @Override
      public boolean dispatchTouchEvent(View visw, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          clickedViewMode = true;
          switch (cameraOrientation) {
          case WALL:

            cameraOrientation = CAMERA_ORIENTATION.GROUND;
            break;
          case CEILING:

            cameraOrientation = CAMERA_ORIENTATION.WALL;
            break;
          case GROUND:

            cameraOrientation = CAMERA_ORIENTATION.CEILING;
            break;
          default:
            break;
          }
          fisheyeSurfaceView.setCameraOrientation(cameraOrientation);
          ivType.setImageResource(cameraOrientation.getRes());
          ivType.setContentDescription(cameraOrientation.name());
          break;
        }
        return true;
      }
    });

    // setOnClickListener is overridden below to pass the listener to fisheyeSurfaceView, so that
    // view must already exist at this point.
    setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Consumes the flag once: the first click after an orientation change is ignored, and
        // later clicks toggle the bars.
        if (clickedViewMode) {
          clickedViewMode = false;
          return;
        }
        toggleAnimation();
      }
    });
  }

  boolean isAnimation = false; // 애니메이션 처리 여부

  /**
   * 
   * <pre>
   * toggleAnimation
   * </pre>
   * 
   * <pre>
   * 화면과 뷰 아이콘의 애니메이션을 호출한다.
   * </pre>
   * 
   */
  public void toggleAnimation() {
    if (layButton.getVisibility() == View.VISIBLE) {

      // Hide: over ANI (300 ms), fade out and slide up by the bar's own height. GONE is set only
      // when the animation ends, so the slide stays visible.
      AnimationSet set = new AnimationSet(false);

      AlphaAnimation animationAlpha = new AlphaAnimation(1, 0);
      animationAlpha.setDuration(ANI);

      TranslateAnimation animationTrans = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
          Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
      animationTrans.setDuration(ANI);

      set.addAnimation(animationAlpha);
      set.addAnimation(animationTrans);
      set.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          layButton.setVisibility(View.GONE);
        }
      });
      layButton.startAnimation(set);
    } else {
      AnimationSet set = new AnimationSet(false);
      AlphaAnimation animationAlpha = new AlphaAnimation(0, 1);
      animationAlpha.setDuration(ANI);

      TranslateAnimation animationTrans = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
          Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);

      animationTrans.setDuration(ANI);
      set.addAnimation(animationAlpha);
      set.addAnimation(animationTrans);
      // Show: the bar must be VISIBLE before the animation starts, or nothing is drawn. It slides
      // in from one height above.
      layButton.setVisibility(View.VISIBLE);
      layButton.startAnimation(set);
    }

  }

  /**
   * 
   * <pre>
   * close
   * </pre>
   * 
   * <pre>
   * native에게 close을 호출해서 처리한다.
   * </pre>
   * 
   */
  public void close() {
    // The call reaches the static FisheyeSurfaceView.close, so the listener gets onClose and the
    // native side is reset.
    if (fisheyeSurfaceView != null) {
      fisheyeSurfaceView.close();
    }
  }

  /**
   * 
   * <pre>
   * onDestory
   * </pre>
   * 
   * <pre>
   * 화면의 구동 상태가 disttory 상태가 되었을 때 호출되는 곳
   * </pre>
   * 
   */
  public void onDestory() {
    if (fisheyeSurfaceView != null) {
      fisheyeSurfaceView.onDestory();
    }
    // After this, close, onResume, touch and frame delivery all skip the surface.
    // setOnClickListener has no such check and would throw.
    fisheyeSurfaceView = null;
  }

  /**
   * 
   * <pre>
   * onPause
   * </pre>
   * 
   * <pre>
   * 화면의 구동 상태가 onPause 상태가 되었을 때 호출되는 곳
   * </pre>
   * 
   */
  public void onPause() {
    // Pausing goes through close, so pausing also fires onClose.
    close();
  }

  /**
   * 
   * <pre>
   * onResume
   * </pre>
   * 
   * <pre>
   * 화면의 구동 상태가 onResume 상태가 되었을 때 호출되는 곳
   * </pre>
   * 
   */
  public void onResume() {
    if (fisheyeSurfaceView != null)
      fisheyeSurfaceView.onResume();
  }

  /**
   * 
   * <pre>
   * onRestart
   * </pre>
   * 
   * <pre>
   * 화면의 구동 상태가 onRestart 상태가 되었을 때 호출되는 곳
   * </pre>
   * 
   */
  public void onRestart() {
    if (fisheyeSurfaceView != null)
      fisheyeSurfaceView.onResume();
  }

  /**
   * 
   * <pre>
   * onTouchEvent
   * </pre>
   * 
   * <pre>
   * 화면을 터치 했을 때 native에 넘겨서 처리하도록 한다.
   * </pre>
   * 
   * @param event
   * @return
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The surface's dispatchTouchEvent swallows everything, so it only receives touches through
    // this direct call. Super then handles this layout's own click.
    if (fisheyeSurfaceView != null)
      fisheyeSurfaceView.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  /**
   * 
   * <pre>
   * setVisibility
   * </pre>
   * 
   * <pre>
   * 이 함수가 호출되면 화면 상태가 aysnc 하게 변경되고 다른 화면에게 화면을 넘겨주기 때문에 fisheyeSurfaceView의 화면을
   * 검윽으로 해당 시점에서 변경해주어야 한다.
   * </pre>
   * 
   * @param visibility
   */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (fisheyeSurfaceView != null) {
      // The background is set black on every visibility change. nativeCallbackError clears it
      // again once the native side reports.
      fisheyeSurfaceView.setBackgroundBlack(true);
      if (visibility != View.VISIBLE) {
        fisheyeSurfaceView.setVisibility(View.GONE);
      } else {
        // When shown, the layout is moved in front of its siblings before the surface becomes
        // visible.
        bringToFront();
        fisheyeSurfaceView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 
   * <pre>
   * onKeyDown
   * </pre>
   * 
   * @param keyCode
   * @param event
   * @return
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 
   * <pre>
   * setDecodedFrame
   * </pre>
   * 
   * @param payload
   * @param width
   * @param height
   * @param pixelFormat
   */
  @Override
  public void setDecodedFrame(Bitmap payload, int width, int height,
      int pixelFormat) {
    Bitmap btm = Util.availableBitmap(payload, width, height);
    if (fisheyeSurfaceView != null) {
      // The size passed on comes from the bitmap Util returns, not from the width and height
      // arguments.
      fisheyeSurfaceView.setDecodedFrame(btm, btm.getWidth(), btm.getHeight(),
          pixelFormat);
    }
  }

  /**
   * 클릭 리스너
   */
  @Override
  public void setOnClickListener(OnClickListener listner) {
    // Does not call super, so this layout itself gets no click listener. Calling this after
    // onDestory throws, because the surface field is null.
    this.mListener = listner;
    fisheyeSurfaceView.setOnClickListener(listner);
  }

  /**
   * Dewarping listner 등록
   * 
   * @param dewarplistener
   */
  public void setDewarpingStateListener(DewarpingStateListener dewarplistener) {
    this.dewarpingStateListener = dewarplistener;
    if (fisheyeSurfaceView != null) {
      // The surface keeps the listener in a static field, so the most recent registration wins
      // across all instances.
      fisheyeSurfaceView.setDewarpingStateListener(dewarpingStateListener);
    }
  }
}
