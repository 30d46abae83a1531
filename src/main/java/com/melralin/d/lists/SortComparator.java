/*
 * Orders items with the sorter's compareItems and treats an ObservableException as equal (0), so
 * sorting can continue.
 */
package com.melralin.d.lists;

import com.melralin.async.ObservableException;

import java.util.Comparator;

final class SortComparator implements Comparator
{
	final SortedListSource sorter;

	SortComparator(final SortedListSource sorter)
	{
		this.sorter = sorter;
	}

	public int compare(final Object o1, final Object o2)
	{
		try
		{
			return this.sorter.compareItems(o1, o2);
		}
		catch (final ObservableException e)
		{
			return 0;
		}
	}
}
