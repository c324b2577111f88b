package com.velvovio.kidsshapepuzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A canvas that keeps where each bitmap was drawn, in drawing order.
 */
class RecordingCanvas extends Canvas {
	/**
	 * A bitmap drawn twice keeps its first place in the order but its latest position.
	 */
	final Map<Bitmap, PointF> drawn = new LinkedHashMap<Bitmap, PointF>();

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		drawn.put(bitmap, new PointF(left, top));
	}
}
