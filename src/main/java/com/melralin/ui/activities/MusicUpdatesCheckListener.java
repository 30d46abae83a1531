/*
 * Logs each change of the music updates switch and stores it in the model as the
 * receiveMusicUpdates global flag, boxed as a Boolean.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class MusicUpdatesCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsGeneralActivity activity;
    
    MusicUpdatesCheckListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("show music update onCheckedChanged", SettingsGeneralActivity.class);
        // Unlike the preference-backed switches, this value goes to the model rather than through
        // savePreference.
        Alaskaki.getAdsModel().setGlobalFlag("receiveMusicUpdates", Boolean.valueOf(b));
    }
}
