/*
 * Worker task that makes an ImageCache usable. It opens or creates the file store, reads the index
 * or creates a new one, rebuilds entryMap from entries and runs stale-entry cleanup. It writes
 * straight into the cache's package fields. If no store can be opened, it sets failed and leaves
 * metadata, entries and entryMap null.
 */
package com.briroto.android.core;

final class LoadIndexJob extends BaseTask
{
    final ImageCache owner;
    private ImageCache cache;

    public LoadIndexJob(ImageCache o, ImageCache c)
    {
        super();
        owner = o;
        cache = c;
    }

    @Override
    public final void execute()
    {
        cache.fileStore = cache.openCacheFile(false);
        if (null == cache.fileStore) {
            cache.fileStore = cache.openCacheFile(true);
            if (null == cache.fileStore) {
                // failed to open or create cache
                cache.failed = true;
                return;
            }
        }

        // read and update index/stats
        cache.metadata = StorageUnit.readValue(cache.fileStore, cache.indexKey);
        // A missing index gets fresh metadata with "cleanup" set to now. The 30-day check in
        // cleanupStaleEntries therefore returns at once on this first run.
        if (null == cache.metadata) {
            // create disk cache index data structure
            cache.metadata = new DataValue(2);
            cache.entries = new DataValue(1);
            cache.metadata.putObject(com.briroto.android.hal.StringUtils.keyOf("cleanup"), new DataValue(System.currentTimeMillis()));
            cache.metadata.putObject(com.briroto.android.hal.StringUtils.keyOf("index"), cache.entries);
        } else {
            // get index
            cache.entries = cache.metadata.getObject(com.briroto.android.hal.StringUtils.keyOf("index"));
        }

        // add entries to hashSet
        cache.entryMap = new DataValue(2);
        int ii;
        int count;
        count = cache.entries.length();
        for (ii=0; ii<count; ++ii) {
            com.briroto.android.common.Document entry;
            entry = cache.entries.getObjectAt(ii);
            // Each entry is keyed by its "fn" value, the same key that fileKey produces for
            // lookups.
            cache.entryMap.putObject(entry.getString(com.briroto.android.hal.StringUtils.keyOf("fn")), entry);
        }

        // cleanup stale entries
        cache.cleanupStaleEntries();
    }

}
