/*
 * Rechecks whether the new group can be submitted after each change to the group name.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class NewGroupNameTextWatcher implements TextWatcher {
    final NewGroupActivity activity;

    NewGroupNameTextWatcher(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // updateSubmitState runs on every edit, so the submit state follows the text as it is
        // typed.
        activity.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
