package com.melralin.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Records the largest difference between the root view height and the visible display frame
 * height, which is used as the height of the lower pane.
 */
final class LowerPaneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PersonalStatusBar bar;

	LowerPaneLayoutListener(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	@Override
	public final void onGlobalLayout() {
		final Rect r = new Rect();
		bar.getWindowVisibleDisplayFrame(r);
		final int rootHeight = bar.getRootView().getHeight();
		final int visibleHeight = r.bottom - r.top;
		final int heightDiff = rootHeight - visibleHeight;
		// Static and only ever grows. For example, a root of 1920 and a visible frame of 1100 give
		// 820.
		PersonalStatusBar.lowerPaneHeight = Math.max(PersonalStatusBar.lowerPaneHeight, heightDiff);
	}
}
