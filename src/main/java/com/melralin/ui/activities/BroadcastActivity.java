/*
 * Builds a broadcast: the user writes one message and gathers recipient contact URIs in the
 * observable list selectedUris, which the grid adapter displays. Recipients can come from a
 * contact picker result with request code 0 or from a string list in the launching intent, and the
 * static helpers let listener classes add or remove them; every add goes through addUri. Text
 * watchers are attached to both fields, and the two ObservableMonitor objects, messageSubscription
 * and inputSubscription, run only between onResume and onPause. The emoticon picker alternates
 * with the soft keyboard, guarded by emoticonVisible, with 200 ms delayed posts on the shared
 * handler.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.model.Contact;
import com.melralin.d.lists.FilteredList;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.CustomGridView;
import com.melralin.ui.CustomListView;
import com.melralin.ui.EmoticonPicker;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableList;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;

/**
 * Allows user to send broadcast to many contacts at once. Selects lists of contacts from all contacts and adds and sends
 * broadcast to those contacts.
 */
public final class BroadcastActivity extends WatchedActivity {

    ButtonToolbar toolbar;
    ViewGroup rootView;
    CustomGridView broadcastGrid;
    InviteTagAdapter gridAdapter;
    EditText messageField;
    EditText inputField;
    CustomListView suggestionList;
    BroadcastSuggestionAdapter suggestionAdapter;
    FilteredList<Contact> contactSource;
    private LinearLayout addContactButton;
    /**
     * Recipient contact URIs. The grid adapter is built over this same list, and the batch adds in
     * onCreate and onActivityResult call notifyDataSetChanged once afterwards.
     */
    final ObservableList<String> selectedUris = new ObservableList<>();
    final ObservableValue<String> searchText = new ObservableValue<>("");
    final ObservableValue<String> selectedTag = new ObservableValue<>("");
    final Handler handler = new Handler();

    LinearLayout emoticonButtonArea;
    LinearLayout keyboardButtonArea;
    private ImageButton keyboardButton;
    private ImageButton emoticonButton;
    EmoticonPicker emoticonPicker;

    /**
     * True while the emoticon picker is shown; the show and hide methods only change views when
     * this flag says a change is needed, so repeated calls do nothing.
     */
    boolean emoticonVisible = false;

    /**
     * These listeners are created during field initialisation, before onCreate has looked up any
     * view, and each is given the activity itself.
     */
    private final View.OnTouchListener rootTouchListener = new BroadcastRootTouchListener(this);

    private final View.OnClickListener actionClickListener = new BroadcastClickListener(this);
    private final AdapterView.OnItemClickListener gridItemClickListener = new BroadcastItemClickListener(this);
    private final AdapterView.OnItemClickListener suggestionClickListener = new BroadcastItemClickListener2(this);

    /**
     * Copies the current items into a new ArrayList, so later changes to selectedUris don't show
     * up in the returned list; an ObservableException from getItems reaches the caller.
     */
    static ArrayList<String> getSelectedUriList(BroadcastActivity activity) throws ObservableException {
        ArrayList<String> list = new ArrayList<>();
        for (String s : activity.selectedUris.getItems()) {
            list.add(s);
        }
        return list;
    }

    /**
     * Goes through addUri, so a URI already selected is not added twice; removeSelectedUri below
     * removes from the list directly.
     */
    static void addSelectedUri(BroadcastActivity activity, String uri) {
        activity.addUri(uri);
    }

    static void removeSelectedUri(BroadcastActivity activity, String uri) {
        activity.selectedUris.remove(uri);
    }

    /**
     * Only acts when the picker is hidden: it shows the picker and the keyboard button area, hides
     * the emoticon button area and requests a new layout of the root so the space is recomputed.
     */
    static void showEmoticonPicker(BroadcastActivity activity) {
        if (!activity.emoticonVisible) {
            activity.emoticonVisible = true;
            activity.emoticonPicker.setVisibility(View.VISIBLE);
            activity.keyboardButtonArea.setVisibility(View.VISIBLE);
            activity.emoticonButtonArea.setVisibility(View.GONE);
            activity.rootView.requestLayout();
        }
    }

