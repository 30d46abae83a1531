/*
 * Declares one callback, onComplete, taking no arguments.
 */
package com.melralin.ui.dateofbirth;

public interface CompletionListener {
    void onComplete();
}
