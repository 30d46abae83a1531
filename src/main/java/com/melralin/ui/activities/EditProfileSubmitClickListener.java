/*
 * Click handler that saves the profile through the same saveProfile call the editor action
 * listener uses, so the button and the done key behave alike.
 */
package com.melralin.ui.activities;

import android.view.View;

final class EditProfileSubmitClickListener implements View.OnClickListener {
    final EditProfileNameActivity activity;

    EditProfileSubmitClickListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.saveProfile();
    }
}
