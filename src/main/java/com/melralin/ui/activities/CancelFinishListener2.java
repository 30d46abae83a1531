/*
 * Closes the OpenInBbmActivity whenever a dialog it is attached to is cancelled, such as by the
 * back key.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class CancelFinishListener2 implements DialogInterface.OnCancelListener
{
	final OpenInBbmActivity activity;
	
	CancelFinishListener2(OpenInBbmActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onCancel(DialogInterface dialog)
    {
		activity.finish();	
    }
}
