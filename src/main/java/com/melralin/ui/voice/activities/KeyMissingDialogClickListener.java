/*
 * Handles the OK button of the missing-keys dialog built by SecureKeyChecker. For a restricted
 * contact it first starts an automatic key exchange for the peer's URI with a newly generated
 * passphrase. In both cases it then finishes the in-call activity.
 */
package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.util.ProtectionUtils;

final class KeyMissingDialogClickListener implements DialogInterface.OnClickListener
{
    final boolean autoPassphrase;
    final SecureKeyChecker parent;
    
    KeyMissingDialogClickListener(SecureKeyChecker parent, boolean autoPassphrase) {
        this.parent = parent;
        this.autoPassphrase = autoPassphrase;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.autoPassphrase) {
            ProtectionUtils.startAutoKeyExchange(this.parent.parent.activity.userUri, ProtectionUtils.generatePassphrase(this.parent.parent.activity), true);
        }
        this.parent.parent.activity.finish();
    }
}
