package com.melralin.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds one row's checkbox and name view; the views are assigned after construction.
 */
final class ListItemViewHolder {
    final SubCategoryAdapter parent;
    CheckBox checkBox;
    TextView nameView;

    private ListItemViewHolder(SubCategoryAdapter parent) {
        this.parent = parent;
    }

    // Used by SubCategoryAdapter; the second argument is only a marker and is ignored.
    ListItemViewHolder(SubCategoryAdapter parent, byte marker) {
        this(parent);
    }
}
