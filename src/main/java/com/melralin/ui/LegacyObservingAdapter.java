package com.melralin.ui;

import android.widget.ListAdapter;

import com.melralin.async.ListObservable;
import com.melralin.async.Observer;

/**
 * A base adapter which manages the lifecycle of observer bound views. This adapter is a simple
 * implementation that requires the concrete subclass to provide the newView and bindView methods.
 * The bindView method is expected to create an ObservableMonitor to perform most of the data
 * binding of the view. Failing to use an ObservableMonitor will result in the ListView not being
 * updated when the underlying model changes.
 *
 * <p>
 *
 * This class is much like {@link ObservingBaseAdapter}, backed by a {@link ListObservable}
 * and using positions as item IDs.
 *
 * @see ListObservable
 */
@Deprecated
public abstract class LegacyObservingAdapter<T> extends ObservingBaseAdapter<T> implements ListAdapter,
		Observer {

	/**
	 * The source list to manage.
	 */
	private final ListObservable<T> source;

	/**
	 * Creates a new adapter backed by the given ListObservable.
	 */
	public LegacyObservingAdapter(final ListObservable<T> source) {
		super();

		this.source = source;
		// The adapter observes the source for as long as the source lives.
		this.source.addObserver(this);
	}

	@Override
	public int getCount() {
		return source.size2();
	}

	@Override
	public T getItem(final int position) {
		return source.getItem(position);
	}

	/**
	 * Get the ID of the item at the given position. The ID is the position itself.
	 */
	@Override
	public long getItemId(final int position) {
		// IDs are positions, so they change whenever items move. That is why hasStableIds returns
		// false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public final void onInvalidated() {
		// Unlike StableIdListAdapter, every invalidation notifies the list right away, without
		// coalescing.
		notifyDataSetChanged();
	}

}
