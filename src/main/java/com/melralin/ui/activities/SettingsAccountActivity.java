/*
 * Account settings screen. onCreate binds the two toggles to the values the ads model holds at
 * that moment and attaches the edit and sign-out click listeners. Two monitors run only while the
 * screen is resumed. Editing goes through requestSmsPermission; when it does not finish the flow
 * itself, onRequestPermissionsResult opens the editor whether or not the permission was granted.
 * Sign-out goes through confirmSignOut and LogoutConfirmListener.
 */
package com.melralin.ui.activities;



import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.garrobex.ids.EditActivity;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.sms.SmsPinReceiver;
import com.melralin.ui.views.SettingCompoundButton;
import com.melralin.ui.views.SettingView;
import com.melralin.util.PermissionUtils;

/**
 * Account settings: the display name, sharing location and what one listens to, editing the
 * sign-in account (a PIN may come by SMS) and signing out.
 */
public class SettingsAccountActivity extends ChildActivity {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_RECEIVE_SMS = 36;

    SettingView displayNameSetting;
    SettingCompoundButton locationToggle;
    /**
     * Bound to the now-playing setting.
     */
    SettingCompoundButton swiltToggle;
    /**
     * Both monitors are tied to this activity; they are started in onResume and stopped in
     * onPause.
     */
    private final ObservableMonitor nameUpdater = new SettingsNameSummaryUpdater(this);
    private final ObservableMonitor toggleRefresher = new SettingsToggleRefresher(this);

    public SettingsAccountActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_account);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.edit_profile));
        displayNameSetting = (SettingView) findViewById(R.id.settings_account_display_name);
        // Each toggle starts from the value stored when the screen is created.
        locationToggle = SettingCompoundButton.bind(this, R.id.settings_account_show_location, Alaskaki.getAdsModel().isShowLocationEnabled(), new LocationToggleListener(this));
        swiltToggle = SettingCompoundButton.bind(this, R.id.settings_account_now_playing, Alaskaki.getAdsModel().isNowPlayingEnabled(), new NowPlayingToggleListener(this));
        findViewById(R.id.settings_account_edit).setOnClickListener(new SettingsSmsClickListener(this));
        findViewById(R.id.settings_account_sign_out).setOnClickListener(new SignOutClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started after super.onResume and stopped before super.onPause, in the same order.
        nameUpdater.start();
        toggleRefresher.start();
    }

    @Override
    public void onPause() {
        nameUpdater.stop();
        toggleRefresher.stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_RECEIVE_SMS) {
            // Without the permission the PIN is typed in by hand; the editor opens either way.
            if (PermissionUtils.allGranted(grantResults)) {
                SmsPinReceiver.register(this);
            }
            launchAccountEditor();
        }
    }

    /**
     * Opens the sign-in account's editor; a PIN that comes by SMS goes to it.
     */
    final void launchAccountEditor() {
        // The editor gets a caller tag, a logo drawable id and a colour value already resolved
        // from resources, not a resource id.
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("IDS_ACTIVITY_INTENT_CALLER", "IDS_ACTIVITY_CALLER_BBM_UI");
        intent.putExtra("IDS_ACTIVITY_BBM_IMG", R.drawable.bbm_logo_splash);
        intent.putExtra("IDS_ACTIVITY_BBM_BG", getResources().getColor(R.color.setup2_background));
        startActivity(intent);
    }

    /**
     * Asks for SMS access; declining the explanation still opens the editor.
     */
    static void requestSmsPermission(SettingsAccountActivity activity) {
        // When checkOrRequest returns true, the receiver is registered and the editor opened right
        // here. Otherwise the flow continues in onRequestPermissionsResult or through
        // SettingsPermissionCallback.
        if (PermissionUtils.checkOrRequest(activity, "android.permission.RECEIVE_SMS", PERMISSION_RECEIVE_SMS, R.string.rationale_sms_recieve, new SettingsPermissionCallback(activity))) {
            SmsPinReceiver.register(activity);
            activity.launchAccountEditor();
        }
    }

    /**
     * Asks before signing out.
     */
    final void confirmSignOut() {
        // Only the OK button goes on to LogoutConfirmListener; cancel just closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.edit_profile)
                .setPositiveButton(R.string.ok, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
