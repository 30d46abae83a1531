/*
 * Persists the avatars switch: each check change is logged as a gesture and its new state is saved
 * through SettingsChatsActivity.savePreference under the ShowAvatatars key.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class AvatarsCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsChatsActivity activity;
    
    AvatarsCheckListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("Show Avatars enabled onCheckedChanged", SettingsChatsActivity.class);
        // The key is used exactly as spelled here, so any reader of this preference must use the
        // same string.
        SettingsChatsActivity.savePreference(this.activity, "ShowAvatatars", b);
    }
}
