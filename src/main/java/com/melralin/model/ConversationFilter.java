/*
 * Decides which conversation members belong in a list, optionally restricted to one conversation
 * URI. A caller creates the filter, narrows it with withConversationUri, and then calls
 * matchElement on each member. getAttributes exports the same condition as a key/value map.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;
import java.util.HashMap;
import java.util.Map;

public final class ConversationFilter extends Criteria {

	/**
	 * Absent means no restriction on the conversation.
	 */
	private Optional<String> conversationUri;
			
	public ConversationFilter() {
		this.conversationUri = Optional.absent();
	}

	/**
	 * Returns NOT_IN_LIST when the filter is bound to a list whose cookie differs from listId.
	 * Otherwise it returns MATCH only if every present condition holds, so a filter with no URI
	 * matches every member. A non-ConversationMember item makes the cast throw ClassCastException.
	 */
	@Override
	public final int matchElement(ListItem item, String listId) {
		int result = FilterResult.NO_MATCH;
		ConversationMember member = (ConversationMember)item;
		boolean ok = true;
		do {
			if (isListAttribute() && !ObjectUtils.objectsEqual(cookie, listId)) {
				result = FilterResult.NOT_IN_LIST;
				break;
			}
			if (this.conversationUri.isPresent()) {
				ok = ok && ObjectUtils.objectsEqual(this.conversationUri.get(), member.conversationUri);
			}
			result = ok ? FilterResult.MATCH : FilterResult.NO_MATCH;
		} while (false);
		return result;
	}

	/**
	 * Guava's Optional.of throws NullPointerException for null; the method returns this so calls
	 * can be chained.
	 */
	public final ConversationFilter withConversationUri(String conversationUri) {
		this.conversationUri = Optional.of(conversationUri);
		return this;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((!isListAttribute()) ? 0 : cookie.hashCode());
		// An absent URI contributes 0, which keeps the hash consistent with the Optional
		// comparison in equals.
		result = prime * result + ((this.conversationUri.isPresent()) ? this.conversationUri.hashCode() : 0);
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
		ConversationFilter other = (ConversationFilter)obj;
		boolean result = true;
		do {
			if (isListAttribute() && !cookie.equals(other.cookie)) {
				result = false;
				break;
			}
			if (!this.conversationUri.equals(other.conversationUri)) {
				result = false;
				break;
			}
		} while (false);
		return result;
	}

	@Override
	public final Map<String, Object> getAttributes() {
		Map<String, Object> crit = new HashMap<String, Object>();
		if (this.conversationUri.isPresent()) {
			// The key is the same field name that ConversationMember.fromJson reads.
			crit.put("conversationUri", this.conversationUri.get());
		}
		return crit;
	}

}
