/*
 * Builds the chat settings screen and keeps it in step with stored preferences. onCreate loads the
 * default SharedPreferences and wires click listeners to the backup, clear-history and font-size
 * entries when the layout has them. It then binds four toggles to stored boolean keys, each with
 * its own check listener. savePreference writes through the activity's preferences field, so it
 * only has an effect once onCreate has set that field. The observer runs only while the screen is
 * in the foreground: it is started in onResume and stopped in onPause.
 */
package com.melralin.ui.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.views.SettingCompoundButton;

/**
 * Chats settings activity
 */

public final class SettingsChatsActivity extends ChildActivity {
    View backupHistoryButton;
    SettingCompoundButton chatHistoryToggle;
    SharedPreferences preferences;
    boolean keyboardShown;
    /**
     * Created with this activity and built once per instance; onResume and onPause pair its start
     * and stop calls.
     */
    private final ObservableMonitor observer = new ChatsSettingsRefresher(this);

    // Runs the dialog task after three seconds
    static void postDelayedDialogTask(SettingsChatsActivity activity, Dialog dialog) {
        new Handler().postDelayed(new DeleteHistoryCompletion(activity, dialog), 3000L);
    }

    /**
     * Does nothing when preferences is still null (before onCreate) or the key is null or empty.
     * apply() commits asynchronously, so no success result comes back.
     */
    static void savePreference(SettingsChatsActivity activity, String key, boolean value) {
        if (activity.preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_chats);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.chats));
        // Uses the same default preferences file that savePreference later writes to, so reads
        // here and writes from listeners agree.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.backupHistoryButton = findViewById(R.id.settings_backup_chat_history_now_button);
        // The null checks let a layout without one of these entries load without a
        // NullPointerException.
        if (this.backupHistoryButton != null) {
            this.backupHistoryButton.setOnClickListener(new ChatsClickListener(this));
        }
        View clearHistoryButton = findViewById(R.id.settings_clear_chat_history_button);
        if (clearHistoryButton != null) {
            clearHistoryButton.setOnClickListener(new DeleteHistoryClickListener(this));
        }
        View fontSizeButton = findViewById(R.id.settings_chatfontsize);
        if (fontSizeButton != null) {
            fontSizeButton.setOnClickListener(new ChatFontClickListener(this));
        }
        // Keys must match the stored names exactly as spelled. A missing key falls back to its
        // default: avatars true, keyboard false, timed messages true, enter-as-new-line false.
        SettingCompoundButton.bind(this, R.id.view_show_avatar, this.preferences.getBoolean("ShowAvatatars", true), new AvatarsCheckListener(this));
        SettingCompoundButton.bind(this, R.id.view_hide_keyboard_on_enter_converstation, this.preferences.getBoolean("keyboard_always_show_on_enter_conversation", false), new KeyboardEnterShowListener(this));
        SettingCompoundButton.bind(this, R.id.view_timed_message, this.preferences.getBoolean("allow_timed_message", true), new TimedMessageCheckListener(this));
        SettingCompoundButton.bind(this, R.id.view_enter_button_as_new_line, this.preferences.getBoolean("keyboard_enter_as_new_line", false), new EnterAsNewLineCheckListener(this));
        // Unlike the toggles above, this one reads no preference and starts unchecked. It is kept
        // in a field so its state can be changed after creation.
        this.chatHistoryToggle = SettingCompoundButton.bind(this, R.id.view_chat_history, false, new KeepChatHistoryCheckListener(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Finishes explicitly after the inherited back handling, so pressing back always ends this
        // activity.
        finish();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.observer.start();
    }

    @Override
    protected final void onPause() {
        // The observer is stopped before the superclass pause runs, so it is not active while the
        // screen is paused.
        this.observer.stop();
        super.onPause();
    }
}
