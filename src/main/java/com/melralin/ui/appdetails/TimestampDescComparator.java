/*
 * Orders feed items newest first: a larger timestamp sorts earlier and equal timestamps compare as
 * 0.
 */
package com.melralin.ui.appdetails;

import com.melralin.bali.ui.feed.FeedItem;

import java.util.Comparator;

final class TimestampDescComparator implements Comparator {
	final FeedsFragment owner;

	TimestampDescComparator(FeedsFragment owner) {
		this.owner = owner;
	}
	@Override
	public final int compare(Object o1, Object o2) {
		FeedItem item1 = (FeedItem) o1;
		FeedItem item2 = (FeedItem) o2;
		// Explicit comparisons avoid subtracting longs into an int; both arguments must be
		// FeedItems.
		return item1.timestamp < item2.timestamp ? 1 : item1.timestamp > item2.timestamp ? -1 : 0;
	}
}
