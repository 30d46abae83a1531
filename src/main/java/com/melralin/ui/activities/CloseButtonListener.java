/*
 * Closes StickerDetailsActivity when its close button is clicked, logging the gesture first.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class CloseButtonListener implements View.OnClickListener {
    final StickerDetailsActivity activity;
    CloseButtonListener(StickerDetailsActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		AppLog.logGesture("Close button clicked", StickerDetailsActivity.class);
		activity.finish();
	}
}
