/*
 * Two-level image cache keyed by access token: an in-memory LRU Registry of CachedImage objects,
 * and a disk store described by an index Document. setListener builds the memory cache and a
 * fetcher, creates the worker and queues LoadIndexJob, which opens the store and fills metadata,
 * entries and entryMap. Disk stores, removals and index saves run later as jobs on that worker,
 * while login reads the disk directly. Once failed is set, revoke, login, loginWithRetry and
 * logout do nothing. connect tears everything down: it trims and writes the index, then clears
 * every reference.
 */
package com.briroto.android.core;

import com.briroto.android.hal.CachedImage;
import com.briroto.android.hal.FileStorage;
import com.briroto.android.hal.FileSystemProvider;

import java.util.Enumeration;

final class ImageCache implements AccountManager
{
    boolean failed = false;
    String indexKey;
    /**
     * metadata is what disconnect writes; it holds the "cleanup" time, and entries is read from
     * its "index" key.
     */
    com.briroto.android.common.Document metadata;		// cache index & stats
    /**
     * List of entry Documents with keys "la", "url", "fn" and "et". login moves a used entry to
     * the end, and cleanupStaleEntries trims from the front.
     */
    com.briroto.android.common.Document entries;
    /**
     * Maps each entry's "fn" file key to its entry, so a token can be found through
     * StringUtils.fileKey without scanning entries.
     */
    com.briroto.android.common.Document entryMap;
    private String cacheName = com.briroto.android.hal.StringUtils.keyOf("ImageCache");
    private Roster worker;
    private Registry memoryCache;
    private FileSystemProvider fileSystem;	// hal file interface
    com.briroto.android.hal.Storage fileStore;
    private BrirotoSession session;

    public ImageCache()
    {
    }

    // Account interface
    @Override
    public final void setListener(BrirotoSession s)
    {
        // ------------------------------------------
        // Initialization
        // ------------------------------------------

        session = s;
        fileSystem = session.getFileSystem();

        // The index file name includes the user id, so each user gets a separate index.
        indexKey = StorageUnit.buildFileName(session.getUserId(), com.briroto.android.hal.StringUtils.keyOf("image_cache_index_v2"));

        memoryCache = new ObjectLruCache();

        // create fetcher and register it with the session
        HttpFetcher fetcher;
        fetcher = new HttpFetcher(session.getHandler());
        session.getWatcher().add(fetcher);

        // create worker
        worker = new WorkerPool(session.getHandler());
        worker.hasIndex(1);
        // metadata, entries, entryMap and fileStore stay null until LoadIndexJob has run on the
        // worker.
        worker.add(new LoadIndexJob(this, com.briroto.android.hal.StringUtils.tagOf(this)));
    }

    @Override
    public final void connect()
    {
        // ------------------------------------------
        // Disconnecting
        // ------------------------------------------

        worker.setActive(true);
        worker = null;

        // If we're in a good state, cleanup up stale entries
        if (!failed && (null != metadata)) {
            cleanupStaleEntries();
            disconnect();
        }

        // Dereference all handlers to free up system resources
        metadata = null;
        entries = null;
        entryMap = null;
        fileStore = null;
        memoryCache.clear();
        memoryCache = null;
        session = null;
        fileSystem = null;
    }

    @Override
    public final void setOnline(boolean b)
    {
        // Going offline (b false) queues an index save on the worker. Going online does nothing
        // here.
        if (!b) {
            // save the index
            worker.add(new SaveIndexJob(this, com.briroto.android.hal.StringUtils.tagOf(this)));
        }
    }

    @Override
    public final void disconnect()
    {
        // write index
        StorageUnit.writeValue(fileStore, indexKey, metadata);
    }

    @Override
    public final Roster getWorker()
    {
        return worker;
    }

    @Override
    public final Registry getMemoryCache()
    {
        return memoryCache;
    }

    // Local methods

