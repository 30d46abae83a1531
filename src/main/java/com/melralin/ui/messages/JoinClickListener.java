/*
 * Forwards a tap on a join control to the row's callback. It passes the row's message and the
 * channel id captured when the listener was built, after writing a debug log entry.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.model.ChannelInfo;

final class JoinClickListener implements View.OnClickListener {
	final ChatPreviewRow row;
	final ChannelInfo channelInfo;

	JoinClickListener(ChatPreviewRow row, ChannelInfo channelInfo) {
		this.row = row;
		this.channelInfo = channelInfo;
	}

	@Override
	public final void onClick(final View v) {
		BbmLog.logDebugFor("Join Clicked", ChatPreviewRow.class);
		row.callback.onJoinClicked(row.message, channelInfo.channelId);
	}
}
