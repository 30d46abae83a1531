/*
 * Shows a toast explaining why the current private chat stopped, built from the manager's
 * stopReason, peerId and current conversation. checkDone returns false, asking to be checked
 * again, while the peer contact is still MAYBE, or while the conversation is still MAYBE for
 * Declined, Cancelled and NoResponse. It returns true once nothing remains to wait for. A toast
 * appears only when the contact's status is YES; a contact resolved to NO finishes the check
 * silently.
 */
package com.melralin.model;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

// Toasts the reason for the private chat termination.
final class StopNotifier extends ConditionMonitor {
	final PrivateChatManager manager;
	
	StopNotifier(PrivateChatManager m) {
		this.manager = m;
	}
	
	@Override
	protected final boolean checkDone() throws ObservableException {
		// Nothing to report without a peer.
		if (TextUtils.isEmpty(this.manager.peerId)) {
			return true;
		}
		
		// Any early return of false below repeats this whole check on the next call, including
		// this contact lookup.
		Contact2 c = Alaskaki.getAdsModel().getContact(this.manager.peerId);
		if (c.status == TriState.YES) {
			String msg = "";
			Context ctx = Alaskaki.getInstance();
			// And display the stop message.
			switch (this.manager.state.stopReason) {
			case STOP_REASON_BUSY:
				msg = ctx.getString(R.string.private_chat_stop_reason_busy,
						MessageTextHelper.getDisplayName(c));
				break;
			case STOP_REASON_DECLINED: {
				// Ownership of the conversation decides the wording: when the current user owns
				// it, the other party declined, and otherwise the current user did.
				Conversation conv = Alaskaki.getAdsModel().getConversation(this.manager.currentConversation.getValue());
				// Wait for conversation information to be loaded.
				if (conv.triState == TriState.MAYBE) {
					return false;
				}
				// Recipient who declined.
				if (TextUtils.equals(conv.ownerUri, Alaskaki.getAdsModel().getCurrentUserUri())) {
					msg = ctx.getString(R.string.private_chat_stop_reason_other_party_declined,
							MessageTextHelper.getDisplayName(c));
				} else {
					msg = ctx.getString(R.string.private_chat_stop_reason_you_declined);
				}
			} break;
			case STOP_REASON_CANCELLED: {
				// The same ownership test flips the wording for Cancelled: the owner is the one
				// who cancelled.
				Conversation conv = Alaskaki.getAdsModel().getConversation(this.manager.currentConversation.getValue());
				// Wait for conversation information to be loaded.
				if (conv.triState == TriState.MAYBE) {
					return false;
				}
				// Sender who cancelled.
				if (TextUtils.equals(conv.ownerUri, Alaskaki.getAdsModel().getCurrentUserUri())) {
					msg = ctx.getString(R.string.private_chat_stop_reason_you_cancelled);
				} else {
					msg = ctx.getString(R.string.private_chat_stop_reason_other_party_cancelled,
							MessageTextHelper.getDisplayName(c));
				}
			} break;
			case STOP_REASON_EXPIRED:
				msg = ctx.getString(R.string.private_chat_stop_reason_expired);
				break;
			case STOP_REASON_INACTIVITY:
				msg = ctx.getString(R.string.private_chat_stop_reason_inactivity);
				break;
			case STOP_REASON_LOCALENDED:
				msg = ctx.getString(R.string.private_chat_stop_reason_localended);
				break;
			case STOP_REASON_NORESPONSE: {
				Conversation conv = Alaskaki.getAdsModel().getConversation(this.manager.currentConversation.getValue());
				// Wait for conversation information to be loaded.
				if (conv.triState == TriState.MAYBE) {
					return false;
				}
				// Sender who notices.
				if (TextUtils.equals(conv.ownerUri, Alaskaki.getAdsModel().getCurrentUserUri())) {
					msg = ctx.getString(R.string.private_chat_stop_reason_noresponse,
							MessageTextHelper.getDisplayName(c));
				} else {
					// Notified recipients are silent, as they never responded.
					return true;
				}
			} break;
			case STOP_REASON_REMOTEENDED:
				msg = ctx.getString(R.string.private_chat_stop_reason_remoteended,
						MessageTextHelper.getDisplayName(c));
				break;
			// Unknown and any other value fall back to the generic stop message.
			case STOP_REASON_UNKNOWN:
			default: {
				msg = ctx.getString(R.string.private_chat_stop_reason_unknown);
			}
			}
			// Reached for every reason except NoResponse seen by a non-owner and the cases still
			// waiting for the conversation to load.
			CommonUtils.showAppToast(msg);
		}
		
		// Only reached with no toast shown when the status is not YES: MAYBE returns false so the
		// contact is checked again, and NO finishes.
		return (c.status != TriState.MAYBE);
	}
}
