/*
 * Reacts to the protected-group switch. It shows or hides the passphrase views, swaps the lock
 * icon, changes the details text and rechecks the submit state.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class NewGroupProtectedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewGroupActivity activity;

    NewGroupProtectedCheckedListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.setPassphraseViewsVisible(isChecked);
        // In a right-to-left locale the icon goes in the right slot, and otherwise in the left, so
        // it stays at the start of the text.
        if (CommonUtils.isDefaultLocaleRtl()) {
            activity.protectedGroupSwitch.setCompoundDrawables(null, null, isChecked ? activity.lockIcon : activity.unlockIcon, null);
        } else {
            activity.protectedGroupSwitch.setCompoundDrawables(isChecked ? activity.lockIcon : activity.unlockIcon, null, null, null);
        }
        activity.protectedGroupDetails.setText(activity.getResources()
            .getString(isChecked
                ? R.string.create_protected_group_details
                : R.string.create_non_protected_group_details));
        activity.updateSubmitState();
    }
}
