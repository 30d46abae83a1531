/*
 * Turns on the "add_contact_on_tap" preference while the tap-to-invite screen is in front and
 * restores the user's earlier value on pause. On each resume it also checks whether the device has
 * NFC and whether it is on. If not, it shows a dialog whose buttons are handled by the NFC cancel
 * and settings listeners. The constructor registers the bottom-up transition and volume-control
 * listeners before any lifecycle call.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.voice.VolumeControlFragment;

/**
 * Activity that holds the layout for the Tap to Invite feature.
 */
public class TapToInviteActivity extends WatchedActivity {

    /**
     * Holds the user's own setting, captured in onResume, so onPause can write it back. The true
     * default is overwritten before it is ever used.
     */
    private boolean addContactOnTap = true;

    public TapToInviteActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_invite);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String title = this.getResources().getString(R.string.tapToInvite);
        setupToolbar(toolbar, title);

    }

    @Override
    protected void onResume() {
        // The read must come before the forced write below; reversed, this would always capture
        // true and the user's choice would be lost on pause.
        this.addContactOnTap = Alaskaki.getPreferences().getBoolean("add_contact_on_tap", true);
        // Enable while this screen is shown; the previous value is restored in onPause()
        Alaskaki.getPreferences().edit().putBoolean("add_contact_on_tap", true).apply();
        // Show prompt to enable Near Field Communications device feature

        NfcManager manager = (NfcManager) this.getSystemService(Context.NFC_SERVICE);
        // getDefaultAdapter returns null on devices without NFC hardware, which the check below
        // treats the same as NFC switched off.
        NfcAdapter adapter = manager.getDefaultAdapter();

        // Runs on every resume, so coming back from settings with NFC still off shows the prompt
        // again.
        if (adapter == null || !adapter.isEnabled()) {
            BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(true);
            BaseInfoDialogFragment dialog = dialogFragment
                    .setTitleRes(R.string.activity_tap_to_invite_dialog_title)
                    .setFirstLineRes(R.string.activity_tap_to_invite_dialog_info)
                    .setNegativeButtonRes(R.string.activity_tap_to_invite_dialog_no)
                    .setPositiveButtonRes(R.string.activity_tap_to_invite_dialog_yes);
            dialog.negativeListener = new NfcCancelClickListener(this);
            dialog.positiveListener = new NfcSettingsClickListener(this);
            dialogFragment.showDialog(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Puts back the value read in the last onResume, undoing the temporary override.
        Alaskaki.getPreferences().edit().putBoolean("add_contact_on_tap", addContactOnTap).apply();
        super.onPause();
    }
}
