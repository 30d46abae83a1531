/*
 * Callback that receives the index of a selected item.
 */
package com.melralin.ui.views;

public interface IndexSelectedListener {
    void onIndexSelected(int whichIndex);
}
