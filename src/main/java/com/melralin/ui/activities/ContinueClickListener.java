/*
 * Handles the Continue button of a carrier billing dialog. It logs a warning, dismisses the dialog
 * and finishes the activity through finishWithBangoResult.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;

 final class ContinueClickListener implements DialogInterface.OnClickListener
{
	final CarrierBillingActivity activity;

	ContinueClickListener(CarrierBillingActivity paramCarrierBillingActivity)
	{
		this.activity = paramCarrierBillingActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		BbmLog.logWarning("Continue Button clicked", CarrierBillingActivity.class);
		paramDialogInterface.dismiss();
		CarrierBillingActivity.finishWithBangoResult(this.activity);
	}
}
