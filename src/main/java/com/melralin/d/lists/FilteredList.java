/*
 * Derived list that keeps the source elements for which the subclass's test returns true, in
 * source order. It plugs into ListLoader by supplying compute.
 */
package com.melralin.d.lists;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

import java.util.ArrayList;
import java.util.List;

public abstract class FilteredList<T> extends ListLoader<T>
{
  private final ObservableValue<List<T>> source;

  public FilteredList(ObservableValue<List<T>> source)
  {
    this.source = source;
  }

  @Override
  public List<T> compute() throws ObservableException
  {
    List<T> inputList = this.source.get();
    // A new list is built on every compute, so the source list is only read. An empty source gives
    // an empty result, and a source of [1, 2, 3, 4] with an even-number test gives [2, 4].
    List<T> outputList = new ArrayList<T>();

    for (T value : inputList)
    {
      if (this.test(value))
        outputList.add(value);
    }

    return outputList;
  }

  protected abstract boolean test(T value) throws ObservableException;
}
