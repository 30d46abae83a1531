/*
 * Dialog button handler that only dismisses the dialog; the held activity is never used.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final NewChannelActivity activity;

	DismissDialogListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
