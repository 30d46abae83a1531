/*
 * Logs each tap and hides the soft keyboard of GroupEventsAddActivity through CommonUtils, passing
 * false just as the all-day listener does.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

/**
 * A click listener that hides the soft keyboard
 */
final class LayoutRootClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    LayoutRootClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("mLayoutRoot Clicked", GroupEventsAddActivity.class);
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
