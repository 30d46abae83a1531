/*
 * Collects a new group's name, description, icon, invite setting and optional passphrase, and
 * sends one new-group request through the group service. onCreate wires the views to listener
 * classes that each hold this activity and reach its package-private fields and methods.
 * updateSubmitState enables the save button only while the form is complete. onActivityResult
 * records the chosen icon either as a resource position or as an image file path. createGroup then
 * sends the path when one is set, and the position otherwise.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.messages.Listener;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupRequests;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.ImageCropper;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.PassphraseChangeListener;
import com.melralin.ui.PassphraseEditTextView;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageUtil;

import java.io.File;

public class NewGroupActivity extends WatchedActivity {

    EditText groupNameField;
    EditText groupDescriptionField;

    /**
     * Empty string means no custom icon file, and createGroup then sends groupIconPosition
     * instead. onActivityResult sets it to a file path, or back to "" when a crop result cannot be
     * saved.
     */
    String groupIconPath = "";

    /**
     * Starts true, matching the invite switch being checked in onCreate, and is passed as the
     * first argument of GroupRequests.newGroup.
     */
    boolean allowInvites;
    /**
     * Built in createGroup from the user id, "#" and the current time in milliseconds, and sent as
     * the request cookie. For user id "abc" at time 1234 it is "abc#1234".
     */
    String groupUniqueId;

    /**
     * Read from the "group_icon_position" extra with a default of 0, and only sent when
     * groupIconPath is empty.
     */
    long groupIconPosition;

    private SwitchCompat allowMembersInviteSwitch;

    View progressBarView;

    private ImageButton groupIconButton;
    private ButtonToolbar buttonToolbar;

    /**
     * Declared as GroupRepository but cast to GroupService in createGroup. The object from
     * Alaskaki must therefore be a GroupService, or the cast throws ClassCastException.
     */
    final GroupRepository groupService = Alaskaki.getGroupRepository();

    // Handle responses from the group service
    final Listener groupListener = new NewGroupResponseHandler(this);

    CompoundButton.OnCheckedChangeListener protectedSwitchListener =
            new NewGroupProtectedCheckedListener(this);

    View.OnFocusChangeListener passphraseFocusListener =
            new NewGroupPassphraseFocusListener(this);

    private final PassphraseChangeListener passphraseChangeListener =
            new NewGroupUpdateCallback(this);

    SwitchCompat protectedGroupSwitch;
    TextView protectedGroupDetails;
    private TextView passphraseLabel;
    private PassphraseEditTextView passphraseField;
    TextView passphraseDetails;

    Drawable lockIcon;
    Drawable unlockIcon;

    // Gives the listener classes access to the private passphrase visibility toggle
    static void showPassphraseViews(NewGroupActivity activity, boolean visible) {
        activity.setPassphraseViewsVisible(visible);
    }

    /**
     * Registers the transition and volume-control helpers with the WatchedActivity base at
     * construction, before any lifecycle callback runs.
     */
    public NewGroupActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_group);

        allowMembersInviteSwitch = (SwitchCompat) findViewById(R.id.allow_members_invite);

        if (allowMembersInviteSwitch != null) {
            allowMembersInviteSwitch.setChecked(true);
        }

        groupIconButton = (ImageButton) findViewById(R.id.groupIconButton);
        groupNameField = (EditText) findViewById(R.id.groupName);
        MaxLengthTextWatcher.attach(groupNameField, 20);
        groupDescriptionField = (EditText) findViewById(R.id.groupDescription);
        MaxLengthTextWatcher.attach(groupDescriptionField, 96);

        allowInvites = true;

        progressBarView = findViewById(R.id.progress_bar_view);
        protectedGroupSwitch = (SwitchCompat) findViewById(R.id.protected_group_switch);
        protectedGroupDetails = (TextView) findViewById(R.id.protected_group_details);
        passphraseLabel = (TextView) findViewById(R.id.passphrase_label);
        passphraseField = (PassphraseEditTextView) findViewById(R.id.group_passphrase_field);
        passphraseDetails = (TextView) findViewById(R.id.group_passphrase_details);

        lockIcon = ProtectionUtils.getProtectedIcon(this, true);
        unlockIcon = ProtectionUtils.getProtectedIcon(this, false);
        unlockIcon.setBounds(0, 0, unlockIcon.getIntrinsicWidth(), unlockIcon.getIntrinsicHeight());

        protectedGroupSwitch.setOnCheckedChangeListener(protectedSwitchListener);
        // The listener is attached on the line before, so it is notified if this call changes the
        // switch state.
        protectedGroupSwitch.setChecked(true); // default group to protected

        passphraseField.setText(ProtectionUtils.generatePassphrase(this));
        passphraseField.setPassphraseChangeListener(passphraseChangeListener);
        passphraseField.setOnFocusChangeListener(passphraseFocusListener);

        // isAutoPassphrase reads the switch state and the generated passphrase, so it has to run
        // after both are set above. It is also true only when both passphrase protection and
        // auto-passphrase are enabled in settings.
        if (isAutoPassphrase()) {
            // Makes the editText non-editable since passphrase is automatic
            passphraseField.setFocusable(false);
            passphraseField.setClickable(false);
            PassphraseEditTextView editText = passphraseField;
            int color = getResources().getColor(R.color.autopassphrase_field);
            editText.setTextColor(color);
            passphraseDetails.setText(getString(R.string.group_autopassphrase_details));
        }

        // Set protected switch visibility
        boolean display = Alaskaki.getAppModels().settings.isPassphraseProtectionEnabled();
        // When protection is disabled in settings, the switch, its details and the passphrase
        // views are all hidden. isPassphraseProtected then returns false whatever the switch
        // shows.
        int visibility = display ? View.VISIBLE : View.GONE;
        protectedGroupSwitch.setVisibility(visibility);
        protectedGroupDetails.setVisibility(visibility);
        setPassphraseViewsVisible(display);

        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.title_activity_new_group));
        buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        // Starts disabled because the name field is empty; updateSubmitState is what turns it on.
        buttonToolbar.setPositiveButtonEnabled(false);

        buttonToolbar.setNegativeButtonOnClickListener(new NewGroupNegativeClickListener(this));

        buttonToolbar.setPositiveButtonOnClickListener(new NewGroupPositiveClickListener(this));

        this.setupToolbarDefault(buttonToolbar);

        final NewGroupNameTextWatcher groupNameTextWatcher = new NewGroupNameTextWatcher(this);
        groupNameField.addTextChangedListener(groupNameTextWatcher);

        allowMembersInviteSwitch.setOnCheckedChangeListener(
                new NewGroupVisibilityCheckedListener(this));

        groupIconButton.setOnClickListener(new NewGroupIconClickListener(this));
    }

    /**
     * Called from onCreate with the settings flag; showPassphraseViews lets the listener classes
     * call it later.
     */
    void setPassphraseViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        passphraseLabel.setVisibility(visibility);
        passphraseField.setVisibility(visibility);
        passphraseDetails.setVisibility(visibility);
    }

    /**
     * buttonToolbar is assigned only after the protected switch and passphrase field are set up in
     * onCreate, so calls arriving before that do nothing. Example: name "Team", protection
     * enabled, switch checked and a passphrase failing isValidUsername gives true & false = false,
     * so save stays disabled. With the switch off, needPassphrase is false and only the name
     * counts.
     */
    public final void updateSubmitState() {
        if (buttonToolbar != null) {
            boolean valid = !CommonUtils.isTextEmpty(groupNameField);

            if (Alaskaki.getAppModels().settings.isPassphraseProtectionEnabled()) {
                // If passphrase protection is allowed, a passphrase must be entered if protection
                // is selected.
                boolean needPassphrase = protectedGroupSwitch.isChecked();
                valid &= !needPassphrase
                        || ProtectionUtils.isValidUsername(passphraseField.getPassphrase());
            }

            buttonToolbar.setPositiveButtonEnabled(valid);
        }
    }

    /**
     * All three conditions must hold. A checked switch with a passphrase that fails
     * isValidUsername counts as unprotected, so createGroup then sends withProtected(false) and a
     * null passphrase.
     */
    final boolean isPassphraseProtected() {
        return Alaskaki.getAppModels().settings.isPassphraseProtectionEnabled()
                && protectedGroupSwitch.isChecked()
                && ProtectionUtils.isValidUsername(passphraseField.getPassphrase());
    }

    public final boolean isAutoPassphrase() {
        return isPassphraseProtected() && Alaskaki.getAppModels().settings.isAutoPassphraseEnabled();
    }

    /**
     * Returns null whenever the group is not protected, so the passphrase text goes into the
     * request only for a protected group.
     */
    final String getPassphraseIfProtected() {
        return isPassphraseProtected() ? passphraseField.getPassphrase() : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 is the one passed to ImageCropper.startCrop in the 400 branch below.
        // This branch therefore receives the cropped image that follows a picker result.
        if (data != null && resultCode == RESULT_OK && requestCode == 500) {
            String imagePath = "";
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The cropped bitmap arrives in the "data" extra and is written as JPEG to
                // newGroup.jpg in the transfer directory, so each crop overwrites the file from
                // the previous one.
                Bitmap bmp = extras.getParcelable("data");
                try {
                    imagePath = TransferFileUtils.getTransferDirectory(this)
                            + File.separator
                            + "newGroup.jpg";
                    ImageUtil.compressJpegImage(bmp, imagePath, false);
                } catch (Exception ex) {
                    AppLog.logError(ex);
                    // On any failure the path falls back to "", so createGroup sends
                    // groupIconPosition instead. The same happens when the result has no extras.
                    imagePath = "";
                }
            }

            groupIconButton = (ImageButton) findViewById(R.id.groupIconButton);
            ImageFetcher fetcher =
                    new ImageFetcher(
                            this,
                            getResources().getDimensionPixelSize(R.dimen.new_group_activity_group_icon_width));
            fetcher.loadImage(imagePath, groupIconButton);
            groupIconPath = imagePath;
        } else if (requestCode == 1 && resultCode != RESULT_CANCELED && data != null) {
            switch (resultCode) {
                // Shows a built-in icon resource and stores its position. groupIconPath is not
                // cleared here, so a custom path picked earlier still takes precedence in
                // createGroup.
                case 200: {
                    int groupIconId = data.getIntExtra("group_icon_resource_id", 0);
                    groupIconButton = (ImageButton) findViewById(R.id.groupIconButton);
                    if (groupIconButton != null) {
                        groupIconButton.setImageResource(groupIconId);
                    }
                    groupIconPosition = data.getIntExtra("group_icon_position", 0);
                    break;
                }
                // Shows the image at "picture_location" and uses that path as the custom icon; a
                // missing extra changes nothing.
                case 300: {
                    String capturedPath = data.getStringExtra("picture_location");
                    if (capturedPath != null) {
                        groupIconButton = (ImageButton) findViewById(R.id.groupIconButton);
                        ImageFetcher imageFetcher =
                                new ImageFetcher(
                                        this,
                                        getResources().getDimensionPixelSize(
                                                R.dimen.new_group_activity_group_icon_width));
                        imageFetcher.loadImage(capturedPath, groupIconButton);
                        groupIconPath = capturedPath;
                    }
                    break;
                }
                // Starts the crop with request code 500 and shows the uncropped image in the
                // meantime. groupIconPath keeps the uncropped path until a later crop result
                // replaces it with the saved JPEG path.
                case 400: {
                    String path = data.getStringExtra("picture_location");
                    if (path != null) {
                        Uri imageToCrop = Uri.parse(path);
                        ImageCropper.startCrop(this, 500, imageToCrop);
                        groupIconButton = (ImageButton) findViewById(R.id.groupIconButton);
                        ImageFetcher imageFetcher =
                                new ImageFetcher(
                                        this,
                                        getResources().getDimensionPixelSize(
                                                R.dimen.new_group_activity_group_icon_width));
                        imageFetcher.loadImage(path, groupIconButton);
                        groupIconPath = path;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Sends the request that creates the group, with either the chosen icon position or icon file
    static void createGroup(NewGroupActivity activity) {
        activity.groupUniqueId = Alaskaki.getAppModels().account.getUserId() + "#" + System.currentTimeMillis();
        // Registered before send, so the listener is already in place when a response to this
        // request arrives.
        activity.groupService.connection.addListener(activity.groupListener);
        // Both branches send the same trimmed name and description, protection flag, passphrase,
        // cookie and localized general-discussion name. They differ only in withIcon(position)
        // versus withCustomIcon(path).
        if (TextUtils.equals(activity.groupIconPath, "")) {
            ((GroupService) activity.groupService)
                    .send(GroupRequests.newGroup(activity.allowInvites,
                            activity.groupNameField.getText().toString().trim())
                    .withIcon(activity.groupIconPosition)
                    .withProtected(activity.isPassphraseProtected())
                    .withPassphrase(activity.getPassphraseIfProtected())
                    .withCookie(activity.groupUniqueId)
                    .withDescription(activity.groupDescriptionField.getText().toString().trim())
                    .withLocalizedGeneralDiscussionConversationName(activity.getString(R.string.group_chat_general_discussion)));
        } else {
            ((GroupService) activity.groupService)
                    .send(GroupRequests.newGroup(activity.allowInvites,
                            activity.groupNameField.getText().toString().trim())
                    .withCustomIcon(activity.groupIconPath)
                    .withProtected(activity.isPassphraseProtected())
                    .withPassphrase(activity.getPassphraseIfProtected())
                    .withCookie(activity.groupUniqueId)
                    .withDescription(activity.groupDescriptionField.getText().toString().trim())
                    .withLocalizedGeneralDiscussionConversationName(activity.getString(R.string.group_chat_general_discussion)));
        }
    }
}
