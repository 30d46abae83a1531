package com.melralin.d.lists;

import com.melralin.async.ObservableListValue;

/**
 * A {@link ListLoader} that is also an {@link ObservableListValue}.
 *
 * @param <T> the element type of the list
 */
public abstract class ListSource<T> extends ListLoader<T> implements
		ObservableListValue<T>
{
}
