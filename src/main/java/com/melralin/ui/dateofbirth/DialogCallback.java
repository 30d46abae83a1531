/*
 * Notified after the name dialog has saved the entered names.
 */
package com.melralin.ui.dateofbirth;

public interface DialogCallback {
    public void onAccepted();
}
