/*
 * Pool bucket for one view type: a view with an id not yet stored is keyed by that id, and all
 * other views go into the list.
 */
package com.melralin.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ViewPoolEntry {
    ArrayList<View> views = new ArrayList<>();
    Map<Long, View> viewsById = new HashMap<>();
}
