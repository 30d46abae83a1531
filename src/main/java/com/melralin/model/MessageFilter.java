/*
 * Decides which messages belong in a list using an optional conversation id and an optional
 * message type. Each condition applies only when it is present, and all present conditions must
 * hold. matchElement evaluates single items, and getAttributes exports the conditions under
 * Message2's wire keys.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;
import java.util.HashMap;
import java.util.Map;

public final class MessageFilter extends Criteria {

	/**
	 * These fields are package-private and the class is final, so only code in com.melralin.model
	 * can assign them.
	 */
	Optional<String> conversationId;
	Optional<MessageType> type;
			
	public MessageFilter() {
		this.conversationId = Optional.absent();
		this.type = Optional.absent();
	}

	/**
	 * For example, with conversationId "c1" and type Ping, a Ping in "c2" gives NO_MATCH and a
	 * Ping in "c1" gives MATCH. A list-cookie mismatch returns NOT_IN_LIST before either condition
	 * is checked. A non-Message2 item makes the cast throw ClassCastException.
	 */
	@Override
	public final int matchElement(ListItem item, String listId) {
		int result = FilterResult.NO_MATCH;
		Message2 msg = (Message2)item;
		boolean ok = true;
		do {
			if (isListAttribute() && !ObjectUtils.objectsEqual(cookie, listId)) {
				result = FilterResult.NOT_IN_LIST;
				break;
			}
			if (this.conversationId.isPresent()) {
				ok = ok && ObjectUtils.objectsEqual(this.conversationId.get(), msg.conversationId);
			}
			if (this.type.isPresent()) {
				ok = ok && ObjectUtils.objectsEqual(this.type.get(), msg.type);
			}
			result = ok ? FilterResult.MATCH : FilterResult.NO_MATCH;
		} while (false);
		return result;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((!isListAttribute()) ? 0 : cookie.hashCode());
		result = prime * result + ((this.conversationId.isPresent()) ? this.conversationId.hashCode() : 0);
		// An absent condition contributes 0, which keeps the hash consistent with the Optional
		// comparisons in equals.
		result = prime * result + ((this.type.isPresent()) ? this.type.hashCode() : 0);
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MessageFilter other = (MessageFilter)obj;
		boolean result = true;
		do {
			if (isListAttribute() && !cookie.equals(other.cookie)) {
				result = false;
				break;
			}
			if (!this.conversationId.equals(other.conversationId)) {
				result = false;
				break;
			}
			if (!this.type.equals(other.type)) {
				result = false;
				break;
			}
		} while (false);
		return result;
	}

	@Override
	public final Map<String, Object> getAttributes() {
		Map<String, Object> crit = new HashMap<String, Object>();
		if (this.conversationId.isPresent()) {
			// Uses "conv", the key that Message2.fromJson reads for conversationId.
			crit.put("conv", this.conversationId.get());
		}
		if (this.type.isPresent()) {
			// Stores the MessageType constant itself, not its label text.
			crit.put("type", this.type.get());
		}
		return crit;
	}
	
}
