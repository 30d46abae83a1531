package com.melralin.ui;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.melralin.R;
import com.melralin.util.CommonUtils;

/**
 * Internal class for passphrase touch event management.
 */
final class PassphraseTouchListener implements View.OnTouchListener {
	final PassphraseEditTextView view;

	PassphraseTouchListener(final PassphraseEditTextView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// indicatorSide indexes getCompoundDrawables, ordered left, top, right, bottom.
		if (view.getCompoundDrawables()[view.indicatorSide] == null) {
			return false;
		}
		// Only the release of a touch (ACTION_UP) is handled.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		// Test if we've touched the indicator at the end where it is drawn (left or right).
		final int endX = (view.indicatorSide == 0
				? event.getX() < view.getPaddingLeft() + view.passphraseIndicator.getIntrinsicWidth()
				: event.getX() > view.getWidth() - view.getPaddingRight()
						- view.passphraseIndicator.getIntrinsicWidth()) ? 1 : 0;
		// True when the touch ended inside the indicator's width at its edge, inside the
		// padding.
		if (endX != 0) {
			final Drawable differendDrawable = view.passphraseIndicator.getCurrent();
			if (differendDrawable == view.invalidDrawable) {
				CommonUtils.showToastWithGravity(view.getContext(), view.getContext()
						.getString(R.string.invalid_passphrase_toast), Gravity.CENTER, 0, 0, 0);
			}
		}
		// Always false, so the text field still handles the touch itself, for cursor and focus.
		return false;
	}
}
