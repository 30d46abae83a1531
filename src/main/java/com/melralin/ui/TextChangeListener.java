/*
 * Callback that receives the changed text as a String.
 */
package com.melralin.ui;

public interface TextChangeListener {
    void onTextChanged(String text);
}
