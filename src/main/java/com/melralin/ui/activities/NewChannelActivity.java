/*
 * Collects the fields for a new channel and submits a create request. Save stays disabled until
 * updateSaveButton sees three flags all true: iconReady, a non-blank name in hasName, and
 * categoryChosen. Icon, category and save-confirmation results come back through onActivityResult
 * by request code. The category ids and image path survive recreation through the saved bundle.
 * saveChannel reads every field at once, registers a ChannelCreateRequest with the user data
 * store, and finishes with an OK result that carries open_my_channels.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.model.ChannelCreateRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.CountryUtils;
import com.melralin.util.StringUtils;
import com.cropimage.CropImageOptions;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChannelActivity extends WatchedActivity implements View.OnClickListener {

  /**
   * -1 means no category has been picked. onRestoreInstanceState restarts the category update only
   * when the value is not -1, and saveChannel sends it as a decimal string.
   */
  int categoryId = -1;
  int subCategoryId = -1;
  private String channelName;
  private String channelDescription;
  private String phoneNumber;
  private String emailAddress;
  private String websiteUrl;
  private boolean isPrivate;
  private boolean allowChats;
  private boolean allowComments;
  private boolean isSearchable;
  /**
   * Saved and restored with the bundle. A non-blank restored value is uploaded again, and
   * saveChannel sends it as the channel image.
   */
  String imagePath = "";
  private ButtonToolbar toolbar;
  boolean hasName;
  boolean iconReady;
  boolean categoryChosen;
  ObservingImageView channelIconView;
  ImageButton cropButton;
  ProgressBar progressBar;
  EditText channelNameBox;
  private EditText channelDescriptionBox;
  TextView categoryText;
  Spinner countryDropDown;
  private EditText phoneNumberBox;
  private EditText emailBox;
  private EditText websiteBox;
  private TextView phoneNumberLabel;
  private TextView emailLabel;
  private TextView websiteLabel;
  private RelativeLayout categoryLayout;
  private ImageButton dropDownButton;
  SwitchCompat privateSwitch;
  SwitchCompat searchSwitch;
  private SwitchCompat allowChatsSwitch;
  private SwitchCompat allowCommentSwitch;
  com.cropimage.f_2 imageCropper;
  private HeadedSpinnerAdapter countryAdapter;
  /**
   * Fetched once in the constructor; saveChannel registers the create request on it through an
   * ObjectStore cast.
   */
  final UserDataModel storage;
  boolean pendingSave;
  /**
   * Reused across saves: saveChannel overwrites its country entry and attaches the whole object as
   * the request location.
   */
  private final JSONObject channelExtras = new JSONObject();
  private final String countryKey = "country";

  /**
   * Asks the user to confirm making the channel private. The confirm and cancel buttons are wired
   * to listeners that hold this activity.
   */
  static void showPrivateChannelDialog(NewChannelActivity activity) {
    final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
    dialog.setTitleRes(R.string.private_channel)
        .setFirstLineText(activity.getResources().getString(R.string.creating_private_channel_confirmation))
        .setNegativeButtonRes(R.string.cancel)
        .setPositiveButtonText(activity.getResources().getString(R.string.make_private_button));
    final DismissAndRefreshListener confirmListener = new DismissAndRefreshListener(activity);
    final DismissDialogListener cancelListener = new DismissDialogListener(activity);
    dialog.positiveListener = confirmListener;
    dialog.negativeListener = cancelListener;
    dialog.showDialog(activity);
  }

  static void watchChannelState(NewChannelActivity activity) {
    ConditionMonitor.watch(new OwnerProfileCheck(activity));
  }

  static boolean markCategoryChosen(NewChannelActivity activity) {
    activity.categoryChosen = true;
    return true;
  }

  /**
   * Like markCategoryChosen, this only sets a flag and returns true. The toolbar changes only when
   * updateSaveButton is called afterwards.
   */
  static boolean markIconReady(NewChannelActivity activity) {
    activity.iconReady = true;
    return true;
  }

  public NewChannelActivity() {
    storage = Alaskaki.getUserDataModel();
    pendingSave = false;
    this.addListener2(new BottomUpActivityTransition());
    this.addListener2(new VolumeControlFragment());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_channel);
    toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
    toolbar.setTitle(getResources().getString(R.string.create));
    toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
    // Save starts disabled. Within this class, only updateSaveButton can turn it on, and only when
    // all three flags hold.
    toolbar.setPositiveButtonEnabled(false);
    toolbar.setNegativeButtonOnClickListener(new NewChannelCloseListener(this));
    toolbar.setPositiveButtonOnClickListener(new NewChannelPrivacyClickListener(this));
    setupToolbarDefault(toolbar);
    channelIconView = (ObservingImageView) findViewById(R.id.channel_icon_button);
    channelIconView.setOnClickListener(new OpenAvatarListener(this));
    cropButton = (ImageButton) findViewById(R.id.channel_icon_crop_button);
    cropButton.setOnClickListener(new CropAvatarListener(this));
    // Hidden at start; uploadIcon hides it again each time a new upload begins.
    cropButton.setVisibility(View.GONE);
    progressBar = (ProgressBar) findViewById(R.id.new_channel_progress_bar);
    channelNameBox = (EditText) findViewById(R.id.channel_name);

    // MaxLengthTextWatcher limits the name to 64 characters and the description to 128. The phone,
    // email and website boxes are limited to 64 further down.
    MaxLengthTextWatcher.attach(channelNameBox, 64);

    channelDescriptionBox = (EditText) findViewById(R.id.channel_description);
    MaxLengthTextWatcher.attach(channelDescriptionBox, 128);
    NewChannelTextWatcher textWatcher = new NewChannelTextWatcher(this);
    channelNameBox.addTextChangedListener(textWatcher);
    channelNameBox.setOnFocusChangeListener(new ChannelNameFocusListener(this));
    categoryLayout = (RelativeLayout) findViewById(R.id.category_layout);
    categoryText = (TextView) findViewById(R.id.category_selection);
    categoryText.setText(getResources().getString(R.string.group_add_list_category_none));
    // In right-to-left locales the category row is mirrored by hand. The label goes to the right
    // edge, the asterisk to its left, and the selected category text to the left edge.
    if (CommonUtils.isDefaultLocaleRtl()) {
      final TextView categoryLabel = (TextView) findViewById(R.id.category_string_label);
      final TextView asteriskLabel = (TextView) findViewById(R.id.asterisk);
      final RelativeLayout.LayoutParams rightAsteriskLayout =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);

      rightAsteriskLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      categoryLabel.setLayoutParams(rightAsteriskLayout);
      final RelativeLayout.LayoutParams leftCategoryLabelLayout =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);

      leftCategoryLabelLayout.addRule(RelativeLayout.LEFT_OF, R.id.category_string_label);
      asteriskLabel.setLayoutParams(leftCategoryLabelLayout);
      // This local shadows the categoryLayout field only inside this block. The click listener set
      // after the block goes on the field.
      final RelativeLayout.LayoutParams categoryLayout =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);

      categoryLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      categoryText.setLayoutParams(categoryLayout);
    }

    categoryLayout.setOnClickListener(new OpenCategoryListener(this));
    dropDownButton = (ImageButton) findViewById(R.id.drop_down_button);
    dropDownButton.setOnClickListener(this);
    phoneNumberLabel = (TextView) findViewById(R.id.phone_number);
    // Phone, email, website and country all start hidden, and tapping the drop-down button reveals
    // them together.
    phoneNumberLabel.setVisibility(View.GONE);
    phoneNumberBox = (EditText) findViewById(R.id.phone_number_box);
    phoneNumberBox.setVisibility(View.GONE);

    MaxLengthTextWatcher.attach(phoneNumberBox, 64);

    emailLabel = (TextView) findViewById(R.id.email_addresss);
    emailLabel.setVisibility(View.GONE);
    emailBox = (EditText) findViewById(R.id.email_addresss_box);
    emailBox.setVisibility(View.GONE);

    MaxLengthTextWatcher.attach(emailBox, 64);

    websiteLabel = (TextView) findViewById(R.id.website);
    websiteLabel.setVisibility(View.GONE);
    websiteBox = (EditText) findViewById(R.id.website_box);
    websiteBox.setVisibility(View.GONE);

    MaxLengthTextWatcher.attach(websiteBox, 64);

    countryDropDown = (Spinner) findViewById(R.id.country_drop_down);
    final String[] countryArray = getResources().getStringArray(R.array.country_names);
    final ArrayList<String> _countries = new ArrayList<>(Arrays.asList(countryArray));
    countryAdapter = new HeadedSpinnerAdapter(this, getString(R.string.channel_location), _countries);
    countryDropDown.setAdapter(countryAdapter);
    final SpinnerSelectionListener selectionListener =
        new SpinnerSelectionListener(countryAdapter, new NewChannelSelectionListener(this));
    countryDropDown.setOnItemSelectedListener(selectionListener);
    // The spinner starts on the user's own country, found by its code through CountryUtils.
    final String currentCountry = Alaskaki.getModel().contactRepository.getCountryCode2();
    final int selectedCountry = CountryUtils.indexOfCountry(currentCountry);
    countryDropDown.setSelection(selectedCountry);
    countryDropDown.setFocusable(true);
    countryDropDown.setFocusableInTouchMode(true);
    countryDropDown.setOnFocusChangeListener(new NewChannelNameFocusListener(this));
    // The hidden spinner still holds a selection, so saveChannel records a country even if the
    // extra fields were never opened.
    countryDropDown.setVisibility(View.GONE);
    privateSwitch = (SwitchCompat) findViewById(R.id.private_channel_switch);
    allowChatsSwitch = (SwitchCompat) findViewById(R.id.allow_chats_with_you);
    // Allow-chats always starts off, whatever the layout sets.
    allowChatsSwitch.setChecked(false);
    allowCommentSwitch = (SwitchCompat) findViewById(R.id.channel_allow_comment_switch);
    searchSwitch = (SwitchCompat) findViewById(R.id.channel_search_switch);
    // Only the private switch gets a listener. The other switches are read just once, in
    // saveChannel.
    privateSwitch.setOnCheckedChangeListener(new NewChannelToggleListener(this));
  }

  /**
   * Reads every field at save time instead of tracking edits. Optional fields go into the request
   * only when non-blank; for example, a description of only spaces is left out. After registering
   * the request, it returns RESULT_OK with open_my_channels set, finishes, and then shows a short
   * toast.
   */
  final void saveChannel() {
    channelName = channelNameBox.getText().toString();
    channelDescription = channelDescriptionBox.getText().toString();
    phoneNumber = phoneNumberBox.getText().toString();
    emailAddress = emailBox.getText().toString();
    websiteUrl = websiteBox.getText().toString();
    try {
      // The spinner position is turned into a code by CountryUtils.countryCodeAt. If the JSON put
      // fails, the error is logged and the request carries whatever country entry the extras
      // already hold.
      String countryAbbr = CountryUtils.countryCodeAt(countryDropDown.getSelectedItemPosition());
      channelExtras.put(countryKey, countryAbbr);
    } catch (JSONException e) {
      BbmLog.logError(e);
    }
    isPrivate = privateSwitch.isChecked();
    allowChats = allowChatsSwitch.isChecked();
    allowComments = allowCommentSwitch.isChecked();
    isSearchable = searchSwitch.isChecked();
    // The category is sent as a string, so categoryId 5 becomes "5". subCategoryId is not passed
    // here.
    final ChannelCreateRequest request = MessageFactory.channelCreate(String.valueOf(categoryId), allowChats,
        allowComments, channelName, imagePath, isPrivate, isSearchable, false);
    request.setLocation(channelExtras);
    if (!StringUtils.isBlank(channelDescription)) {
      request.setDescription(channelDescription);
    }

    if (!StringUtils.isBlank(phoneNumber)) {
      request.setPhoneNumber(phoneNumber);
    }

    if (!StringUtils.isBlank(emailAddress)) {
      request.setContactEmailAddress(emailAddress);
    }

    if (!StringUtils.isBlank(websiteUrl)) {
      request.setWebAddress(websiteUrl);
    }

    ((ObjectStore) storage).register(request);
    final Intent categoryIntent = new Intent();
    categoryIntent.putExtra("open_my_channels", true);
    setResult(RESULT_OK, categoryIntent);
    finish();
    CommonUtils.showToastWithDuration(this,
              getResources().getString(R.string.creating_channel_toast_string), Toast.LENGTH_SHORT);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Only the category ids and image path are stored. The save-gate flags are rebuilt in
    // onRestoreInstanceState.
    savedInstanceState.putInt("mCategoryIdAttribute", categoryId);
    savedInstanceState.putInt("mSubCategoryIdAttribute", subCategoryId);
    savedInstanceState.putString("mImagePathAttribute", imagePath);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // getInt returns 0 for a missing key, but onSaveInstanceState always writes both keys, so a
    // stored -1 comes back as -1.
    categoryId = savedInstanceState.getInt("mCategoryIdAttribute");
    subCategoryId = savedInstanceState.getInt("mSubCategoryIdAttribute");
    if (categoryId != -1) {
      ConditionMonitor.watch(new NewChannelCategoryUpdater(this));
    }

    // A non-blank saved path is uploaded again, which disables save and shows the progress bar.
    imagePath = savedInstanceState.getString("mImagePathAttribute");
    if (!StringUtils.isBlank(imagePath)) {
      uploadIcon(imagePath);
    }

    // hasName is recomputed from the name box's current text. iconReady and categoryChosen are not
    // read from the bundle.
    hasName = !StringUtils.isBlank(channelNameBox.getText().toString());
    updateSaveButton();
  }

  protected final void updateSaveButton() {
    // All three must be true. For example, with a name and a category but the icon still
    // uploading, save stays disabled.
    toolbar.setPositiveButtonEnabled((iconReady && hasName) && categoryChosen);
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public void finish() {
    super.finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request codes: 1 with result 10 brings an icon URL as imageUrl, 3 with RESULT_OK brings a
    // file path, 2 with result 700 brings a category, and 4 with RESULT_OK confirms the save.
    if ((requestCode == 1) && (resultCode == 10)) {
      final String url = intent.getStringExtra("imageUrl");
      if (url != null) {
        uploadIcon(url);
      }
    }

    if ((requestCode == 3) && (resultCode == RESULT_OK)) {
      final String fileUrl = intent.getExtras().getString("path");
      uploadIcon(fileUrl);
    }

    if ((requestCode == 2) && (resultCode == 700)) {
      final int mCategory = intent.getIntExtra("category", 0);
      final int mSubCategory = intent.getIntExtra("subcategory", 0);
      // The category text is updated through a watched task, while the ids, the chosen flag and
      // the button are updated at once. A missing extra gives 0.
      ConditionMonitor.watch(new NewChannelCategoryTextUpdater(this, mCategory, mSubCategory));
      categoryId = mCategory;
      subCategoryId = mSubCategory;
      categoryChosen = true;
      updateSaveButton();
    }

    if ((requestCode == 4) && (resultCode == RESULT_OK)) {
      // Within this class, confirmation under request 4 is the only path that calls saveChannel.
      saveChannel();
    }
  }

  /**
   * Starts an async upload of the icon and puts the screen into a busy state: save disabled, icon
   * hidden, progress bar shown and crop button hidden.
   */
  private void uploadIcon(String imgPath) {
    new NewChannelAvatarTask(this, this, channelIconView, imgPath).execute();
    // Disabling the button directly, instead of through updateSaveButton, keeps save off even if
    // all three flags were already true.
    toolbar.setPositiveButtonEnabled(false);
    channelIconView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    cropButton.setVisibility(View.GONE);
  }

  /**
   * Only the drop-down button is handled. It hides itself and reveals the optional contact fields
   * and the country spinner, and nothing hides them again.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.drop_down_button:
      dropDownButton.setVisibility(View.GONE);
        phoneNumberLabel.setVisibility(View.VISIBLE);
        phoneNumberBox.setVisibility(View.VISIBLE);
        emailLabel.setVisibility(View.VISIBLE);
        emailBox.setVisibility(View.VISIBLE);
        websiteLabel.setVisibility(View.VISIBLE);
        websiteBox.setVisibility(View.VISIBLE);
        countryDropDown.setVisibility(View.VISIBLE);
     break;
     default:
    }
  }
}
