/*
 * Keeps the new list form's positive button enabled only while the title field has text.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.util.CommonUtils;

final class NewListTextWatcher implements TextWatcher {
    final NewListActivity activity;

    NewListTextWatcher(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly instead of the changed text passed in, so the check covers
        // the whole title.
        activity.toolbar.setPositiveButtonEnabled(!CommonUtils.isTextEmpty(activity.listTitleField));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not used
    }
}
