/*
 * Lifecycle hook that, when an activity pauses, registers the shared NFC invite handler as that
 * activity's NDEF push-complete callback. It does nothing on devices without the NFC feature, or
 * when no default NFC adapter is returned.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.melralin.ui.NfcInviteHandler;
import com.melralin.ui.lifecycle.LifecycleAdapter;

public final class NfcBeamSetup extends LifecycleAdapter
{
    @Override
    public void onPause(Activity activity)
    {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            return;
        }
        
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.setOnNdefPushCompleteCallback(
                    NfcInviteHandler.getInstance(activity), activity);
        }
    }
}
