/*
 * Observer on a ManagedList's source that calls refresh whenever the source is invalidated.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;

final class SourceListenerAdapter implements Observer
{
  final ManagedList owner;

  SourceListenerAdapter(ManagedList list)
  {
    this.owner = list;
  }

  @Override
  public final void onInvalidated()
  {
    this.owner.refresh();
  }
}
