/*
 * Runs when a DelayedStatusSender's delay expires. Type 0 registers a TypingNotificationRequest
 * with the data store; any other type sends GroupConversationTypingStarted through the group
 * service. It then records the send time and clears scheduled, so schedule can post again.
 */
package com.melralin.ui.activities;

import com.melralin.model.ObjectStore;
import com.melralin.model.TypingNotificationRequest;
import com.melralin.group.GroupConversationTypingStarted;
import com.melralin.group.GroupService;

final class StatusSendTask implements Runnable {
	final DelayedStatusSender sender;

	StatusSendTask(DelayedStatusSender sender) {
		this.sender = sender;
	}

	@Override
	public final void run() {
		this.sender.handler.removeCallbacks(this.sender.sendTask);
		if(this.sender.type == 0){
			((ObjectStore) this.sender.service.dataStore).register(new TypingNotificationRequest(this.sender.value));
		}else{
			((GroupService) this.sender.service.settings).send(new GroupConversationTypingStarted(this.sender.value));
		}
		this.sender.lastSentTime = System.currentTimeMillis();
		this.sender.scheduled = false;
		
	}
}
