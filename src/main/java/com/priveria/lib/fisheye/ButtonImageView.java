package com.priveria.lib.fisheye;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ButtonImageView extends ImageView {

	/**
	 * 터치 이벤트 콜백 리스너
	 */
	DewarpingGLSurfaceView.OnDispatchTouchEvent listener;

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
		if (listener != null) {
			return listener.dispatchTouchEvent(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
