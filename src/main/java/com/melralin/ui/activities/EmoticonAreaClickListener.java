/*
 * Logs a tap on the emoticon button area and hides the soft keyboard. It does not open or close
 * the emoticon picker itself.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class EmoticonAreaClickListener implements View.OnClickListener {

    final EditProfileNameActivity activity;

    EmoticonAreaClickListener(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mEmoticonButtonArea Clicked", EditProfileNameActivity.class);
        CommonUtils.hideSoftKeyboard(activity, false);
    }
}
