/*
 * Pairs each invitation state constant with a text label, which matches the constant's name except
 * for Unspecified, whose label is empty. fromLabel turns a label back into a constant, and
 * toString returns the label.
 */
package com.melralin.group;

import java.util.Hashtable;

public enum InvitationState {
	New ("New"),
	InvitationAcceptedWaitingForConfirmation ("InvitationAcceptedWaitingForConfirmation"),
	InvitationAcceptedWaitingForPasswordVerification ("InvitationAcceptedWaitingForPasswordVerification"),
	FailedToJoinBadPassword ("FailedToJoinBadPassword"),
	FailedToJoinTooManyMembers ("FailedToJoinTooManyMembers"),
	FailedToJoinNoInvitation ("FailedToJoinNoInvitation"),
	Unspecified ("");

	private final String label;
	/**
	 * Built on the first fromLabel call and reused afterwards. Labels are unique, so each key maps
	 * to exactly one constant.
	 */
	private static Hashtable<String, InvitationState> labelMap;

	InvitationState (String label) {
		this.label = label;
	}

	public static InvitationState fromLabel(String label) {
		if (labelMap == null) {
			Hashtable<String, InvitationState> map = new Hashtable<String, InvitationState>();
			for (InvitationState e : InvitationState.values()) {
				map.put(e.label, e);
			}
			labelMap = map;
		}

		// A null or unknown label, including one in a different case, falls back to Unspecified.
		// The empty string reaches Unspecified through its own entry.
		InvitationState rv = label != null ? labelMap.get(label) : null;
		return rv != null ? rv : Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
