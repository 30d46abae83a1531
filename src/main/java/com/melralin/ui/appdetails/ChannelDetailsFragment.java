/*
 * Shows a channel's profile page and, for the channel's owner, the controls to edit it.
 * onCreateView inflates the layout once, restores the channel URI, and wires the touch,
 * edit-button and context-menu listeners. onResume starts the two observer tasks and requests
 * stats, and onPause stops both tasks. The static bindChannel method fills every section from
 * channelLoader, which loads the channel for channelUri, and decides for each field whether the
 * owner sees an editor while others see read-only text or nothing. Picked or cropped images come
 * back through onActivityResult into loadAvatar, whose avatarLoading flag stops bindChannel from
 * overwriting the new avatar, and the listener classes share state with the fragment through its
 * package-private fields.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.model.DrawableHolder;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelDetails;
import com.melralin.model.UserDataModel;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.ui.activities.ChannelStatsHelper;
import com.melralin.ui.activities.PreviewChannelActivity;
import com.melralin.util.ChannelMode;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.CountryUtils;
import com.melralin.util.FixedObservableValue;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.ImageFetcher;
import com.cropimage.CropImageOptions;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment used to display channel details page
 */
public class ChannelDetailsFragment extends Fragment  {

	/**
	 * Request code that EditAvatarClickListener uses to start the crop screen; onActivityResult
	 * matches it and reloads the avatar from the returned "path" extra.
	 */
	static final int REQUEST_CODE_CROP = 2;
	/**
	 * Group id for the single copy item that onCreateContextMenu adds.
	 */
	private static final int CONTEXT_MENU_ITEM = 0;
	/**
	 * Character cap that ChannelNameEditListener attaches to the editable name field.
	 */
	static final int MAX_CHANNEL_NAME_LENGTH = 64;
	/**
	 * Character cap that DescriptionEditListener attaches to the editable description field.
	 */
	static final int MAX_DESCRIPTION_LENGTH = 128;
	/**
	 * Model that bindChannel uses to get the channel's avatar as an observable value.
	 */
	final UserDataModel dataService = Alaskaki.getAdsModel();
	/**
	 * Set in onAttach only when the host is a ChannelBaseActivity, and otherwise left null;
	 * bindChannel casts it to PreviewChannelActivity, and the listeners use it as their context.
	 */
	ChannelBaseActivity channelActivity;
	/**
	 * Keys read from the channel's location JSON in bindChannel; the country value also sets the
	 * spinner's starting position.
	 */
	private final String countryKey = "country";
	private final String cityKey = "city";
	private final String addressKey = "address";
	/**
	 * Inflated once and kept when the view is recreated, so later onCreateView calls return the
	 * same tree with its texts and listeners.
	 */
	View rootView;
	/**
	 * Identifies the channel to show; read by channelLoader on each compute and kept in saved
	 * state under "mChannelUri".
	 */
	public String channelUri;
	/**
	 * Screen width in pixels, set in onCreateView; bindChannel divides it by 10 for the name
	 * overlay's minimum height and for each day label's width, so bindChannel needs onCreateView
	 * to have run first.
	 */
	int screenWidth;
	/**
	 * Model that channelLoader uses to fetch the channel and that bindChannel uses for the default
	 * avatar drawable; it comes from the same getAdsModel call as dataService.
	 */
	final UserDataModel channelDataService = Alaskaki.getAdsModel();
	/**
	 * Built by EditAvatarClickListener just before it starts the crop screen.
	 */
	CropImageOptions cropRequest;
	/**
	 * Both the source and the output of the crop; EditAvatarClickListener does nothing while this
	 * is blank.
	 */
	String avatarUri;
	/**
	 * Set to true by loadAvatar so that bindChannel leaves the avatar view alone while a picked
	 * image loads.
	 */
	boolean avatarLoading = false;
	ImageView editAvatarView;
	ProgressBar progressBar;
	/**
	 * When true, tapping the edit-avatar icon shows a toast instead of opening the crop screen.
	 */
	boolean editable = false;
	Spinner countrySpinner;
	/**
	 * Name recorded when ChannelNameEditListener opens the name editor.
	 */
	String editedName;
	/**
	 * Spinner position for the channel's country code, set in bindChannel.
	 */
	int selectedCountryIndex;

