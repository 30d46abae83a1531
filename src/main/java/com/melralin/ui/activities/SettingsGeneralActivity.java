/*
 * Shows the general settings screen. onCreate loads the default SharedPreferences and binds the
 * toggles. Most toggles take their state from stored keys. The music-updates and HQ-pictures
 * toggles start unchecked and are kept in fields. The open-links toggle is bound and made visible
 * only on SDK 19 or later. The remove-game-permissions button gets its own click listener.
 * savePreference writes booleans through the preferences field, which onCreate sets. The observer
 * is started in onResume and stopped in onPause.
 */
package com.melralin.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.views.SettingCompoundButton;
import com.melralin.util.CommonUtils;

public final class SettingsGeneralActivity extends ChildActivity {
    SettingCompoundButton hqPicturesToggle;
    SettingCompoundButton listeningToggle;
    SharedPreferences preferences;
    private final ObservableMonitor observer = new GeneralSettingsRefresher(this);

    /**
     * Has no effect before onCreate has set preferences, or when the key is null or empty. apply()
     * writes asynchronously.
     */
    static void savePreference(SettingsGeneralActivity activity, String key, boolean value) {
        if (activity.preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_general);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.general));
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Starts unchecked rather than reading a preference. It is kept in a field so its state
        // can be set later.
        this.listeningToggle = SettingCompoundButton.bind(this, R.id.view_show_what_others_are_listening_to, false, new MusicUpdatesCheckListener(this));
        // On older SDKs this toggle is never bound, so it keeps whatever visibility the layout
        // gives it.
        if (CommonUtils.isSdk19OrLater()) {
            SettingCompoundButton openLinksToggle = SettingCompoundButton.bind(this, R.id.view_open_links_externally, this.preferences.getBoolean("open_links_externally", false), new OpenLinksCheckListener(this));
            // The returned button is used without a null check, so the layout must contain this
            // view.
            openLinksToggle.setVisibility(View.VISIBLE);
        }
        SettingCompoundButton.bind(this, R.id.save_camera_captures, this.preferences.getBoolean("save_camera_captures", true), new SaveCameraCheckListener(this));
        this.hqPicturesToggle = SettingCompoundButton.bind(this, R.id.view_allow_hq_pictures, false, new HqPicturesCheckListener(this));
        // findViewById is dereferenced directly, so the layout must contain this button or
        // onCreate throws a NullPointerException.
        findViewById(R.id.settings_remove_game_permissions_button).setOnClickListener(new RemoveGamePermissionsClickListener(this));
        SettingCompoundButton.bind(this, R.id.view_security_question, this.preferences.getBoolean("security_question_invite", false), new SecurityQuestionCheckListener(this));
        // Mobile calls default to allowed when the key is missing, while the security question
        // defaults to off.
        SettingCompoundButton.bind(this, R.id.view_allow_mobile_calls, this.preferences.getBoolean("allow_mobile_calls", true), new MobileCallsCheckListener(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.observer.start();
    }

    @Override
    protected final void onPause() {
        // The observer is stopped before the superclass pause.
        this.observer.stop();
        super.onPause();
    }
}
