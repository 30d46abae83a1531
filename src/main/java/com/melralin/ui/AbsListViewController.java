/*
 * Lets SelectionController read and change an AbsListView's checked positions, choice mode, click
 * listeners and adapter items through the SelectableList interface, without touching the view
 * itself. Nearly every method forwards one call to the wrapped list. getSelectedItems walks the
 * list's checked-position map and turns each entry that is still true into an adapter item.
 */
package com.melralin.ui;

import android.os.Handler;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

/*
 * Wrapper for an AbsListView used for selection and action mode
 */
final class AbsListViewController<T> implements SelectableList<T> {
    /**
     * All check state lives in this view, not in the wrapper, so two wrappers around one list see
     * the same selection.
     */
    final AbsListView listView;
    final SelectionController owner;
    
    AbsListViewController(SelectionController owner, AbsListView absListView) {
        this.owner = owner;
        this.listView = absListView;
    }

    @Override
    public final void clearSelection() {
        new Handler().post(new SelectAllRunnable(this));
    }

    /** Checks every item once the current work is done, as SelectAllRunnable does. */
    @Override
    public final void selectAll() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread.
        new Handler().post(new SelectAllRunnable(this));
    }

    /* sets the list's choice mode */
    @Override
    public final void selectItem(final int item) {
        this.listView.setChoiceMode(item);
    }

    /* returns the list's choice mode */
    @Override
    public final int getSelectedCount() {
        return this.listView.getChoiceMode();
    }

    /* whether the adapter enables the item */
    @Override
    public final boolean isSelected(final int item) {
        // getAdapter is not null-checked, so calling this before an adapter is set throws
        // NullPointerException.
        return this.listView.getAdapter().isEnabled(item);
    }

    @Override
    public final void setItemSelected(final int item, final boolean selected) {
        this.listView.setItemChecked(item, selected);
    }

    @Override
    public final void setOnItemLongClickListener(
            final android.widget.AdapterView.OnItemLongClickListener listener) {
        this.listView.setOnItemLongClickListener(listener);
    }

    @Override
    public final void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        this.listView.setOnItemClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T getItem(final int item) {
        // Unchecked cast: an adapter item of another type does not fail here, only later where the
        // caller uses it as T.
        return (T) this.listView.getItemAtPosition(item);
    }

    /* number of checked items */
    @Override
    public final int getItemCount() {
        return this.listView.getCheckedItemCount();
    }

    @Override
    public final ArrayList getSelectedItems() {
        ArrayList<T> result = new ArrayList<T>();
        if (listView != null) {
            // getCheckedItemPositions returns null in CHOICE_MODE_NONE (value 0), which
            // SelectionController sets at construction; the null check then yields an empty list.
            SparseBooleanArray array = listView.getCheckedItemPositions();
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    int key = array.keyAt(i);
                    // The map can keep unchecked positions with value false, so {2:true, 5:false}
                    // gives only the item at position 2.
                    if (array.valueAt(i)) {
                        result.add(getItem(key));
                    }
                }
            }
        }
        return result;
    }

    /**
     * uncheck every checked item
     */
    @Override
    public final void startActionMode() {
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        if (checkedItems != null) {
            for (int index = 0; index < checkedItems.size(); index++) {
                int key = checkedItems.keyAt(index);
                listView.setItemChecked(key, false);
            }
        }
    }

    /**
     * clear all choices of the list
     */
    @Override
    public final void finishActionMode() {
        listView.clearChoices();
    }

    @Override
    public final void refresh() {
        // invalidateViews rebuilds and redraws every child, so changed check state or data becomes
        // visible.
        listView.invalidateViews();
    }

}
