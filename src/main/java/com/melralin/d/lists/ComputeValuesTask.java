/*
 * Builds the provider's value list from its keys, first rebuilding the key-to-value cache if the
 * keys changed, then clears loading.
 */
package com.melralin.d.lists;

import com.melralin.async.DependencyTracker;
import com.melralin.async.ObservableValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ComputeValuesTask implements Runnable
{
	final MappedListProvider provider;

	ComputeValuesTask(final MappedListProvider loader)
	{
		this.provider = loader;
	}

	@Override
	public void run()
	{
		if (this.provider.dirty)
		{
			DependencyTracker.untracked(this.provider.rebuildTask);
		}

		// create values in key order
		final Map cache = this.provider.valueCache;
		final ArrayList values = new ArrayList();
		// Values follow key order; for example, keys [a, b] give [value(a), value(b)].
		final List keys = (List) this.provider.keysSource.get2();
		int k = keys.size();

		int i = 0;
		values.ensureCapacity(k);

		while (i < k)
		{
			// Relies on the rebuild having created a value for every current key.
			final ObservableValue cachedValue = (ObservableValue) cache.get(keys
					.get(i++));
			values.add(cachedValue.get2());
		}

		this.provider.values = values;
		this.provider.loading = false;
	}
}
