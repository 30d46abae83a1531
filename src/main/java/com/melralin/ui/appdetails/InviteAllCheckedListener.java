package com.melralin.ui.appdetails;

import android.widget.CompoundButton;

/**
 * The "invite all" switch: on, every found friend is invited; off, only the tapped ones.
 */
final class InviteAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PeopleYouKnowFragment fragment;

    InviteAllCheckedListener(PeopleYouKnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.inviteAllState.set(Boolean.valueOf(isChecked));
        if (fragment.friendsGrid != null) {
            fragment.friendsGrid.invalidateViews();
        }
    }
}
