/*
 * Turns device contact sync on or off through ContactsSyncUtils. Enabling it first checks the
 * write contacts permission; if that fails, the switch is unchecked and sync is disabled instead.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.util.PermissionUtils;

final class DeviceContactsSyncCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsContactsActivity activity;
    
    DeviceContactsSyncCheckListener(final SettingsContactsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, boolean syncEnabled) {
        BbmLog.logGesture("DeviceContactsSync changed " + syncEnabled, SettingsContactsActivity.class);
        // 26 is the request code for the permission check, which reuses the read contacts
        // rationale string.
        if (syncEnabled && !PermissionUtils.checkPermission(this.activity, "android.permission.WRITE_CONTACTS", 26, R.string.rationale_read_contacts)) {
            // deviceSyncToggle is used without a null check, so it must already be set on the
            // activity.
            this.activity.deviceSyncToggle.setChecked(false);
            syncEnabled = false;
        }
        ContactsSyncUtils.setSyncEnabled(this.activity, syncEnabled);
    }
}
