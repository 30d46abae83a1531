/*
 * Opens the account editor after making sure SMS pins can be received. On SDK 23 or later without
 * RECEIVE_SMS, it only requests the permission. Otherwise it registers SmsPinReceiver and then
 * launches the editor.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.sms.SmsPinReceiver;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

final class SettingsSmsClickListener implements View.OnClickListener {
    final SettingsAccountActivity activity;

    SettingsSmsClickListener(SettingsAccountActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        if (CommonUtils.isSdk23OrLater()) {
            if (!PermissionUtils.hasPermission(this.activity, "android.permission.RECEIVE_SMS")) {
                SettingsAccountActivity.requestSmsPermission(this.activity);
            } else {
                SmsPinReceiver.register(this.activity);
                this.activity.launchAccountEditor();
            }
        } else {
            // Before SDK 23, permissions are granted at install time, so the receiver is
            // registered without a runtime check.
            SmsPinReceiver.register(this.activity);
            this.activity.launchAccountEditor();
        }
        return;
    }
}
