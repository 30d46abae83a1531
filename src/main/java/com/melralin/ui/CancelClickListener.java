/*
 * Callback with a single method that is passed a checked state as a boolean.
 */
package com.melralin.ui;

public interface CancelClickListener {
    void onChanged(boolean isChecked);
}
