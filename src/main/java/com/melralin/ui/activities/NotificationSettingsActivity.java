/*
 * Shows the notification settings for either normal or high-priority notifications; the
 * EXTRA_HIGH_PRIORITY_SETTINGS intent extra decides which. onCreate reads each current value from
 * Alaskaki.getSettings() and uses it to set the master switch, the tone and LED summaries and the
 * vibrate and heads-up switches. It then attaches a listener to each of those controls, passing
 * the same priority flag. buildSoundList fills the soundNames map, and the key order of that map
 * gives the index that selects the tone summary.
 */
package com.melralin.ui.activities;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BetaStateManager;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.views.SettingCompoundButton;
import com.melralin.ui.views.SettingView;

import java.util.LinkedHashMap;
import java.util.Set;

public final class NotificationSettingsActivity extends ChildActivity
{

    /**
     * Maps each sound's display title to its stored sound id. The map keeps insertion order, so a
     * position in keySet() is the same as that position in values(). buildSoundList rebuilds it on
     * every onCreate.
     */
    LinkedHashMap<String, String> soundNames;

    public NotificationSettingsActivity()
    {
        super();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(@SuppressWarnings("NonNullParameterReferencedAsNullable") final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        // Without the extra the flag is false, so the screen reads and writes the normal
        // notification settings.
        final boolean highPriority = getIntent().getBooleanExtra("com.melralin.ui.activities.EXTRA_HIGH_PRIORITY_SETTINGS", false);
        final String title = getResources().getString(highPriority ? R.string.settings_activity_priority_notification_label : R.string.settings_activity_notification_label);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, title);

        final TextView tv = (TextView) findViewById(R.id.notifications_description);

        if (tv != null) {
            tv.setVisibility(highPriority ? View.VISIBLE : View.GONE);
        }

        final SettingCompoundButton mainSwitch = (SettingCompoundButton) findViewById(R.id.switch_notifications);
        final boolean enabled = highPriority ? Alaskaki.getSettings().priorityNotificationsEnabled() : Alaskaki.getSettings().notificationsEnabled();

        // The detailed settings are hidden while notifications are off. The switch listener
        // receives this view so it can show or hide the view when the switch is toggled.
        final View rootView = findViewById(R.id.notification_settings_container);

        if (rootView != null) {
            rootView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        if (mainSwitch != null) {
            mainSwitch.setChecked(enabled);
            mainSwitch.setOnCheckedChangeListener(new NotificationsEnabledListener(this, rootView, highPriority));
        }

        // This call must come before this.soundNames is read, because it is what creates the map.
        // The local soundNames below shadows the field.
        final int index = buildSoundList(highPriority);

        final Set<String> soundNames = this.soundNames.keySet();
        final String[] namesArray = soundNames.toArray(new String[soundNames.size()]);

        final SettingView toneView = (SettingView) findViewById(R.id.settings_tone_notifications);

        if (toneView != null) {
            // index is always a valid position. getSoundIndex returns either a matching position
            // or 0, and the map always holds at least the three fixed entries.
            toneView.setSummary(namesArray[index]);
            toneView.setOnClickListener(new SoundSettingClickListener(this, namesArray, highPriority, toneView));
        }

        final String[] colours = getResources().getStringArray(R.array.pref_led_notifications_colours);
        // This is a stored index into the colours array, not a colour value. The bounds check
        // below guards it.
        final int led = getLedColourIndex(highPriority);

        final SettingView ledView = (SettingView) findViewById(R.id.settings_led_notifications);

        if (ledView != null) {
            // If there are fewer colors that we think, don't crash
            if (led < colours.length) {
                ledView.setSummary(colours[led]);
            }
            ledView.setOnClickListener(new LedColourClickListener(this, colours, ledView, highPriority));
        }

        // Get the saved vibrate value.
        final boolean vibrate = highPriority ? Alaskaki.getSettings().priorityNotificationVibrateEnabled() : Alaskaki.getSettings().notificationVibrateEnabled();
        // setupSwitch takes the view id, the initial checked state and the listener to attach. The
        // heads-up switch below is wired the same way.
        SettingCompoundButton.setupSwitch(NotificationSettingsActivity.this, R.id.view_vibrate_notifications, vibrate, new VibrateEnabledListener(this, highPriority));

        // Get the saved Heads Up value
        final boolean headsup = highPriority ? Alaskaki.getSettings().priorityNotificationHeadsUpEnabled() : Alaskaki.getSettings().notificationHeadsUpEnabled();
        SettingCompoundButton.setupSwitch(NotificationSettingsActivity.this, R.id.show_heads_up_notifications, headsup, new HeadsUpEnabledListener(this, highPriority));
    }

    /**
     * Puts the three fixed entries first: silent, default and priority default. It then appends
     * the system notification ringtones and returns the position of the currently stored sound.
     */
    private int buildSoundList(final boolean highPriority)
    {
        soundNames = new LinkedHashMap<>();

        // Silent maps to an empty string, so a stored empty sound id selects index 0.
        soundNames.put(getResources().getString(R.string.pref_sound_notification_silent), ""); // silent
        soundNames.put(getResources().getString(R.string.pref_sound_notification_bbm), BetaStateManager.DEFAULT_NOTIFICATION_SOUND_URI);
        soundNames.put(getResources().getString(R.string.pref_sound_notification_bbm_priority), BetaStateManager.DEFAULT_PRIORITY_SOUND_URI);

        // Load ringtone list.
        final RingtoneManager ringtoneMgr = new RingtoneManager(getApplicationContext());
        ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);

        Cursor toneList = null;

        try {
            toneList = ringtoneMgr.getCursor();

            if ((toneList != null) && !toneList.isClosed()) {

                // Iterate the list and add the items to list.
                while (toneList.moveToNext()) {
                    // With RingtoneManager's cursor, column 1 is the title, column 2 the base URI
                    // and column 0 the row id. For row id 42 the id is therefore the base URI
                    // followed by "/42".
                    final String toneTitle = toneList.getString(1);
                    final String toneId = toneList.getString(2) + "/" + toneList.getString(0);
                    // When two titles are the same, the first one wins. A ringtone that shares a
                    // title with a fixed entry is therefore dropped.
                    if (!soundNames.containsKey(toneTitle)) {
                        soundNames.put(toneTitle, toneId);
                    }
                }
            }
        } catch (final NullPointerException ne) {
            // getCursor() may throw here, it's an android bug
            BbmLog.logError(ne + " caused by getCursor(). It's an android internal bug.");
        } finally {
            // The cursor is closed in finally, and a failure to close is only logged, so the index
            // lookup below still runs.
            try {
                if (toneList != null) {
                    toneList.close();
                }
            } catch (final Exception e) {
                BbmLog.logWarning(e, "buildSoundList: failed to close cursor");
            }
        }

        return getSoundIndex(highPriority);
    }

    /**
     * Does a linear scan of the values in insertion order. For example, a stored
     * DEFAULT_NOTIFICATION_SOUND_URI is the second value and gives 1. If the stored id is not in
     * the list, the result falls back to 0, the silent entry.
     */
    final int getSoundIndex(final boolean highPriority)
    {
        final String sound = highPriority ? Alaskaki.getSettings().priorityNotificationSoundUri() : Alaskaki.getSettings().notificationSoundUri();
        int idx = 0;
        //check if exist current notification tone
        for (final String soundId : soundNames.values()) {
            if (sound.equals(soundId)) {
                return idx;
            }
            ++idx;
        }
        //not exist current notification tone -> select the first entry
        return 0;
    }

    /**
     * Returns the raw stored index. onCreate checks it against the colour array length before
     * using it.
     */
    static int getLedColourIndex(final boolean highPriority)
    {

        return highPriority ? Alaskaki.getSettings().priorityNotificationLedColour() : Alaskaki.getSettings().notificationLedColour();
    }
}
