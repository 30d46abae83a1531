/*
 * Save button of the list-item editor: logs the tap, hands saving to the activity's saveListItem
 * and then hides the soft keyboard, in that order.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class EditListItemPositiveListener implements android.view.View.OnClickListener {

    final EditListItemActivity activity;

    EditListItemPositiveListener(final EditListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mButtonToolbar Positive Button Clicked", EditListItemActivity.class);
        AppLog.logGesture("positivebutton onClick", EditListItemActivity.class);
        activity.saveListItem();
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
