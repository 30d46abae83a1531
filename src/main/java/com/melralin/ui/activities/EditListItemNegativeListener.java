/*
 * Cancel button of the list-item editor: logs the tap, closes the activity without saving and
 * hides the soft keyboard.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class EditListItemNegativeListener implements android.view.View.OnClickListener {

    final EditListItemActivity activity;

    EditListItemNegativeListener(final EditListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mButtonToolbar Negative Button Clicked", EditListItemActivity.class);
        AppLog.logGesture("negativebutton onClick", EditListItemActivity.class);
        // finish() only schedules the close, so the activity is still valid as a context for
        // hiding the keyboard on the next line.
        activity.finish();
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
