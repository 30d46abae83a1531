/*
 * Observer on a FlatList's cache that forwards each invalidation to the FlatList's own observers.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;

final class FlatListListener implements Observer
{
  final FlatList owner;

  FlatListListener(FlatList list)
  {
    this.owner = list;
  }

  @Override
  public final void onInvalidated()
  {
    this.owner.dispatchChanged();
  }
}
