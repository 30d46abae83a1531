package com.melralin.ui;

/**
 * Listener notified when an item is picked from the spinner.
 */
public interface ItemPickListener {
    /**
     * Called when an item was picked.
     * @param position where the item was picked
     */
    void onItemPicked(int position);
}
