/*
 * Logs each change of the open links externally switch and saves its state under
 * open_links_externally with SettingsGeneralActivity.savePreference.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class OpenLinksCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsGeneralActivity activity;
    
    OpenLinksCheckListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("open links externally onCheckedChanged", SettingsGeneralActivity.class);
        // The state is saved on every change, with no confirmation or permission check.
        SettingsGeneralActivity.savePreference(this.activity, "open_links_externally", b);
    }
}
