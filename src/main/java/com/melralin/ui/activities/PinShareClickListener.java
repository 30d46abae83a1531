/*
 * Logs the PIN share tap on the profile screen and hands the activity to PinShareUtil.showMyPin,
 * which does the rest.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.PinShareUtil;

final class PinShareClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mPinShareButton Clicked", ViewProfileActivity.class);
        PinShareUtil.showMyPin(this.activity);
    }

    PinShareClickListener(ViewProfileActivity a) {
        this.activity = a;
    }

    // Members
    final ViewProfileActivity activity;
}
