/*
 * Rechecks whether the item form's positive button is enabled on every change to the item name.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class ItemNameTextWatcher implements TextWatcher {
    final NewListItemActivity activity;

    ItemNameTextWatcher(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs once per edit, so each typed or deleted character triggers a recheck.
        NewListItemActivity.updatePositiveButton(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
