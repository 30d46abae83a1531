/*
 * Edits a name, and for some targets a description and an icon, for one target picked in onCreate
 * from intent extras. The target is the user's own profile, another contact, an MPC conversation's
 * subject, or a group whose edit type comes from an extra. editType is set once there and restored
 * from saved state; it steers the title, the length limits, which views are visible and every
 * branch of saveProfile. saveProfile validates the trimmed name, sends each change through the ads
 * model or the group service, and finishes. An emoticon picker swaps places with the soft keyboard
 * through delayed posts on handler, and onActivityResult sends group icon changes.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.ui.AvatarView;
import com.melralin.ui.EmoticonPicker;
import com.melralin.ui.InlineImageEditText;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.util.CommonUtils;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.text.TextSanitizer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileNameActivity extends ChildActivity {
    AvatarView avatarView;
    private View changePictureButton;
    TextView chatIconTextView;
    /**
     * Set only on the user_uri path; the CONTACT branch of saveProfile reads its display name.
     */
    Computed<Contact2> contactSource;
    InlineImageEditText descriptionEdit;
    InlineImageEditText displayNameEdit;
    EmoticonPicker emoticonPicker;
    LinearLayout emoticonButtonArea;
    /**
     * Started in onCreate and onResume, stopped in onPause and onDestroy.
     */
    private ObservableMonitor contactSubscription;
    GroupRole editType;
    /**
     * Whether the emoticon picker is showing. It guards showEmoticonPicker and hideEmoticonPicker
     * against repeated calls.
     */
    boolean emoticonsVisible;
    private final android.view.View.OnFocusChangeListener focusChangeListener;
    String groupUri;
    final Handler handler;
    LinearLayout keyboardButtonArea;
    /**
     * Description as loaded; saveProfile compares the trimmed text against it before sending a
     * description.
     */
    String originalDescription;
    String pendingName;
    ViewGroup rootView;
    private TextWatcher textWatcher;
    private final android.view.View.OnTouchListener touchListener;
    String userUri;

    /**
     * Builds the listeners before onCreate so they are ready to attach as soon as the views exist.
     * editType stays CONTACT until the intent decides.
     */
    public EditProfileNameActivity() {
        handler = new Handler();
        editType = GroupRole.CONTACT;
        contactSubscription = new ProfileNameLoadTask(this);
        emoticonsVisible = false;
        focusChangeListener = new EditProfileFocusListener(this);
        textWatcher = new EditProfileNameTextWatcher(this);
        touchListener = new EditProfileRootTouchListener(this);
    }

    /**
     * Validation depends on editType. MPC and GROUP only reject an empty name. OWNER and CONTACT
     * names go through the text sanitizer, or reject emptiness when the text is valid. Any other
     * type passes unchecked. Each failure shows an error on the name field and returns without
     * finishing.
     */
    void saveProfile() {
        String name = displayNameEdit.getText().toString().trim();
        if (editType != GroupRole.CONTACT && editType != GroupRole.OWNER) {
            if (editType == GroupRole.MPC) {
                if (name.isEmpty()) {
                    displayNameEdit.setError(getResources().getString(R.string.invalid_chat_subject_name));
                    return;
                }
            } else if (editType == GroupRole.GROUP && name.isEmpty()) {
                displayNameEdit.setError(getResources().getString(R.string.invalid_group_name));
                return;
            }
        } else if (TextSanitizer.containsInvalidText(name)) {
            // Apply the known replacements, then check the name again
            for (Map.Entry entry : TextSanitizer.getInstance(this).replacements.entrySet()) {
                // A replacement is applied only when its key occurs and its value is non-empty.
                // The result is checked again, so text with no usable replacement still fails.
                name = name.contains((String) entry.getKey()) && !"".equals(entry.getValue().toString())
                        ? name.replace(entry.getKey().toString(), entry.getValue().toString()) : name;
            }
            if (TextSanitizer.containsInvalidText(name)) {
                displayNameEdit.setError(getResources().getString(R.string.profile_display_name_invalid));
                return;
            }
        } else if (TextUtils.isEmpty(name)) {
            displayNameEdit.setError(getResources().getString(R.string.profile_display_name_invalid_empty));
            return;
        }
        if (name != null) {
            // OWNER sets the display name directly, CONTACT sends a user list change and GROUP
            // sends a group request. Any other type changes the conversation subject, and only
            // when it differs from the current one.
            if (editType == GroupRole.OWNER) {
                Alaskaki.getAdsModel().setDisplayName(name);
            } else if (editType == GroupRole.CONTACT) {
                // An unchanged name clears the nickname
                String nickname = name.equals(contactSource.get().displayName) ? "" : name;
                JSONObject jSONObject = new JSONObject();
                List<JSONObject> linkedList = new LinkedList<>();
                try {
                    linkedList.add(jSONObject.put("nickname", nickname).put("uri", userUri));
                    Alaskaki.getAdsModel().register(MessageFactory.requestListChange(linkedList, "user"));
                } catch (JSONException e) {
                    // A JSON failure is logged and the save carries on, so the activity still
                    // finishes.
                    BbmLog.logError(e);
                }
            } else if (editType == GroupRole.GROUP) {
                JSONObject jSONObject = new JSONObject();
                List<JSONObject> linkedList = new LinkedList<>();
                try {
                    linkedList.add(jSONObject.put("uri", groupUri).put("name", name));
                    ((GroupService) Alaskaki.getAppModels().groupService).send(GroupsSupport.buildRequest(linkedList, "group"));
                } catch (JSONException e) {
                    BbmLog.logError(e);
                }
            } else if (!name.equals(Alaskaki.getAdsModel().getConversation(userUri).subject)) {
                JSONObject jSONObject = new JSONObject();
                List<JSONObject> linkedList = new LinkedList<>();
                try {
                    jSONObject.put("conversationUri", userUri);
                    jSONObject.put("subject", name);
                    linkedList.add(jSONObject);
                    Alaskaki.getAdsModel().register(MessageFactory.requestListChange(linkedList, "conversation"));
                } catch (JSONException e) {
                    BbmLog.logError(e);
                }
            }
        }
        // MPC and contact edits have no description. For groups and the owner, a description is
        // sent only when it differs from originalDescription.
        if (editType != GroupRole.MPC) {
            String description = descriptionEdit.getText().toString().trim();
            if (!description.equals(originalDescription) && description != null) {
                if (editType == GroupRole.GROUP) {
                    JSONObject jSONObject = new JSONObject();
                    List<JSONObject> linkedList = new LinkedList<>();
                    try {
                        linkedList.add(jSONObject.put("uri", groupUri).put("description", description));
                        ((GroupService) Alaskaki.getAppModels().groupService).send(GroupsSupport.buildRequest(linkedList, "group"));
                    } catch (JSONException e) {
                        BbmLog.logError(e);
                    }
                } else if (editType == GroupRole.OWNER) {
                    // The owner's description is the personal message it was loaded from.
                    Alaskaki.getAdsModel().setStatusMessage(description);
                }
            }
        }
        finish();
    }

    /**
     * Does nothing while the picker is already shown; the layout request lets the root re-measure
     * with the picker in place.
     */
    void showEmoticonPicker() {
        if (!emoticonsVisible) {
            emoticonsVisible = true;
            emoticonPicker.setVisibility(View.VISIBLE);
            keyboardButtonArea.setVisibility(View.VISIBLE);
            emoticonButtonArea.setVisibility(View.GONE);
            rootView.requestLayout();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ButtonToolbar buttonToolbar;
        int i;
        int i2;
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_profile_name);
        if (getIntent().hasExtra("user_uri")) {
            userUri = getIntent().getStringExtra("user_uri");
            // The user's own uri means the user's profile (OWNER); any other user uri is a
            // contact, whose name is saved as a nickname.
            editType = userUri.equals(Alaskaki.getAdsModel().getOwnUri()) ? GroupRole.OWNER : GroupRole.CONTACT;
            contactSource = new EditProfileLoadTask(this);
        } else if (getIntent().hasExtra("mpc_uri")) {
            userUri = getIntent().getStringExtra("mpc_uri");
            editType = GroupRole.MPC;
        } else if (getIntent().hasExtra("group_uri")) {
            groupUri = getIntent().getStringExtra("group_uri");
            // A group edit needs a non-empty type name, which valueOf turns into a GroupRole.
            // Without one the activity logs and closes before any listener is wired.
            if (!getIntent().hasExtra("group_edit_type") || TextUtils.isEmpty(getIntent().getStringExtra("group_edit_type"))) {
                BbmLog.logWarning("unknown group edit type", getClass());
                finish();
                return;
            }
            editType = GroupRole.valueOf(getIntent().getStringExtra("group_edit_type"));
        } else {
            // None of the known extras is present, so the activity closes at once.
            finish();
            return;
        }
        rootView = (ViewGroup) findViewById(R.id.activity_edit_profile_name_root);
        if (rootView != null) {
            rootView.setOnTouchListener(touchListener);
        }
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        // MPC gets the chat-subject title, every other type the edit-profile title.
        if (editType == GroupRole.MPC) {
            i = R.string.team_care_chat_subject;
        } else {
            i = R.string.edit_profile;
        }
        if (buttonToolbar != null) {
            buttonToolbar.setTitle(getResources().getString(i));
            buttonToolbar.setNegativeButtonOnClickListener(new EditProfileBackClickListener(this));
            buttonToolbar.setPositiveButtonEnabled(true);
            buttonToolbar.setPositiveButtonOnClickListener(new EditProfileSubmitClickListener(this));
        }
        setupToolbarDefault(buttonToolbar);
        displayNameEdit = (InlineImageEditText) findViewById(R.id.profile_display_name);
        descriptionEdit = (InlineImageEditText) findViewById(R.id.profile_display_description);
        chatIconTextView = (TextView) findViewById(R.id.chat_icon_textview);
        if (displayNameEdit != null) {
            displayNameEdit.setOnFocusChangeListener(focusChangeListener);
            displayNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            displayNameEdit.setOnEditorActionListener(new EditProfileEditorActionListener(this));
            displayNameEdit.addTextChangedListener(textWatcher);
            // OWNER fields get no extra touch listeners; other types get them on both the name and
            // the description.
            if (editType != GroupRole.OWNER) {
                displayNameEdit.setOnTouchListener(new EditProfileRevertTouchListener(this));
            }
        }
        if (descriptionEdit != null) {
            descriptionEdit.setOnFocusChangeListener(focusChangeListener);
            if (editType != GroupRole.OWNER) {
                descriptionEdit.setOnTouchListener(new NameClearTouchListener(this));
            }
        }
        // Maximum lengths of the name and the description
        int i3 = 160;
        // Worked limits: a group allows 20 name and 96 description characters, an MPC 128 and 160,
        // and any other type 64 and 160.
        if (editType == GroupRole.GROUP) {
            i2 = 20;
            i3 = 96;
        } else if (editType == GroupRole.MPC) {
            i2 = 128;
        } else {
            i2 = 64;
        }
        MaxLengthTextWatcher.attach(displayNameEdit, i2);
        MaxLengthTextWatcher.attach(descriptionEdit, i3);
        avatarView = (AvatarView) findViewById(R.id.edit_profile_avatarview);
        changePictureButton = findViewById(R.id.edit_profile_change_picture);
        if (changePictureButton != null) {
            changePictureButton.setOnClickListener(new AvatarChangeClickListener(this));
        }
        keyboardButtonArea = (LinearLayout) findViewById(R.id.keyboard_button_area);
        emoticonButtonArea = (LinearLayout) findViewById(R.id.emoticon_button_area);
        if (emoticonButtonArea != null) {
            emoticonButtonArea.setVisibility(View.GONE);
        }
        emoticonPicker = (EmoticonPicker) findViewById(R.id.emoticon_picker);
        emoticonPicker.setEmoticonPickerListener(new EmoticonSelectListener(this));
        ImageButton imageButton = (ImageButton) findViewById(R.id.emoticon_button);
        if (imageButton != null) {
            imageButton.setOnClickListener(new EmoticonButtonClickListener2(this));
        }
        keyboardButtonArea.setOnClickListener(new KeyboardButtonClickListener3(this));
        emoticonButtonArea.setOnClickListener(new EmoticonAreaClickListener(this));
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.keyboard_button);
        if (imageButton2 != null) {
            imageButton2.setOnClickListener(new EditNameKeyboardToggleListener(this));
        }
        // Non-MPC types show the avatar, CONTACT also hides the picture button, and only types
        // that are neither MPC nor CONTACT make the description visible. MPC hides the picture
        // button and shows the chat icon layout instead.
        if (editType != GroupRole.MPC) {
            avatarView.setVisibility(View.VISIBLE);
            if (editType == GroupRole.CONTACT && changePictureButton != null) {
                changePictureButton.setVisibility(View.GONE);
            }
            if (descriptionEdit != null && editType != GroupRole.CONTACT) {
                descriptionEdit.setVisibility(View.VISIBLE);
            }
        } else {
            changePictureButton.setVisibility(View.GONE);
            View findViewById = findViewById(R.id.chat_icon_layout);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
        }
        // Starts loading here; onResume starts it again after each pause.
        contactSubscription.start();
    }

    /**
     * Hides the picker at once and defers the follow-up by 200 ms to a runnable on handler. Like
     * showEmoticonPicker, it does nothing when already in that state.
     */
    final void hideEmoticonPicker() {
        if (emoticonsVisible) {
            emoticonsVisible = false;
            emoticonPicker.setVisibility(View.GONE);
            keyboardButtonArea.setVisibility(View.GONE);
            handler.postDelayed(new EditProfileLayoutRunnable(this), 200L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // editType is saved as its enum name under the user_is_self key; onRestoreInstanceState
        // turns it back with valueOf.
        bundle.putString("user_uri", userUri);
        bundle.putString("user_is_self", editType.toString());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        userUri = bundle.getString("user_uri");
        editType = GroupRole.valueOf(bundle.getString("user_is_self"));
    }

    /**
     * The keyboard is hidden from the name field's window before updates stop.
     */
    @Override
    protected void onPause() {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(displayNameEdit.getWindowToken(), 0);
        if (contactSubscription != null) {
            contactSubscription.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (displayNameEdit != null) {
            // The watcher is detached from the name field, and the field holding it is cleared.
            displayNameEdit.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        if (contactSubscription != null) {
            contactSubscription.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume focuses the name field, restarts updates and raises the soft keyboard.
        displayNameEdit.requestFocus();
        if (contactSubscription != null) {
            contactSubscription.start();
        }
        CommonUtils.showSoftKeyboard(this);
    }

    /**
     * Only the result code is read; the request code is ignored.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        String str = "";
        int i3 = 0;
        if (intent != null) {
            // Result 200 carries an icon resource id, which is shown in the avatar, and its
            // position. Result 300 carries a picture path, which is decoded into the avatar when
            // non-empty.
            if (i2 == 200) {
                int intExtra = intent.getIntExtra("group_icon_resource_id", 0);
                avatarView.setContent(intExtra);
                i3 = intent.getIntExtra("group_icon_position", 0);
            } else if (i2 == 300) {
                String location = intent.getStringExtra("picture_location");
                if (location != null) {
                    Log.i("GroupsIconActivity", "Data is =>" + location);
                    if (!TextUtils.isEmpty(location)) {
                        avatarView.setContent(ImageUtil.decodeDrawableFromFile(location));
                        str = location;
                    }
                }
            }
        }
        try {
            JSONObject jSONObject = new JSONObject();
            List<JSONObject> linkedList = new LinkedList<>();
            // The request follows the result code even when the intent was null. 200 sends the
            // icon position as a string in a group update. 300 and 500 send an icon request with
            // the remembered path, which only a 300 result sets. Other codes send nothing.
            if (i2 == 200) {
                linkedList.add(jSONObject.put("uri", groupUri).put("icon", String.valueOf(i3)));
                ((GroupService) Alaskaki.getAppModels().groupService).send(GroupsSupport.buildRequest(linkedList, "group"));
            } else if (i2 == 300 || i2 == 500) {
                ((GroupService) Alaskaki.getAppModels().groupService).send(GroupsSupport.buildIconRequest(str, groupUri));
            }
        } catch (JSONException e) {
            BbmLog.logError(e);
        }
    }

    /**
     * false hides the picker, brings back the emoticon button area and raises the keyboard. true
     * defers the picker by 200 ms.
     */
    void onEmoticonToggle(boolean showEmoticons) {
        if (showEmoticons) {
            // Let the keyboard close before the picker is shown
            CommonUtils.hideSoftKeyboard(this, false);
            handler.postDelayed(new EditProfileNameRunnable(this), 200L);
        } else {
            hideEmoticonPicker();
            emoticonButtonArea.setVisibility(View.VISIBLE);
            CommonUtils.showSoftKeyboard(this);
        }
    }
}
