/*
 * Compares indexes into a list of Long sort keys so that larger keys come first. This lets
 * ChatListLoader sort item positions while the items and their keys stay in step.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Comparator;

final class ChatListComparator implements Comparator {
	final ChatListLoader loader;
	final ArrayList sortKeys;

    ChatListComparator(final ChatListLoader loader, final ArrayList sortKeys)
    { this.loader = loader;
      this.sortKeys = sortKeys;
    }

	@Override
	public final int compare(final Object first, final Object second) {
		Integer left = (Integer) first;
		Integer right = (Integer) second;

		// right and left are read in swapped order to make the sort descending; keys [5, 9] sort
		// the indexes as [1, 0]. A null key would fail on unboxing.
		long timeA = (Long) this.sortKeys.get(right);
		long timeB = (Long) this.sortKeys.get(left);

		return timeA > timeB ? 1 : (timeB > timeA ? -1 : 0);
	}
}
