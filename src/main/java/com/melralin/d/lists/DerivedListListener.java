/*
 * Observer on a ListLoader's cache that passes each invalidation on to that loader's observers
 * through dispatchChanged.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;

final class DerivedListListener implements Observer
{
  final ListLoader owner;

  DerivedListListener(ListLoader list)
  {
    this.owner = list;
  }

  @Override
  public final void onInvalidated()
  {
    this.owner.dispatchChanged();
  }
}
