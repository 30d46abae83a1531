/*
 * Switch listener that stores whether contact upload is allowed. For users who are not signed in,
 * turning it on first needs read-contacts permission, and the switch is reverted to off if the
 * request does not report it granted.
 */
package com.melralin.invite;

import android.Manifest;
import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ui.activities.SettingsCategoriesActivity;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.PermissionUtils;

/**
 * Updates icebergUploadAllowed when the toggle switch is modified.
 */
final class ContactUploadToggleListener implements
      CompoundButton.OnCheckedChangeListener {
  final InvitesActivity activity;

  ContactUploadToggleListener(InvitesActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      BbmLog.logGesture("allow contact upload onCheckedChanged", SettingsCategoriesActivity.class);
      // For signed-in users nothing happens: the stored setting is neither changed nor read.
      if(!ProtectionUtils.isSignedInUser()) {
          // Only turning the switch on needs permission. Request code 15 is the code the
          // permission result callback receives.
          if (isChecked && !PermissionUtils.requestPermission(activity, Manifest.permission.READ_CONTACTS,
                  15, R.string.rationale_read_contacts)) {
              buttonView.setChecked(false);
              // The local flag is reset as well, so the value stored below matches the reverted
              // switch.
              isChecked = false;
          }
          Alaskaki.getInstance().setIcebergUploadAllowed(isChecked);
      }
  }
}
