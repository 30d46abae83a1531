/*
 * Hands a tap on the "new category" row to addCategory of the SelectCategoryActivity it was made
 * for.
 */
package com.melralin.ui.activities;

import android.view.View;

/**
 * The "new category" row of SelectCategoryActivity.
 */
final class AddCategoryRowListener implements View.OnClickListener {
    final SelectCategoryActivity activity;

    AddCategoryRowListener(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.addCategory();
    }
}
