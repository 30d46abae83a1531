/*
 * Dialog callback for the profile screen. On acceptance it dismisses the emoticon panel held in
 * emoticonPanelOptional and resets that field to absent.
 */
package com.melralin.ui.activities;

import com.melralin.ui.dateofbirth.DialogCallback;
import com.google.common.base.Optional;

final class ProfileDialogDismissListener implements DialogCallback {

    ProfileDialogDismissListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onAccepted() {

        // Dismisses only when a dialog is present, then clears the field.
        if (this.activity.emoticonPanelOptional.isPresent()) {
            this.activity.emoticonPanelOptional.get().dismiss();
            // Resetting to absent makes a second acceptance do nothing, instead of dismissing the
            // same panel again.
            this.activity.emoticonPanelOptional = Optional.absent();
        }
    }

    // Members
    final ViewProfileActivity activity;
}
