/*
 * Listens to shared preference changes for NfcInviteHandler and re-evaluates the push message for
 * the pinned activity only when add_contact_on_tap changes.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.melralin.Alaskaki;

/**
 * Updates the NFC push message when the add-contact-on-tap preference changes.
 */
final class NfcPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final NfcInviteHandler nfcHandler;

    NfcPreferenceListener(final NfcInviteHandler handler) {
        this.nfcHandler = handler;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences pref, final String key) {
        final Activity pinned = nfcHandler.activityRef.get();
        // Once no activity is pinned, the next change of any key unregisters this listener for
        // good.
        if (pinned == null) {
            Alaskaki.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        } else if (key.equals("add_contact_on_tap")) {
            nfcHandler.updateNfcMessage(pinned);
        }
    }
}
