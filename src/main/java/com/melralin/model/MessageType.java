/*
 * Lists the kinds of message, each labelled with its own constant name. fromString maps a label
 * back through a table built on first use. Message2 starts every message as Text until its JSON
 * supplies a type.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum MessageType {
	Text("Text"),
	Ping("Ping"),
	Broadcast("Broadcast"),
	FileTransfer("FileTransfer"),
	PictureTransfer("PictureTransfer"),
	HighQualityPictureReq("HighQualityPictureReq"),
	ConfIncomingInviteReq("ConfIncomingInviteReq"),
	ConfOutgoingInviteReq("ConfOutgoingInviteReq"),
	ConfOutgoingInviteReqDenied("ConfOutgoingInviteReqDenied"),
	ConfWeJoined("ConfWeJoined"),
	ConfUserJoined("ConfUserJoined"),
	ConfUserLeft("ConfUserLeft"),
	ChannelParticipantLeft("ChannelParticipantLeft"),
	Location("Location"),
	ContactReInvite("ContactReInvite"),
	ContactInvite("ContactInvite"),
	CallEvent("CallEvent"),
	ChannelInvitation("ChannelInvitation"),
	TextWithContext("TextWithContext"),
	Sticker("Sticker"),
	KeyExchange("KeyExchange"),
	ProtectionEnabled("ProtectionEnabled"),
	ProtectionDisabled("ProtectionDisabled"),
	ProtectedMessageRejected("ProtectedMessageRejected"),
	Expired("Expired"),
	Shred("Shred"),
	Unspecified("");
		
	private final String label;
		
	private MessageType(String label) {
		this.label = label;
	}
		
	// Static lookup
	private static java.util.Hashtable<String, MessageType> lookup;
		
	public static MessageType fromString(String label) {
		if (lookup == null) {
			Hashtable<String, MessageType> table = new Hashtable<String, MessageType>();
			for (MessageType v : MessageType.values()) {
				table.put(v.toString(), v);
			}
			lookup = table;
		}
			
		MessageType result = null;
		if (label != null) {
			result = lookup.get(label);
		}
		// Matching is exact: "text" in lower case, or any unknown label, yields Unspecified.
		return result != null ? result : Unspecified;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