    public BroadcastActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_broadcast);

        // Set up title
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.broadcast_activity_title));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.invite_send_button));
        // Send starts disabled; both toolbar buttons and the add-contact button share
        // actionClickListener.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(actionClickListener);
        toolbar.setPositiveButtonOnClickListener(actionClickListener);
        setupToolbarDefault(toolbar);

        // Set up selected contacts list
        gridAdapter = new InviteTagAdapter(this, selectedUris, this);
        broadcastGrid = (CustomGridView) findViewById(R.id.broadcast_grid);
        broadcastGrid.setAdapter(gridAdapter);
        broadcastGrid.setOnItemClickListener(gridItemClickListener);
        rootView = (ViewGroup) findViewById(R.id.activity_send_broadcast_root);
        rootView.setOnTouchListener(rootTouchListener);

        messageField = (EditText) findViewById(R.id.broadcast_message);
        messageField.addTextChangedListener(messageWatcher);
        messageField.setOnFocusChangeListener(messageFocusListener);
        messageField.setOnClickListener(new BroadcastEditClickListener(this));

        MaxLengthTextWatcher.attach(messageField, 2000);

        // Set up contact chooser
        inputField = (EditText) findViewById(R.id.broadcast_input);
        inputField.addTextChangedListener(inputWatcher);
        addContactButton = (LinearLayout) findViewById(R.id.broadcast_contact_add);
        addContactButton.setOnClickListener(actionClickListener);
        // Suggestions come from the model's contact list wrapped in a BroadcastContactFilter, and
        // the suggestion adapter reads from that filtered list.
        contactSource = new BroadcastContactFilter(this, Alaskaki.getAdsModel().getContactList()
        );
        suggestionAdapter = new BroadcastSuggestionAdapter(this, contactSource, this);
        suggestionList = (CustomListView) findViewById(R.id.broadcast_contact_suggestion);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(suggestionClickListener);

        keyboardButtonArea = (LinearLayout) findViewById(R.id.keyboard_button_area);
        emoticonButtonArea = (LinearLayout) findViewById(R.id.emoticon_button_area);
        // The emoticon button area starts hidden; toggleEmoticonPicker makes it visible again when
        // switching back to the keyboard.
        emoticonButtonArea.setVisibility(View.GONE);
        emoticonPicker = (EmoticonPicker) findViewById(R.id.emoticon_picker);
        emoticonPicker.setEmoticonPickerListener(new EmoticonSelectListener(this));
        emoticonButton = (ImageButton) findViewById(R.id.emoticon_button);
        emoticonButton.setOnClickListener(new EmoticonButtonClickListener(this));
        keyboardButtonArea.setOnClickListener(new KeyboardButtonClickListener(this));
        emoticonButtonArea.setOnClickListener(new BroadcastEmoticonButtonListener(this));
        keyboardButton = (ImageButton) findViewById(R.id.keyboard_button);
        keyboardButton.setOnClickListener(new KeyboardButtonClickListener2(this));

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Despite its key name, every URI in this extra is added as a selected recipient, and
            // the grid is refreshed once after the loop.
            final ArrayList<String> array = bundle.getStringArrayList("com.melralin.excludeduris");
            if (array != null) {
                for (String s : array) {
                    addUri(s);
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the URI unless it is non-null and already present. Adding the same URI twice keeps one
     * entry, while a null is appended on every call, because the check only skips known non-null
     * values.
     */
    private void addUri(final String newUri) {
        if (!(newUri != null && selectedUris.items.contains(newUri))) {
            selectedUris.add(newUri);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Focus and keyboard are restored on every resume, and the two monitors run only while the
        // activity is in the foreground, matching the stop calls in onPause.
        inputField.requestFocus();
        CommonUtils.showSoftKeyboard(BroadcastActivity.this);
        inputSubscription.start();
        messageSubscription.start();
    }

    /**
     * --------------------------------------------------------------------------------------------
     * Message
     * --------------------------------------------------------------------------------------------
     */

    final ObservableValue<String> messageText = new ObservableValue<>("");

    private final ObservableMonitor messageSubscription = new BroadcastSendButtonUpdater(this);

    private final TextWatcher messageWatcher = new BroadcastTextWatcher2(this);

    private final View.OnFocusChangeListener messageFocusListener = new SearchFocusListener(this);

    /**
     * --------------------------------------------------------------------------------------------
     * Input
     * --------------------------------------------------------------------------------------------
     */

    final ObservableValue<String> inputText = new ObservableValue<>("");

    private final TextWatcher inputWatcher = new BroadcastTextWatcher(this);

    private final ObservableMonitor inputSubscription = new BroadcastVisibilityTask(this);

    /**
     * Only acts when the picker is showing; it hides the picker and the keyboard button area at
     * once and runs BroadcastRefresher 200 ms later on the handler.
     */
    final void hideEmoticonPicker() {
        if (emoticonVisible) {
            emoticonVisible = false;
            emoticonPicker.setVisibility(View.GONE);
            keyboardButtonArea.setVisibility(View.GONE);
            handler.postDelayed(new BroadcastRefresher(this), 200);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        inputSubscription.stop();
        messageSubscription.stop();
    }

    @Override
    protected final void onActivityResult(final int req, final int result, final Intent data) {
        super.onActivityResult(req, result, data);
        // Only a successful result for request code 0 is used; its URI list goes through addUri,
        // so recipients already in the grid are skipped.
        if (result != RESULT_OK) {
            return;
        }

        if (req == 0) {
            final ArrayList<String> uris = data.getStringArrayListExtra("com.melralin.selectedcontactsuris");
            for (final String uri : uris) {
                addUri(uri);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the emoticon picker after the soft keyboard is hidden, or hides it and
     * brings the soft keyboard back.
     */
    static void toggleEmoticonPicker(BroadcastActivity activity, boolean showEmoticons) {
        // On the hide path, hideEmoticonPicker does nothing when the picker is already hidden, yet
        // the emoticon button area is made visible and the keyboard shown either way.
        if (showEmoticons) {
            CommonUtils.hideSoftKeyboard(activity, false);
            activity.handler.postDelayed(new BroadcastRunnable(activity), 200L);
        } else {
            activity.hideEmoticonPicker();
            activity.emoticonButtonArea.setVisibility(View.VISIBLE);
            CommonUtils.showSoftKeyboard(activity);
        }
    }
}
