/*
 * Orders PriorityItem objects ascending by priority, subtracting the second priority from the
 * first.
 */
package com.briroto.android.core;

public final class PriorityComparator implements ItemComparator
{
	@Override
	/*virtual*/ public final int compare(Object o1, Object o2)
	{
		PriorityItem p1 = (PriorityItem)o1;
		PriorityItem p2 = (PriorityItem)o2;

		return p1.priority - p2.priority;
	}
}
