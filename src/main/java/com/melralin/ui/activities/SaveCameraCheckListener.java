/*
 * Logs each change of the save camera captures switch and saves its state under
 * save_camera_captures with SettingsGeneralActivity.savePreference.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class SaveCameraCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsGeneralActivity activity;
    
    SaveCameraCheckListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("save camera captures onCheckedChange", SettingsGeneralActivity.class);
        // The value is saved on each change, with no further check.
        SettingsGeneralActivity.savePreference(this.activity, "save_camera_captures", b);
    }
}
