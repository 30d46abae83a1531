/*
 * Opens EditProfileNameActivity from the profile's display name area, passing the viewed user's
 * uri under the user_uri extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

// Display Name Edit area
final class DisplayNameEditClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mEditDisplayNameArea Clicked", ViewProfileActivity.class);
        Intent intent = new Intent(this.activity, EditProfileNameActivity.class);
        // Only the uri travels in the intent; the editor gets no other profile data this way.
        intent.putExtra("user_uri", this.activity.userUri);
        this.activity.startActivity(intent);
    }

    DisplayNameEditClickListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
