/*
 * Shows a group's settings and wires each row to its own listener. The loading task is created in
 * onCreate, started in onResume and stopped in onPause, so it runs only while the screen is in
 * front. updateSettingsViews reads the group from the presence model and switches three things:
 * the admin-only section, the password-check row and the invite switch. showLearnMore opens an
 * information dialog whose button is handled by DismissDialogClickListener.
 */
package com.melralin.ui.activities;



import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.group.Group;
import com.melralin.ui.views.SettingCompoundButton;

/**
 * The settings of a group: its chat notifications, whether members may invite, and for admins
 * the group's details and the admin password. It is opened with the group in "groupUri".
 */
public class GroupSettingsActivity extends GroupActivity {
    Group groupState;
    SettingCompoundButton notificationToggle;
    private SettingCompoundButton allowInviteToggle;
    private View adminSection;
    private ObservableMonitor loadTask;

    public GroupSettingsActivity() {
        super(GroupPictureActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        // The toolbar title is the same administrators string that heads the learn-more dialog.
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.group_settings_administrators));
        notificationToggle = (SettingCompoundButton) findViewById(R.id.group_settings_notifications);
        notificationToggle.setOnCheckedChangeListener(new GroupMessageNotificationToggleListener(this));
        allowInviteToggle = (SettingCompoundButton) findViewById(R.id.group_settings_allow_invite);
        allowInviteToggle.setOnCheckedChangeListener(new AllowNonAdminInviteToggleListener(this));
        adminSection = findViewById(R.id.group_settings_admin_section);
        findViewById(R.id.group_settings_edit_group).setOnClickListener(new EditGroupClickListener(this));
        findViewById(R.id.group_settings_admin_password).setOnClickListener(new GroupAdminPasswordClickListener(this));
        findViewById(R.id.group_settings_validate_password).setOnClickListener(new ValidatePasswordClickListener(this));
        findViewById(R.id.group_settings_learn_more).setOnClickListener(new LearnMoreClickListener(this));
        // Only created here; it does no work until onResume starts it.
        loadTask = new GroupSettingsLoadTask(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume and stopped on every pause, so each time the screen returns the
        // task runs again.
        loadTask.start();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the task no longer acts while the activity is being
        // paused.
        loadTask.stop();
        super.onPause();
    }

    /**
     * Admins see the group's details and password rows; members see the password check, and the
     * invite switch shows whether members may invite.
     */
    static void updateSettingsViews(GroupSettingsActivity activity) {
        // The group is looked up on every call, so the views follow its current admin flag and
        // invite setting rather than a copy held by the activity.
        Group group = Alaskaki.getPresenceModel().getGroup(activity.groupUri);
        // The admin section and the password-check row are shown in opposite cases, so exactly one
        // of them is visible; for example, when isAdmin is false the section is gone and the check
        // row shows.
        activity.adminSection.setVisibility(group.isAdmin ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.group_settings_validate_password).setVisibility(group.isAdmin ? View.GONE : View.VISIBLE);
        activity.allowInviteToggle.setChecked(group.membersCanInvite);
        // Non-admins still see the invite setting, but the switch is disabled for them; with
        // isAdmin false and membersCanInvite true it shows checked and cannot be changed.
        activity.allowInviteToggle.setEnabled(group.isAdmin);
    }

    /**
     * Explains what group admins can do.
     */
    static void showLearnMore(GroupSettingsActivity activity) {
        new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.group_settings_administrators)
                .setMessage(R.string.subscription_generic_learn_more)
                .setPositiveButton(R.string.ok, new DismissDialogClickListener(activity))
                .create().show();
    }
}
