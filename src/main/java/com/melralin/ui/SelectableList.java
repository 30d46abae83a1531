/*
 * Contract for a list whose items can be selected by position. It provides click listeners, bulk
 * selection helpers, action-mode start and finish, and a refresh.
 */
package com.melralin.ui;

import android.widget.AdapterView;

import java.util.ArrayList;

public interface SelectableList<T> {
    void setOnItemClickListener(AdapterView.OnItemClickListener l);
    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l);

    boolean isSelected(int pos);
    void setItemSelected(int pos, boolean selected);
    void clearSelection();
    void selectAll();
    int getSelectedCount();
    int getItemCount();

    void startActionMode();
    void finishActionMode();

    void selectItem(int pos);
    T getItem(int pos);
    ArrayList<T> getSelectedItems();

    void refresh();
}
