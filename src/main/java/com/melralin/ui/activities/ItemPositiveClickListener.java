/*
 * Save button for the new item form. It resolves the selected list to a uri and saves the item
 * under that uri, or only logs when no uri is found.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class ItemPositiveClickListener implements View.OnClickListener {
    final NewListItemActivity activity;

    ItemPositiveClickListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mButtonToolbar PositiveButton Clicked", NewListItemActivity.class);
        String uri = "";
        // Position 0 is skipped, which leaves uri empty so no save is made.
        if (activity.listAdapter.selectedPosition != 0) {
            uri =
                activity.findKeyByValue(
                    activity.listAdapter.getItem(activity.listAdapter.selectedPosition));
        }
        if (!TextUtils.isEmpty(uri)) {
            activity.saveItem(uri);
        } else {
            AppLog.logGesture("List uri is empty", getClass());
        }
        // The keyboard is hidden whether or not the item was saved.
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
