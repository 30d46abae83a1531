package com.melralin.ui;

import android.widget.ListAdapter;

import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableStoreValue;

import java.util.List;

/**
 * Base android adapter class that supports pagination.
 * <p>
 * When the list view asks for an item close to the end of the items held by this adapter, the adapter
 * requests the next page from its source. Items are fetched one page at a time.
 * </p>
 * <p>
 * While loaded, the adapter updates its contents as the underlying data changes in the source. Otherwise
 * updates are ignored until the adapter is loaded again.
 * </p>
 *
 * @param <T> the type of each item that will be bound to this list view
 */
public abstract class PagedAdapter<T> extends ObservingBaseAdapter<T> implements ListAdapter, Observer {
    /**
     * The observable store the items are read from
     */
    protected final ObservableStoreValue<T> source;
    /**
     * The number of items requested per page
     */
    private int pageSize;
    /**
     * The items currently shown
     */
    private List<T> items;
    /**
     * Whether changes of the source are applied to the items
     */
    private boolean loaded;
    /**
     * Whether a further page has been requested
     */
    private boolean prefetching;
    /**
     * Whether further pages are requested as the end of the items is approached
     */
    public boolean prefetchEnabled = true;
    /**
     * Whether the source may still have more items
     */
    private boolean hasMore = true;

    /**
     * The observer is added before the first read. On an ObservableException the items stay null
     * and loaded stays false, so getCount returns 0 and source changes are not applied.
     */
    public PagedAdapter(ObservableStoreValue<T> source, int pageSize) {
        this.source = source;
        this.source.addObserver(this);
        this.pageSize = pageSize;
        try {
            // An empty source is asked for one page, and a non-empty one for everything it already
            // holds. With pageSize 20, a count of 0 requests 0 to 20 and a count of 35 requests 0
            // to 35.
            items = this.source.getRange(0, source.count() == 0 ? this.pageSize : source.count());
            loaded = true;
        } catch (ObservableException e) {/*eat it*/}
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        T result = null;
        try {
            int count = items.size();
            if (count > position) {
                // The next page is requested only when the item exactly 10 before the end is asked
                // for. With 50 items, position 40 requests 50 to 50 + pageSize.
                if (prefetchEnabled && hasMore && !source.isBusy() && position == count - 10) {
                    prefetching = true;
                    source.getRange(count, count + pageSize);
                }
                result = items.get(position);
            } else if (prefetchEnabled && hasMore && !source.isBusy()) {
                prefetching = true;
                source.getRange(count, count + pageSize);
            }
        } catch (ObservableException e) {/*eat it*/}
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final void onInvalidated() {
        try {
            if (loaded) {
                int oldCount = items.size();
                if (source.count() > 0) {
                    items = source.getRange(0, source.count());
                } else if (source.count() == 0) {
                    items.clear();
                }
                // If a further page was requested, no new items arrived since and the source holds all of
                // its items, then we've reached the end.
                if (prefetching && oldCount == items.size() && source.count() >= source.getEstimatedTotal()) {
                    hasMore = false;
                } else {
                    // Any other invalidation allows paging again.
                    hasMore = true;
                }
                notifyDataSetChanged();
            }
        } catch (ObservableException e) {/*eat it*/}
    }

    @Override
    public final void resume() {
        // After resume, source changes are applied. The reload takes at least one page: with
        // pageSize 20 and count 5, it requests 0 to 20.
        try {
            super.resume();
            loaded = true;
            items = source.getRange(0, Math.max(pageSize, source.count()));
        } catch (ObservableException e) {/*eat it*/}
    }

    @Override
    public final void pause() {
        // Until resume is called again, invalidations of the source are ignored.
        super.pause();
        loaded = false;
    }
}