	/**
	 * Shows the channel's subscriber count, or 0 when it is blank.
	 */
	static void showSubscriberCount(final ChannelDetailsFragment fragment, final ChannelDetails stats) {
		// A count that is not numeric makes Long.parseLong throw NumberFormatException. A valid
		// count is grouped for the default locale, so "1234567" shows as "1,234,567" in a US
		// locale.
		final String count = StringUtils.isBlank(stats.subscriberCount) ? "0" : stats.subscriberCount;
		((TextView) fragment.rootView.findViewById(R.id.channelSubscribers))
				.setText(String.format(fragment.getString(R.string.channel_subscribers,
						NumberFormat.getNumberInstance().format(Long.parseLong(count)))));
	}
	
	/**
	 * onActivityResult
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
			// Request 1 expects result code 10 and an "imageUrl" extra; when that extra is absent,
			// the avatar stays as it is.
			if (requestCode == 1) {
				if (resultCode == 10) {
	
					final String imageUrl = data.getStringExtra("imageUrl");
					if (imageUrl != null) {
						loadAvatar(imageUrl);
					}
				}
			}
			// A crop result is acted on only with RESULT_OK, and then the image is read from the
			// "path" extra.
			if (requestCode == REQUEST_CODE_CROP) {
				if (resultCode == Activity.RESULT_OK) {
					final String imagePath = data.getExtras().getString("path");
					loadAvatar(imagePath);
				}
			}
	}

	/**
	 * Loads the picked image into the channel avatar and shows the progress bar
	 */
	private void loadAvatar(String imagePath) {
		ObservingImageView avatarImageView = (ObservingImageView) rootView.findViewById(R.id.channel_avatar);
		// The load task starts before the avatar and the edit icon are hidden and the progress bar
		// is shown.
		final AvatarLoadTask avatarLoadTask = new AvatarLoadTask(this, getActivity(), avatarImageView,
				imagePath,avatarImageView);
		avatarLoadTask.execute();
		if(avatarImageView.getBackground() != null){
		}
		avatarImageView.setVisibility(View.GONE);
		editAvatarView = (ImageView) rootView.findViewById(R.id.edit_channel_avatar);
		editAvatarView.setVisibility(View.GONE);
		// This flag stops bindChannel from replacing the picked image with the channel's stored
		// avatar; nothing in this method sets it back to false.
		this.avatarLoading = true;
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.channel_details_progress_bar);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * onCreateView
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// channelUri is filled from saved state only when the host has not set it already, so a
		// value assigned earlier takes priority.
		if (channelUri == null && savedInstanceState != null) {
			channelUri = savedInstanceState.getString("mChannelUri");
		}
		BbmLog.logLifecycle("onCreateView", ChannelDetailsFragment.class);

