/*
 * Shows the notification settings screen. onCreate binds the sticky-notification toggle to its
 * stored key, which defaults to true. One click listener is attached to both the normal and the
 * priority sound entries. Each onResume rewrites both entries' summaries from the current Alaskaki
 * settings, so a change made on another screen appears when the user comes back.
 */
package com.melralin.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.views.SettingCompoundButton;
import com.melralin.ui.views.SettingView;

public final class SettingsNotificationsActivity extends ChildActivity {
    private SettingView notificationSoundsView;
    SettingView prioritySoundsView;
    SharedPreferences preferences;

    /**
     * Skipped when preferences is null or the key is null or empty. The write is applied
     * asynchronously.
     */
    static void savePreference(SettingsNotificationsActivity activity, String key, boolean value) {
        if (activity.preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_notifications);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.pref_notifications));
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SettingCompoundButton.bind(this, R.id.view_sticky_notification, this.preferences.getBoolean("sticky_notification", true), new StickyNotificationCheckListener(this));
        // A single listener instance serves both entries, so it has to tell them apart by the
        // clicked view.
        View.OnClickListener listener = new HighPriorityClickListener(this);
        this.notificationSoundsView = (SettingView) findViewById(R.id.notification_sounds);
        // onCreate tolerates a missing view here, but onResume calls setSummary on both views
        // unconditionally, so the layout must provide them.
        if (this.notificationSoundsView != null) {
            this.notificationSoundsView.setOnClickListener(listener);
        }
        this.prioritySoundsView = (SettingView) findViewById(R.id.priority_notification_sounds);
        if (this.prioritySoundsView != null) {
            this.prioritySoundsView.setOnClickListener(listener);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The summary is rechosen on every resume. For example, if notificationsEnabled() returns
        // false, the entry shows notification_disabled.
        this.notificationSoundsView.setSummary(getResources().getString(Alaskaki.getSettings().notificationsEnabled() ? R.string.notification_enabled : R.string.notification_disabled));
        this.prioritySoundsView.setSummary(getResources().getString(Alaskaki.getSettings().priorityNotificationsEnabled() ? R.string.notification_enabled : R.string.notification_disabled));
    }

    @Override
    protected final void onPause() {
        // Only delegates. No state is saved or released on pause.
        super.onPause();
    }
}
