/*
 * Pairs the spinner's add-new and not-assigned choices with the string resources used as their
 * labels.
 */
package com.melralin.ui.activities;

import com.melralin.R;

/**
 * Enum for spinner add options.
 */
public enum SpinnerAddOption {
    ADD_NEW(R.string.group_add_list_spinner_add_new),
    NOT_ASSIGNED(R.string.group_add_list_spinner_not_assigned);

    public final int labelResId;

    SpinnerAddOption(int labelResId) {
        this.labelResId = labelResId;
    }
}
