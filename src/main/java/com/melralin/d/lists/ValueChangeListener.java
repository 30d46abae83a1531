/*
 * A change to any one mapped value marks the provider loading again via refresh, without a key
 * rebuild.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;

final class ValueChangeListener implements Observer
{
	final MappedListProvider provider;

	ValueChangeListener(final MappedListProvider provider)
	{
		this.provider = provider;
	}

	public void onInvalidated()
	{
		this.provider.refresh();
	}
}