		// Because rootView is reused, every listener below is set again on the same views on each
		// call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_channel_details,
					container, false);
		}

		final DisplayMetrics displaymetrics = getResources()
				.getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		// New observers are created each time the view is created. onResume starts them and
		// onPause stops them, so they must exist before onResume runs.
		channelObserver = new PrivacyToggleTask(this);
		contactObserver = new StatsLoadTask(this);
		final View sectionLayout = rootView.findViewById(R.id.channel_details_root);
		// A touch on the root, or a focus change on it, hides the soft keyboard.
		sectionLayout.setOnTouchListener(new KeyboardHideOnTouchListener(this));
		sectionLayout.setOnFocusChangeListener(new KeyboardHideOnFocusListener(this));
		final EditText phoneValue = (EditText) rootView.findViewById(R.id.phone_edit_text);
		// setPadding takes raw pixels, so these 15-pixel insets are not scaled for screen density.
		phoneValue.setPadding(15, 15, 15, 15);
		final EditText emailValue = (EditText) rootView.findViewById(R.id.email_edit_text);
		emailValue.setPadding(15, 15, 15, 15);
		final EditText websiteValue = (EditText) rootView.findViewById(R.id.website_edit_text);
		websiteValue.setPadding(15, 15, 15, 15);
		final View editButton = rootView.findViewById(R.id.channel_details_button);
		// The details button reveals the contact edit fields, and its listener also receives the
		// button itself.
		editButton.setOnClickListener(new ShowEditFieldsClickListener(this,editButton));
		// All four contact sections start out with a context menu. bindChannel removes these menus
		// when the channel is missing, or for an owner when the matching field is blank.
		registerForContextMenu(rootView.findViewById(R.id.website_section));
		registerForContextMenu(rootView.findViewById(R.id.email_section));
		registerForContextMenu(rootView.findViewById(R.id.pin_section));
		registerForContextMenu(rootView.findViewById(R.id.phone_section));
		
		return rootView;
		
	}

	/**
	 * onAttach
	 * @param activity
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// A host of the wrong type only causes an error to be logged; channelActivity stays null
		// instead of the attach failing.
		if (activity instanceof ChannelBaseActivity) {
			channelActivity = (ChannelBaseActivity) activity;
		} else {
			BbmLog.logError(new Exception(
					"ChannelDetailsFragment may only be added to an activity of type BaliChannelChildActivity"));
		}
	}

	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Both observers are started before stats are requested for the current channelUri.
		channelObserver.start();
		contactObserver.start();
	    ChannelStatsHelper.requestChannelStats(channelUri);
		BbmLog.logLifecycle("onResume", ChannelDetailsFragment.class);
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		// Both observers are stopped before super.onPause, so neither keeps running while the
		// fragment is paused.
		channelObserver.stop();
		contactObserver.stop();
		super.onPause();
		BbmLog.logLifecycle("onPause", ChannelDetailsFragment.class);
	}

	@Override
	public void onDestroy() {
		// A ChannelDetailsSaver bound to this fragment is passed to ConditionMonitor.watch before
		// the superclass tears the fragment down.
		ConditionMonitor.watch(new ChannelDetailsSaver(this));
		super.onDestroy();
		BbmLog.logLifecycle("onDestroy", ChannelDetailsFragment.class);
}

	/**
	 * onSaveInstanceState
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// This key must match the one that onCreateView reads back.
		outState.putString("mChannelUri", channelUri);

		BbmLog.logLifecycle("onSaveInstanceState", ChannelDetailsFragment.class);
	}

	/**
	 * Fetch the channel that is to be displayed (i.e. the one set
	 * in the channelUri variable) and dynamically update this
	 * whenever any changes occur
	 */
	public ObservableMonitor contactObserver;
	public ObservableMonitor channelObserver;
	/**
	 * Every get() call in bindChannel reads through this loader, which fetches the channel for
	 * whatever channelUri holds at compute time.
	 */
	protected final Computed<ChannelInfo> channelLoader = new ChannelDetailsLoader(this);

	/**
	 * ChannelMode value of the section whose context menu was built most recently; the copy item
	 * reads it, and it stays 0 until a menu has been built.
	 */
	private int selectedSection;

	/**
	 * Shared focus listener that ChannelNameEditListener attaches to the editable name field.
	 */
	final View.OnFocusChangeListener focusListener = new FocusRestoreListener(this);

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean processed = false;
		// Only the copy item is handled here, and it passes the most recently recorded section to
		// showChannelPage; every other item is passed to the superclass.
		switch(item.getItemId()){
			case R.id.context_menu_item_channel_copy_content:
				ChannelUtils.showChannelPage(channelUri, getActivity(), selectedSection);
				processed = true;
				break;
				
			default:
				processed = super.onContextItemSelected(item);
				break;
		}
		return processed;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// viewId stays 0 for any view other than the four registered sections, and then no menu
		// item is added.
		int viewId = 0;
		switch (v.getId()) {
			case R.id.pin_section:
				viewId = ChannelMode.PIN;
				break;
			case R.id.phone_section:
				viewId = ChannelMode.PHONE;
				break;
			case R.id.email_section:
				viewId = ChannelMode.EMAIL;
				break;
			case R.id.website_section:
				viewId = ChannelMode.WEBSITE;
				break;
		}
		if(viewId != 0){
			// The ChannelMode value minus one is used as an index into ordinals, so each of the
			// four constants must be at least 1 and within the array. The ordinal, not the
			// section, chooses the label. For example, an ordinal of 2 adds the copy-email label.
			// An ordinal outside 1 to 4 adds no item, but the section is still recorded.
			switch (ChannelStateMapping.ordinals[viewId - 1]) {
				case 4:
					menu.add(CONTEXT_MENU_ITEM, R.id.context_menu_item_channel_copy_content, 0, R.string.channel_details_copy_phone);
					break;
				case 2:
					menu.add(CONTEXT_MENU_ITEM, R.id.context_menu_item_channel_copy_content, 0, R.string.channel_details_copy_email);
					break;
				case 1:
					menu.add(CONTEXT_MENU_ITEM, R.id.context_menu_item_channel_copy_content, 0, R.string.channel_details_copy_website);
					break;
				case 3:
					menu.add(CONTEXT_MENU_ITEM, R.id.context_menu_item_channel_copy_content, 0, R.string.channel_details_copy_pin);
					break;
			}
			selectedSection = viewId;
		}
	}

	/**
	 * Fills the page from the loaded channel, or hides it when the channel
	 * does not exist or may not be shown.
	 */
	static void bindChannel(final ChannelDetailsFragment fragment, final boolean channelExists) throws ObservableException {
		// For a missing channel, every contact context menu is removed, the avatar and the
		// verified badge are hidden, and the host shows its not-found state; the cast requires the
		// host to be a PreviewChannelActivity.
		if (!channelExists) {
			final ObservingImageView avatarImageView = (ObservingImageView) fragment.rootView.findViewById(R.id.channel_avatar);
			final RelativeLayout avatarLayout = (RelativeLayout) fragment.rootView.findViewById(R.id.channel_avatar_layout);
			final int avatarHeight = avatarLayout.getLayoutParams().height;
			avatarLayout.getLayoutParams().height = avatarHeight;
			fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.website_section));
			fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.email_section));
			fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.pin_section));
			fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.phone_section));
			avatarImageView.setVisibility(View.GONE);
			fragment.rootView.findViewById(R.id.channel_show_verified).setVisibility(View.GONE);
			((PreviewChannelActivity) fragment.channelActivity).showChannelNotFound();
		} else if (fragment.channelLoader.get().restricted && !fragment.channelLoader.get().isOwner
				&& !fragment.channelLoader.get().chatEnabled) {
			// A restricted channel is hidden from anyone who neither owns it nor has chat enabled.
			// The whole page is hidden and both observers are stopped before the host shows its
			// restricted state.
			fragment.rootView.setVisibility(View.GONE);
			fragment.channelObserver.stop();
			fragment.contactObserver.stop();
			((PreviewChannelActivity) fragment.channelActivity).showChannelRestricted();
		} else {
			final ObservingImageView avatarImageView = (ObservingImageView) fragment.rootView.findViewById(R.id.channel_avatar);
			ObservableValue avatar = fragment.dataService.getChannelAvatar(fragment.channelLoader.get());
			// This step is skipped while loadAvatar's picked image is loading, so that image is
			// not overwritten.
			if (!fragment.avatarLoading) {
				// A holder with no drawable is replaced by the repository's default avatar, so the
				// sizing below uses the default avatar's dimensions.
				if (((DrawableHolder) avatar.get()).drawable == null) {
					avatar = new FixedObservableValue<>(new DrawableHolder(fragment.channelDataService.avatarRepository.getDefaultAvatarDrawable()));
				}
				final int maxHeight = ImageUtil.getMaxBitmapDimension(fragment.getActivity());
				int width = fragment.getResources().getDisplayMetrics().widthPixels;
				// The ratio is height divided by width. For example, a drawable 400 wide and 300
				// tall gives 0.75, so on a 1080-pixel screen the height is 810.
				final float ratio = (float) ((DrawableHolder) avatar.get()).getHeight() / ((DrawableHolder) avatar.get()).getWidth();
				int height = (int) (width * ratio);
				// keep the aspect ratio while limiting the avatar height
				if (height > maxHeight) {
					// For example, a ratio of 2.0 on a 1080-pixel screen gives a height of 2160;
					// with a maxHeight of 2048, the width becomes 1024 and the height 2048.
					width = (int) (maxHeight / ratio);
					height = maxHeight;
				}
				avatarImageView.getLayoutParams().height = height;
				avatarImageView.getLayoutParams().width = width;
				// The fetcher is sized to the computed layout and loads the channel's avatarUrl
				// into the view.
				new ImageFetcher(fragment.channelActivity, avatarImageView.getLayoutParams().width,
						avatarImageView.getLayoutParams().height).loadImage(fragment.channelLoader.get().avatarUrl, avatarImageView);
				avatarImageView.setLimitedLengthAnimation(false);
			}
			// Only the owner gets click handlers, one to pick a new image and one to crop the
			// current image.
			if (fragment.channelLoader.get().isOwner) {
				avatarImageView.setOnClickListener(new AvatarPickerClickListener(fragment));
				fragment.editAvatarView = (ImageView) fragment.rootView.findViewById(R.id.edit_channel_avatar);
				fragment.editAvatarView.setOnClickListener(new EditAvatarClickListener(fragment));
			}
			final String channelName = fragment.channelLoader.get().name;
			final TextView nameView = (TextView) fragment.rootView.findViewById(R.id.channel_name);
			final View editNameView = fragment.rootView.findViewById(R.id.edit_channel_name);
			nameView.setText(channelName, TextView.BufferType.SPANNABLE);
			final RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
			final LinearLayout nameOverlay = (LinearLayout) fragment.rootView.findViewById(R.id.channel_name_overlay);
			final RelativeLayout.LayoutParams editNameParams = (RelativeLayout.LayoutParams) editNameView.getLayoutParams();
			// Passing 0 as the anchor clears a rule, so each branch removes the rules that the
			// other branch sets. In a right-to-left layout, the edit button sits against the
			// parent's left edge and the name sits to its right against the parent's right edge; a
			// left-to-right layout mirrors this.
			if (CommonUtils.isRtlConfiguration(fragment.getResources().getConfiguration())) {
				nameParams.addRule(RelativeLayout.LEFT_OF, 0);
				nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.edit_channel_name);
				nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				nameOverlay.setGravity(Gravity.RIGHT);
				editNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				editNameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			} else {
				editNameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				editNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				nameParams.addRule(RelativeLayout.LEFT_OF, R.id.edit_channel_name);
				nameParams.addRule(RelativeLayout.RIGHT_OF, 0);
				nameOverlay.setGravity(Gravity.LEFT);
			}
			// Setting the params again makes the changed rules take effect.
			editNameView.setLayoutParams(editNameParams);
			nameView.setLayoutParams(nameParams);
			// For example, a 1080-pixel screen gives the overlay a minimum height of 108 pixels.
			nameOverlay.setMinimumHeight(fragment.screenWidth / 10);
			if (fragment.channelLoader.get().isOwner) {
				final String editName = fragment.channelLoader.get().name;
				final ImageView editNameButton = (ImageView) fragment.rootView.findViewById(R.id.edit_channel_name);
				editNameButton.setVisibility(View.VISIBLE);
				// The listener keeps the name as it was loaded in this bind and uses it to prefill
				// the editor.
				editNameButton.setOnClickListener(new ChannelNameEditListener(fragment, editName));
			} else {
				fragment.rootView.findViewById(R.id.edit_channel_name).setVisibility(View.GONE);
			}
			// The badge is shown only to people who do not own a verified channel.
			fragment.rootView.findViewById(R.id.channel_show_verified).setVisibility(
					fragment.channelLoader.get().verified && !fragment.channelLoader.get().isOwner ? View.VISIBLE : View.GONE);
			final EditText statusEditText = (EditText) fragment.rootView.findViewById(R.id.channel_status_editable);
			// The 160-character cap is attached whether or not the viewer is the owner; only the
			// owner sees the editable status field.
			MaxLengthTextWatcher.attach(statusEditText, 160);
			if (fragment.channelLoader.get().isOwner) {
				statusEditText.setVisibility(View.VISIBLE);
				statusEditText.setText(fragment.channelLoader.get().statusMessage);
				statusEditText.setPadding(15, 15, 15, 15);
			} else {
				statusEditText.setVisibility(View.GONE);
				final TextView statusView = (TextView) fragment.rootView.findViewById(R.id.channel_status);
				// For everyone except the owner, a blank status hides the read-only status view.
				if (!StringUtils.isBlank(fragment.channelLoader.get().statusMessage)) {
					statusView.setVisibility(View.VISIBLE);
					statusView.setText(fragment.channelLoader.get().statusMessage);
				} else {
					statusView.setVisibility(View.GONE);
				}
			}
			// The owner never sees the subscriber count.
			fragment.rootView.findViewById(R.id.channelSubscribers).setVisibility(
					fragment.channelLoader.get().isOwner ? View.GONE : View.VISIBLE);
			final TextView descriptionView = (TextView) fragment.rootView.findViewById(R.id.channel_description);
			descriptionView.setVisibility(View.VISIBLE);
			// A non-blank description is always shown. When it is blank, the owner sees a default
			// placeholder and everyone else sees no description view.
			if (!StringUtils.isBlank(fragment.channelLoader.get().description)) {
				descriptionView.setText(fragment.channelLoader.get().description);
			} else if (fragment.channelLoader.get().isOwner) {
				descriptionView.setText(fragment.getResources().getString(R.string.channels_default_description));
			} else {
				descriptionView.setVisibility(View.GONE);
			}
			final Button descriptionButton = (Button) fragment.rootView.findViewById(R.id.channel_description_button);
			if (fragment.channelLoader.get().isOwner) {
				final String description = fragment.channelLoader.get().description;
				descriptionButton.setVisibility(View.VISIBLE);
				// The editor receives the stored description, which can be blank even while the
				// placeholder is showing.
				descriptionButton.setOnClickListener(new DescriptionEditListener(fragment, descriptionView, descriptionButton, description));
			} else {
				descriptionButton.setVisibility(View.GONE);
			}
			// A private channel shows its private section and divider, and a public channel hides
			// them.
			if (fragment.channelLoader.get().isPrivate) {
				fragment.rootView.findViewById(R.id.private_channel_section).setVisibility(View.VISIBLE);
				fragment.rootView.findViewById(R.id.private_channel_divider).setVisibility(View.VISIBLE);
			} else {
				fragment.rootView.findViewById(R.id.private_channel_section).setVisibility(View.GONE);
				fragment.rootView.findViewById(R.id.private_channel_divider).setVisibility(View.GONE);
			}
			// A private channel hides its PIN row; a public channel gets its PIN filled in.
			if (fragment.channelLoader.get().isPrivate) {
				fragment.rootView.findViewById(R.id.pin_section).setVisibility(View.GONE);
				fragment.rootView.findViewById(R.id.pin_divider).setVisibility(View.GONE);
			} else {
				((TextView) fragment.rootView.findViewById(R.id.channel_pin)).setText(fragment.channelLoader.get().pin);
			}
			// Office hours appear only when chat is enabled; otherwise the schedule section and
			// its divider are hidden.
			if (fragment.channelLoader.get().chatEnabled) {
				final TextView scheduleView = (TextView) fragment.rootView.findViewById(R.id.channel_schedule);
				final List<JSONObject> officeHours = fragment.channelLoader.get().officeHours;
				// The list is sorted before it is checked for emptiness.
				ChannelUtils.sortSchedules(officeHours);
				if (!officeHours.isEmpty()) {
					final LinearLayout dayScheduleLayout = (LinearLayout) fragment.rootView.findViewById(R.id.channel_day_schedule);
					final TimeZone timeZone = TimeZone.getTimeZone(fragment.channelLoader.get().timeZoneId);
					final DateFormatSymbols symbols = new DateFormatSymbols();
					// Old rows are cleared first so that binding again does not stack duplicate
					// rows.
					dayScheduleLayout.removeAllViewsInLayout();
					for (int index = 0; index < officeHours.size(); index++) {
						final JSONObject officeHour = officeHours.get(index);
						final View itemView = LayoutInflater.from(fragment.channelActivity)
								.inflate(R.layout.list_item_channel_office_hours, dayScheduleLayout, false);
						final TextView dayView = (TextView) itemView.findViewById(R.id.channel_schedule_day);
						final TextView timeView = (TextView) itemView.findViewById(R.id.channel_schedule_time);
						dayView.setWidth(fragment.screenWidth / 10);
						// getShortWeekdays is indexed by the Calendar day constants, with SUNDAY
						// at 1 and slot 0 empty, so dayOfWeek runs from 0 for Sunday to 6. A
						// missing key gives optInt's default of 0 and shows Sunday, and a value of
						// 3 shows Wednesday.
						dayView.setText(symbols.getShortWeekdays()[officeHour.optInt("dayOfWeek") + 1]);
						// Times are formatted in the channel's time zone; TimeZone.getTimeZone
						// returns GMT for an id it does not recognise.
						timeView.setText(ChannelUtils.formatScheduleText(fragment.channelActivity, officeHour, timeZone, true));
						dayScheduleLayout.addView(itemView);
					}
					// Tapping the schedule label expands or collapses the rows filled in above.
					scheduleView.setOnClickListener(new ScheduleToggleListener(fragment));
					fragment.getResources().getColor(R.color.brightstyle_textLinkColor);
				} else if (fragment.channelLoader.get().officeHoursAlwaysAvailable && fragment.channelLoader.get().chatEnabled) {
					scheduleView.setText(R.string.channel_chat_schedule_always_available);
				} else {
					((GridLayout) fragment.rootView.findViewById(R.id.schedule_section)).setVisibility(View.GONE);
					((ImageView) fragment.rootView.findViewById(R.id.schedule_divider)).setVisibility(View.GONE);
				}
			} else {
				((GridLayout) fragment.rootView.findViewById(R.id.schedule_section)).setVisibility(View.GONE);
				((ImageView) fragment.rootView.findViewById(R.id.schedule_divider)).setVisibility(View.GONE);
			}
			// A non-blank phone fills both the display view and the edit field. A blank phone
			// hides the section and divider for everyone except the owner; the owner keeps the
			// section for entry but loses its copy menu.
			if (!StringUtils.isBlank(fragment.channelLoader.get().phone)) {
				((LinkifyTextView) fragment.rootView.findViewById(R.id.channel_phone)).setText(fragment.channelLoader.get().phone);
				((EditText) fragment.rootView.findViewById(R.id.phone_edit_text)).setText(fragment.channelLoader.get().phone);
			} else if (!fragment.channelLoader.get().isOwner) {
				fragment.rootView.findViewById(R.id.phone_section).setVisibility(View.GONE);
				fragment.rootView.findViewById(R.id.phone_divider).setVisibility(View.GONE);
			} else {
				fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.phone_section));
			}
			// Email follows the same three cases as phone.
			if (!StringUtils.isBlank(fragment.channelLoader.get().email)) {
				((LinkifyTextView) fragment.rootView.findViewById(R.id.channel_email)).setText(fragment.channelLoader.get().email);
				((EditText) fragment.rootView.findViewById(R.id.email_edit_text)).setText(fragment.channelLoader.get().email);
			} else if (!fragment.channelLoader.get().isOwner) {
				fragment.rootView.findViewById(R.id.email_section).setVisibility(View.GONE);
				fragment.rootView.findViewById(R.id.email_divider).setVisibility(View.GONE);
			} else {
				fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.email_section));
			}
			// Website follows the same three cases as phone.
			if (!StringUtils.isBlank(fragment.channelLoader.get().website)) {
				((LinkifyTextView) fragment.rootView.findViewById(R.id.channel_website)).setText(fragment.channelLoader.get().website);
				((EditText) fragment.rootView.findViewById(R.id.website_edit_text)).setText(fragment.channelLoader.get().website);
			} else if (!fragment.channelLoader.get().isOwner) {
				fragment.rootView.findViewById(R.id.website_section).setVisibility(View.GONE);
				fragment.rootView.findViewById(R.id.website_divider).setVisibility(View.GONE);
			} else {
				fragment.unregisterForContextMenu(fragment.rootView.findViewById(R.id.website_section));
			}
			final Button detailsButton = (Button) fragment.rootView.findViewById(R.id.channel_details_button);
			final ImageView detailsButtonDivider = (ImageView) fragment.rootView.findViewById(R.id.channel_details_button_divider);
			// The details button, wired up in onCreateView to reveal the edit fields, and its
			// divider are shown only to the owner.
			if (fragment.channelLoader.get().isOwner) {
				detailsButton.setVisibility(View.VISIBLE);
				detailsButtonDivider.setVisibility(View.VISIBLE);
			} else {
				detailsButton.setVisibility(View.GONE);
				detailsButtonDivider.setVisibility(View.GONE);
			}
			final GridLayout locationSection = (GridLayout) fragment.rootView.findViewById(R.id.location_section);
			// The location section, with its country spinner, is built only for the owner.
			if (fragment.channelLoader.get().isOwner) {
				locationSection.setVisibility(View.VISIBLE);
				fragment.countrySpinner = (Spinner) fragment.rootView.findViewById(R.id.channel_details_countries);
				final ArrayList<String> countryNames = new ArrayList<>(
						Arrays.asList(fragment.getResources().getStringArray(R.array.country_names)));
				final HeadedSpinnerAdapter countryAdapter = new HeadedSpinnerAdapter(fragment.channelActivity,
						fragment.getString(R.string.channel_location), countryNames);
				fragment.countrySpinner.setAdapter(countryAdapter);
				// Picks in the spinner pass through the SpinnerSelectionListener wrapper to
				// CountrySelectionListener.
				final SpinnerSelectionListener selectionListener = new SpinnerSelectionListener(countryAdapter,
						new CountrySelectionListener(fragment));
				fragment.countrySpinner.setOnItemSelectedListener(selectionListener);
				try {
					// getString throws JSONException when the location has no country key; the
					// exception is logged and the spinner keeps its default selection.
					fragment.selectedCountryIndex = CountryUtils.indexOfCountry(
							fragment.channelLoader.get().location.getString(fragment.countryKey));
					// An index outside 0 to the list size is logged here and not passed to
					// setSelection.
					if (fragment.selectedCountryIndex < 0 || fragment.selectedCountryIndex > countryNames.size()) {
						BbmLog.logError(new IndexOutOfBoundsException(
								"Country code index out of bounds: " + fragment.selectedCountryIndex));
					} else {
						fragment.countrySpinner.setSelection(fragment.selectedCountryIndex);
					}
				} catch (final JSONException e) {
					BbmLog.logError(e);
				}
				fragment.countrySpinner.setVisibility(View.VISIBLE);
				final JSONObject location = fragment.channelLoader.get().location;
				// The section is hidden only when address, city and country are all blank; each
				// non-blank part clears this flag.
				boolean locationEmpty = true;
				final TextView addressView = (TextView) fragment.rootView.findViewById(R.id.address);
				if (!StringUtils.isBlank(location.optString(fragment.addressKey, ""))) {
					locationEmpty = false;
					addressView.setVisibility(View.VISIBLE);
					addressView.setText(location.optString(fragment.addressKey));
				} else {
					addressView.setVisibility(View.GONE);
				}
				final TextView cityView = (TextView) fragment.rootView.findViewById(R.id.city);
				if (!StringUtils.isBlank(location.optString(fragment.cityKey, ""))) {
					locationEmpty = false;
					cityView.setVisibility(View.VISIBLE);
					cityView.setText(location.optString(fragment.cityKey));
				} else {
					cityView.setVisibility(View.GONE);
				}
				final TextView countryView = (TextView) fragment.rootView.findViewById(R.id.country);
				final String countryCode = location.optString(fragment.countryKey, "");
				if (!StringUtils.isBlank(countryCode)) {
					final String countryName = CountryUtils.getCountryName(fragment.channelActivity, countryCode);
					// When no country name is found, the raw country code is shown instead.
					countryView.setText(countryName == null ? countryCode : countryName);
					countryView.setVisibility(View.VISIBLE);
					locationEmpty = false;
				} else {
					countryView.setVisibility(View.GONE);
				}
				if (locationEmpty) {
					locationSection.setVisibility(View.GONE);
				}
			} else {
				locationSection.setVisibility(View.GONE);
			}
		}
	}
}
