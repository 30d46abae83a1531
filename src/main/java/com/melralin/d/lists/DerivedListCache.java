/*
 * Holds a ListLoader's derived list as a Computed value and recomputes it by delegating to the
 * loader's own compute.
 */
package com.melralin.d.lists;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class DerivedListCache extends Computed
{
  final ListLoader owner;

  DerivedListCache(ListLoader list)
  {
    this.owner = list;
  }

  @Override
  protected final Object compute() throws ObservableException
  {
    return this.owner.compute();
  }
}
