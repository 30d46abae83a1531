/*
 * Computes the PIN of the channel the barcode activity shows. It returns an empty string when the
 * activity has no channel URI, so a user barcode yields a blank channel PIN.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.StringUtils;

final class ChannelPinSupplier extends Computed
{
	final CaptureBarcodeActivity activity;

	ChannelPinSupplier(CaptureBarcodeActivity paramCaptureBarcodeActivity)
	{
		this.activity = paramCaptureBarcodeActivity;
	}

	protected final Object compute()
			throws ObservableException
	{
		return StringUtils.isBlank(this.activity.channelUri) ? "" : this.activity.userManager.getChannel(this.activity.channelUri).pin;
	}
}
