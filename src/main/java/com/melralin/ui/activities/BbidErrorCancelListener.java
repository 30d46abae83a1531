/*
 * When the dialog is cancelled, reports RESULT_CANCELED to whoever started the held activity and
 * then closes that activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class BbidErrorCancelListener implements DialogInterface.OnCancelListener {
	final BbidErrorActivity activity;

    BbidErrorCancelListener(final BbidErrorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
		activity.setResult(android.app.Activity.RESULT_CANCELED);

		activity.finish();
	}
}
