/*
 * Finishes the status activity on click and sends no request, unlike the Done button.
 */
package com.melralin.ui.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final UpdateStatusActivity activity;

	CloseClickListener(UpdateStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
