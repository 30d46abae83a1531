package com.melralin.ui.chats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ObservableException;

/**
 * An item delegate provides a reusable view and contents for
 * the MessageViewHolder used with the SelectableRecyclerAdapter.
 */
public interface ItemDelegate<T>
{
    /**
     * Creates a view to attach to the holder.
     *
     * @param inflater The layout inflater to use
     * @param parent The intended parent for this view
     */
    View createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Makes this delegate ready for reuse.
     */
    void recycle();

    /**
     * Fills the view with content appropriate to the given item.
     *
     * @param item The item to bind to this view
     * @param position The adapter position of this item
     */
    void bind(T item, int position) throws ObservableException;
}
