package com.priveria.lib.fisheye;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that can hand its touch events to an outside listener, and that draws its content
 * description as a centred white label over the image.
 */
public class ButtonImageView extends ImageView {

	/**
	 * 터치 이벤트 콜백 리스너
	 */
	DewarpingGLSurfaceView.OnDispatchTouchEvent listener;

	/**
	 * 이미지 위에 쓰는 버튼 이름 (contentDescription)
	 */
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ButtonImageView(Context context) {
		super(context);
	}

	/**
	 * <pre>
	 * setOnDispatchTouchEvent
	 * </pre>
	 * 
	 * @param listener
	 *            : 
	 *            터치 이벤트 콜백함수를 등록한다.
	 */
	public void setOnDispatchTouchEvent(
			DewarpingGLSurfaceView.OnDispatchTouchEvent listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
	 * 
	 * <pre> dispatchTouchEvent 리스너가 등록되어 있으면 리스너에게 넘긴다.
	 * </pre>
	 * 
	 * @param ev
	 * 
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A registered listener fully replaces the view's own touch handling, and its return value
		// is what the parent sees.
		if (listener != null) {
			return listener.dispatchTouchEvent(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 * 
	 * <pre> onDraw 이미지 위에 contentDescription 을 버튼 이름으로 쓴다.
	 * </pre>
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence label = getContentDescription();
		if (label != null) {
			labelPaint.setColor(Color.WHITE);
			labelPaint.setFakeBoldText(true);
			labelPaint.setTextAlign(Paint.Align.CENTER);
			// The label is 10 dp tall, so at density 2.0 it is 20 px.
			labelPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
			// This baseline puts the text's vertical middle at the view centre. Ascent is
			// negative, so (height - ascent - descent) / 2 is height / 2 shifted down by half the
			// glyph height.
			canvas.drawText(label.toString(), getWidth() / 2f,
					(getHeight() - labelPaint.ascent() - labelPaint.descent()) / 2f, labelPaint);
		}
	}
}
