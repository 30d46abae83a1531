/*
 * Builds the link the barcode encodes and stores it in channelHolder. It first loads the user or
 * channel PIN. A channel PIN gives a web link ending in that PIN; otherwise a user link is built
 * from the user PIN and a fresh random suffix, which also goes into statusHolder.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.StringUtils;

final class ShareUpdateTask extends ObservableMonitor
{
	final CaptureBarcodeActivity activity;

	ShareUpdateTask(CaptureBarcodeActivity paramCaptureBarcodeActivity)
	{
		super((byte) 0);
		this.activity = paramCaptureBarcodeActivity;
	}

	protected final void evaluate()
			throws ObservableException
	{
		if (this.activity.isChatBarcode())
			this.activity.loadUserPin();
		else if (this.activity.isContactBarcode())
			this.activity.showChannelPin();

		// The channel PIN wins whenever it is non-blank, even for a chat barcode.
		String channelPin = this.activity.pinObserver.get2();
		if (StringUtils.isBlank(channelPin))
		{
			String userPin = this.activity.pinHolder.get2();
			String mediaType = CaptureBarcodeActivity.randomHexString();

			// The suffix is stored even when the user PIN is blank and no link is built;
			// channelHolder then keeps its old value.
			this.activity.statusHolder.setValue(mediaType);

			// user link: "bbm:" + pin + suffix + pin
			if (!StringUtils.isBlank(userPin))
				this.activity.channelHolder.setValue("bbm:" + userPin + mediaType + userPin);
		}
		else
		{
			this.activity.channelHolder.setValue("www.pin.zennonix.com/" + channelPin);
		}
	}
}
