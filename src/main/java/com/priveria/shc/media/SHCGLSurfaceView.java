/*
 * A GLSurfaceView that is also its own OpenGL ES 2.0 renderer. It drives an NBRenderingEngine that
 * shows several video channels in pages laid out as 1x1 to 4x4 grids, in "Full" and "Film"
 * variants. A lock-guarded list of RendererCallback objects, one per channel, supplies channel
 * setup, per-frame video and profile info, and the engine is rebuilt from that list whenever
 * rendering starts or the GL surface is created. Touch input goes through scale and gesture
 * detectors, which pan, zoom, select, double-tap or drag channels depending on static MediaManager
 * flags. Many setters record state on the caller thread and then queueEvent the engine update so
 * it runs on the GL thread. Page and selection events are forwarded to an optional
 * SHCGLSurfaceViewCallback.
 */
package com.priveria.shc.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.plugin.MediaManager;
import com.priveria.shc.mediamanager.NBBitmap;
import com.priveria.shc.mediamanager.NBColor;
import com.priveria.shc.mediamanager.NBLayoutOriginType;
import com.priveria.shc.mediamanager.NBOverlay;
import com.priveria.shc.mediamanager.NBOverlayId;
import com.priveria.shc.mediamanager.NBOverlayLayout;
import com.priveria.shc.mediamanager.NBPageChangedType;
import com.priveria.shc.mediamanager.NBRendererEventCallback;
import com.priveria.shc.mediamanager.NBRenderingEngine;
import com.priveria.shc.mediamanager.NBRenderingType;
import com.priveria.shc.mediamanager.NBTextAlignment;
import com.priveria.shc.util.Size;
import com.priveria.shc.util.Tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The Class SHCGLSurfaceView.
 */

