/*
 * Forwards a tap on a channel preview row's body to the row's callback with the row's message,
 * after writing a debug log entry tagged with the row class.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.BbmLog;

final class ChannelBodyClickListener implements View.OnClickListener {
	final ChatPreviewRow row;

	ChannelBodyClickListener(ChatPreviewRow row) {
		this.row = row;
	}

	@Override
	public final void onClick(final View v) {
		BbmLog.logDebugFor("Channel body clicked", ChatPreviewRow.class);
		row.callback.onMessageClicked(row.message);
	}
}
