/*
 * Orders requests by priority, HIGH first. Equal priorities fall back to sequence, so they are
 * served in creation order.
 */
package com.melralin.util;

import java.util.Comparator;

final class PriorityComparator implements Comparator
{
	@Override
	public final int compare(Object obj1, Object obj2)
	{
		final int priorityComparison;

		FetchRequest req1 = (FetchRequest) obj1;
		FetchRequest req2 = (FetchRequest) obj2;

		priorityComparison = req1.priority.compareTo(req2.priority);
		return priorityComparison == 0 ? CommonUtils.signum(req1.sequence - req2.sequence) : priorityComparison;
	}
}
