/*
 * Text watcher that, after each edit of the display name, shows a restore icon at the field's
 * right end whenever the trimmed text differs from pendingName.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melralin.R;

final class EditProfileNameTextWatcher implements TextWatcher {
    final EditProfileNameActivity activity;

    EditProfileNameTextWatcher(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An OWNER edit never has its drawables changed here.
        if (this.activity.editType != GroupRole.OWNER) {
            // A resource id of 0 removes the right drawable. For example, "Ann " trims to "Ann"
            // and matches a pendingName of "Ann", so the icon is cleared.
            this.activity.displayNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.equals(this.activity.displayNameEdit.getText().toString().trim(), this.activity.pendingName) ? 0 : R.drawable.ic_restore, 0);
        }
    }
}
