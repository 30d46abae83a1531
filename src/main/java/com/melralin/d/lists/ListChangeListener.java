/*
 * Callback that receives, in one call, the elements removed from a list and the elements added to
 * it.
 */
package com.melralin.d.lists;

import java.util.Collection;

public interface ListChangeListener<T>
{
  void onListChanged(Collection<T> retract, Collection<T> insert);
}
