/*
 * Draws text into a fixed-size ARGB bitmap. The static helpers measure text so a caller can size
 * the bitmap, and add paints an outline pass and then a fill pass.
 */
package com.priveria.shc.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a text label into a transparent bitmap. */
public class LabelMaker {

	private final Bitmap mBitmap;
	private final Canvas mCanvas;

	public LabelMaker(int width, int height) {
		// Sizes are raised to at least 1 because a bitmap cannot be created with zero width or
		// height.
		mBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
	}

	public static int getTextWidth(String text, Paint paint) {
		return Math.max((int) Math.ceil(paint.measureText(text)), 1);
	}

	public static int getTextHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return Math.max((int) Math.ceil(metrics.descent - metrics.ascent), 1);
	}

	public void add(String text, Paint fillPaint, Paint borderPaint) {
		float x = fillPaint.getTextAlign() == Paint.Align.CENTER ? mBitmap.getWidth() / 2f : 0;
		// Ascent is negative, so this puts the baseline one ascent below the top and the tallest
		// glyphs start at row 0.
		float y = -fillPaint.getFontMetrics().ascent;
		// The border is drawn first so the fill covers it, leaving only the outline's edge
		// visible.
		mCanvas.drawText(text, x, y, borderPaint);
		mCanvas.drawText(text, x, y, fillPaint);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
