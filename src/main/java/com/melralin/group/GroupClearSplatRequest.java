/*
 * Builds a groupClearSplat request whose categories are chosen by chaining with-methods, each
 * putting one boolean parameter set to true and returning the same object; a category that is
 * never chosen gets no parameter at all.
 */
package com.melralin.group;

public final class GroupClearSplatRequest extends GroupRequest {
	public GroupClearSplatRequest() {
		super("groupClearSplat");
	}

	public final GroupClearSplatRequest withChats() {
		putParameter("chats", true);
		return this;
	}

	public final GroupClearSplatRequest withEvents() {
		putParameter("events", true);
		return this;
	}

	public final GroupClearSplatRequest withInvites() {
		putParameter("invites", true);
		return this;
	}

	public final GroupClearSplatRequest withLists() {
		putParameter("lists", true);
		return this;
	}

	@Deprecated
	public final GroupClearSplatRequest withMembers() {
		putParameter("members", true);
		return this;
	}

	public final GroupClearSplatRequest withPictures() {
		putParameter("pictures", true);
		return this;
	}
}
