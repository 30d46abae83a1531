/*
 * Computes a FlatList's value by appending each inner source's elements in the order the outer
 * list gives them. For example, inner lists [1, 2] and [3] give [1, 2, 3], and an empty outer list
 * gives an empty result.
 */
package com.melralin.d.lists;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class FlatListCache extends Computed
{
  final FlatList owner;

  FlatListCache(FlatList list)
  {
    this.owner = list;
  }

  @Override
  protected final Object compute() throws ObservableException
  {
    ArrayList result = new ArrayList();

    for (ObservableValue source : (List<ObservableValue>) this.owner.sources.get())
      result.addAll((Collection) source.get());

    return result;
  }
}
