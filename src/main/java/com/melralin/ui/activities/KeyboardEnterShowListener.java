/*
 * Logs each change of the keyboard-on-enter switch and saves its state under
 * keyboard_always_show_on_enter_conversation.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class KeyboardEnterShowListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsChatsActivity activity;
    
    KeyboardEnterShowListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("hide Keyboard On Enter Conversation onCheckedChanged", SettingsChatsActivity.class);
        // The boolean is saved unchanged, so a checked switch stores true under this key.
        SettingsChatsActivity.savePreference(this.activity, "keyboard_always_show_on_enter_conversation", b);
    }
}
