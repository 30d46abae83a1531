/*
 * Click handler that passes the tap to the activity's onBackPressed, so this view follows the same
 * path as the system back key.
 */
package com.melralin.ui.activities;

import android.view.View;

final class EditProfileBackClickListener implements View.OnClickListener {
    final EditProfileNameActivity activity;

    EditProfileBackClickListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
