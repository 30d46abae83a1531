/*
 * Orders chat list ads ascending by orderingIndex, so unpositioned ads, whose index is 0, sort
 * before positioned ones.
 */
package com.melralin.ads;

import java.util.Comparator;

final class ClientAdPositionComparator implements Comparator<ChatListAd> {

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(ChatListAd lhs, ChatListAd rhs) {
		long o1 = lhs.orderingIndex;
		long o2 = rhs.orderingIndex;

		if (o1 > o2) {
			return 1;
		}

		return o1 < o2 ? -1 : 0;
	}
}
