/*
 * Sets the help text under the passphrase field based on the auto-passphrase setting and on
 * whether the field has focus.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;

final class NewGroupPassphraseFocusListener implements View.OnFocusChangeListener {
    final NewGroupActivity activity;

    NewGroupPassphraseFocusListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The auto-passphrase text wins regardless of focus. Otherwise, gaining focus shows the
        // passphrase rules and losing it shows the general details.
        if (activity.isAutoPassphrase()) {
            activity.passphraseDetails
                .setText(activity.getString(R.string.group_autopassphrase_details));
        } else if (hasFocus) {
            activity.passphraseDetails
                .setText(activity.getString(R.string.passphrase_rules_details));
        } else {
            activity.passphraseDetails
                .setText(activity.getString(R.string.create_protected_group_passphrase_details));
        }
    }
}
