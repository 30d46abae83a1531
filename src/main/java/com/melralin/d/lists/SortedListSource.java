/*
 * Computes a sorted copy of the source list, ordered by the subclass's compareItems through
 * SortComparator; the source list itself is not reordered.
 */
package com.melralin.d.lists;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ListLoader for sorting lists.
 *
 * @param <T> the element type of the list
 */
public abstract class SortedListSource<T> extends ListLoader<T>
{
	ObservableValue<List<T>> listSource;

	public SortedListSource(final ObservableValue<List<T>> objectStore)
	{
		this.listSource = objectStore;
	}

	@Override
	protected List<T> compute()
			throws ObservableException
	{
		final List<T> source = this.listSource.get2();
		final List<T> result = new ArrayList<T>(source.size());

		// Copying first means Collections.sort works on a private list; the sort is stable, so
		// items that compare equal keep source order.
		for (int i = 0; i < source.size(); i++)
		{
			result.add(source.get(i));
		}

		Collections.sort(result, new SortComparator(this));

		return result;
	}

	public abstract int compareItems(T item1, T item2)
			throws ObservableException;
}
