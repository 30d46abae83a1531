/*
 * Draws a dashed gray crosshair centered on a point: a circle plus one vertical and one horizontal
 * line, scaled to a tenth of the view's shorter side.
 */
package com.d.tilecache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.view.View;

final class CrosshairDrawer {
	static Paint paint;

	public static void drawCrosshair(Canvas canvas, View view, Point point) {
		// For example, a 480x800 view gives length 48, size 106 and halfsize 53, so each line runs
		// 53 px on either side of the point.
		final int length = Math.min(view.getWidth(), view.getHeight()) / 10;
		final int padding = 5;
		final int size = length * 2 + padding * 2;
		final int halfsize = size >> 1;
		final int x = point.x - halfsize, y = point.y - halfsize;

		final float cx = point.x, cy = point.y, r = (float) length;

		// The paint is built once and then shared by every call.
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setDither(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.GRAY);
			paint.setStrokeWidth(1F);
			PathEffect effect = new DashPathEffect(new float[] { 5, 5 }, 1);
			paint.setPathEffect(effect);
		}

		canvas.drawCircle(cx, cy, r, paint);
		canvas.drawLine(point.x, y, point.x, y + size, paint);
		canvas.drawLine(x, point.y, x + size, point.y, paint);
	}
}
