/*
 * Handles the Ok button of a carrier billing dialog. It logs a warning, dismisses the dialog and
 * ends the activity through finishWithResult.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;

 final class DismissAndExitListener implements DialogInterface.OnClickListener
{
	final CarrierBillingActivity activity;

	DismissAndExitListener(CarrierBillingActivity paramCarrierBillingActivity)
	{
		this.activity = paramCarrierBillingActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		BbmLog.logWarning("Ok Button clicked", CarrierBillingActivity.class);
		paramDialogInterface.dismiss();
		this.activity.finishWithResult();
	}
}
