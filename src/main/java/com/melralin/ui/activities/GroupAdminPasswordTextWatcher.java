/*
 * Keeps the positive toolbar button of GroupAdminPasswordActivity enabled only while passwordField
 * holds at least four characters, and rechecks after every edit.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.AppLog;

final class GroupAdminPasswordTextWatcher implements TextWatcher {
    final GroupAdminPasswordActivity activity;

    GroupAdminPasswordTextWatcher(GroupAdminPasswordActivity groupadminpasswordactivity) {
        super();
        activity = groupadminpasswordactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AppLog.logGesture("password field afterTextChanged", GroupAdminPasswordActivity.class);
        // For example, three characters disable the button and four enable it. The two other
        // callbacks stay empty because only the final length matters.
        activity.buttonToolbar.setPositiveButtonEnabled(activity.passwordField.length() >= 4);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
