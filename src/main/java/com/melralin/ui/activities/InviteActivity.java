/*
 * Collects invite targets as PIN entries in the static pendingPins list, draws them with
 * refreshPinGrid, and sends invites through InviteHelper with an optional security question and,
 * for contact invites, a category. Intent extras choose group or contact mode, and a group invite
 * without a group uri ends onCreate early. Vanity PIN lookups are answered by
 * "resolveVanityPinResult" protocol messages; onMessage applies each one to the matching entry and
 * then restarts pinWatcher. pinWatcher always, and pinTracker in contact mode only, run between
 * onResume and onPause. The message-store listener is added in onCreate and removed in onDestroy.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.invite.InviteHelper;
import com.melralin.invite.ScanInviteTask;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.ActivityEntry;
import com.melralin.model.CategoryListMode;
import com.melralin.model.Contact2;
import com.melralin.model.ContactCategory;
import com.melralin.model.ResultCode;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends WatchedActivity implements Listener {
	ScrollView scrollView;
    ButtonToolbar toolbar;
	EditText messageField;
	EditText invitePinField;
    private TextView groupMessage;
	Boolean isGroupInvite = false;
	String groupUri; // Not null if this is a group invite
	String groupName = "";
	private Spinner securitySpinner;
	LinearLayout securityContainer;
	EditText securityQuestionField;
	EditText securityResponseField;
	TextView securityLabel;
	String[] securityTitles;
	String[] securityQuestions;
	boolean groupProtected;
	SharedPreferences sharedPreferences;
	/**
	 * 0 means no security question, 5 means the question typed into securityQuestionField, and any
	 * other value indexes securityQuestions.
	 */
	int securityIndex = 0;
    private Spinner categorySpinner;
    String displayName;
	SecurityQuestionAdapter securityAdapter;
    HeadedSpinnerAdapter categoryAdapter;
    /**
     * settings and activityEntries read appComponent in their initializers, which run in textual
     * order, so this field must stay declared above them.
     */
    protected final ContentHub appComponent = Alaskaki.getAppModels();
	final Contact2 settings = appComponent.dataStore.getSelfContact();
	final ObservableListValue<ActivityEntry> activityEntries = appComponent.dataStore
			.getActivityList();
	private final View.OnTouchListener touchListener = new InviteTouchListener(this);
	private final TextWatcher questionWatcher = new PinTextWatcher2(this);
	private final TextView.OnEditorActionListener editorActionListener = new PinEditorActionListener2(this);
	private final TextWatcher responseWatcher = new SearchTextWatcher2(this);
	final ObservableMonitor pinWatcher = new ContactsUpdateTask(this);
	final ConditionMonitor pinSender = new UnblockContactsTask(this);
	/**
	 * Keyed by the category spinner's item text; sendInvites looks up the selected item here and
	 * keeps category id -1 on a miss.
	 */
	final Hashtable<String, ContactCategory> contactsCache = new Hashtable<String, ContactCategory>();
	private final ObservableMonitor pinTracker = new CategoryLoadTask2(this);
	private final AdapterView.OnItemSelectedListener itemSelectedListener = new SecurityItemSelectedListener(this);
	ObservableListValue<ContactCategory> categories;
	/**
	 * Collection of PIN states during an invite session.
	 */
	static ArrayList<VanityPinState> pendingPins;
	/** Grid to hold PIN entries. */
	GridLayout pinGrid;
	/** Container for custom PIN options. */
	RelativeLayout optionsContainer;
	/** PIN suggestion line. */
	TextView pinSuggestion;
	/** Error text view when a bad PIN was entered. */
	TextView pinErrorView;
	/** Index of selected PIN options, -1 for no selection. */
	int selectedPinIndex = -1;
	int unusedIndex = 0;

	/**
	 * Returns whether a collected PIN entry matches the given PIN.
	 */
	static boolean containsPin(String pin) {
		// Matches case-insensitively against both the description and the pin of each entry, so
		// "abc12" finds an entry whose pin is "ABC12"; an empty pin never matches, and pendingPins
		// must already be set by onCreate.
		if (!pin.isEmpty()) {
			for (VanityPinState pinState : pendingPins) {
				if (pinState.description != null && pinState.description.equalsIgnoreCase(pin)) {
					return true;
				}
				if (pinState.pin != null && pinState.pin.equalsIgnoreCase(pin)) {
					return true;
				}
			}
		}
		return false;
	}

	boolean isSecurityInputValid() {
		boolean valid = true;
		// The check applies only when the security options are shown, the same condition onCreate
		// uses for their visibility. Option 0 always passes, option 5 needs both a typed question
		// and an answer, and any other option needs a non-empty answer.
		if (!groupProtected && sharedPreferences.getBoolean("security_question_invite", false)) {
			switch (securityIndex) {
			case 0:
				break;
			case 5:
				if (securityQuestionField.length() > 0 && securityResponseField.length() > 0) {
					break;
				}
				valid = false;
				break;
			default:
				if (securityResponseField.length() <= 0) {
					valid = false;
				}
				break;
			}
		}
		return valid;
	}

	boolean hasValidCategory() {
		// && binds tighter than ||, so group invites always pass. A contact invite needs a
		// non-empty adapter and a selectedPosition in [0, getCount()).
		return isGroupInvite || !categoryAdapter.isEmpty()
				&& categoryAdapter.selectedPosition < categoryAdapter.getCount()
				&& categoryAdapter.selectedPosition >= 0;
	}

	boolean hasValidSecurityAnswer() {
		boolean valid = true;
		// The question is the typed text for option 5 and the array entry otherwise; a null answer
		// field counts as an empty answer.
		String question = securityIndex == 5 ? securityQuestionField.getText().toString()
				: securityQuestions[securityIndex];
		String answer = securityResponseField == null ? "" : securityResponseField.getText().toString();
		// An answer under 3 characters fails only when there is a question: "ab" shows the toast
		// and returns false, while an empty question skips the check.
		if (question.length() > 0 && answer.length() < 3) {
			CommonUtils.showToastWithGravity(this,
					getString(R.string.security_answer_min_length_notice, Integer.valueOf(3)), 16,
					0, 0, 1);
			valid = false;
		}
		return valid;
	}

	ObservableListValue<ContactCategory> getCategories() {
		// Fetched from the data store on first use and cached, so every later call returns the
		// same list object.
		if (categories == null) {
			categories = appComponent.dataStore.getCategoryList(CategoryListMode.DEFAULT);
		}
		return categories;
	}

	/**
	 * Create an instance of this Activity.
	 */
	public InviteActivity() {
		// Listeners are registered at construction, before onCreate runs.
		addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (getIntent().getExtras() != null) {
			// Group mode is read only when extras exist; without extras this stays a contact
			// invite.
			isGroupInvite = getIntent().getExtras()
			                           .getBoolean(
					"group_invite", false);
			if (isGroupInvite) {
				groupUri = getIntent()
						.getStringExtra("group_uri");
                // When finishIfFailed returns true, checked here against a non-empty group uri,
                // onCreate returns before setContentView, so no view field or message listener is
                // set.
                if (!CommonUtils.finishIfFailed(this, groupUri != null && !groupUri.isEmpty(), "Group InviteActivity invoked without group uri")) {
                    BbmLog.logInfo("InviteActivity: isGroupInvite="
                            + isGroupInvite);
                } else {
                    return;
                }
				groupName = getIntent().getStringExtra(
						"group_name");
				groupProtected = getIntent().getBooleanExtra("group_is_protected", false);
			}
		}
		// invite_message is read as a plain TextView in group mode and as an EditText otherwise.
		setContentView(isGroupInvite ? R.layout.activity_group_invite
				: R.layout.activity_invite);
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(this.getResources().getString(R.string.invite));
        toolbar.setPositiveButtonLabel(this.getResources().getString(R.string.invite_send_button));
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setPositiveButtonOnClickListener(new InviteOkClickListener(this));
        toolbar.setNegativeButtonOnClickListener(new InviteCancelClickListener(this));
        setupToolbarDefault(toolbar);
		if (isGroupInvite) {
			groupMessage = (TextView) findViewById(R.id.invite_message);
			groupMessage
					.setText(InviteHelper.getInstance(getApplicationContext()).buildInviteMessage(groupName));
		} else {
			messageField = (EditText) findViewById(R.id.invite_message);
			messageField.setText(R.string.invite_message_default);
			MaxLengthTextWatcher.attach(messageField, 136);
		}
        optionsContainer = (RelativeLayout) findViewById(R.id.invite_options);
        pinSuggestion = (TextView) findViewById(R.id.invite_pin_suggestion);
        pinSuggestion.setOnClickListener(new PinSuggestionClickListener(this));
        invitePinField = (EditText) findViewById(R.id.invite_pin);
        // The focus runnable runs 100 ms later on the PIN field's queue, after onCreate has
        // returned.
        invitePinField.postDelayed(new FocusInputRunnable(this), 100);
        invitePinField.addTextChangedListener(questionWatcher);
        invitePinField.setOnEditorActionListener(editorActionListener);
        // categoryAdapter is created only for contact invites and stays null in group mode, which
        // is why hasValidCategory and sendInvites test isGroupInvite before touching it.
        if (!isGroupInvite) {
            categoryAdapter = new HeadedSpinnerAdapter(this, getString(R.string.invite_activity_category));
            categorySpinner = (Spinner) findViewById(R.id.invite_category_spinner);
            categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(categoryAdapter, null));
            categorySpinner.setAdapter(categoryAdapter);
            categorySpinner.setOnTouchListener(touchListener);
        }

		securitySpinner = (Spinner) findViewById(R.id.invite_security_spinner);
		securityContainer = (LinearLayout) findViewById(R.id.invite_security_custom_container);
		securityQuestionField = (EditText) findViewById(R.id.invite_security_custom_question);
		MaxLengthTextWatcher.attach(securityQuestionField, 63);
		securityResponseField = (EditText) findViewById(R.id.invite_security_custom_response);
		MaxLengthTextWatcher.attach(securityResponseField, 32);
		securityLabel = (TextView) findViewById(R.id.invite_security_question_label);
		securityTitles = getResources().getStringArray(
				R.array.invite_activity_security_title);
		securityQuestions = getResources().getStringArray(
				R.array.invite_activity_security_question);

		// Security options are shown only when enabled in the preferences
		// and the group is not protected.
		securitySpinner
				.setVisibility(!groupProtected
		                       && (sharedPreferences.getBoolean("security_question_invite", false)) ? View.VISIBLE
		                                                                                                   : View.GONE);
		securityContainer
				.setVisibility(!groupProtected
		                       && (sharedPreferences.getBoolean("security_question_invite", false)) ? View.VISIBLE
		                                                                                                   : View.GONE);
        securitySpinner.setOnItemSelectedListener(itemSelectedListener);
		securityAdapter = new SecurityQuestionAdapter(this, getApplicationContext());
		securitySpinner.setAdapter(securityAdapter);
        securitySpinner.setOnTouchListener(touchListener);
        securityQuestionField.addTextChangedListener(responseWatcher);
        securityResponseField.addTextChangedListener(responseWatcher);
		scrollView = (ScrollView) findViewById(R.id.invite_scroll_view);
		scrollView.requestDisallowInterceptTouchEvent(true);
		scrollView.setEnabled(false);
		scrollView.setActivated(false);
        View errorText = findViewById(R.id.custom_pin_error_text);
        // The error view is optional in the layout; when present it starts hidden until onMessage
        // reports a failed lookup.
        if (errorText != null) {
            pinErrorView = (TextView) errorText;
            pinErrorView.setVisibility(View.GONE);
        }
        // Because the list is static, each new screen replaces whatever an earlier instance left
        // in it.
        pendingPins = new ArrayList<VanityPinState>();
        pinGrid = (GridLayout) findViewById(R.id.invite_grid);
        String stringExtra = getIntent().getStringExtra("extra_user_pin");
        // A PIN passed in the intent becomes the first entry, labelled with the display name when
        // given and otherwise with the formatted PIN string, and the grid is drawn at once.
        if (stringExtra != null) {
	        displayName = getIntent().getStringExtra("extra_display_name");
	        String desc = displayName != null ? displayName : String
			        .format(getResources().getString(R.string.invite_activity_pin), stringExtra);
	        pendingPins.add(new VanityPinState(desc, stringExtra, 0));
	        refreshPinGrid();
        }
        // Makes onMessage receive protocol messages until onDestroy removes this listener.
        Alaskaki.getMessageStore().addListener(this);
	}
	
	@Override
	protected void onPause() {
		// pinTracker is started only for contact invites in onResume, so only those stop it.
		if (!this.isGroupInvite) {
			pinTracker.stop();
		}
		pinWatcher.stop();
		super.onPause();
	}
	
	/**
	 * Handles scan results and finishes this Activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results with request code 0 or 1 close the screen: 0 is handled directly
		// by InviteHelper, and 1 through a ScanInviteTask watched by ConditionMonitor. Anything
		// else leaves the screen open.
		if (resultCode == RESULT_OK && requestCode == 0) {
			InviteHelper.getInstance(getApplicationContext()).handleScanResult(data, InviteActivity.this);
			finish();
		} else if (resultCode == RESULT_OK && requestCode == 1) {
			InviteHelper inviteHelper = InviteHelper.getInstance(getApplicationContext());
			ScanInviteTask task = new ScanInviteTask(inviteHelper, data);
            ConditionMonitor.watch(task);
			finish();
		}
	}

	final void refreshPinGrid() {
		// The grid is rebuilt from scratch on every call, one inflated tag per entry in
		// pendingPins order.
		this.pinGrid.removeAllViews();
        for (VanityPinState pinState : pendingPins) {
			GridLayout.LayoutParams layoutParams;
			boolean error = false;
			InviteItemHolder holder = new InviteItemHolder(this);
			View view = LayoutInflater.from(this).inflate(
					R.layout.list_invite_tag, this.pinGrid, false);
			holder.row = view;
			holder.container = (LinearLayout) view
					.findViewById(R.id.invite_tag_right);
			holder.avatar = (InlineImageTextView) view
					.findViewById(R.id.list_invite_target_name);
			holder.mark = (ImageView) view
					.findViewById(R.id.list_invite_target_delete);
            holder.progress = (ProgressBar) view.findViewById(R.id.list_pin_progress);
			view.setTag(holder);
			holder.avatar.setText(pinState.name);
			// Kind 1 shows normal text, plus a spinner while busy, when pinValid is true, and
			// error text otherwise; kind -1 always shows error text; any other kind shows normal
			// text.
			switch (pinState.kind) {
			default:
				error = false;
				holder.avatar
						.setTextColor(this
								.getResources()
								.getColorStateList(
										R.color.grid_item_text_color));
				break;
			case 1:
				if (pinState.pinValid) {
					error = false;
					holder.avatar
							.setTextColor(this
									.getResources()
									.getColorStateList(
											R.color.grid_item_text_color));
                    holder.progress.setVisibility(
                            pinState.busy
                                    ? View.VISIBLE
                                    : View.GONE);
				} else if (!pinState.pinValid) {
					error = true;
					holder.avatar
							.setTextColor(this
									.getResources()
									.getColorStateList(
											R.color.error_text_color));
				}
				break;
			case -1:
				error = true;
				holder.avatar
						.setTextColor(this
								.getResources()
								.getColorStateList(
										R.color.error_text_color));
			}
			// The child count grows by one per addView, so newIndex is the entry's 1-based
			// position, and the entry is activated when selectedPinIndex equals its 0-based
			// position.
			int newIndex = this.pinGrid.getChildCount() + 1;
			view.setActivated(selectedPinIndex == (newIndex - 1));
			// The delete mark appears on the selected entry and on any entry in error.
			holder.mark
					.setVisibility(view.isActivated()
		                               || error ? View.VISIBLE : View.GONE);
			holder.mark.setOnClickListener(new DeleteEntryClickListener(
                    this, holder, pinState));
			view.setOnClickListener(new SelectEntryClickListener(this,
					newIndex, holder));
			// Positions fill rows left to right. With 3 columns, newIndex 1 gives row 0 column 0;
			// 3 gives 3 % 3 = 0, wrapped from -1 to column 2 in row 0; and 4 gives row ceil(4/3) -
			// 1 = 1, column 0. The column count must be positive, as the int modulo by zero throws
			// ArithmeticException.
			int x = (int) Math.ceil(newIndex
					/ (double) this.pinGrid.getColumnCount()) - 1;
			int y = newIndex % this.pinGrid.getColumnCount();
			if (--y == -1) {
				y = this.pinGrid.getColumnCount() - 1;
			}
			// Inflating with the grid as parent but not attaching gives layout params generated by
			// the GridLayout, so this cast holds.
			layoutParams = (GridLayout.LayoutParams) view.getLayoutParams();
			layoutParams.columnSpec = GridLayout.spec(y, GridLayout.CENTER);
			layoutParams.rowSpec = GridLayout.spec(x, GridLayout.CENTER);
			view.setLayoutParams(layoutParams);
			this.pinGrid.addView(view);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isGroupInvite) {
			pinTracker.start();
		}
		CommonUtils.hideSoftKeyboard(this, true);
		BbmLog.logPerformance("close", "Invite");
		pinWatcher.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Alaskaki.getMessageStore().removeListener(this);
	}

    @Override
    public void onBackPressed() {
        // Empties the static list before leaving, so the collected PINs are not kept after this
        // screen.
        pendingPins = new ArrayList<VanityPinState>();
        super.onBackPressed();
    }

    @Override
	public final void onMessage(ProtocolMessage message1) {
		if ("resolveVanityPinResult".equals(message1.key)) {
			JSONObject json = message1.body;
			try {
				// optString yields an empty string when vanityPin is absent, so only entries with
				// an empty pin could match.
				String pin = json.optString("vanityPin");
				Iterator<VanityPinState> iterator = pendingPins.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						break;
					}
					VanityPinState pinState = iterator
							.next();
					// Only the first entry whose pin matches case-insensitively is updated; the
					// break below ends the scan.
					if (pinState.pin.equalsIgnoreCase(pin)) {
						// getString throws JSONException when result is missing, and the catch
						// below only logs it, so the entry stays unchanged.
						ResultCode code = ResultCode.fromLabel(json
                                .getString("result"));
						pinState.result = code;
						pinState.busy = false;
						// SUCCESS with a non-empty "pin" field stores it as the description and
						// marks the entry valid. With an empty field the result is downgraded to
						// TEMPORARY_FAILURE and control falls through into the failure cases,
						// which clear pinValid and show the entry's result message.
						switch (code) {
                            case SUCCESS:
                                String desc = json.optString("pin");
                                if (desc == null || desc.isEmpty()) {
                                    pinState.result = ResultCode.TEMPORARY_FAILURE;
                                } else {
                                    pinState.description = desc;
                                    if (!pin.isEmpty()) {
                                        pinState.pin = pin;
                                    }
                                    pinState.pinValid = true;
                                    break;
                                }
                            case NOT_FOUND:
                            case TEMPORARY_FAILURE:
                                pinState.pinValid = false;
                                pinErrorView.setText(pinState.getResultMessage());
                                pinErrorView.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        // The watcher is started again only when its running flag is set, so a
                        // stopped watcher stays stopped.
                        if (pinWatcher.running) {
                            pinWatcher.start();
                        }
                        break;
					}
				}
			} catch (JSONException e) {
				BbmLog.logError("Cannot verify Custom PIN - error");
				BbmLog.logDebug(e);
			}
		}
	}

	@Override
	public final void onDisconnected() {
	}

	/**
	 * True with no security option, or when the question (the typed one for option 5) and the
	 * answer are both filled in, the same question sendInvites uses.
	 */
	static boolean isSecurityConfigured(InviteActivity activity) {
		if (activity.securityIndex == 0) {
			return true;
		}
		String question = activity.securityIndex == 5 ? activity.securityQuestionField.getText().toString()
				: activity.securityQuestions[activity.securityIndex];
		return question.length() > 0 && activity.securityResponseField.getText().length() > 0;
	}

	// At least one PIN has been collected
	static boolean isPinSetupComplete(InviteActivity activity) {
		return pendingPins != null && !pendingPins.isEmpty();
	}

	static boolean isReadyToInvite(InviteActivity activity) {
		// Category choice and answer length are not part of this test; hasValidCategory and
		// hasValidSecurityAnswer check those separately.
		return isSecurityConfigured(activity) && isPinSetupComplete(activity);
	}

	void sendInvites(ArrayList list) {
		// Stays -1 for group invites and when the selected item has no entry in contactsCache.
		long categoryId = -1L;
		if (!isGroupInvite) {
			// selectedPosition must lie within the adapter, the range hasValidCategory checks.
			String item = categoryAdapter.getItem(categoryAdapter.selectedPosition);
			ContactCategory category = contactsCache.get(item);
			if (category != null) {
				categoryId = category.id;
			}
		}
		// Option 0 sends the invites with null question and answer.
		if (securityIndex == 0) {
			if (isGroupInvite) {
				InviteHelper.getInstance(getApplicationContext()).sendPinInvitesToContacts(groupUri, groupName, list, null, null);
			} else {
				InviteHelper.getInstance(getApplicationContext())
						.sendInvitesToContacts(messageField.getText().toString(), list, categoryId, null, null, displayName);
			}
		} else {
			String question;
			if (securityIndex == 5) {
				question = securityQuestionField.getText().toString();
			} else {
				question = securityQuestions[securityIndex];
			}
			String answer = securityResponseField.getText().toString();
			// With a security option chosen but an empty question, such as a blank custom question
			// for option 5, no invite is sent at all.
			if (question.length() > 0) {
				if (isGroupInvite) {
					InviteHelper.getInstance(getApplicationContext()).sendPinInvitesToContacts(groupUri, groupName, list, question, answer);
				} else {
					InviteHelper.getInstance(getApplicationContext())
							.sendInvitesToContacts(messageField.getText().toString(), list, categoryId, question, answer, displayName);
				}
			}
		}
	}
}
