package com.melralin.ui;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * An internal implementation detail for binding the data from the underlying model with the view
 * elements.
 */
final class ItemBinding extends ObservableMonitor {

	/**
	 * The parent adapter.
	 */
	final ObservingBaseAdapter adapter;

	/**
	 * The view to bind to.
	 */
	final View view;

	/**
	 * The object to bind to the view.
	 */
	final Object item;

	/**
	 * Creates a new ItemBinding.
	 *
	 * @param adapter the adapter using this binding
	 * @param view the view being bound
	 * @param item the item being bound
	 */
	ItemBinding(final ObservingBaseAdapter adapter, final View view, final Object item) {
		// The constructor argument is passed through to ObservableMonitor as is.
		super((byte) 0);
		this.adapter = adapter;
		this.view = view;
		this.item = item;
	}

	/**
	 * @see ObservableMonitor#evaluate()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void evaluate() throws ObservableException {
		// This is unchecked: the item is kept as Object, so it must be of the adapter's type T.
		// Otherwise bindView fails with a ClassCastException.
		adapter.bindView(view, item);
	}

}
