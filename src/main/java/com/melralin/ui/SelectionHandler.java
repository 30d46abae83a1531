package com.melralin.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Provides the context menu for the selected items.
 */
public interface SelectionHandler<T> {
    void populateMenu(ActionMode mode, Menu menu, ArrayList<T> items);
    /**
     * Return true to end the action mode after handling the click.
     */
    boolean handleItemClick(MenuItem item, ArrayList<T> items);
    void deselect(T item);
    String titleOf(T item);
}
