/*
 * Reconciles the provider's value cache with the current key list: existing values are carried
 * over, missing ones are created and observed, and leftovers are detached.
 */
package com.melralin.d.lists;

import com.melralin.async.ObservableValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RebuildKeysTask implements Runnable
{
	final MappedListProvider provider;

	RebuildKeysTask(final MappedListProvider mappedListProvider)
	{
		this.provider = mappedListProvider;
	}

	@Override
	public void run()
	{
		// create missing observable values and remove ones no longer used
		final Map newCache = new HashMap();
        final List keys = (List) this.provider.keysSource.get2();
        final int k = keys.size();

		for (int i = 0; i < k; i++)
		{
			final Object key = keys.get(i);
			ObservableValue cachedValue = (ObservableValue) this.provider.valueCache
					.get(key);

			if (cachedValue == null)
			{
				cachedValue = this.provider.createValue(key);
				cachedValue.addObserver(this.provider.changeListener);
			}
			else
			{
				// Removing reused entries from the old map leaves only unused values in it for the
				// detach loop below.
				this.provider.valueCache.remove(key);
			}
			newCache.put(key, cachedValue);
		}

		// disconnect listener from unused values
		for (final Object unusedValue : this.provider.valueCache
				.values())
		{
			((ObservableValue) unusedValue).removeObserver(this.provider.changeListener);
		}
		this.provider.valueCache = newCache;
		// Clearing dirty lets RefreshListener mark the next key change.
		this.provider.dirty = false;
	}
}
