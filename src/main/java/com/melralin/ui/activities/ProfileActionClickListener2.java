/*
 * Click handler that calls ViewProfileActivity.access$2800 with the activity and its current
 * isSelf value.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ProfileActionClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        ViewProfileActivity.access$2800(this.activity, this.activity.isSelf);
    }

    ProfileActionClickListener2(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
