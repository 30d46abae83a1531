/*
 * Logs each change of the allow timed message switch and saves its state under allow_timed_message
 * with SettingsChatsActivity.savePreference.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class TimedMessageCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsChatsActivity activity;
    
    TimedMessageCheckListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("allow timed message onCheckedChange", SettingsChatsActivity.class);
        // Nothing else reacts here; the saved value is the switch state as given.
        SettingsChatsActivity.savePreference(this.activity, "allow_timed_message", b);
    }
}
