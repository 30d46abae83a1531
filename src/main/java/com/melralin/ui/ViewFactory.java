/*
 * Builds a view for a given parent; the adapter uses it for cell overlays.
 */
package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    View createView(ViewGroup p0);
}
