package com.melralin.ui;

import android.graphics.drawable.Drawable;

import com.melralin.async.ObservableMonitor;
/**
 * The task that handles updating the drawable on this ImageView.
 */
final class DrawableUpdateTask extends ObservableMonitor {

	/** The ImageView to synchronize with */
	final ObservingImageView view;

	/**
	 * Construct a new DrawableUpdateTask on the given ImageView.
	 */
	DrawableUpdateTask(final ObservingImageView view) {
		super((byte) 0);
		this.view = view;
	}

	/** @see ObservableMonitor#evaluate() */
	@Override
	public final void evaluate() {
		// With no image or no value, the current drawable stays.
		if (view.observableImage != null && view.observableImage.get2() != null) {
			final Drawable drawable = view.observableImage.get2().drawable;
			view.setImageDrawable(drawable);
		}
	}

}
