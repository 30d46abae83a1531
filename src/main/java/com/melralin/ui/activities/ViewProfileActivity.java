/*
 * Profile screen for either the own user or another user, chosen in onCreate from the "user_uri"
 * extra, with the own URI as the default. isSelf then decides which controls, menu and directory
 * views appear. Watchers built in the constructor are started in onResume and stopped in onPause.
 * The static access methods take the activity as an argument and update its directory views and
 * status editing. Status editing runs through setStatusEditing, the personal status bar and
 * access$5200, and camera, picture-post and barcode results come back through onActivityResult by
 * request code.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.invite.InviteHelper;
import com.melralin.model.RefreshOrgInfoRequest;
import com.melralin.model.Contact2;
import com.melralin.ui.AvatarView;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.PersonalStatusBar;
import com.melralin.ui.PinViewState;
import com.melralin.ui.ProfilePinView;
import com.melralin.ui.dateofbirth.CloudDirectoryDialog;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.directory.DirectoryContactList;

import org.json.JSONObject;

public class ViewProfileActivity extends ChildActivity {
    ScrollView scrollView;
    LinearLayout descriptionEditButton;
    TextView displayDescription;
    ImageView displayNameEditIcon;
    TextView statusMessage;
    PersonalStatusBar personalStatusBar;
    View viewAllSubscriptionsArea;
    TextView pinText;
    TextView statusText;
    ProfilePinView pinView;
    View locationContainer;
    InlineImageTextView locationTimezone;
    View emptyFeedView;
    View cloudDirectoryView;
    TextView cloudDirectoryName;
    TextView cloudDirectoryUserInfo;
    private TextView cloudDirectoryUserEmail;
    TextView cloudDirectoryAttributesMessage;
    ImageButton editCloudDirectoryAttributesButton;

    private ImageButton clearStatusButton;
    AvatarView avatar;

    InlineImageTextView headerText;
    /**
     * Holds the CloudDirectoryDialog once showEmoticonDialog creates it; onDestroy dismisses and
     * clears it.
     */
    Optional<CloudDirectoryDialog> emoticonPanelOptional;
    /**
     * File URI from the last startCameraCapture, kept across recreation through the saved state.
     */
    Uri cameraFileUri;

    /**
     * True when the shown user is the own user; set in onCreate and restored from saved state.
     */
    boolean isSelf;
    String userUri;
    private boolean conversationOnStack;
    /**
     * One-shot guard in access$2600: it is set on the first restricted-directory refresh for the
     * own user, or on the directory lookup for others, so each runs once per instance.
     */
    boolean hasAutoJoinedChannel;
    /**
     * Shows or hides the policies menu item in onPrepareOptionsMenu.
     */
    boolean policiesVisible;
    /**
     * Directory details for another user; bindCloudDirectory calls get on it, which throws while
     * it is absent.
     */
    Optional<JSONObject> userDetailsOptional;
    boolean directoryLoaded;
    boolean hasOwnPersonalMessage;
    DirectoryContactList userQuery;

    ConditionMonitor subscriptionWatcher;
    ObservableMonitor profileWatcher;
    private ObservableMonitor channelWatcher;

    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private View.OnTouchListener touchListener;

    /**
     * Each instance builds its own listeners and watchers bound to itself; onCreate attaches the
     * scroll and touch listeners and onResume starts the two ObservableMonitors.
     */
    public ViewProfileActivity() {
        emoticonPanelOptional = Optional.absent();
        hasAutoJoinedChannel = false;
        policiesVisible = false;
        userDetailsOptional = Optional.absent();
        subscriptionWatcher = new ProfileBackTask(this);
        scrollListener = new ProfileScrollListener(this);
        touchListener = new ProfileTouchListener(this);
        profileWatcher = new ProfileUpdateTask(this);
        channelWatcher = new ProfileStateTask(this);
    }

    /**
     * Reacts to a directory update for the shown user. For the own user, a restricted directory
     * sends at most one RefreshOrgInfoRequest per activity instance. For others, the same
     * hasAutoJoinedChannel flag starts the lookup only once.
     */
    static void access$2600(ViewProfileActivity activity, Contact2 user) {
        if (activity.isSelf) {
            boolean restricted = ProtectionUtils.isReadOnly(user.org);
            if (restricted && !activity.hasAutoJoinedChannel) {
                activity.hasAutoJoinedChannel = true;
                Alaskaki.getAdsModel().register(new RefreshOrgInfoRequest());
            }
            // The edit button only shows while the
            // directory is not restricted.
            activity.editCloudDirectoryAttributesButton.setVisibility(!restricted ? View.VISIBLE : View.GONE);
            activity.cloudDirectoryView.setVisibility(View.VISIBLE);
            // An incomplete own profile shows the directory dialog, and showEmoticonDialog keeps
            // that to one dialog while it is held.
            if (ProtectionUtils.isProfileIncomplete(user)) {
                activity.showEmoticonDialog();
            }
        } else {
            activity.editCloudDirectoryAttributesButton.setVisibility(View.GONE);
            if (!activity.hasAutoJoinedChannel && ProtectionUtils.isCloudDirectory(user.org)) {
                activity.hasAutoJoinedChannel = true;
                activity.userQuery = new DirectoryContactList();
                activity.userQuery.setProfile(user);
                // The lookup runs through subscriptionWatcher, after userQuery has been set to
                // this user.
                activity.subscriptionWatcher.activate();
            }
            // Without details the directory section is hidden, so a user with none never shows
            // empty directory fields.
            if (activity.userDetailsOptional.isPresent()) {
                activity.bindCloudDirectory();
            } else {
                activity.cloudDirectoryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the own directory card from a directory JSON object; for other users it does nothing.
     * With no title or department the info line is hidden and cloud_directory_fields_info is
     * shown; otherwise the info line shows with cloud_directory_attributes_info.
     */
    static void access$2700(ViewProfileActivity activity, JSONObject jSONObject) {
        if (activity.isSelf) {
            String name = ProtectionUtils.getFullName(jSONObject);
            activity.cloudDirectoryName.setText(name.trim());
            String userInfo = ProtectionUtils.getTitleAndDepartment(jSONObject);
            if (StringUtils.isEmpty(userInfo)) {
                activity.cloudDirectoryUserInfo.setVisibility(View.GONE);
                activity.cloudDirectoryAttributesMessage.setText(R.string.cloud_directory_fields_info);
            } else {
                activity.cloudDirectoryUserInfo.setText(userInfo);
                activity.cloudDirectoryUserInfo.setVisibility(View.VISIBLE);
                activity.cloudDirectoryAttributesMessage.setText(R.string.cloud_directory_attributes_info);
            }
            activity.cloudDirectoryAttributesMessage.setVisibility(View.VISIBLE);
        }
    }

    static void access$2800(ViewProfileActivity activity, boolean z) {
        activity.setStatusEditing(z);
    }

    /**
     * Saves the typed status and leaves editing. The message is sent only when it is non-empty and
     * differs from the current own personal message, so confirming unchanged text sends nothing.
     * In every case the input is cleared, the lower panel closed, the keyboard hidden and editing
     * ended.
     */
    static void access$5200(ViewProfileActivity activity) {
        EditText messageInput = activity.personalStatusBar.getMessageInput();
        String message = messageInput.getText().toString();
        if (!StringUtils.isEmpty(message) && !message.equals(Alaskaki.getAdsModel().getOwnUser().personalMessage)) {
            Alaskaki.getAdsModel().setPersonalMessage(message);
        }
        messageInput.getText().clear();
        activity.personalStatusBar.closeLowerPanel();
        CommonUtils.hideSoftKeyboard(activity, true);
        activity.setStatusEditing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        EmoticonPanelViewLayout emoticonPanelViewLayout = (EmoticonPanelViewLayout) findViewById(R.id.view_profile_emoticon_input_panel_layout);
        scrollView = (ScrollView) findViewById(R.id.view_profile_root);
        ListView listView = (ListView) findViewById(R.id.feeds_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        emptyFeedView = findViewById(R.id.empty_feedlist_textView);
        personalStatusBar = (PersonalStatusBar) findViewById(R.id.whatsonyourmind_layout);
        // The emoticon panel layout may be absent; when present it is wired to the status bar.
        if (emoticonPanelViewLayout != null) {
            emoticonPanelViewLayout.setEmoticonInputPanel(personalStatusBar);
        }
        // The toolbar title is left empty, and the headerText added below starts out GONE.
        setupToolbar(toolbar, "");
        headerText = new InlineImageTextView(this);
        android.support.v7.widget.Toolbar.LayoutParams layoutParams = new android.support.v7.widget.Toolbar.LayoutParams(-1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        headerText.setLayoutParams(layoutParams);
        InlineImageTextView inlineImageTextView = headerText;
        getResources().getColor(R.color.white);
        // The unit matches getDimension, since that returns pixels.
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontSizeMedium));
        headerText.setSingleLine();
        headerText.setVisibility(View.GONE);
        toolbar.addView(headerText);
        // With a user_uri extra, the profile is the own one only if that URI equals the own URI;
        // without the extra the own profile is shown.
        if (getIntent().hasExtra("user_uri")) {
            userUri = getIntent().getStringExtra("user_uri");
            isSelf = this.userUri.equals(Alaskaki.getAdsModel().getOwnUserUri());
        } else {
            userUri = Alaskaki.getAdsModel().getOwnUserUri();
            isSelf = true;
        }
        // conversation_on_stack defaults to false, so start chat launches a chat unless the caller
        // set it.
        conversationOnStack = getIntent().getBooleanExtra("conversation_on_stack", false);
        // The feed adapter is built from getMembers for the shown user URI and is set on the list
        // at the end of onCreate.
        ProfileUpdatesAdapter profileUpdatesAdapter = new ProfileUpdatesAdapter(this, Alaskaki.getAdsModel().getMembers(userUri));
        this.scrollView.setOnTouchListener(touchListener);
        avatar = (AvatarView) findViewById(R.id.profile_avatar);
        displayDescription = (TextView) findViewById(R.id.profile_display_description);
        descriptionEditButton = (LinearLayout) findViewById(R.id.profile_description_edit_button);
        displayNameEditIcon = (ImageView) findViewById(R.id.profile_display_name_edit_icon);
        statusMessage = (TextView) findViewById(R.id.profile_status_message);
        personalStatusBar = (PersonalStatusBar) findViewById(R.id.whatsonyourmind_layout);
        clearStatusButton = (ImageButton) findViewById(R.id.profile_status_message_clear_button);
        viewAllSubscriptionsArea = findViewById(R.id.viewallsubscriptions_area);
        ImageButton copyPinButton = (ImageButton) findViewById(R.id.copy_pin_button);
        ImageButton sharePinButton = (ImageButton) findViewById(R.id.share_pin_button);
        ImageButton editStatusButton = (ImageButton) findViewById(R.id.edit_status_button);
        pinText = (TextView) findViewById(R.id.pin_text);
        statusText = (TextView) findViewById(R.id.status_text);
        pinView = (ProfilePinView) findViewById(R.id.custom_pin_crtl);
        locationContainer = findViewById(R.id.location_container);
        locationTimezone = (InlineImageTextView) findViewById(R.id.location_timezone);
        // Sharing, status editing and the status bar exist only on the own profile.
        sharePinButton.setVisibility(this.isSelf ? View.VISIBLE : View.GONE);
        editStatusButton.setVisibility(this.isSelf ? View.VISIBLE : View.GONE);
        personalStatusBar.setVisibility(this.isSelf ? View.VISIBLE : View.GONE);
        clearStatusButton.setOnClickListener(new ClearPinClickListener(this));
        pinView.setShareButtonClickListener(new ProfileButtonClickListener(this));
        pinView.setState(PinViewState.DISABLED);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.feed_lower_pane);
        personalStatusBar.setCustomLowerPane(frameLayout);
        personalStatusBar.setOnActionClickedListener(new ProfileAvatarCallback(this));
        EditText messageInput = personalStatusBar.getMessageInput();
        if (messageInput != null) {
            messageInput.setOnEditorActionListener(new ProfileEditorActionListener(this));
        }
        copyPinButton.setOnClickListener(new PinCopyClickListener(this));
        sharePinButton.setOnClickListener(new PinShareClickListener(this));
        editStatusButton.setOnClickListener(new StatusEditClickListener(this));
        descriptionEditButton.setOnClickListener(new DisplayNameEditClickListener(this));
        avatar.setOnClickListener(new AvatarClickListener(this));
        viewAllSubscriptionsArea.setOnClickListener(new StoreOpenClickListener(this));
        ProfileActionClickListener2 profileActionClickListener2 = new ProfileActionClickListener2(this);
        statusMessage.setOnClickListener(profileActionClickListener2);
        cloudDirectoryView = findViewById(R.id.cloud_directory);
        cloudDirectoryName = (TextView) findViewById(R.id.cloud_directory_name);
        cloudDirectoryUserInfo = (TextView) findViewById(R.id.cloud_directory_user_info);
        cloudDirectoryUserEmail = (TextView) findViewById(R.id.cloud_directory_user_email);
        cloudDirectoryAttributesMessage = (TextView) findViewById(R.id.cloud_directory_attributes_message);
        editCloudDirectoryAttributesButton = (ImageButton) findViewById(R.id.edit_cloud_directory_attributes);
        editCloudDirectoryAttributesButton.setOnClickListener(new EditCloudDirClickListener(this));
        // The scroll view and the feed list share touchListener, and the scroll view's tree
        // observer gets scrollListener, which onDestroy removes.
        listView.setOnTouchListener(this.touchListener);
        listView.setAdapter(profileUpdatesAdapter);
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
    }

    /**
     * Enters or leaves in-place editing of the own status. Entering shows the clear button, drops
     * the status text's top padding, fills the input with the current personal message (empty when
     * there is none), puts the caret at the end and opens the keyboard panel. Leaving hides the
     * clear button but keeps its space (INVISIBLE), and clears the input only when it still equals
     * the saved message, so unsaved edits stay.
     */
    private void setStatusEditing(boolean z) {
        if (z) {
            clearStatusButton.setVisibility(View.VISIBLE);
            int paddingRight = statusMessage.getPaddingRight();
            int paddingLeft = statusMessage.getPaddingLeft();
            int paddingBottom = statusMessage.getPaddingBottom();
            TextView textView = statusMessage;
            statusMessage.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
            String str = Alaskaki.getAdsModel().getOwnUser().personalMessage;
            // Without an input field, the clear button and padding changes still apply but nothing
            // is prefilled.
            EditText messageInput = personalStatusBar.getMessageInput();
            if (messageInput != null) {
                messageInput.setText(TextUtils.isEmpty(str) ? "" : str);
                messageInput.setSelection(messageInput.getText().length());
                messageInput.requestFocus();
                personalStatusBar.setLowerPanel(LowerPanelMode.Keyboard);
                return;
            }
            return;
        }
        String str2 = Alaskaki.getAdsModel().getOwnUser().personalMessage;
        clearStatusButton.setVisibility(View.INVISIBLE);
        TextView textView2 = statusMessage;
        EditText messageInput2 = personalStatusBar.getMessageInput();
        if (TextUtils.equals(str2, messageInput2.getText())) {
            messageInput2.setText("");
        }
        messageInput2.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed from the same tree observer it was added to in onCreate, before
        // super tears the activity down.
        this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        super.onDestroy();
        // Only an added dialog is dismissed, and the optional is reset only in that case.
        if (emoticonPanelOptional.isPresent() && emoticonPanelOptional.get().isAdded()) {
            emoticonPanelOptional.get().dismiss();
            emoticonPanelOptional = Optional.absent();
        }
    }

    /**
     * Fills the directory card for another user from userDetailsOptional. It hides the
     * title/department and email lines when they are empty and always hides the attributes
     * message; for the own user it does nothing. The caller must make sure the optional is
     * present.
     */
    final void bindCloudDirectory() {
        if (!this.isSelf) {
            JSONObject jSONObject = this.userDetailsOptional.get();
            String trim = ProtectionUtils.getFullName(jSONObject).trim();
            this.cloudDirectoryName.setText(trim);
            trim = ProtectionUtils.getTitleAndDepartment(jSONObject);
            if (StringUtils.isEmpty(trim)) {
                this.cloudDirectoryUserInfo.setVisibility(View.GONE);
            } else {
                this.cloudDirectoryUserInfo.setText(trim);
                this.cloudDirectoryUserInfo.setVisibility(View.VISIBLE);
            }
            trim = ProtectionUtils.getEmail(jSONObject);
            if (StringUtils.isEmpty(trim)) {
                this.cloudDirectoryUserEmail.setVisibility(View.GONE);
            } else {
                this.cloudDirectoryUserEmail.setText(trim);
                this.cloudDirectoryUserEmail.setVisibility(View.VISIBLE);
            }
            this.cloudDirectoryAttributesMessage.setVisibility(View.GONE);
            this.cloudDirectoryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the CloudDirectoryDialog once and shows it through showOnce unless the activity is
     * finishing. While a dialog is held, further calls do nothing, even if the first one was never
     * shown.
     */
    final void showEmoticonDialog() {
        if (!emoticonPanelOptional.isPresent()) {
            CloudDirectoryDialog createInstance = CloudDirectoryDialog.newInstance();
            createInstance.listener = new ProfileDialogDismissListener(this);
            emoticonPanelOptional = Optional.of(createInstance);
            if (emoticonPanelOptional.isPresent() && !isFinishing()) {
                emoticonPanelOptional.get().showOnce(this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys are read back in onRestoreInstanceState; user_is_self is saved directly
        // rather than recomputed from the URI.
        bundle.putString("user_uri", this.userUri);
        bundle.putBoolean("user_is_self", this.isSelf);
        bundle.putBoolean("conversation_on_stack", this.conversationOnStack);
        bundle.putParcelable("cameraFileUri", this.cameraFileUri);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Runs after onCreate, so these saved values override what onCreate derived from the
        // intent.
        this.userUri = bundle.getString("user_uri");
        this.isSelf = bundle.getBoolean("user_is_self");
        this.conversationOnStack = bundle.getBoolean("conversation_on_stack", false);
        this.cameraFileUri = (Uri) bundle.getParcelable("cameraFileUri");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Own and other profiles inflate different menus.
        if (this.isSelf) {
            getMenuInflater().inflate(R.menu.menu_view_profile_self, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_view_profile, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.menu_policies);
        // findItem returns null when the inflated menu lacks the policies item.
        if (findItem != null) {
            findItem.setVisible(this.policiesVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean z = true;
        switch (menuItem.getItemId()) {
            case R.id.menu_scan:
                // 1000 is the request code that onActivityResult hands to InviteHelper.
                InviteHelper.startBarcodeCapture(this, 1000, this.userUri);
                break;
            case R.id.menu_start_chat:
                // On the own profile, start chat is consumed without any action. For others, when
                // the caller passed conversation_on_stack, the activity finishes instead of
                // launching another chat.
                if (!this.isSelf) {
                    if (!this.conversationOnStack) {
                        ChatLauncher.startChatWithUser(this, this.userUri);
                        break;
                    }
                    finish();
                    break;
                }
                break;
            case R.id.menu_policies:
                startActivity(new Intent(this, ProtectedPolicyActivity.class));
                break;
            default:
                z = super.onOptionsItemSelected(menuItem);
                break;
        }
        return z;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.profileWatcher.start();
        this.channelWatcher.start();
        // Each resume leaves status editing, which clears the input if it still matches the saved
        // message.
        setStatusEditing(false);
    }

    @Override
    public void onPause() {
        // The monitors are stopped before super.onPause, the reverse of the order in onResume.
        this.profileWatcher.stop();
        this.channelWatcher.stop();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only RESULT_OK (-1) is handled; cancelled or failed results are ignored.
        if (i2 == -1) {
            switch (i) {
                case 101:
                    // Camera result: the image URI, resolved with the stored cameraFileUri, is
                    // posted with request code 201 together with the current status input text, or
                    // with an empty string when there is no status bar.
                    Uri pictureUri = CommonUtils.getImageUriFromResult(intent, this.cameraFileUri);
                    if (pictureUri != null) {
                        CommonUtils.launchDirectlyPostPicture(this, pictureUri, 201, personalStatusBar != null ? this.personalStatusBar.getMessageInput().getText().toString() : "");
                        return;
                    }
                    return;
                case 201:
                    // After the post returns, the status input is emptied if it held text.
                    if (this.personalStatusBar != null && !TextUtils.isEmpty(this.personalStatusBar.getMessageInput().getText().toString())) {
                        this.personalStatusBar.getMessageInput().setText("");
                        return;
                    }
                    return;
                case 1000:
                    InviteHelper.getInstance(getApplicationContext()).handleScanResult(intent, this);
                    return;
                default:
                    // Unknown request codes are only logged.
                    AppLog.logWarning("cannot handle the request code %d", Integer.valueOf(i), getClass());
                    return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        AppLog.logDebug("ViewProfileActivity.onRequestPermissionsResult: requestCode=" + i + " " + PermissionUtils.describeResults(strArr, iArr));
        super.onRequestPermissionsResult(i, strArr, iArr);
        // A request that was interrupted can come back with both arrays empty; it is logged and
        // ignored.
        if (strArr.length == 0 && iArr.length == 0) {
            AppLog.logWarning("empty permissions and/or grantResults");
            return;
        }
        switch (i) {
            case 23:
            case 29:
                // Codes 23 and 29 both start the camera with request code 101 once all results are
                // granted. A denial shows the camera rationale for 23 and the storage rationale
                // for 29.
                if (PermissionUtils.allGranted(iArr)) {
                    this.cameraFileUri = CommonUtils.startCameraCapture(this, 101);
                    return;
                } else if (i == 23) {
                    PermissionUtils.showRationale(this, "android.permission.CAMERA", R.string.rationale_camera_denied);
                    return;
                } else {
                    PermissionUtils.showRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied);
                    return;
                }
            default:
                return;
        }
    }
}
