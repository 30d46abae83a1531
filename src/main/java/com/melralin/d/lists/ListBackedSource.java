package com.melralin.d.lists;

import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;

import java.util.List;

/**
 * A {@link FilteredList} that is also an {@link ObservableListValue}.
 *
 * @param <T> the element type of the list
 */
public abstract class ListBackedSource<T> extends FilteredList<T> implements
		ObservableListValue<T>
{
	/**
	 * listSource becomes the FilteredList input; this class only adds the ObservableListValue
	 * type.
	 */
	public ListBackedSource(final ObservableValue<List<T>> listSource)
	{
		super(listSource);
	}
}
