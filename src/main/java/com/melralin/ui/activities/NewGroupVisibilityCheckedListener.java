/*
 * Copies the visibility switch's state into allowInvites on NewGroupActivity each time the switch
 * is toggled.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

final class NewGroupVisibilityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewGroupActivity activity;

    NewGroupVisibilityCheckedListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.allowInvites = isChecked;
    }
}
