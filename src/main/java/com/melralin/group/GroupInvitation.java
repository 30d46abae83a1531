/*
 * Models a group invitation as a list item whose fields are updated from JSON, duplicated by a
 * private copy constructor and compared field by field. fromJson overwrites a field only when its
 * key is present. It reads the two attempt counts as doubles, the timestamp from text and the
 * state through InvitationState.fromLabel. The TriState status is separate from the invitation's
 * own InvitationState: setState and getState touch only status, and fromJson never changes it.
 * equals and hashCode span all sixteen fields, so invitations that report the same key can still
 * be unequal.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

import org.json.JSONObject;

/**
 * Group invitation list item, filled from JSON the same way as calendar events, with invitationId
 * as its key.
 */
public class GroupInvitation implements ListItem {
	public long attemptsMax = 0;
	public long attemptsRemaining = 0;
	public String groupDescription = "";
	public boolean groupIsProtected = false;
	public String groupName = "";
	public String groupUniqueName = "";
	public String invitationId = "";
	public String inviterDisplayName = "";
	public String inviterPin = "";
	public String inviterUri = "";
	public boolean isForRestore = false;
	public boolean isUnread = false;
	public String securityQuestion = "";
	/**
	 * Starts as Unspecified, whose label is the empty string. fromLabel also returns Unspecified
	 * for any label it does not recognise.
	 */
	public InvitationState state = InvitationState.Unspecified;
	public long timestamp = 0;
	/**
	 * Holds the list-item state, which is distinct from the invitation's state field. It is copied
	 * but never read from JSON.
	 */
	public TriState status = TriState.MAYBE;

	public GroupInvitation() {
	}

	private GroupInvitation(GroupInvitation b) {
		this.attemptsMax = b.attemptsMax;
		this.attemptsRemaining = b.attemptsRemaining;
		this.groupDescription = b.groupDescription;
		this.groupIsProtected = b.groupIsProtected;
		this.groupName = b.groupName;
		this.groupUniqueName = b.groupUniqueName;
		this.invitationId = b.invitationId;
		this.inviterDisplayName = b.inviterDisplayName;
		this.inviterPin = b.inviterPin;
		this.inviterUri = b.inviterUri;
		this.isForRestore = b.isForRestore;
		this.isUnread = b.isUnread;
		this.securityQuestion = b.securityQuestion;
		this.state = b.state;
		this.timestamp = b.timestamp;
		this.status = b.status;
	}

	@Override
	public final void fromJson(JSONObject item) {

		if (item.has("attemptsMax")) {
			// The count is read as a double and the cast truncates it toward zero, so 3.9 becomes
			// 3. A numeric string such as "5" gives 5, and a non-numeric value falls back to 0.0
			// rather than throwing.
			attemptsMax = (long)item.optDouble("attemptsMax", 0.0d);
		}
		if (item.has("attemptsRemaining")) {
			attemptsRemaining = (long)item.optDouble("attemptsRemaining", 0.0d);
		}
		groupDescription = item.optString("groupDescription", groupDescription);
		groupIsProtected = item.optBoolean("groupIsProtected", groupIsProtected);
		groupName = item.optString("groupName", groupName);
		groupUniqueName = item.optString("groupUniqueName", groupUniqueName);
		invitationId = item.optString("invitationId", invitationId);
		inviterDisplayName = item.optString("inviterDisplayName", inviterDisplayName);
		inviterPin = item.optString("inviterPin", inviterPin);
		inviterUri = item.optString("inviterUri", inviterUri);
		isForRestore = item.optBoolean("isForRestore", isForRestore);
		isUnread = item.optBoolean("isUnread", isUnread);
		securityQuestion = item.optString("securityQuestion", securityQuestion);
		// The current state's label is the fallback, so a missing key keeps the state. A known
		// label such as "FailedToJoinBadPassword" selects its constant, and anything else becomes
		// Unspecified.
		state = InvitationState.fromLabel(item.optString("state", state.toString()));
		// Parsed like the CalendarEvent2 times: empty text gives 0, and non-numeric text makes
		// Long.parseLong throw out of fromJson.
		if (item.has("timestamp")) {
			String timeStr = item.optString("timestamp", "");
			timestamp = timeStr.isEmpty() ? 0 : Long.parseLong(timeStr);
		}
	}