public class SHCGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	@SuppressWarnings("unused")
	private static final String TAG = SHCGLSurfaceView.class.getSimpleName();

	/**
	 * Guards mRendererCallback for insertion, removal, swapping, clearing and iteration. It is
	 * held while the engine is constructed and while onDrawFrame walks the list, so the channel
	 * count and the callback order stay consistent during those passes.
	 */
	private final Object mRendererCallbackLock = new Object();
	/**
	 * 스케일링 사용 여부
	 */
	private boolean isScaleEnable = false;

	/**
	 * Null until startRenderingInternal first runs, and set back to null by stopRenderingInternal.
	 * For that reason most methods check it before calling into it.
	 */
	private NBRenderingEngine mRenderingEngine;
	
	/**
	 * Rectangle computed by getRotateRect and reused in place. getViewportFrame hands out this
	 * same object, and updateZoomBoxLayoutInternal sizes the zoom box from it.
	 */
	private Rect mViewport = new Rect();

	/**
	 * Set only by the queued startRendering runnable and cleared by stopRendering. While it is
	 * true, onDrawFrame asks each callback to render its channel and the render mode is
	 * continuous.
	 */
	private boolean mIsStartRendering = false;

	/**
	 * Written immediately by setRenderingType on the caller thread and by startRendering on the GL
	 * thread. It drives the output size, the default aspect fit and the viewport math.
	 */
	private NBRenderingType mRenderingType = NBRenderingType.NBRenderingTypeFilm1x1;

	/**
	 * Page to show when a new engine is built. It is updated from engine page-change events and
	 * reset to 0 by startRendering.
	 */
	private int mVisiblePage = 0;

	private boolean ASPECTFIT = true;
	/**
	 * Aspect-fit preference. getDefaultAspectFit honours it only for Full1x1 in a landscape view;
	 * every other case yields false.
	 */
	private boolean mAspectFit = ASPECTFIT;
	/**
	 * Selected channel index, where -1 means no selection. Insertions and removals of callbacks
	 * shift it so it keeps pointing at the same channel.
	 */
	private int mSelectedIndex = -1;

	/**
	 * Per-orientation film scale, margin and vertical offset, handed to the engine's
	 * setFilmConfiguration. The portrait offset is always sent to the engine as 0, but
	 * getRotateRect still adds mFilmOffsetYForPortrait times the view height to the viewport top.
	 */
	private float mFilmScaleForLandscape = .64f;
	private float mFilmMarginForLandscape = .09f;
	private float mFilmOffsetYForLandscape = -.07f;
	private float mFilmScaleForPortrait = .64f;
	private float mFilmMarginForPortrait = .09f;
	private float mFilmOffsetYForPortrait = -.07f;

	/**
	 * Stored so that a rebuilt engine receives it; startRendering resets it to true.
	 */
	private boolean mPageScrollEnabled = true;

	/**
	 * Colours are normalized RGBA floats (component/255). This one is applied to each new engine
	 * and again by setBackgroundColor.
	 */
	private NBColor mBackgroundColor = new NBColor(1.0f, 254/255.0f, 250/255.0f, 1.0f);

	/**
	 * Outer and inner zoom-box line colours, sent to the engine together by setOverlayZoomBox.
	 */
	private NBColor mOutBoxLineColor = new NBColor(243/255.0f, 115/255.0f, 33/255.0f, 1.0f);

	private NBColor mInBoxLineColor = new NBColor(243/255.0f, 115/255.0f, 33/255.0f, 1.0f);

	/**
	 * Edge colour of the selected channel; it is pushed into each new engine and replaced by
	 * setSelectedEdgeColor.
	 */
	private NBColor mSelectedEdgeColor = new NBColor(243/255.0f, 115/255.0f, 33/255.0f, 1.0f);

	/**
	 * Reused layout object whose size and position updateZoomBoxLayoutInternal recomputes from the
	 * current view and viewport. The zoom scale text is positioned just below it.
	 */
	private NBOverlayLayout mZoomBoxLayout = new NBOverlayLayout();

	/**
	 * Its width and height are fixed from glyph sizes in setOverlayZoomScaleText. Its position is
	 * recomputed in updateZoomBoxLayout.
	 */
	private NBOverlayLayout mZoomScaleTextLayout = new NBOverlayLayout();

	private boolean mIgnoreDimWhenSelected = false;

	/**
	 * Optional listener; every call site checks it for null first.
	 */
	private SHCGLSurfaceViewCallback mSHCGLSurfaceViewCallback;

	/**
	 * Set on the GL thread by a startDrag that hit a channel and cleared only by stopDrag. onTouch
	 * reads it on the UI thread to decide whether move events update the drag.
	 */
	private boolean mDragAndDrop;

	/**
	 * Channel index under the finger when the drag began.
	 */
	private int mDragSourceChannelIndex;

	/**
	 * Channel index under the latest drag position. It is reset to -1 by startDrag and is -1
	 * whenever the point is outside every channel.
	 */
	private int mDragTargetChannelIndex;

	/**
	 * The Interface SHCGLSurfaceViewCallback.
	 */
	public interface SHCGLSurfaceViewCallback {
		
		/**
		 * 페이지 스크롤 시작 콜백
		 */
		public void onPageScrollBegin();

		/**
		 * 페이지 변경 콜백
		 */
		public void onPageChanged(long page, NBPageChangedType pageChangedType);

		/**
		 * 페이지 스크롤 종료 콜백
		 */
		public void onPageScrollEnd(long page);

		/**
		 * 채널 선택 시 콜백
		 */
		public void onChannelSelected(int channelIndex, boolean enableAudio);

		/**
		 * 더블 터치 시 콜백
		 */
		public void onDoubleTap(int channelIndex);
	}

	/**
	 * 스케일링 기능 사용하기 위함.
	 */
	private ScaleGestureDetector mScaleDetector;
	
	/**
	 * Fed every event by onTouch, whereas the scale detector only receives events when
	 * isScaleEnable is true.
	 */
	private GestureDetectorCompat mGestureDetector;
	
	/**
	 * Relays engine events to the view listener. Page changes also update mVisiblePage and pass
	 * the new page back to the engine before the listener is notified.
	 */
	private NBRendererEventCallback mRendererEventCallback = new NBRendererEventCallback() {

		@Override
		public void onPageScrollBegin() {
			if (mSHCGLSurfaceViewCallback != null) {
				mSHCGLSurfaceViewCallback.onPageScrollBegin();
			}
		}

		@Override
		public void onPageChanged(long index, NBPageChangedType pageChangedType) {
			// The engine reports pages as long, and they are narrowed to int here.
			mVisiblePage = (int) index;
			if (mRenderingEngine != null) {
				mRenderingEngine.setVisiblePage(mVisiblePage);
			}
			if (mSHCGLSurfaceViewCallback != null) {
				mSHCGLSurfaceViewCallback.onPageChanged(index, pageChangedType);
			}
		}

		@Override
		public void onPageScrollEnd(long index) {
			if (mSHCGLSurfaceViewCallback != null) {
				mSHCGLSurfaceViewCallback.onPageScrollEnd(index);
			}
		}
	};

	/**
	 * Pinch handler that passes each scale factor and focus point to setScale and calls
	 * onScaleFinished when the pinch ends. Both actions happen only while
	 * MediaManager.isNativeScaling is true.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(final ScaleGestureDetector detector) {
			final float focusX = detector.getFocusX();
			final float focusY = detector.getFocusY();
			if (MediaManager.isNativeScaling == true) {
				final float scaleFactor = detector.getScaleFactor();
				setScale(scaleFactor, focusX, focusY);
			}
			// Returning true, even when native scaling is off, tells ScaleGestureDetector that the
			// factor was consumed. Each later factor is therefore relative to the previous event
			// rather than to the start of the pinch.
			return true;
		}

		@Override
		public void onScaleEnd(final ScaleGestureDetector detector) {
			if (MediaManager.isNativeScaling == true) {
				onScaleFinished();
			}
		}
	}

	/**
	 * Maps scroll, double tap, confirmed single tap and long press onto panning, double-tap
	 * notification, selection and drag start, each behind its own MediaManager flag.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
			if ( MediaManager.isNativeDragging == true) {
				// GestureDetector reports distance as previous minus current position, so negating
				// it gives the finger's motion. Dragging right by 10 px arrives as distanceX = -10
				// and becomes dx = 10.
				final float dx = -distanceX;
				final float dy = -distanceY;
				setTranslation(dx, dy);
			}
			return true;
		}
		
		public boolean onDoubleTap(MotionEvent e) {
			if (mRenderingEngine != null && MediaManager.isNativeDoubleTap == true){
			final float x = e.getX();
			final float y = e.getY();
			// This hit test calls the engine directly on the UI thread instead of going through
			// queueEvent.
			final int channelIndex = mRenderingEngine.getChannelIndexFromLocation(x, y);
			if (channelIndex >= 0 && mSHCGLSurfaceViewCallback != null) {
				mSHCGLSurfaceViewCallback.onDoubleTap(channelIndex);
			}
			}
			return super.onDoubleTap(e);
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mRenderingEngine != null && MediaManager.isNativeSingleTap == true) {
				final float x = e.getX();
				final float y = e.getY();
				int channelIndex = mRenderingEngine.getChannelIndexFromLocation(x, y);
				// -1 means the tap landed on no channel; returning false reports the tap as
				// unhandled and leaves the selection unchanged.
				if (channelIndex == -1) {
					return false;
				}
				// Uses the one-argument overload, so enableAudio is true. The selection only takes
				// effect if the channel is on the visible page.
				setSelectedIndex(channelIndex);
			}
			return super.onSingleTapConfirmed(e);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			if (mRenderingEngine != null && MediaManager.isNativeDragging == true) {
			final float x = e.getX();
			final float y = e.getY();
			// startDrag hit-tests on the GL thread, so mDragAndDrop becomes true only after that
			// queued event runs.
			startDrag(x, y);
			}
			super.onLongPress(e);
		}
	}

	/**
	 * Instantiates a new SHC GL surface view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public SHCGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Both detectors are created before setRenderer, because starting the renderer can begin
		// delivering work that touch handling relies on.
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		mGestureDetector = new GestureDetectorCompat(context, new GestureListener());

		// Requests an OpenGL ES 2.0 context. GLSurfaceView requires this call to come before
		// setRenderer.
		setEGLContextClientVersion(2);
		// Registering the renderer starts the GL thread. onSurfaceCreated then builds the engine
		// from whatever callbacks are registered at that moment.
		setRenderer(this); // Set the Renderer for drawing on the GLSurfaceView
	}

	/**
	 * Instantiates a new SHC GL surface view.
	 * 
	 * @param context
	 *            the context
	 */
	public SHCGLSurfaceView(Context context) {
		// Delegates with null attributes so both construction paths share one setup.
		this(context, null);
	}

	/**
	 * SHCGLSurfaceView 콜백 설정.
	 * 
	 * @param callback
	 *            the new SHC GL surface view callback
	 */
	public void setSHCGLSurfaceViewCallback(SHCGLSurfaceViewCallback callback) {
		mSHCGLSurfaceViewCallback = callback;
	}

	/**
	 * Applies the default aspect fit and resets the transform.
	 */
	public void setDefaultAspectFit() {
		// Applies the computed default aspect fit and then resets the pan/zoom transform. It does
		// nothing when no engine exists, and it is called both from the UI thread and from queued
		// GL-thread work.
		if (mRenderingEngine != null) {
			mRenderingEngine.setAspectFitCenter(getDefaultAspectFit());
			mRenderingEngine.resetTransform();
		}
	}

	/**
	 * Sets the aspect fit and resets the transform.
	 * 
	 * @param b
	 *            the new aspect fit
	 */
	public void setAspectFit(boolean b) {
		// The preference is stored before the engine check so that a later engine picks it up
		// through getDefaultAspectFit. The engine here receives b directly, even in cases where
		// getDefaultAspectFit would return false.
		mAspectFit = b;
		if (mRenderingEngine != null) {
			mRenderingEngine.setAspectFitCenter(b);
			mRenderingEngine.resetTransform();
		}
	}

	/**
	 * Sets the rendering type.
	 * 
	 * @param renderingType
	 *            the new rendering type
	 */
	public void setRenderingType(NBRenderingType renderingType) {
		// A target index of -1 is passed to the engine unchanged.
		setRenderingType(renderingType, -1);
	}

	/**
	 * Sets the rendering type.
	 * 
	 * @param renderingType
	 *            the rendering type
	 * @param targetIndex
	 *            the target index
	 */
	public void setRenderingType(final NBRenderingType renderingType, final int targetIndex) {
		// Updated on the caller thread so that getRenderingType and isSingleRenderingType reflect
		// the new type before the queued engine change runs.
		mRenderingType = renderingType;
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					// Order matters: the engine layout changes first, then the viewport (which
					// reads mRenderingType), then the per-tile output size, then the aspect fit,
					// which also resets the transform.
					mRenderingEngine.setRenderingType(renderingType, targetIndex);
					setViewportFrame(getWidth(), getHeight());
					setOutVideoSize(renderingType);
					setDefaultAspectFit();
				}
			}
		});
	}

	/**
	 * Gets the rendering type.
	 * 
	 * @return the rendering type
	 */
	public NBRenderingType getRenderingType() {
		return mRenderingType;
	}

	/**
	 * Checks if is single rendering type.
	 * @return true if current rendering target is only single channel.
	 */
	public boolean isSingleRenderingType() {
		// True only for the two one-channel-per-page types, Film1x1 and Full1x1.
		return mRenderingType.equals(NBRenderingType.NBRenderingTypeFilm1x1)
				|| mRenderingType.equals(NBRenderingType.NBRenderingTypeFull1x1);
	}

	/**
	 * 재생 시작.
	 * 
	 * @param renderingType
	 *            the rendering type
	 * @param targetIndex
	 *            the target channel index
	 */
	public void startRendering(final NBRenderingType renderingType, final int targetIndex) {
		// Checked here and again inside the runnable, because two calls can both queue before
		// either runs; the inner check turns the second one into a no-op.
		if (mIsStartRendering == false) {
			queueEvent(new Runnable() {
				@Override
				public void run() {
					if (mIsStartRendering == false) {
						// Page, selection, scroll flag and type are reset before the rebuild so
						// that startRenderingInternal pushes these values into the new engine.
						mVisiblePage = 0;
						mSelectedIndex = -1;
						mPageScrollEnabled = true;
						mRenderingType = renderingType;
						// At this point the call still targets the previous engine, if any;
						// startRenderingInternal applies the aspect fit again to the new one.
						setDefaultAspectFit();
						startRenderingInternal();
						setViewportFrame(getWidth(), getHeight());

						// Jumps to the target channel's page without animation. With 4 channels
						// per page, index 5 gives page 1, and -1 gives page 0 because Java integer
						// division truncates toward zero.
						setVisiblePageFromChannelIndexInternal(targetIndex, false);

						mIsStartRendering = true;
						// Continuous mode makes onDrawFrame run every frame, pulling video from
						// the callbacks.
						setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
					}
				}
			});
		}
	}

	/**
	 * Start rendering internal.
	 */
	private void startRenderingInternal() {
		// The old engine is cleared before it is replaced by a new instance.
		if (mRenderingEngine != null) {
			mRenderingEngine.clear();
		}

		int channelCount = 0;
		// Construction and per-channel initialisation run under the lock, so the channel count and
		// each initChannel index match the list exactly.
		synchronized (mRendererCallbackLock) {
			channelCount = mRendererCallback.size();
			mRenderingEngine = new NBRenderingEngine(channelCount, mRenderingType, createDefaultBackground(),
					mRendererEventCallback);
			mRenderingEngine.setPageCirculation(true);

			for (int i = 0; i < channelCount; i++) {
				// Each callback receives its list index, the same index that onDrawFrame later
				// passes to renderingVideo.
				mRendererCallback.get(i).initChannel(i, mRenderingEngine, mRenderingType);
			}
		}
		final int width = getWidth();
		final int height = getHeight();
		float filmScale = mFilmScaleForPortrait;
		float filmMargin = mFilmMarginForPortrait;
		float filmOffsetY = 0f;
		// A view taller than it is wide uses the portrait values with offset 0; every other shape,
		// including a square view, uses the landscape values. A 1080x1920 view is portrait, and a
		// 1920x1080 view gets the landscape offset -0.07.
		if (height > width) {
			filmScale = mFilmScaleForPortrait;
			filmMargin = mFilmMarginForPortrait;
			filmOffsetY = 0f;
		} else {
			filmScale = mFilmScaleForLandscape;
			filmMargin = mFilmMarginForLandscape;
			filmOffsetY = mFilmOffsetYForLandscape;
		}

		// Runs again now that mRenderingEngine refers to the new instance.
		setDefaultAspectFit();
		mRenderingEngine.setBackgroundColor(mBackgroundColor);
		
		// Copies the state kept on the view into the fresh engine.
		mRenderingEngine.setVisiblePage(mVisiblePage);
		mRenderingEngine.setSelectedIndex(mSelectedIndex);
		mRenderingEngine.setPageScrollEnabled(mPageScrollEnabled);
		mRenderingEngine.setFilmConfiguration(filmScale, filmMargin, filmOffsetY);
		mRenderingEngine.setSelectedEdgeColor(mSelectedEdgeColor);
		mRenderingEngine.setIgnoreDimWhenSelected(mIgnoreDimWhenSelected);

		setOutVideoSize(mRenderingType);

		// Overlay

		setOverlayIcon();
		setOverlayRelayTimeText();
		// The zoom box must be laid out before the scale text, because the text's y position is
		// computed from the box height.
		setOverlayZoomBox();
		setOverlayZoomScaleText();
      
		// This overload queues its work, so the viewport is computed after the current GL event
		// finishes.
		setViewportFrame();
	}

	/**
	 * 재생 중지.
	 */
	public void stopRendering() {
		// Only stops continuous redraws and resets rotation. The engine itself is kept and is
		// cleared only by stopRenderingInternal.
		if (mIsStartRendering == true) {
			mIsStartRendering  = false;
			setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			// Resets the angle and queues a viewport recomputation.
			setRotate(0);
		}
	}

	/**
	 * Stop rendering internal.
	 */
	private void stopRenderingInternal() {
		// Queued so that clearing and nulling happen on the GL thread, after any engine calls
		// already in the queue.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.clear();
					mRenderingEngine = null;
				}
			}
		});
	}

	/**
	 * Sets the out video size.
	 * 
	 * @param renderingType
	 *            the new out video size
	 */
	private void setOutVideoSize(NBRenderingType renderingType) {
		// -1 is what gets sent for any rendering type not listed below.
		int outWidth = -1;
		int outHeight = -1;

		int width = getWidth();
		int height = getHeight();
		// The dimensions are swapped so that width is always the longer side, which makes the
		// result independent of orientation. A 1080x1920 view becomes 1920x1080, and for 2x2 the
		// output is 960x540.
		if (height > width) {
			width = getHeight();
			height = getWidth();
		}

		if (NBRenderingType.NBRenderingTypeFull1x1.equals(renderingType)
				|| NBRenderingType.NBRenderingTypeFilm1x1.equals(renderingType)) {
			outWidth = width;
			outHeight = height;
		} else if (NBRenderingType.NBRenderingTypeFull2x2.equals(renderingType)
				|| NBRenderingType.NBRenderingTypeFilm2x2.equals(renderingType)) {
			outWidth = (width / 2);
			outHeight = (height / 2);
		} else if (NBRenderingType.NBRenderingTypeFull3x3.equals(renderingType)
				|| NBRenderingType.NBRenderingTypeFilm3x3.equals(renderingType)) {
			outWidth = (width / 3);
			outHeight = (height / 3);
		} else if (NBRenderingType.NBRenderingTypeFull4x4.equals(renderingType)
				|| NBRenderingType.NBRenderingTypeFilm4x4.equals(renderingType)) {
			outWidth = (width / 4);
			outHeight = (height / 4);
		}

		// Only the first callback receives the size; with an empty list nothing is sent.
		if (mRendererCallback.size() > 0) {
			mRendererCallback.get(0).setOutVideoSize(outWidth, outHeight);
		}
	}

	/**
	 * Sets the visible page.
	 * 
	 * @param channelIndex
	 *            the index
	 * @return true, if successful
	 */
	public boolean setVisiblePageFromChannelIndex(final int channelIndex) {
		// Always returns true, because the page change is deferred to the GL thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				setVisiblePageFromChannelIndexInternal(channelIndex, true);
			}
		});
		return true;
	}

	/**
	 * Sets the visible page to the page containing the channel.
	 * 
	 * @param channelIndex
	 *            the channel index
	 * @param bAnimation
	 *            whether to animate the page change
	 */
	public void setVisiblePageFromChannelIndexInternal(final int channelIndex, boolean bAnimation) {
		// Not queued, so callers must already be on the GL thread. The page is found by integer
		// division: with 4 channels per page, channel 9 gives page 2.
		if (mRenderingEngine != null) {
			int channelCountPerPage = getChannelCountPerPage();
			int visiblePage = channelIndex / channelCountPerPage;
			mRenderingEngine.setVisiblePage(visiblePage, bAnimation);
		}
	}

	/**
	 * Sets the visible page.
	 * 
	 * @param targetPage
	 *            the page index
	 * @return true, if successful
	 */
	public boolean setVisiblePage(final long targetPage) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.setVisiblePage(targetPage, true);
				}
			}
		});

		return true;
	}

	/**
	 * Update zoom box layout internal.
	 */
	private void updateZoomBoxLayoutInternal() {
		// The default box is a fifth of the view width in landscape or a quarter in portrait, at
		// 16:9. A 1920x1080 view gives a 384x216 box.
		final int width = getWidth();
		final int height = getHeight();
		float density = getResources().getDisplayMetrics().density;

		int boxWidth = 0;
		if (width > height) {
			boxWidth = (getWidth() / 5);
		} else {
			boxWidth = (getWidth() / 4);
		}
		int boxHeight = 0;
		// 16 : 9 비율 기준
		boxHeight = (boxWidth * 9) / 16;

		if (mRenderingEngine != null) {
			int visiblePage = (int) mRenderingEngine.getVisiblePage();
			// When the callback at the index equal to the visible page has profile info, the box
			// is sized from the current viewport instead, keeping the viewport's aspect ratio. The
			// videoWidth check avoids dividing by zero.
			if (mRendererCallback.size() > visiblePage) {
				ProfileInfo profileInfo = mRendererCallback.get(visiblePage).getProfileInfo();
				if (profileInfo != null) {
					int videoWidth = getViewportFrame().width();
					int videoHeight = getViewportFrame().height();

					if (width > height) {
						boxWidth = videoWidth / 5;
					} else {
						boxWidth = videoWidth / 4;
					}
					// 뷰포트 비율 기준
					if (videoWidth != 0)
						boxHeight = (boxWidth * videoHeight) / videoWidth;
				}
			}
		}

		// Offsets are measured from the upper-right origin: half the box plus 12 dp horizontally,
		// and half the box plus 15 dp vertically. A 384x216 box at density 2 gives x = 216 and y =
		// 138.
		int xPos = boxWidth / 2 + (int) (12 * density);
		int yPos = boxHeight / 2 + (int) (15 * density);
		mZoomBoxLayout.setWidth(boxWidth);
		mZoomBoxLayout.setHeight(boxHeight);
		mZoomBoxLayout.setX(xPos);
		mZoomBoxLayout.setY(yPos);
		mZoomBoxLayout.setOriginType(NBLayoutOriginType.NBLayoutOriginUpperRight);
	}

	/**
	 * Gets the default aspect fit.
	 * 
	 * @return the default aspect fit
	 */
	public boolean getDefaultAspectFit() {

		// True only when the view is wider than it is tall, the type is Full1x1 and mAspectFit is
		// set; every other case returns false.
		boolean bAspectFit = false;
		final int width = getWidth();
		final int height = getHeight();
		if (width > height) {
			if (mRenderingType.equals(NBRenderingType.NBRenderingTypeFull1x1)) {
				bAspectFit = mAspectFit;
			}
		}

		return bAspectFit;
	}

	/**
	 * Updates the zoom box and zoom scale text layout of the channel.
	 */
	public void updateZoomBoxLayout(int channelIndex) {
		if (mRenderingEngine != null && mZoomBoxLayout != null && mZoomScaleTextLayout != null) {
			// Every layout update clears any pan or zoom in effect. This includes each viewport
			// recomputation, because setViewportFrame ends by calling this method.
			setDefaultAspectFit();
			mRenderingEngine.resetTransform();
			updateZoomBoxLayoutInternal();
			mRenderingEngine.updateZoomBoxLayout(channelIndex, mZoomBoxLayout);

			float density = getResources().getDisplayMetrics().density;

			// The text sits below the box. With a text layout 100x40, a box 216 tall and density
			// 2, x = 74 and y = 236.
			int xPosition = (int) (mZoomScaleTextLayout.getWidth() / 2) + (int) (12 * density);
			int yPosition = (int) (mZoomBoxLayout.getHeight()) + (int) (mZoomScaleTextLayout.getHeight() / 2);
			mZoomScaleTextLayout.setX(xPosition);
			mZoomScaleTextLayout.setY(yPosition);
			mRenderingEngine.updateZoomScaleTextLayout(channelIndex, mZoomScaleTextLayout);
		}
	}

	/**
	 * 스케일 활성화.
	 * 
	 * @param isEnable
	 *            the is enable
	 */
	public void enableScale(boolean isEnable) {
		// Only decides whether onTouch feeds the scale detector; the native-scaling flag still
		// gates what the listener does.
		isScaleEnable = isEnable;
	}

	/** The m renderer callback. */
	private ArrayList<RendererCallback> mRendererCallback = new ArrayList<RendererCallback>();

	/**
	 * Adds the rendering callback.
	 * 
	 * @param callback
	 *            the callback
	 */
	public void addRenderingCallback(RendererCallback callback) {
		synchronized (mRendererCallbackLock) {
			// Duplicates, as judged by equals, are ignored.
			if (mRendererCallback.contains(callback) == false) {
				mRendererCallback.add(callback);
			}
		}
	}

	/**
	 * Adds the rendering callback.
	 * 
	 * @param index
	 *            the index
	 * @param callback
	 *            the callback
	 */
	public void addRenderingCallback(final int index, RendererCallback callback) {
		synchronized (mRendererCallbackLock) {
			if (mRendererCallback.contains(callback) == false) {
				// Inserting shifts later channels up by one.
				mRendererCallback.add(index, callback);
			}
		}
		// The selection is moved along with the insertion, so it keeps the same channel: inserting
		// at 2 while 3 is selected makes the selection 4. setSelectedIndex is queued, so this
		// reads the last applied value.
		if (index <= mSelectedIndex) {
			setSelectedIndex(mSelectedIndex + 1);
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					// The engine learns the new channel count on the GL thread.
					mRenderingEngine.resizeChannelCount(mRendererCallback.size());
				}
			}
		});
	}

	/**
	 * Removes the rendering callback.
	 * 
	 * @param index
	 *            the index
	 */
	public void removeRenderingCallback(int index) {
		synchronized (mRendererCallbackLock) {
			// remove(int) shifts later entries down.
			mRendererCallback.remove(index);
		}
		// Removing the selected channel clears the selection, and removing an earlier channel
		// moves it down by one. Removing index 1 while 3 is selected makes the selection 2.
		if (index == mSelectedIndex) {
			setSelectedIndex(-1);
		} else if (index < mSelectedIndex) {
			setSelectedIndex(mSelectedIndex - 1);
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.resizeChannelCount(mRendererCallback.size());
				}
			}
		});
	}

	/**
	 * Clear renderer callback.
	 */
	public void clearRendererCallback() {
		synchronized (mRendererCallbackLock) {
			mRendererCallback.clear();
		}
	}

	/**
	 * 터치 이벤트.
	 * 
	 * @param event
	 *            the event
	 */
	public void onTouch(MotionEvent event) {
		// Let the ScaleGestureDetector inspect all events.
		if (isScaleEnable == true) {
			// Only the scale detector is gated by isScaleEnable; the gesture detector sees every
			// event.
			mScaleDetector.onTouchEvent(event);
		}
		mGestureDetector.onTouchEvent(event);
        if (MediaManager.isNativeDragging == true) {
		// Move events only update the drag once the queued startDrag has set mDragAndDrop.
		if (event.getAction() == MotionEvent.ACTION_MOVE && mDragAndDrop == true) {
			final float x = event.getX();
			final float y = event.getY();
			updateDrag(x, y);
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// An up or cancel event always tells the engine that panning ended. Dragging is not
			// stopped here; only stopDrag clears mDragAndDrop.
			onTranslationFinished();
		}

        }
        
	}
		
	/**
	 * Hit-tests on the GL thread and starts a drag only when the point lies on a channel,
	 * recording it as the source and clearing the target.
	 */
	public void startDrag(final float x, final float y) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					int channelIndex = mRenderingEngine.getChannelIndexFromLocation(x, y);
					if (channelIndex >= 0) {
						mDragSourceChannelIndex = channelIndex;
						mDragTargetChannelIndex = -1;
						mRenderingEngine.startDragLocation(channelIndex, x, y);
						mDragAndDrop = true;
					}
				}
			}
		});
	}

	public boolean isDragging() {
		return mDragAndDrop;
	}

	/**
	 * The target is recomputed on every move and becomes -1 over empty space; the engine receives
	 * that value as well.
	 */
	public void updateDrag(final float x, final float y) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mDragAndDrop && mRenderingEngine != null) {
					mDragTargetChannelIndex = mRenderingEngine.getChannelIndexFromLocation(x, y);
					mRenderingEngine.updateDragLocation(mDragTargetChannelIndex, x, y);
				}
			}
		});
	}

	/**
	 * Written on the GL thread, so the value reflects the last drag event that has actually run.
	 */
	public int getDragSourceChannelIndex() {
		return mDragSourceChannelIndex;
	}

	public int getDragTargetChannelIndex() {
		return mDragTargetChannelIndex;
	}

	/**
	 * The flag is cleared on the GL thread so that it stays ordered with any queued updateDrag
	 * events.
	 */
	public void stopDrag() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mDragAndDrop = false;
				if (mRenderingEngine != null) {
					mRenderingEngine.stopDragging();
				}
			}
		});
	}

	/**
	 * Sets the selected index.
	 * 
	 * @param channelIndex
	 *            the channel index
	 */
	public void setSelectedIndex(int channelIndex) {
		// Defaults enableAudio to true.
		setSelectedIndex(channelIndex, true);
	}
	/**
	 * Sets the selected index.
	 * 
	 * @param channelIndex
	 *            the channel index
	 * @param enableAudio
	 *            the enable audio
	 */
	public void setSelectedIndex(final int channelIndex, final boolean enableAudio) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					// A selection is applied only if its channel lies on the visible page, or if
					// it is -1 to clear. With 4 channels per page and page 0 visible, selecting 5
					// (page 1) is ignored and the listener is not called.
					int selectedPage = getPageFromChannelIndex(channelIndex);
					int visiblePageId = (int) mRenderingEngine.getVisiblePage();
					if (selectedPage == visiblePageId || channelIndex == -1) {
						mRenderingEngine.setSelectedIndex(channelIndex);
						mSelectedIndex = channelIndex;

						if (mSHCGLSurfaceViewCallback != null) {
							mSHCGLSurfaceViewCallback.onChannelSelected(channelIndex, enableAudio);
						}
					}
					// Runs even when the selection was rejected. Through updateZoomBoxLayout it
					// also resets the transform.
					refreshGL();
				}
			}
		});
	}
	
	/**
	 * Gets the selected index.
	 * 
	 * @return the selected index
	 */
	public int getSelectedIndex() {
		return mSelectedIndex;
	}


	/**
	 * Integer division by the per-page count: with 9 channels per page, channel 10 gives page 1.
	 */
	public int getPageFromChannelIndex(int channelIndex) {
		int channelCountPerPage = getChannelCountPerPage();
		int visiblePage = channelIndex / channelCountPerPage;
		return visiblePage;
	}

	/**
	 * Gets the channel index from location.
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @return the channel index from location
	 */
	public int getChannelIndexFromLocation(float x, float y) {
		// Calls the engine directly on the caller thread; returns -1 when there is no engine.
		return mRenderingEngine == null ? -1 : mRenderingEngine.getChannelIndexFromLocation(x, y);
	}

	/**
	 * Gets the channel count per page.
	 * 
	 * @return the channel count per page
	 */
	public int getChannelCountPerPage() {
		// Narrows the engine's count to int, and returns -1 when there is no engine.
		return mRenderingEngine == null ? -1 : (int) mRenderingEngine.getChannelCountPerPage();
	}

	/**
	 * Sets the translation.
	 * 
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 */
	public void setTranslation(final float dx, final float dy) {
		// Deltas are queued in order, so the engine applies each scroll step in sequence.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.setTranslation(dx, dy);
				}
			}
		});
	}

	/**
	 * On translation finished.
	 */
	public void onTranslationFinished() {
		// Also sent on every up or cancel event by onTouch, whether or not any panning happened.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.onTranslationFinished();
				}
			}
		});
	}

	/**
	 * Sets the scale.
	 * 
	 * @param scaleFactor
	 *            the scale factor
	 * @param focusX
	 *            the focus x
	 * @param focusY
	 *            the focus y
	 */
	public void setScale(final float scaleFactor, final float focusX, final float focusY) {
		// Incremental factor and focus point from the pinch, applied on the GL thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.setScale(scaleFactor, focusX, focusY);
				}
			}
		});
	}

	/**
	 * On scale finished.
	 */
	public void onScaleFinished() {
		// Queued after any pending setScale events, so the engine sees the end only after the last
		// scale step.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.onScaleFinished();
				}
			}
		});
	}

	/**
	 * Sets the film configuration.
	 * 
	 * @param landscape
	 *            the landscape
	 * @param filmScale
	 *            the film scale
	 * @param filmMargin
	 *            the film margin
	 * @param filmOffsetY
	 *            the film offset y
	 */
	public void setFilmConfiguration(final boolean landscape, final float filmScale, final float filmMargin,
			final float filmOffsetY) {
		// Values are stored per orientation.
		if (landscape == true) {
			mFilmScaleForLandscape = filmScale;
			mFilmMarginForLandscape = filmMargin;
			mFilmOffsetYForLandscape = filmOffsetY;
		} else {
			mFilmScaleForPortrait = filmScale;
			mFilmMarginForPortrait = filmMargin;
			mFilmOffsetYForPortrait = filmOffsetY;
		}

		queueEvent(new Runnable() {
			@Override
			public void run() {
				int width = getWidth();
				int height = getHeight();
				if (mRenderingEngine != null) {
					// They are pushed to the engine only when they match the current view shape:
					// portrait values if width < height, landscape values if width > height. A
					// square view applies neither, and the portrait offset is sent as 0.
					if (width < height && landscape == false) {
						mRenderingEngine.setFilmConfiguration(mFilmScaleForPortrait, mFilmMarginForPortrait, 0f);
						setViewportFrame(width, height);
					} else if (width > height && landscape == true) {
						mRenderingEngine.setFilmConfiguration(mFilmScaleForLandscape, mFilmMarginForLandscape,
								mFilmOffsetYForLandscape);
						setViewportFrame(width, height);
					}
				}
			}
		});

	}

	/**
	 * @param fromPosition
	 *            the from position
	 * @param toPosition
	 *            the to position
	 */
	public void swapChannel(final int fromPosition, final int toPosition) {
		synchronized (mRendererCallbackLock) {
			// Swaps entries under the lock. Because onDrawFrame renders callback i into slot i,
			// the two channels trade places from the next frame. The engine and the selection are
			// not touched here.
			Collections.swap(mRendererCallback, fromPosition, toPosition);
		}
	}

	/**
	 * Sets the page scroll enabled.
	 * 
	 * @param isEnable
	 *            the new page scroll enabled
	 */
	public void setPageScrollEnabled(boolean isEnable) {
		// Unlike most setters, this one calls the engine directly on the caller thread.
		mPageScrollEnabled = isEnable;
		if (mRenderingEngine != null) {
			mRenderingEngine.setPageScrollEnabled(isEnable);
		}
	}

	/**
	 * Sets the background color.
	 * 
	 * @param red
	 *            the red
	 * @param grean
	 *            the grean
	 * @param blue
	 *            the blue
	 * @param alpha
	 *            the alpha
	 */
	public void setBackgroundColor(float red, float grean, float blue, float alpha) {
		// The runnable reads the field when it runs, so if several calls are queued, every run
		// pushes the most recent colour.
		mBackgroundColor = new NBColor(red, grean, blue, alpha);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.setBackgroundColor(mBackgroundColor);
				}
			}
		});
	}

	/**
	 * Sets the ignore dim when selected.
	 * 
	 * @param ignore
	 *            the new ignore dim when selected
	 */
	public void setIgnoreDimWhenSelected(boolean ignore) {
		// Like the colour setters, the queued runnable applies whatever value the field holds when
		// it runs.
		mIgnoreDimWhenSelected = ignore;
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.setIgnoreDimWhenSelected(mIgnoreDimWhenSelected);
				}
			}
		});
	}

	/**
	 * Sets the selected edge color.
	 * 
	 * @param red
	 *            the red
	 * @param grean
	 *            the grean
	 * @param blue
	 *            the blue
	 * @param alpha
	 *            the alpha
	 */
	public void setSelectedEdgeColor(float red, float grean, float blue, float alpha) {
		// The new colour object replaces the field, and the runnable sends the field's current
		// value.
		mSelectedEdgeColor = new NBColor(red, grean, blue, alpha);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderingEngine != null) {
					mRenderingEngine.setSelectedEdgeColor(mSelectedEdgeColor);
				}
			}
		});
	}

	/**
	 * Creates the default background.
	 * 
	 * @return the nB bitmap
	 */
	private NBBitmap createDefaultBackground() {
		// Builds a 640x360 ARGB_8888 bitmap with an opaque gray fill and a 1 px white outline,
		// then hands its raw pixel bytes to the engine as the default background.
		Rect r = new Rect(0, 0, 640, 360);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0f);
		Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.argb(255, 188, 188, 188));
		canvas.drawRect(r, paint);
		NBBitmap background = new NBBitmap(bitmapToByteArray(bitmap), 640, 360);

		return background;
	}

	/**
	 * Capture screen.
	 * 
	 * @return the bitmap
	 */
	public Bitmap captureScreen() {
		// The thumbnail is read on the GL thread through a FutureTask while the caller blocks for
		// up to one second. Timeout, any exception, no engine or no thumbnail all return null.
		// Called on the GL thread itself, it would wait on its own queued task until the timeout.
		FutureTask<Bitmap> futureTask = new FutureTask<Bitmap>(new Callable<Bitmap>() {
			public Bitmap call() throws Exception {
				Bitmap captureBitmap = null;
				if (mRenderingEngine != null) {
					NBBitmap nbBitmap = mRenderingEngine.getThumbnailBitmap();
					if (nbBitmap != null) {
						// The pixels are copied into a Java array before nbBitmap.clear() runs, so
						// the array stays usable after the engine bitmap is cleared.
						int outBufferLength = (int) nbBitmap.getDataLength();
						byte[] videoOutBuffer = new byte[outBufferLength];
						nbBitmap.getData(videoOutBuffer, outBufferLength);
						int width = nbBitmap.getWidth();
						int height = nbBitmap.getHeight();
						nbBitmap.clear();

						captureBitmap = Tools.createBitmapFromBytes(null, videoOutBuffer, outBufferLength,
								width, height, Bitmap.Config.ARGB_8888, true);
					}
				}
				return captureBitmap;
			}
		});

		queueEvent(futureTask);

		Bitmap captureBitmap = null;
		try {
			captureBitmap = futureTask.get(1, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return captureBitmap;
	}

	/**
	 * To byte array.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @return the byte[]
	 */
	private byte[] bitmapToByteArray(Bitmap bitmap) {
		// The buffer size is row bytes times height; a 640x360 ARGB_8888 bitmap needs 2560 * 360 =
		// 921600 bytes. copyPixelsToBuffer writes raw pixels in the bitmap's own format, and
		// array() returns the backing array.
		final int size = bitmap.getRowBytes() * bitmap.getHeight();
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		bitmap.copyPixelsToBuffer(byteBuffer);
		byte[] byteArray = byteBuffer.array();
		return byteArray;
	}

	/**
	 * Sets the overlay icon.
	 */
	private void setOverlayIcon() {
		// Status icons are all placed at offset 0,0 from the centre origin.
		setOverlayIconInternal(NBOverlayId.NBOverlayIdSpinner, "loading", 0, 0,
				NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdPause, "pause", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdPlay, "play", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdSDCard, "sdcard", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdVLoss, "vloss", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdRefresh, "refresh", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		
		setOverlayIconInternal(NBOverlayId.NBOverlayIdDummy, "wisenet", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdAccount, "account", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdMaxUser, "max_user", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdTwoMegaPixel, "two_mega_pixel", 0, 0, NBLayoutOriginType.NBLayoutOriginCenter);

		
		// The offsets are 22 units converted by Tools.getPixel, measured from the upper-right
		// corner.
		int x = Tools.getPixel(getContext(), 22);
		int y = Tools.getPixel(getContext(), 22);

		// The three quality icons share one position. The high-quality layout is kept so its width
		// can space the next group.
		NBOverlayLayout layout = setOverlayIconInternal(NBOverlayId.NBOverlayIdQualityHigh, "quality_high", x, y,
				NBLayoutOriginType.NBLayoutOriginUpperRight);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdQualityMid, "quality_mid", x, y,
				NBLayoutOriginType.NBLayoutOriginUpperRight);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdQualityLow, "quality_low", x, y,
				NBLayoutOriginType.NBLayoutOriginUpperRight);
		// The relay and https icons share a spot further left: half the quality icon's width plus
		// another 22 units. If Tools.getPixel gives 44 and the icon is 48 wide, x becomes 112.
		x += (int) (layout.getWidth() / 2) + Tools.getPixel(getContext(), 22);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdRelayIcon, "relay", x, y,
				NBLayoutOriginType.NBLayoutOriginUpperRight);
		setOverlayIconInternal(NBOverlayId.NBOverlayIdHttps, "https", x, y,
				NBLayoutOriginType.NBLayoutOriginUpperRight);
	}

	/**
	 * Sets the overlay icon internal.
	 * 
	 * @param overlayId
	 *            the overlay id
	 * @param file
	 *            the drawable resource name
	 * @param xPosition
	 *            the x position
	 * @param yPosition
	 *            the y position
	 * @param layoutOriginType
	 *            the layout origin type
	 * @return the nB overlay layout
	 */
	private NBOverlayLayout setOverlayIconInternal(NBOverlayId overlayId, String file, int xPosition, int yPosition,
			NBLayoutOriginType layoutOriginType) {
		// The drawable is looked up by name at runtime in the app's own package.
		int resId = getResources().getIdentifier(file, "drawable", getContext().getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

		NBOverlayLayout layout = new NBOverlayLayout();
		layout.setX(xPosition);
		layout.setY(yPosition);
		// The overlay is sized to the decoded bitmap's pixel dimensions.
		layout.setWidth(bitmap.getWidth());
		layout.setHeight(bitmap.getHeight());
		layout.setOriginType(layoutOriginType);

		byte[] temp = bitmapToByteArray(bitmap);
		NBBitmap spinnerBitmap = new NBBitmap(temp, bitmap.getWidth(), bitmap.getHeight());
		NBOverlay overlay = new NBOverlay(overlayId, layout, spinnerBitmap);

		// Assumes the engine exists; this is only reached from startRenderingInternal after
		// construction.
		mRenderingEngine.setOverlay(overlay);
		// The Android bitmap can be recycled because its pixels were already copied into temp.
		Tools.recycleBitmap(bitmap);

		return layout;
	}

	/**
	 * Relay time text overlay; currently draws nothing.
	 */
	private void setOverlayRelayTimeText() {
	}

	/**
	 * Sets the overlay zoom box.
	 */
	private void setOverlayZoomBox() {
		// The layout is recomputed before being handed to the engine, so the box reflects the
		// current view size.
		updateZoomBoxLayoutInternal();
		mRenderingEngine.setZoomBoxLayout(mZoomBoxLayout);
		mRenderingEngine.setZoomBoxColor(mOutBoxLineColor, mInBoxLineColor);
	}

	/**
	 * Sets the overlay zoom scale text.
	 */
	private void setOverlayZoomScaleText() {
		// 14 dp text size, converted to pixels with the display density.
		float density = getResources().getDisplayMetrics().density;
		float textSize = 14 * density;

		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT);

		Paint borderPaint = new Paint();
		borderPaint.setTextSize(textSize);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setTextAlign(Paint.Align.CENTER);
		borderPaint.setTypeface(Typeface.DEFAULT);

		int maxWidth = 0;
		int maxHeight = 0;
		// Every glyph the zoom-scale text may use is pre-rendered once and registered with the
		// engine.
		char[] targetChar = { '.', 'x', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		for (char character : targetChar) {
			// The largest width and height over all glyphs define one uniform cell, so every glyph
			// bitmap has the same size.
			int characterWidth = LabelMaker.getTextWidth(String.valueOf(character), textPaint);
			int characterHeight = LabelMaker.getTextHeight(textPaint);
			maxWidth = Math.max(maxWidth, characterWidth);
			maxHeight = Math.max(maxHeight, characterHeight);
		}
		for (char character : targetChar) {
			// Each glyph is drawn into its own cell, filled with textPaint and outlined with
			// borderPaint.
			LabelMaker maker = new LabelMaker(maxWidth, maxHeight);
			maker.add(String.valueOf(character), textPaint, borderPaint);
			Bitmap bitmap = maker.getBitmap();
			NBBitmap nbBitmap = new NBBitmap(bitmapToByteArray(bitmap), bitmap.getWidth(), bitmap.getHeight());
			mRenderingEngine.addZoomScaleTextRgbData(character, nbBitmap);

			Tools.recycleBitmap(bitmap);
		}

		// The text layout is 5 cells wide. With a 20 px cell and density 2, the width is 100 and x
		// = 50 + 24 = 74. y sits half a text height below the zoom box.
		int xPosition = (((maxWidth) * 5) / 2) + (int) (12 * density);
		int yPosition = (int) (mZoomBoxLayout.getHeight()) + maxHeight / 2;
		mZoomScaleTextLayout.setWidth(maxWidth * 5);
		mZoomScaleTextLayout.setHeight(maxHeight);
		mZoomScaleTextLayout.setX(xPosition);
		mZoomScaleTextLayout.setY(yPosition);
		mZoomScaleTextLayout.setOriginType(NBLayoutOriginType.NBLayoutOriginUpperRight);
		mRenderingEngine.setZoomScaleTextLayout(mZoomScaleTextLayout, NBTextAlignment.NBTextAlignmentLeft);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on the GL thread each time the surface is created, including after the EGL context
		// is lost, so the engine and its overlays are rebuilt from the current callback list.
		startRenderingInternal();
	}

/** The m angle. */
	int mAngle = 0;

	@Override
	public void onDrawFrame(GL10 gl) {
		// Each callback draws its own channel. If none reports rendering, or rendering has not
		// started, the engine renders the frame itself.
		boolean isSuccessRendering = false;
		if (mIsStartRendering == true) {
			synchronized (mRendererCallbackLock) {
				int channelCount = mRendererCallback.size();
				for (int i = 0; i < channelCount; i++) {
					boolean isRenderingVideo = mRendererCallback.get(i).renderingVideo(i, mRenderingEngine);
					// renderingVideo is evaluated before the OR, so every callback is called even
					// after one has returned true.
					isSuccessRendering = (isSuccessRendering || isRenderingVideo) ? true : false;
				}
			}
		}
		if (!isSuccessRendering) {
			mRenderingEngine.render(); 
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A view narrower than it is tall uses portrait values with offset 0; everything else,
		// including a square view, uses landscape values. The viewport is then recomputed for the
		// new size.
		if (width < height) {
			mRenderingEngine.setFilmConfiguration(mFilmScaleForPortrait, mFilmMarginForPortrait, 0f);
		} else {
			mRenderingEngine.setFilmConfiguration(mFilmScaleForLandscape, mFilmMarginForLandscape,
					mFilmOffsetYForLandscape);
		}
		setViewportFrame(width, height);
	}

	/**
	 * Sets the rotate.
	 * 
	 * @param degree
	 *            the new rotate
	 */
	public void setRotate(int degree) {
		// Only 90 and 270 change the viewport math. The recomputation is queued onto the GL
		// thread.
		mAngle = degree;
		setViewportFrame();
	}

	/**
	 * Gets the rotate rect.
	 * 
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @return the rotate rect
	 */
	private Rect getRotateRect(int videoWidth, int videoHeight, int width, int height) {
		// Only Full1x1 uses the video's own aspect ratio; other types keep the size passed in from
		// setViewportFrame. In a 1080x1920 view with no profile, Full1x1 fits 16:9 to 1080x607 and
		// places it at top 657 - 134 = 523.
		Rect viewport = new Rect();
		if (NBRenderingType.NBRenderingTypeFull1x1.equals(mRenderingType)) {
			int visiblePage = (int) mRenderingEngine.getVisiblePage();
			ProfileInfo profileInfo = mRendererCallback.size() > visiblePage ? mRendererCallback.get(visiblePage).getProfileInfo() : null;
			int w = profileInfo == null ? -1 : profileInfo.getVideoWidth();
			int h = profileInfo == null ? -1 : profileInfo.getVideoHeight();
			// Falls back to 16:9 when there is no profile or its dimensions are not positive.
			if (w <= 0 || h <= 0) {
				w = 16;
				h = 9;
			}
			Size size = scaleFitCenter(w, h, width, height);
			// At 90 or 270 the video's dimensions are swapped before fitting: a 1920x1080 video in
			// a 1080x1920 view fits to 1080x1920.
			if (mAngle == 90 || mAngle == 270) {
				size = scaleFitCenter(h, w, width, height);
				videoWidth = size.getWidth();
				videoHeight = size.getHeight();				
			} else {
				// Unrotated, a landscape video in a landscape view fills the whole view, and a
				// portrait video in a portrait view takes the full view size.
				if (getWidth() > getHeight()) {
					if (w > h) {
						viewport.set(0, 0, width, height);
						return viewport;						
					}
				} else {
					if (w < h) {
						size = new Size(width, height);
					}
				}
				
				videoWidth = size.getWidth();
				videoHeight = size.getHeight();
			}
		}

		int xPosition = (width - videoWidth);
		// A negative horizontal gap is clamped to 0 before halving, so the viewport never starts
		// left of the view.
		xPosition = Math.max(0, xPosition) / 2;

		int yPosition = (height / 2) - (videoHeight / 2); 
		// The portrait film offset, a fraction of the height (-0.07 by default), moves the
		// viewport up before it is clamped at 0.
		yPosition += (int) (height * mFilmOffsetYForPortrait);
		yPosition = Math.max(0, yPosition);

		int right = xPosition + videoWidth;
		int bottom = yPosition + videoHeight;
		viewport.set(xPosition, yPosition, right, bottom);
		
		// In landscape without 90 or 270 rotation, the viewport is the full view for every
		// rendering type.
		if (getWidth() > getHeight()) {
			if (mAngle != 90 && mAngle != 270) {
				viewport.set(0, 0, width, height);
			} 
		}

		return viewport;
	}

	/**
	 * Queued wrapper for callers that are not on the GL thread.
	 */
	public void setViewportFrame() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				setViewportFrame(getWidth(), getHeight());
			}
		});
	}
	
	/**
	 * Must run on the GL thread because it calls the engine directly. The non-Full1x1 height is
	 * width squared over height: a 1080x1920 view gives 1080 * 1080 / 1920 = 607.
	 */
	private void setViewportFrame(int width, int height) {
		if (mRenderingEngine != null) {
			mRenderingEngine.setScreenSize(width, height);
			int newWidth = width;
			int newHeight = (width * width) / height;
			mViewport.set(getRotateRect(newWidth, newHeight, width, height));
			mRenderingEngine.setViewportFrame(mViewport.left, mViewport.top, mViewport.width(), mViewport.height());

			int visiblePageId = (int) mRenderingEngine.getVisiblePage();
			
			// The visible page number is passed as the channel index; in 1x1 layouts the two
			// coincide.
			updateZoomBoxLayout(visiblePageId);
		}
	}
	
	/**
	 * Matrix.ScaleToFit.CENTER scales uniformly by the smaller of the two ratios, and the result
	 * is truncated to int. Fitting 16x9 into 1080x1920 uses min(67.5, 213.3) = 67.5, giving
	 * 1080x607.
	 */
	public Size scaleFitCenter(float videoWidth, float videoHeight, float viewWidth, float viewHeight) {
	    RectF videoSize = new RectF(0, 0, videoWidth, videoHeight);
	    final RectF viewSize = new RectF(0, 0, viewWidth, viewHeight);
	    Matrix matrix = new Matrix();
	    matrix.setRectToRect(videoSize, viewSize, Matrix.ScaleToFit.CENTER);
	    final float[] matrixValues = new float[9];
	    matrix.getValues(matrixValues);

	    final float sx = matrixValues[Matrix.MSCALE_X];
	    final float sy = matrixValues[Matrix.MSCALE_Y];
	    
	    videoWidth *= sx;
	    videoHeight *= sy;

	    return new Size((int) videoWidth, (int) videoHeight);
	}

	/**
	 * Gets the viewport frame.
	 * 
	 * @return the viewport frame
	 */
	public Rect getViewportFrame() {
		// Returns the live rectangle rather than a copy, so it reflects later recomputations and
		// shares changes with the view.
		return mViewport;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The engine is cleared only if rendering is still marked as started.
		super.surfaceDestroyed(holder);
		if (mIsStartRendering) {
			stopRenderingInternal();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// refreshGL runs here on the UI thread and calls the engine directly, without queueing.
		refreshGL();

	}
	
	/**
	 * Does nothing before an engine exists. The output size is refreshed first, then the viewport,
	 * which also updates the zoom box and resets the transform.
	 */
	private void refreshGL() {
		if (mRenderingEngine != null) {
			setOutVideoSize(mRenderingType);
			setViewportFrame(getWidth(), getHeight());
		}
	}
}
