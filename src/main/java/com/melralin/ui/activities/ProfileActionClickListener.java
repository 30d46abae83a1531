/*
 * Click handler for the display-name edit icon that calls openEditDisplayName on the owning
 * updater's activity.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ProfileActionClickListener implements View.OnClickListener {
    final ProfileUiUpdater owner;

    ProfileActionClickListener(ProfileUiUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openEditDisplayName();
    }
}
