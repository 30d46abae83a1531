/*
 * Tests whether a point in screen coordinates lies within a view's on-screen bounds.
 */
package com.melralin.util;

import android.graphics.Rect;
import android.view.View;

public final class ViewHitTest
{
	public static boolean isPointInView(final int x, final int y, final View view)
	{
		final int[] location = new int[2];
		view.getLocationOnScreen(location);
		final int width = view.getWidth();
		final int height = view.getHeight();
		// Rect.contains excludes the right and bottom edges: a 50x40 view at (100,200) contains
		// (149,239) but not (150,210).
		return new Rect(location[0], location[1], location[0] + width, location[1] + height).contains(x, y);
	}
}