    @Override
    public final boolean authorize(com.briroto.android.api.ImageHolder view, String accessToken)
    {
        // check state
        boolean authorizing = false;
        // Needs a view, a token and an active session; otherwise it returns false and sends no
        // event. view is cast to ImageRequest, so it must be one. Bit 1 of getCode decides the
        // cache check: code 3 gives 3 & 1 = 1, so the cache is checked; code 0 skips it. A hit
        // sets status 2, dispatches event 7 at once and returns true with no fetch. A miss queues
        // a UrlFetchTask and also dispatches event 7.
        if ((null != view) && !com.briroto.android.hal.StringUtils.isEmpty(accessToken) && (null != session) && session.isActive()) {
            ImageRequest holder;
            holder = (ImageRequest)view;
            holder.setStatus(1);
            holder.setToken(accessToken);
            // do we support caching
            boolean useCache;
            useCache = ((holder.getCode() & 1) != 0);
            if (useCache) {
                CachedImage flag;
                flag = (CachedImage)memoryCache.get(accessToken);
                if (null != flag) {
                    holder.addFlag(flag);
                    holder.setStatus(2);
                    holder.dispatchEvent(session, 7, 1, view);
                    return true;
                }
            }
            // fetch using this
            worker.add(new UrlFetchTask(session, holder));
            view.dispatchEvent(session, 7, 1, view);
            authorizing = true;
        }
        return authorizing;
    }

    @Override
    public final boolean revoke(com.briroto.android.api.ImageHolder view, String accessToken)
    {
        // should we proceed
        boolean ok = false;
        // true only means a StoreImageJob was queued; the disk write happens later on the worker.
        // The view must already hold a bitmap.
        if (!failed && (null != view) && (null != view.getBitmap()) && !com.briroto.android.hal.StringUtils.isEmpty(accessToken) && (null != session)) {
            worker.add(new StoreImageJob(this, com.briroto.android.hal.StringUtils.tagOf(this), view, accessToken));
            ok = true;
        }

        // all done
        return ok;
    }

    @Override
    public final boolean isAuthorized(String accessToken)
    {
        // should we proceed?
        boolean ok = false;
        if (!com.briroto.android.hal.StringUtils.isEmpty(accessToken) && (null != session)) {
            // remove token from cache
            memoryCache.remove(accessToken);
            // remove it from the disk cache
            worker.add(new RemoveImageJob(this, com.briroto.android.hal.StringUtils.tagOf(this), accessToken));
            ok = true;
        }

        return ok;
    }

    @Override
    public final boolean login(String accessToken, CachedImage flag)
    {
        // check if initialization failed, or params are bogus
        boolean ok = false;
        // A token with no entryMap entry returns false and changes nothing. If reading the file
        // yields null, failed is set, which stops later disk use. On success the bytes go into
        // flag and the entry's "la" time is refreshed.
        if (!failed && !com.briroto.android.hal.StringUtils.isEmpty(accessToken)) {
            // check to see if we exist
            String name;
            name = com.briroto.android.hal.StringUtils.fileKey(accessToken);
            com.briroto.android.common.Document entry;
            entry = entryMap.getObject(name);
            if (null != entry) {
                // read the file
                byte [] data = fileStore.readBytes(name);
                if (null == data) {
                    // failed
                    failed = true;
                } else {
                    // update blob, query time & index
                    flag.setBytes(data);
                    flag.markLoaded();
                    ok = true;
                    // update time
                    entry.putLong(com.briroto.android.hal.StringUtils.keyOf("la"), System.currentTimeMillis());
                    // move the entry to the end of the index
                    entries.mergeFrom(entry);
                    entries.merge(entry);
                }
            }
        }

        return ok;
    }

    @Override
    public final boolean changePassword(String accessToken, CachedImage flag)
    {
        // Stores with "et" false, so cleanupStaleEntries may trim the entry.
        return loginWithRetry(accessToken, flag, false);
    }

