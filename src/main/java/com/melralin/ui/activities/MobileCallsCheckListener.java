/*
 * Applies the allow mobile calls switch in two places. It saves allow_mobile_calls as a preference
 * and then passes the same value to BbmMediaCallService as setting 0.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;
import com.brarovia.bbm.BbmMediaCallService;

final class MobileCallsCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsGeneralActivity activity;
    
    MobileCallsCheckListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("allow mobile calls onCheckedChanged", SettingsGeneralActivity.class);
        // The preference is saved before the call service is updated.
        SettingsGeneralActivity.savePreference(this.activity, "allow_mobile_calls", b);
        BbmMediaCallService.getInstance().setSetting(0, b);
    }
}
