/*
 * Cancel button for the new item form. It logs the tap, finishes the activity and hides the soft
 * keyboard.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class ItemNegativeClickListener implements View.OnClickListener {
    final NewListItemActivity activity;

    ItemNegativeClickListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mButtonToolbar NegativeButton Clicked", NewListItemActivity.class);
        activity.finish();
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
