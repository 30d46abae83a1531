/*
 * Handles cancellation of the mute-duration dialog by turning the mute switch back off.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class MuteCancelListener implements DialogInterface.OnCancelListener {
    final MuteSwitchListener owner;

    MuteCancelListener(MuteSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Unchecks the switch, so it does not stay on when no duration was picked.
        owner.activity.muteSwitch.setChecked(false);
    }
}
