/*
 * Click handler for the broadcast screen's emoticon button area: it logs the gesture against
 * BroadcastActivity and hides the soft keyboard, passing false as the second argument.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class BroadcastEmoticonButtonListener implements View.OnClickListener {
    final BroadcastActivity activity;

    BroadcastEmoticonButtonListener(final BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppLog.logGesture("mEmoticonButtonArea Clicked", BroadcastActivity.class);
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
