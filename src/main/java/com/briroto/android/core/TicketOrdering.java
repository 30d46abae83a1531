package com.briroto.android.core;

/**
 * Tickets with any 0x12 flag bit come first. Among those, completed ones come first, then live
 * ones, then the latest expiry. The rest sort by latest expiry.
 */
final class TicketOrdering
	implements TicketComparator
{
	private TicketOrdering() {
	}

	TicketOrdering(byte b) {
		this();
	}

	@Override
	public final int compare(Object a, Object b) {
		int result = 0;

		com.facebook.ads.internal.j.Ticket ticketA = (com.facebook.ads.internal.j.Ticket)a;
		com.facebook.ads.internal.j.Ticket ticketB = (com.facebook.ads.internal.j.Ticket)b;

		// States
		boolean stateA = (ticketA.getState2() & 0x12) != 0;
		boolean stateB = (ticketB.getState2() & 0x12) != 0;
		if (stateA != stateB) {
			result = (stateA) ? -1 : 1;
		}
		else {
			// Both in same state, sort secondary with expire timestamp
			if (stateA) {
				boolean completedA = ticketA.isExpired();
				if (completedA != ticketB.isExpired()) {
					result = (completedA) ? -1 : 1;
				}
				else {
					boolean liveA = ticketA.isLive();
					if (liveA != ticketB.isLive()) {
						result = (liveA) ? -1 : 1;
					}
					else {
						long valueA = ticketA.getExpireTime();
						long valueB = ticketB.getExpireTime();
						// Descending: the later expire time sorts first, and equal times compare
						// as 0.
						result = (valueA > valueB) ? -1 : ((valueA >= valueB) ? 0 : 1);
					}
				}
			}
			else {
				long valueA = ticketA.getExpireTime();
				long valueB = ticketB.getExpireTime();
				result = (valueA > valueB) ? -1 : ((valueA >= valueB) ? 0 : 1);
			}
		}

		return result;
	}
}
