/*
 * Shows the contact settings: contact upload, device contact sync, the contacts list layout and a
 * link to blocked contacts. Each time onCreate runs without the READ_CONTACTS permission, it first
 * clears the upload flag. The upload toggle is bound and shown only when the user is not signed
 * in. The sync toggle appears checked only when sync is on and WRITE_CONTACTS is granted.
 * onRequestPermissionsResult completes the two permission requests: codes 15 (upload) and 26
 * (sync) check their toggle and enable the feature when the permissions are granted, and show a
 * denial rationale when they are not. savePreference writes to the app-wide preferences from
 * Alaskaki, not to a field.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.ui.views.SettingCompoundButton;
import com.melralin.ui.views.SettingView;
import com.melralin.util.PermissionUtils;
import com.melralin.util.ProtectionUtils;

public final class SettingsContactsActivity extends ChildActivity {
    SettingCompoundButton deviceSyncToggle;
    SettingCompoundButton uploadToggle;

    /**
     * Does nothing when the app-wide preferences are null or the key is null or empty. apply() is
     * asynchronous.
     */
    static void savePreference(String key, boolean value) {
        SharedPreferences preferences = Alaskaki.getPreferences();
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_contacts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.contacts));
        // Without READ_CONTACTS, the upload flag is turned off before the toggle is bound on the
        // next line.
        if (!PermissionUtils.isPermissionGranted(this, "android.permission.READ_CONTACTS")) {
            Alaskaki.getInstance();
            Alaskaki.setIcebergUploadAllowed(false);
        }
        // For signed-in users the upload toggle is never bound and uploadToggle stays null.
        // onRequestPermissionsResult guards against that null.
        if (!ProtectionUtils.isSignedInUser()) {
            this.uploadToggle = SettingCompoundButton.bind(this, R.id.view_allow_contact_upload, Alaskaki.getPreferences().getBoolean("icerberg_upload_allowed", false), new ContactUploadCheckListener(this));
            if (this.uploadToggle != null) {
                this.uploadToggle.setVisibility(View.VISIBLE);
            }
        }
        // Both conditions must hold. For example, if sync is enabled but WRITE_CONTACTS has since
        // been revoked, the toggle shows unchecked.
        this.deviceSyncToggle = SettingCompoundButton.bind(this, R.id.view_allow_device_contacts_sync, ContactsSyncUtils.isSyncEnabled(this) && PermissionUtils.isPermissionGranted(this, "android.permission.WRITE_CONTACTS"), new DeviceContactsSyncCheckListener(this));
        SettingView layoutView = (SettingView) findViewById(R.id.settings_contacts_layout);
        if (layoutView != null) {
            // getLayoutMode returns 0 or 1 and is used as an index, so the values array needs at
            // least two entries. Index 0 is the grid layout.
            int layout = SettingsContactsActivity.getLayoutMode();
            String[] layoutsArray = getResources().getStringArray(R.array.settings_activity_contacts_layout_values);
            layoutView.setSummary(layoutsArray[layout]);
            layoutView.setOnClickListener(new ContactLayoutClickListener(this, layoutsArray, layoutView));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.logDebug("SettingsActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describePermissions(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays are empty when the permission request is interrupted. That case is only
        // logged, and neither feature changes.
        if (permissions.length == 0 && grantResults.length == 0) {
            AppLog.logWarning("empty permissions and/or grantResults");
        } else if (requestCode == 15) {
            if (PermissionUtils.allGranted(grantResults)) {
                if (this.uploadToggle != null) {
                    this.uploadToggle.setChecked(true);
                }
                Alaskaki.getInstance();
                Alaskaki.setIcebergUploadAllowed(true);
                return;
            }
            PermissionUtils.showPermissionDenied(this, "android.permission.READ_CONTACTS", R.string.rationale_read_contacts_denied);
        } else if (requestCode != 26) {
        } else {
            // Code 26 is the device sync request. When all permissions are granted, it checks the
            // sync toggle and turns sync on.
            if (PermissionUtils.allGranted(grantResults)) {
                this.deviceSyncToggle.setChecked(true);
                ContactsSyncUtils.setSyncEnabled(this, true);
                return;
            }
            PermissionUtils.showPermissionDenied(this, "android.permission.WRITE_CONTACTS", R.string.rationale_read_contacts_denied);
        }
    }

    public final void onEditBlockedContactsClicked(View view) {
        startActivity(new Intent(this, BlockedContactsActivity.class));
    }

    /**
     * Maps the stored flag to a layout index: contacts_layout_grid true gives 0, and false or
     * absent gives 1.
     */
    static int getLayoutMode() {
        return !Alaskaki.getPreferences().getBoolean("contacts_layout_grid", false) ? 1 : 0;
    }
}
