/*
 * Copies the PIN the barcode screen shows to the clipboard and toasts a confirmation once channel
 * data is ready. checkDone returns false while a channel is still loading and true after copying.
 */
package com.melralin.ui.activities;

import android.content.ClipData;
import android.text.TextUtils;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.Locale;

final class CopyPinAction extends ConditionMonitor
{
	final CaptureBarcodeActivity activity;

	CopyPinAction(CaptureBarcodeActivity paramCaptureBarcodeActivity)
	{
		this.activity = paramCaptureBarcodeActivity;
	}

	protected final boolean checkDone()
			throws ObservableException
	{
		// MAYBE counts as still loading. With no channel URI the copy proceeds at once.
		if ((!StringUtils.isBlank(this.activity.channelUri)) && (this.activity.userManager.getChannel(this.activity.channelUri).loadState == TriState.MAYBE))
		{
			return false;
		}

		// Order of choice: first a non-blank channel PIN, upper-cased in the US locale; otherwise
		// the nameHolder value as is; otherwise the pinHolder value, upper-cased.
		if (!StringUtils.isBlank(this.activity.pinObserver.get2()))
			CommonUtils.setClipboardData(this.activity, ClipData.newPlainText("bbmChannelPin", this.activity.pinObserver.get2().toUpperCase(Locale.US)));
		else if (!TextUtils.isEmpty((CharSequence) this.activity.nameHolder.get2()))
			CommonUtils.setClipboardData(this.activity, ClipData.newPlainText("bbmUserPin", (CharSequence) this.activity.nameHolder.get2()));
		else
			CommonUtils.setClipboardData(this.activity, ClipData.newPlainText("bbmUserPin", this.activity.pinHolder.get2().toUpperCase(Locale.US)));

		CommonUtils.showToast(this.activity, this.activity.getString(R.string.profile_pin_copied));
		return true;
	}
}
