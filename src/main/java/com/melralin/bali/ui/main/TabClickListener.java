/*
 * Callback told of a tap on the tab that is already current, with its strip index.
 */
package com.melralin.bali.ui.main;

public interface TabClickListener {
    void onTabClick(int index);
}
