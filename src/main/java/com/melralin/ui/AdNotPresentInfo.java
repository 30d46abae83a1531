/*
 * Pairs an activity with the string resource for the ad-not-present message, which is fixed at
 * construction.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.R;

public final class AdNotPresentInfo {
    public final Activity activity;
    public final int messageResId;

    public AdNotPresentInfo(Activity activity) {
        this.activity = activity;
        messageResId = R.string.ad_notpresent_message;
    }
}
