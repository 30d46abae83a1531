/*
 * Runs on the callback scheduler after CacheLoader has read the disk cache. It marks the client
 * ready and drops queued emails that the loaded results already resolve, lowering the pending
 * count by that number, clamped at zero. It requests a fetch if the update interval has passed,
 * then publishes the loaded map extended with the still-queued emails.
 */
package com.melralin.iceberg;

import com.melralin.util.ObservableValue;
import com.melralin.util.TriState;
import com.garrobex.identity.IdentityLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CacheLoadCompletion implements Runnable {
	final CacheLoader loader;
	final IcebergResultMap loaded;

	CacheLoadCompletion(CacheLoader loader, IcebergResultMap loaded) {
		this.loader = loader;
		this.loaded = loaded;
	}

	@Override
	public final void run() {
		loader.cache.clientReady = true;

		int alreadyResolved = 0;
		final Iterator<String> i = loader.cache.pendingEmails.iterator();
		while (i.hasNext()) {
			String email = i.next();
			// Only entries whose status is YES are dropped, and every other email stays queued for
			// lookup.
			if (loaded.getStatus(email) == TriState.YES) {
				i.remove();
				++alreadyResolved;
			}
		}

		loader.cache.pendingCount = Math.max(0, loader.cache.pendingCount - alreadyResolved);
		if (loader.cache.shouldUpdate()) {
			IdentityLog.logWarning("Requesting fetch from 2");
			loader.cache.fetchNextBatch();
		}

		ObservableValue<IcebergResultMap> holder = loader.cache.cacheHolder.get();
		IcebergResultMap results = this.loaded;
		final List<String> emails = loader.cache.pendingEmails;
		final Map<String, IcebergEntry> map = new HashMap<>();
		map.putAll(results.results);

		// After this loop the published map holds a key for every email still queued; any email
		// missing from the loaded results gets a null entry.
		for (String email : emails) {
			if (!results.results.containsKey(email)) {
				map.put(email, null);
			}
		}

		holder.setValue(new IcebergResultMap(map));
		loader.cache.publishProgress(loader.cache.totalCount, loader.cache.pendingCount);
	}

}
