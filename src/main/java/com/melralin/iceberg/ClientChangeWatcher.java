/*
 * Its evaluate step compares the session's current user id with the last one seen and replaces the
 * cache's identity client to match. An empty id clears the client. After any change it requests
 * the next batch if the update interval has elapsed.
 */
package com.melralin.iceberg;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ObjectUtils;
import com.garrobex.identity.IdentityClient;
import com.garrobex.identity.IdentityLog;
import com.google.common.base.Optional;

final class ClientChangeWatcher extends ObservableMonitor {
    final EnhancementCache cache;

    ClientChangeWatcher(EnhancementCache cache) {
        this.cache = cache;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final String userId = cache.session.dataStore.getUserId();
        if (!ObjectUtils.objectsEqual(cache.lastUserId, userId)) {
            // The user id must be non-null here, since isEmpty is called on it directly.
            if (userId.isEmpty()) {
                cache.clientHolder = Optional.absent();
                cache.lastUserId = userId;
            } else {
                // The first client built sets environment to "production" if it is unset, and that
                // value is stored on the cache for later clients.
                cache.clientHolder = Optional.of(new IdentityClient(cache.context, cache.environment == null ? (cache.environment = "production") : cache.environment, userId));
                cache.lastUserId = userId;
            }

            if (cache.shouldUpdate()) {
                IdentityLog.logWarning("Requesting fetch from 1");
                cache.fetchNextBatch();
            }
        }
    }

}
