/*
 * Declares a one-method callback whose onReady takes no arguments and returns nothing.
 */
package com.melralin.ui.activities;

public interface ActionCallback {

    void onReady();

}
