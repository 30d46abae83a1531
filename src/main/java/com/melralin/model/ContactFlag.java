/*
 * Pairs each contact capability with the single character that marks it in Contact2.flags, where
 * hasFlag searches for it.
 */
package com.melralin.model;

public enum ContactFlag {
	SubscriberBadge ('B'),
	EphemeralMessaging ('E'),
	FileTransferStatus ('F'),
	ProtectionEnabled ('Q'),
	ProtectionAllowed ('P'),
	Shred ('S'),
	MessageRecall ('R'),
	PrivateChatSupported ('V'),
	ProtectionPreferred ('Y'),
	ProtectionSupported ('X'),
	AutoPassphrase ('Z');
	
	final char flagChar;
	
	
	private ContactFlag(final char flagChar) {
		this.flagChar = flagChar;
	}
}
