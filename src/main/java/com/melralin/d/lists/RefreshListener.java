/*
 * Reacts to key list changes by marking the provider dirty, so the next compute rebuilds the
 * cache, and then calling refresh.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;

final class RefreshListener implements Observer
{
	final MappedListProvider provider;

	RefreshListener(final MappedListProvider mappedListProvider)
	{
		this.provider = mappedListProvider;
	}

	@Override
	public void onInvalidated()
	{
		if (!this.provider.dirty)
		{
			this.provider.dirty = true;
			this.provider.refresh();
		}
	}
}
