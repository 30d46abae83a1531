/*
 * Pairs each category choice, new or none, with the string resource used as its label.
 */
package com.melralin.ui.activities;

import com.melralin.R;

/**
 * Enum for category options.
 */
public enum CategoryOption {
    NEW_CATEGORY(R.string.group_add_list_category_new),
    NONE(R.string.group_add_list_category_none);;

    public final int labelResId;

    CategoryOption(int labelResId) {
        this.labelResId = labelResId;
    }
}
