/*
 * Handles the negative header button of FilePickerActivity. It logs the gesture, starts
 * ConversationActivity for the static conversationUri with FLAG_ACTIVITY_CLEAR_TOP, and marks the
 * picker's result as cancelled.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melralin.BbmLog;

final class CancelButtonClickListener implements View.OnClickListener {

	CancelButtonClickListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public void onClick(final View v) {
		BbmLog.logGesture("headerActionBar Negative Button Clicked", FilePickerActivity.class);
		final Intent intent = new Intent(activity_, ConversationActivity.class);
		// CLEAR_TOP brings an existing ConversationActivity in the task forward and finishes the
		// activities above it, rather than stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("conversation_uri", FilePickerActivity.conversationUri);
		activity_.startActivity(intent);
		// The result is set after startActivity, and the picker is not finished here.
		activity_.setResult(Activity.RESULT_CANCELED);
	}

	final FilePickerActivity activity_;
}
