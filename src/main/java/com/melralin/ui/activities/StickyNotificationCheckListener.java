/*
 * Logs each change of the sticky notification switch and saves its state under sticky_notification
 * with SettingsNotificationsActivity.savePreference.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.BbmLog;

final class StickyNotificationCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsNotificationsActivity activity;
    
    StickyNotificationCheckListener(final SettingsNotificationsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("sticky notification onCheckedChanged", SettingsNotificationsActivity.class);
        // The value is saved on each change, without confirmation.
        SettingsNotificationsActivity.savePreference(this.activity, "sticky_notification", b);
    }
}
