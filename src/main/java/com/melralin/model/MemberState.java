/*
 * Lists the membership states, each with a text label that toString returns and parse reads back.
 */
package com.melralin.model;

public enum MemberState {
	Active("Active"),
	Restricted("Restricted"),
	KeyExchange("KeyExchange"),
	Left("Left"),
	Unspecified("");
		
	private final String label;
		
	private MemberState(String label) {
		this.label = label;
	}
		
	/**
	 * Compares the text case-sensitively against each named label in turn. null or any unmatched
	 * text yields Unspecified rather than an error.
	 */
	public static MemberState parse(String label) {
		final String ACTIVE = Active.toString();
		final String KEY_EXCHANGE = KeyExchange.toString();
		final String LEFT = Left.toString();
		final String RESTRICTED = Restricted.toString();

		MemberState result;
		if (ACTIVE.equals(label)) {
			result = Active;
		} else if (RESTRICTED.equals(label)) {
			result = Restricted;
		} else if (KEY_EXCHANGE.equals(label)) {
			result = KeyExchange;
		} else if (LEFT.equals(label)) {
			result = Left;
		} else {
			result = Unspecified;
		}
		return result;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
