/*
 * Click listener that shares the user's own PIN through PinShareUtil, with the profile activity as
 * context; the clicked view is ignored.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.PinShareUtil;

/**
 * OnClickListener to handle own profile buttons
 */
final class ProfileButtonClickListener implements View.OnClickListener {

    final ViewProfileActivity activity;

    ProfileButtonClickListener(ViewProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PinShareUtil.shareMyPin(this.activity);

    }

}
