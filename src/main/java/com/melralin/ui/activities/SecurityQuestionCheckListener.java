/*
 * Logs each change of the security question invite switch and saves its state under
 * security_question_invite with SettingsGeneralActivity.savePreference.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class SecurityQuestionCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsGeneralActivity activity;
    
    SecurityQuestionCheckListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("security question invite onCheckedChanged", SettingsGeneralActivity.class);
        // The value is saved on each change, with no confirmation or permission check.
        SettingsGeneralActivity.savePreference(this.activity, "security_question_invite", b);
    }
}
