/*
 * Receives taps on a message, and join requests for a channel identified by its numeric id.
 */
package com.melralin.ui.messages;

import com.melralin.model.Message2;

public interface MessageCallback {
	public void onMessageClicked(Message2 message);
	public void onJoinClicked(Message2 message, long channelId);
}
