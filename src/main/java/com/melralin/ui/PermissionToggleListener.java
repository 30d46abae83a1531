/*
 * Listener for a switch that needs READ_CONTACTS before it can be turned on. If ensurePermission
 * reports the permission missing, the switch is unchecked and false is stored.
 */
package com.melralin.ui;

import android.app.Activity;
import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.util.PermissionUtils;

final class PermissionToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ListHeaderView header;

    PermissionToggleListener(final ListHeaderView header) {
        this.header = header;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
        final Activity activity = (Activity)this.header.allowPykSwitch.getContext();
        if (b && !PermissionUtils.ensurePermission(activity, "android.permission.READ_CONTACTS", 15, R.string.rationale_read_contacts)) {
            // Unchecking calls this listener again with false, which skips the permission check
            // and stores false once more.
            compoundButton.setChecked(b = false);
        }
        Alaskaki.getInstance();
        Alaskaki.setIcebergUploadAllowed(b);
    }
}
