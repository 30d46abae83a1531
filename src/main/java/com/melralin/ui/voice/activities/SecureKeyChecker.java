/*
 * Condition watched by CallEventListener for code 39. It checks the peer's contact record and,
 * once the status is YES, shows a missing-keys dialog. The dialog's wording and OK action depend
 * on whether the contact is restricted.
 */
package com.melralin.ui.voice.activities;

import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.util.TriState;
import com.melralin.util.ProtectionUtils;

final class SecureKeyChecker implements Condition
{
    final CallEventListener parent;
    
    SecureKeyChecker(CallEventListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final boolean isSatisfied() throws ObservableException {
        final Contact2 contactByUri = this.parent.activity.callSession.getContactByUri(this.parent.activity.userUri);
        // MAYBE returns false before any dialog, and every other status returns true. A NO status
        // returns true without showing a dialog.
        if (contactByUri.status == TriState.MAYBE) {
            return false;
        }
        if (contactByUri.status == TriState.YES) {
            final android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.parent.activity, R.style.BBMAppTheme_dialog);
            final boolean restrictedFor = ProtectionUtils.isRestrictedFor(this.parent.activity.callSession, contactByUri);
            int n;
            if (restrictedFor) {
                n = R.string.secure_call_missing_keys_auto_passphrase;
            }
            else {
                n = R.string.secure_call_missing_keys_manual_passphrase;
            }
            dialogBuilder.setMessage(this.parent.activity.getString(n)).setPositiveButton(R.string.ok, new KeyMissingDialogClickListener(this, restrictedFor)).create().show();
        }
        return true;
    }
}
