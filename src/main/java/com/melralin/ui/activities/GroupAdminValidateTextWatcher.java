/*
 * Enables the positive button of GroupAdminValidatePasswordActivity whenever passwordField is
 * non-empty. Unlike the set-password screen there is no minimum length, so one character is
 * enough.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.AppLog;

final class GroupAdminValidateTextWatcher implements TextWatcher {
    final GroupAdminValidatePasswordActivity activity;

    GroupAdminValidateTextWatcher(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity) {
        super();
        activity = groupadminvalidatepasswordactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AppLog.logGesture("password field afterTextChanged", GroupAdminPasswordActivity.class);
        // This runs after every edit, so clearing the field disables the button again.
        activity.buttonToolbar.setPositiveButtonEnabled(activity.passwordField.length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