	@Override
	public final ListItem copy() {
		return new GroupInvitation(this);
	}

	@Override
	public final void setState(TriState state) { this.status = state; }

	@Override
	public final TriState getState() { return status; }

	@Override
	public final String getKey() {
		// Returns the empty string until fromJson sees an invitationId.
		return invitationId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is cast to int, which keeps only its low 32 bits. Booleans add 1231 or 1237,
		// and null references add 0.
		result = prime * result + (int) attemptsMax;
		result = prime * result + (int) attemptsRemaining;
		result = prime * result + ((groupDescription == null) ? 0 : groupDescription.hashCode());
		result = prime * result + (groupIsProtected ? 1231 : 1237);
		result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
		result = prime * result + ((groupUniqueName == null) ? 0 : groupUniqueName.hashCode());
		result = prime * result + ((invitationId == null) ? 0 : invitationId.hashCode());
		result = prime * result + ((inviterDisplayName == null) ? 0 : inviterDisplayName.hashCode());
		result = prime * result + ((inviterPin == null) ? 0 : inviterPin.hashCode());
		result = prime * result + ((inviterUri == null) ? 0 : inviterUri.hashCode());
		result = prime * result + (isForRestore ? 1231 : 1237);
		result = prime * result + (isUnread ? 1231 : 1237);
		result = prime * result + ((securityQuestion == null) ? 0 : securityQuestion.hashCode());
		// InvitationState is an enum, so its hashCode is identity-based and stays consistent only
		// within one process.
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result + (int) timestamp;
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	/**
	 * Requires the exact same runtime class, then compares every field in declaration order and
	 * returns false at the first difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GroupInvitation other = (GroupInvitation) obj;
		if (attemptsMax != other.attemptsMax)
			return false;
		if (attemptsRemaining != other.attemptsRemaining)
			return false;
		if (groupDescription == null) {
			if (other.groupDescription != null)
				return false;
		} else if (!groupDescription.equals(other.groupDescription))
			return false;
		if (groupIsProtected != other.groupIsProtected)
			return false;
		if (groupName == null) {
			if (other.groupName != null)
				return false;
		} else if (!groupName.equals(other.groupName))
			return false;
		if (groupUniqueName == null) {
			if (other.groupUniqueName != null)
				return false;
		} else if (!groupUniqueName.equals(other.groupUniqueName))
			return false;
		if (invitationId == null) {
			if (other.invitationId != null)
				return false;
		} else if (!invitationId.equals(other.invitationId))
			return false;
		if (inviterDisplayName == null) {
			if (other.inviterDisplayName != null)
				return false;
		} else if (!inviterDisplayName.equals(other.inviterDisplayName))
			return false;
		if (inviterPin == null) {
			if (other.inviterPin != null)
				return false;
		} else if (!inviterPin.equals(other.inviterPin))
			return false;
		if (inviterUri == null) {
			if (other.inviterUri != null)
				return false;
		} else if (!inviterUri.equals(other.inviterUri))
			return false;
		if (isForRestore != other.isForRestore)
			return false;
		if (isUnread != other.isUnread)
			return false;
		if (securityQuestion == null) {
			if (other.securityQuestion != null)
				return false;
		} else if (!securityQuestion.equals(other.securityQuestion))
			return false;
		// Enum equals is identity, so this branch matches only the same constant or two nulls.
		if (state == null) {
			if (other.state != null)
				return false;
		} else if (!state.equals(other.state))
			return false;
		if (timestamp != other.timestamp)
			return false;
		// Compares the list-item status last, so an invitation changed by setState differs from a
		// copy taken earlier.
		if (!status.equals(other.status))
			return false;
		return true;
	}
}
