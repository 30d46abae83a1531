/*
 * Opens the account editor when executed, but only on SDK 23 or later; on older versions execute
 * does nothing.
 */
package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;

final class SettingsPermissionCallback implements com.melralin.util.Callback {
    final SettingsAccountActivity activity;

    SettingsPermissionCallback(SettingsAccountActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void execute() {
        if (CommonUtils.isSdk23OrLater()) {
            this.activity.launchAccountEditor();
        }
        return;
    }
}
