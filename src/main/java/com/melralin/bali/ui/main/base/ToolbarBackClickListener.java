/*
 * A toolbar navigation listener that passes taps to the activity's back handling.
 */
package com.melralin.bali.ui.main.base;

import android.view.View;

import com.melralin.BbmLog;

final class ToolbarBackClickListener implements View.OnClickListener{

	final WatchedActivity activity;
	ToolbarBackClickListener(WatchedActivity activity) {
		
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// onBackPressed can throw IllegalStateException once the fragment state has been saved.
		// The exception is logged and the press is dropped.
		try {
			activity.onBackPressed();
		} catch (IllegalStateException ignored) {
			BbmLog.logError("Fragment manager cannot save state.");
		}
	}
}
