/*
 * Opens NotificationSettingsActivity. Its high-priority extra is true only when the clicked view
 * is the activity's prioritySoundsView, so one listener can serve more than one row.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class HighPriorityClickListener implements View.OnClickListener
{
    final SettingsNotificationsActivity activity;
    
    HighPriorityClickListener(final SettingsNotificationsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, NotificationSettingsActivity.class).putExtra("com.melralin.ui.activities.EXTRA_HIGH_PRIORITY_SETTINGS", view == this.activity.prioritySoundsView));
    }
}
