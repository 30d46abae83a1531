/*
 * Stores whether contact upload is allowed. Turning it on first checks the read contacts
 * permission; if that check fails, the switch is reset and false is stored instead.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.PermissionUtils;

final class ContactUploadCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsContactsActivity activity;
    
    ContactUploadCheckListener(final SettingsContactsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, boolean icebergUploadAllowed) {
        BbmLog.logGesture("allow contact upload onCheckedChanged", SettingsContactsActivity.class);
        // 15 is the request code passed to the permission check. Turning the switch off never
        // checks permission.
        if (icebergUploadAllowed && !PermissionUtils.checkPermission(this.activity, "android.permission.READ_CONTACTS", 15, R.string.rationale_read_contacts)) {
            if (this.activity.uploadToggle != null) {
                this.activity.uploadToggle.setChecked(false);
            }
            icebergUploadAllowed = false;
        }
        // The stored value is the adjusted flag, not the raw switch state.
        Alaskaki.getInstance().setIcebergUploadAllowed(icebergUploadAllowed);
    }
}
