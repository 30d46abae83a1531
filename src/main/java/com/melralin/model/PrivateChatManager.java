/*
 * Turns the private-data payload of each updated conversation into a ConversationState and acts
 * only when that state differs from the stored one. A change to Requested opens the request screen
 * and starts the timeout monitor. A change to Established posts a notification and either opens
 * the conversation screen, when coming from Requested, or starts the timeout. A change to Stopped
 * starts the stop notifier and then resets. ConversationTimeout and StopNotifier read peerId,
 * state and currentConversation from this manager, so those fields are set before either monitor
 * starts.
 */
package com.melralin.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.ui.activities.PrivateChatRequestActivity;
import com.melralin.ui.activities.PrivateConversationActivity;
import com.melralin.util.ObservableValue;

import org.json.JSONObject;

// Orchestrates the private chat states, and presenting the relevant
// view when the state changes.
public final class PrivateChatManager {
	// Set to the last reported peer uri in the current conversation.
	public String peerId;
	
	// Conversation related to the ongoing private chat request.
	public ObservableValue<String> currentConversation = new ObservableValue<>("");
	
	// The state variables from the current conversation.
	ConversationState state = new ConversationState();
	
	public final Context context;
	private final ConversationListener listener;
	
	/**
	 * Both monitors hold this manager and read its fields back when they run.
	 */
	private ObservableMonitor timeoutTask = new ConversationTimeout(this);
	private ConditionMonitor stopNotifier = new StopNotifier(this);
	
	final RemoteList<Conversation> conversations;
	
	PrivateChatManager(Context context, RemoteList<Conversation> conv) {
		this.context = context;
		this.listener = new ConversationListener(this);
		
		this.conversations = conv;
		// From here on, every inserted or changed conversation reaches onConversationUpdated
		// through the listener.
		this.conversations.listeners.add(this.listener);
	}
	
	final void onConversationUpdated(Conversation conv) {
		// Conversations with an empty privateData are skipped, so they never change or reset the
		// stored state.
		if (!hasPayload(conv)) {
			return;
		}
		
		JSONObject payload = conv.privateData;
		ConversationState latest = new ConversationState(payload);
		// The peer is the first participant, so participants must not be empty.
		String peer = conv.participants.get(0);
		
		// Updates from every conversation are compared against this one stored state, and a
		// repeated state does nothing; for example, two Requested updates in a row open the
		// request screen only once.
		if (this.state.state != latest.state) {
			ChatState old = this.state.state;
			this.state = latest;
			
			// For new chats request user approval.
			if (this.state.state == ChatState.STATE_REQUESTED) {
				Intent intent = new Intent(this.context, PrivateChatRequestActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				intent.putExtra("extra_conversation_uri", conv.conversationUri);
				// The request counts as outgoing when the current user owns the conversation.
				if (TextUtils.equals(conv.ownerUri, Alaskaki.getAdsModel().getCurrentUserUri())) {
					intent.putExtra("extra_is_incoming", false);
				} else {
					intent.putExtra("extra_is_incoming", true);
				}
				
				this.context.startActivity(intent);
				this.currentConversation.setValue(conv.conversationUri);
				this.peerId = peer;
				
				this.timeoutTask.start();
			} else
			// Start a confirmed conversation immediately.
			if (this.state.state == ChatState.STATE_ESTABLISHED) {
				Alaskaki.getNotificationManager().notifyConversation(conv.conversationUri,
						null, false);
				this.currentConversation.setValue(conv.conversationUri);
				this.peerId = peer;
				
				// Coming from Requested, the user accepted through the request screen, so the
				// conversation opens directly; from any other state, such as Unknown after a
				// reset, the timeout monitor is started instead.
				if (old == ChatState.STATE_REQUESTED) {
					Intent intent = new Intent(this.context, PrivateConversationActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					intent.putExtra("conversation_uri", conv.conversationUri);
					this.context.startActivity(intent);
				} else {
					this.timeoutTask.start();
				}
			} else
			// Only notify of explicit stops.
			if (this.state.state == ChatState.STATE_STOPPED) {
				// The notifier is started before reset, while peerId, stopReason and
				// currentConversation still hold the values of the stopped chat that StopNotifier
				// reads.
				this.stopNotifier.start();
				reset();
			}
		}
	}
	
	/**
	 * Returns the state to Unknown/Unknown, so the next update carrying any known state counts as
	 * a change.
	 */
	final void reset() {
		// 1. Conversation state.
		this.state = new ConversationState();
		// 2. Private chat UI.
		this.currentConversation.setValue("");
		// 3. Peer UID.
		this.peerId = "";
		// 4. Timeout.
		this.timeoutTask.stop();
		// 5. Notification.
		Alaskaki.getNotificationManager().notificationManager.cancel(9001);
	}
	
	/**
	 * A payload counts as present when privateData has at least one key; privateData must not be
	 * null.
	 */
	public static boolean hasPayload(Conversation conv) {
		return conv.privateData.length() > 0;
	}
}
