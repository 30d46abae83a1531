/*
 * Logs each change of the enter-as-new-line switch and saves its state under
 * keyboard_enter_as_new_line with SettingsChatsActivity.savePreference.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class EnterAsNewLineCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsChatsActivity activity;
    
    EnterAsNewLineCheckListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("keyboard enter as new line onCheckedChange", SettingsChatsActivity.class);
        // The switch state is saved as given, with no confirmation or permission check.
        SettingsChatsActivity.savePreference(this.activity, "keyboard_enter_as_new_line", b);
    }
}
