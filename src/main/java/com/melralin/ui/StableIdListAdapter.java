package com.melralin.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListAdapter;

import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over an observable list that keeps stable IDs computed from the item keys. Changes of
 * the source are coalesced into a single refresh posted to the handler, which drops the cached
 * items so that they and their IDs are reloaded.
 */
public abstract class StableIdListAdapter<T, K> extends ObservingBaseAdapter<T> implements ListAdapter {

	/**
	 * Get the unique key associated with an item in the list.
	 */
	protected abstract K getKey(T item);

	/**
	 * The source list to manage.
	 */
	private final ObservableValue<List<T>> source;

	/**
	 * Cached items. Null means the items must be reloaded from the source on the next access.
	 */
	List<T> items;

	/**
	 * Indicate if the model changes and we need to refresh the ListView.
	 */
	boolean notifyPending = false;

	/**
	 * Refreshes run on the looper of the thread that constructs the adapter. That thread must have
	 * a Looper.
	 */
	final Handler handler = new Handler(Looper.myLooper());

	private final StableIdMap<K> stableIds = new StableIdMap<K>();

	/**
	 * Creates a new adapter backed by the given observable list.
	 */
	public StableIdListAdapter(final ObservableValue<List<T>> items) {
		super();
		Preconditions.checkNotNull(items);
		this.source = items;
		// changeListener is declared below, but field initializers run before this body, so it is
		// not null here.
		this.source.addObserver(changeListener);
	}

	@Override
	public int getCount() {
		return getItems().size();
	}

	@Override
	public T getItem(final int position) {
		return getItems().get(position);
	}

	public List<T> getItems() {
		if (items == null) {
			items = source.get2();
			List<K> keys = new ArrayList<K>();
			for (T item : items) {
				keys.add(getKey(item));
			}
			// Keys are collected in list order, so stableIds[i] belongs to position i.
			stableIds.updateIds(keys);
		}
		return items;
	}

	/**
	 * Get the stable ID of the item at the given position, or -1 if the position is out of range.
	 */
	@Override
	public long getItemId(final int position) {
		// Loads the items and their IDs if a refresh has dropped them.
		getItems();
		return (position < stableIds.stableIds.length && position >= 0) ? stableIds.stableIds[position] : -1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	private final Observer changeListener = new ListChangeListener(this);

	final Runnable refreshRunnable = new ListRefreshRunnable(this);

}