    @Override
    public final boolean loginWithRetry(String accessToken, CachedImage flag, boolean retry)
    {
        // sanity check
        boolean ok = false;
        // Writes only when no entry exists for the name, so an existing entry is never replaced
        // and the call returns false. flag.release() runs after the write whether or not it
        // succeeded. A failed write sets failed.
        if (!failed && !com.briroto.android.hal.StringUtils.isEmpty(accessToken) && ((null != flag.getData()) || (flag.isPending() &&
            (null != flag.getData()))))
        {
            // check to see if we exist
            String name;
            name = com.briroto.android.hal.StringUtils.fileKey(accessToken);
            com.briroto.android.common.Document entry;
            entry = entryMap.getObject(name);
            if (null == entry) {
                // stuff it in the file
                ok = fileStore.writeBytes(name, flag.getData(), flag.getFormat());
                flag.release();
                if (ok) {
                    // create a new entry
                    entry = new DataValue(2);
                    entry.putLong(com.briroto.android.hal.StringUtils.keyOf("la"), System.currentTimeMillis());
                    entry.putString(com.briroto.android.hal.StringUtils.keyOf("url"), accessToken);
                    entry.putString(com.briroto.android.hal.StringUtils.keyOf("fn"), name);
                    // "et" stores retry; cleanupStaleEntries keeps entries with "et" true when it
                    // trims.
                    entry.putBoolean(com.briroto.android.hal.StringUtils.keyOf("et"), retry);
                    // add it to the index
                    if (null != entries) {
                        entries.merge(entry);
                    }
                    // add entry to hashset
                    if (null != entryMap) {
                        entryMap.putObject(name, entry);
                    }
                } else {
                    failed = true;
                }
            }
        }

        // all done
        return ok;
    }

    @Override
    public final void logout(String accessToken)
    {
        // sanity check
        if (failed || com.briroto.android.hal.StringUtils.isEmpty(accessToken)) {
            return;
        }

        // get hashed name
        String name;
        name = com.briroto.android.hal.StringUtils.fileKey(accessToken);
        // remove from hashset
        entryMap.removeKey(name);
        // remove from index
        int ii;
        int count;
        count = entries.length();
        for (ii=0; ii<count; ++ii) {
            com.briroto.android.common.Document entry;
            entry = entries.getObjectAt(ii);
            if (name.equals(entry.getString(com.briroto.android.hal.StringUtils.keyOf("fn")))) {
                entries.removeAt(ii);
                break;
            }
        }
        // remove from file store
        fileStore.deleteFile(name);
    }

    // internal methods

    final void cleanupStaleEntries()
    {
        // cleanup last time
        long last;
        // Runs at most once per 2,592,000,000 ms (30 days) after the stored "cleanup" time. For
        // example, a cleanup 10 days ago returns at once.
        last = metadata.getLong(com.briroto.android.hal.StringUtils.keyOf("cleanup"));
        if ((System.currentTimeMillis() - last) < 2592000000L) {
            return;
        }
        // trim the index down to 100 entries
        int ii;
        int count;
        com.briroto.android.common.Document entries2;
        entries2 = entries;
        count = entries2.length();
        // While more than 100 entries remain, entries are removed from the front, skipping those
        // flagged "et"; ii moves on only past kept entries. Example: 103 entries with the first
        // flagged. Index 0 is kept, and the next three are removed in turn at index 1, which
        // leaves 100. The loop also ends if only flagged entries remain past ii.
        for (ii=0; (ii<count) && (count>100); ) {
            com.briroto.android.common.Document entry;
            entry = entries2.getObjectAt(ii);
            // keep entries flagged with "et"
            if (entry.getBoolean(com.briroto.android.hal.StringUtils.keyOf("et"))) {
                ++ii;
                continue;
            }
            // clean up cruft
            String name;
            name = entry.getString(com.briroto.android.hal.StringUtils.keyOf("fn"));
            entryMap.removeKey(name);
            entries2.removeAt(ii);
            // update loop
            --count;
        }
        // delete un-indexed files
        Enumeration<String> e;
        // Any stored file not in entryMap is deleted, including the files of entries trimmed just
        // above.
        e = fileStore.list().elements();
        while (e.hasMoreElements()) {
            String fn;
            fn = e.nextElement();
            if (entryMap.hasKey(fn)) {
                continue;
            }
            fileStore.deleteFile(fn);
        }
        // update cleanup time
        metadata.putObject(com.briroto.android.hal.StringUtils.keyOf("cleanup"), new DataValue(System.currentTimeMillis()));
    }

    /**
     * Tries FileStorage.open, then openAndCreate, with the same name and flag, and returns null if
     * both fail. LoadIndexJob calls it with false first, then true.
     */
    final com.briroto.android.hal.Storage openCacheFile(boolean canCreate)
    {
        // try the first location, fall back to the second one
        com.briroto.android.hal.Storage file;
        file = FileStorage.open(fileSystem.getContext(), cacheName, canCreate);
        if (null == file) {
            file = FileStorage.openAndCreate(fileSystem.getContext(), cacheName, canCreate);
        }
        return file;
    }
}
