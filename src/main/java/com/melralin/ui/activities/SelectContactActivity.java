/*
 * Runs a screen where the user picks contacts, or types a PIN, and either returns the choice to
 * the launching screen or sends group or channel invites directly. onCreate reads the launch
 * extras into flags and exclusion sets, then chains the loaders: contactSource feeds
 * selectedContacts, and selectedContacts is what the adapter displays. The spinner, the search box
 * and selectAll change that displayed list or the two shared selection sets, selectedUris and
 * selectedPins. updateDoneItem, updateTitle and confirmSelection read those sets to drive the
 * toolbar and build the result. A typed custom PIN is stored in vanityPinState and resolved
 * through protocol messages, which onMessage receives only between onResume and onPause.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.SpinnerToolbar;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.d.lists.ListLoader;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.invite.InviteHelper;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.ContactCategory;
import com.melralin.model.ResultCode;
import com.melralin.model.Contact2;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.ActivityLauncher;
import com.melralin.util.CommonUtils;
import com.melralin.util.ContactUtil;
import com.melralin.util.ObservableValue;
import com.melralin.util.ProtectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements spinner selection for the category list and Listener for protocol messages delivered
 * by the message store.
 */
@Deprecated
public final class SelectContactActivity extends ChildActivity
        implements AdapterView.OnItemSelectedListener, Listener {
    /**
     * Renders selectedContacts; after that list changes, call notifyDataSetChanged on it.
     */
    ContactAdapter adapter;
    /**
     * Starts true. selectAll sets it to false, which removes the context menu entry and makes the
     * options item fall through to super.
     */
    boolean allowSelectAll = true;
    Bundle passthroughBundle;
    /**
     * Starts empty. The first updateTitle call replaces it with the activity title and stores that
     * back here.
     */
    String title = "";
    ListView listView;
    /**
     * The list the adapter shows. onItemSelected clears and refills it for each spinner position.
     */
    TextFilteredList<ContactRef> selectedContacts;
    /**
     * Holds the search text filter; filterContacts pushes the query into it.
     */
    TextFilteredList<ContactRef> contactSource;

    /**
     * Saved and restored with the selection sets across instance state.
     */
    volatile boolean checkboxClicked = false;

    //Store the selected contacts
    HashSet<String> selectedUris = new HashSet<String>();
    /**
     * Holds addresses of non-user entries, and of every entry during a group invite. It also holds
     * a typed PIN, which finishWithResult makes the only entry.
     */
    HashSet<String> selectedPins = new HashSet<String>();

    /**
     * Both exclusion sets are created in onCreate even without extras, so shouldShowContact can
     * query them without null checks.
     */
    Set<String> excludedUris;
    Set<String> excludedPins;

    /**
     * When true, the context menu offers no Select All.
     */
    boolean onlyOne;
    boolean onlyMultiple;
    boolean showStartChatFromPin = true;
    boolean showIfBusy;
    /**
     * -1 means no category was passed in; confirmSelection then leaves the extra out of the
     * result.
     */
    private long selectedCategoryId;

    /**
     * The typed PIN. onMessage calls equalsIgnoreCase on it, so it must be non-null before a
     * resolve result arrives.
     */
    String vanityPin;
    boolean pinNotFound;

    /**
     * Reset to false in onCreate. It gates both startChatWithEnteredPin and the ready state of the
     * start chat row.
     */
    boolean hasPinMatch;
    boolean isGroupInvite;
    private boolean isChannelInvite;
    boolean isForBroadcast;
    boolean isChannelPost;
    View pinView;
    ImageView startChatIcon;
    TextView startChatText;
    Spinner spinner;
    SpinnerToolbar toolbar;
    private TextView toolbarTitleButton;
    boolean showFindCoworkers;
    boolean showIfProtected;
    /**
     * 0 by default. Values 1, 2 and 3 turn on the protection filter, each with its own
     * ProtectionUtils check.
     */
    int protectedMode;
    Drawable protectedIcon;

    /**
     * The full loaded list. Spinner position 0 copies all of it, and the last position copies the
     * local contacts from it. Its size alone decides the empty view.
     */
    private ListLoader<ContactRef> outerCircleContacts;

    ProgressBar progressBar;
    SearchView searchView;
    List<ContactCategory> contactItems;
    ArrayList<String> categoryNames;
    MenuItem selectAllItem;

    /**
     * Created in onCreate with empty strings and filled in by onMessage once a custom PIN
     * resolves.
     */
    VanityPinState vanityPinState;

    /**
     * Starts false; onCreate overwrites it from the showfindmore extra.
     */
    final ObservableValue<Boolean> showFindMore = new ObservableValue<Boolean>(false);

    // Starts a chat with the typed PIN, resolving a custom PIN first if needed
    final void startChatWithEnteredPin() {
        if (hasPinMatch) {
            if (InviteHelper.isHexPin(vanityPin)) {
                finishWithResult(vanityPin);
            } else if (InviteHelper.isValidInviteCode(vanityPin)) {
                progressBar.setVisibility(View.VISIBLE);
                startChatIcon.setVisibility(View.GONE);
                vanityPinState.setPin(vanityPin);
                // new Handler() binds to the calling thread's looper, so the runnable runs on that
                // same thread about 1000 ms later.
                new Handler().postDelayed(new DelayedSearchRunnable(this), 1000L);
            }
        }
    }

    // Changes the check state without notifying checkedChangeListener
    final void setCheckedSilently(CheckBox checkBox, boolean checked) {
        // The listener put back is always checkedChangeListener, replacing any other listener the
        // box had before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Hides any contact whose uri is excluded, or who has any excluded PIN; a null pins list skips
     * the PIN check. With the filter active, mode 2 needs protection supported, mode 1 needs it
     * allowed and mode 3 needs it enabled. For example, mode 0 shows every contact that is not
     * excluded.
     */
    final boolean shouldShowContact(Contact2 user) {
        if (excludedUris.contains(user.uri)) {
            return false;
        }
        if (user.pins != null) {
            for (String pin : user.pins) {
                if (excludedPins.contains(pin)) {
                    return false;
                }
            }
        }
        if (isFilterActive()) {
            if (protectedMode == 2 && !ProtectionUtils.isProtectionSupported(user)) {
                return false;
            }
            if (protectedMode == 1 && !ProtectionUtils.isProtectionAllowed(user)) {
                return false;
            }
            if (protectedMode == 3 && !ProtectionUtils.isProtectionEnabledForUser(user)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The empty view is decided by outerCircleContacts, so a query that matches nothing does not
     * bring up the no contacts message.
     */
    final void filterContacts(String query) {
        contactSource.setText(query);
        updateEmptyView();
    }

    /**
     * pinNotFound takes precedence over hasPinMatch. Only the match state gets the normal text
     * color and the start chat text with the PIN filled in.
     */
    final void updateStartChatView() {
        if (pinNotFound) {
            startChatIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
            startChatText.setText(R.string.contact_not_found);
            startChatText.setTextColor(getResources().getColorStateList(R.color.error_text_color));
        } else if (hasPinMatch) {
            startChatIcon.setImageResource(R.drawable.ic_chat_pin);
            startChatText.setText(String.format(getString(R.string.start_chat_with_contact), vanityPin));
            startChatText.setTextColor(getResources().getColorStateList(R.color.grid_item_text_color));
        } else {
            startChatIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
            startChatText.setText(R.string.start_chat_by_type_pin);
            startChatText.setTextColor(getResources().getColorStateList(R.color.conversation_send_text_color_disabled));
        }
        // Within this class progressBar is assigned only here, so this method must run before
        // startChatWithEnteredPin uses it.
        progressBar = (ProgressBar) findViewById(R.id.find_pin_progress);
    }

    public SelectContactActivity() {
        super();

        // Both helpers are registered in the constructor, so they are in place before any
        // lifecycle callback runs.
        addListener2(new BottomUpActivityTransition());

        addListener2(new VolumeControlFragment());
    }

    /**
     * Drops any PIN chosen earlier so the result carries exactly the one PIN given. Selected URIs
     * are not added to the result.
     */
    private void finishWithResult(String pin) {
        Intent data = new Intent();

        selectedPins.clear();
        selectedPins.add(pin);

        data.putStringArrayListExtra("com.melralin.selectedcontactspins", new ArrayList<String>(selectedPins));

        if (passthroughBundle != null) {
            data.putExtra("com.melralin.selectcontact.bundle.passthrough", passthroughBundle);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        getWindow();

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Kept unchanged and handed back in the result so the caller gets its own context
            // back.
            passthroughBundle = extras.getBundle("com.melralin.selectcontact.bundle.passthrough");
        }

        showIfBusy = getIntent().getBooleanExtra("com.melralin.showifbusy",false);
        boolean showPhoneContacts = getIntent().getBooleanExtra("com.melralin.showphonecontacts",true);
        showFindMore.setValue(getIntent().getBooleanExtra("com.melralin.showfindmore", false));
        hasPinMatch = false;
        // Needs both the launch extra and the ads model's permission.
        showFindCoworkers = getIntent().getBooleanExtra("com.melralin.showFindCoworkersWhenAllowed", false) && Alaskaki.getAdsModel().isFindCoworkersAllowed();
        protectedMode = getIntent().getIntExtra("com.melralin.showprotectedcontacts", 0);
        showIfProtected = getIntent().getBooleanExtra("com.melralin.showifprotected",false);
        protectedIcon = getResources().getDrawable(R.drawable.ic_protected);
        selectedCategoryId = getIntent().getLongExtra("com.melralin.selectedcategoryid", -1);
        onlyOne = getIntent().getBooleanExtra("com.melralin.onlyone", false);
        onlyMultiple = getIntent().getBooleanExtra("com.melralin.onlymultiple", false);

        showStartChatFromPin = getIntent().getBooleanExtra("com.melralin.showStartChatFromPin", true);
        excludedUris = new HashSet<>();
        ArrayList<String> extraExcludedUris = getIntent().getStringArrayListExtra(
                "com.melralin.excludedcontacts");
        if (extraExcludedUris != null) {
            excludedUris.addAll(extraExcludedUris);
        }
        excludedPins = new HashSet<>();
        ArrayList<String> extraExcludedPins = getIntent().getStringArrayListExtra("com.melralin.excludedpins");
        if (extraExcludedPins != null) {
            excludedPins.addAll(extraExcludedPins);
        }
        // Group invite wins when both flags are set. Only a channel invite shows the message box,
        // which MaxLengthTextWatcher limits to 250 characters.
        if (getIntent().getBooleanExtra("group_invite", false)) {
            isGroupInvite = true;
        } else if (getIntent().getBooleanExtra("channel_invite", false)) {
            isChannelInvite = true;
            findViewById(R.id.invite_message_section).setVisibility(View.VISIBLE);

            EditText editText = (EditText)findViewById(R.id.invite_message);
            editText.setText(getIntent().getStringExtra("invite_message"));
            MaxLengthTextWatcher.attach(editText, 250);
        }

        // The message and both divider lines appear only when the extra is present. The protected
        // icon is added only while the protection filter is active.
        if (getIntent().hasExtra("com.melralin.additionalmessage")) {
            String mAdditionalMessageToDisplay = getIntent().getStringExtra("com.melralin.additionalmessage");
            boolean filterActive = isFilterActive();

            TextView additionalMessage = (TextView) findViewById(R.id.additional_message);
            additionalMessage.setText(mAdditionalMessageToDisplay);
            additionalMessage.setVisibility(View.VISIBLE);
            findViewById(R.id.greyDividingLine2).setVisibility(View.VISIBLE);
            findViewById(R.id.greyDividingLine1).setVisibility(View.VISIBLE);

            if (filterActive) {
                Drawable dr = ProtectionUtils.getProtectedIcon(this, true);
                additionalMessage.setCompoundDrawables(dr, null, null, null);
            }
        }

        isForBroadcast = getIntent().getBooleanExtra("com.melralin.selectforbroadcast", false);
        // Both the channel id and the post id extras must be present. isChannelPost then removes
        // Select All from the context menu.
        if (getIntent().hasExtra("com.melralin.ui.activities.ViewSubscribedChannelActivity.channel_id") && getIntent().hasExtra("com.melralin.ui.activities.ViewSubscribedChannelActivity.post_id")) {
            isChannelPost = true;
        }
        listView = (ListView) findViewById(R.id.startchat_target_list);
        pinView = findViewById(R.id.start_chat_by_pin);
        pinView.setVisibility(View.GONE);

        startChatIcon = (ImageView) findViewById(R.id.start_chat_icon);
        startChatText = (TextView) findViewById(R.id.start_chat);


        // The same dismiss listener is set on the root and on the list, so touching either hides
        // the keyboard.
        listView.setOnItemClickListener(itemClickListener);

        pinView.setOnTouchListener(pinTouchListener);
        findViewById(R.id.select_contact_root).setOnTouchListener(dismissTouchListener);
        listView.setOnTouchListener(dismissTouchListener);
        registerForContextMenu(listView);

        // Created before any message can arrive, because onMessage writes into it once the
        // listener is added in onResume.
        vanityPinState = new VanityPinState("", "", "");
        toolbar = (SpinnerToolbar) findViewById(R.id.counts_toolbar);
        toolbarTitleButton = (TextView) findViewById(R.id.toolbar_title_button);

        // toolbar and toolbarTitleButton are assigned just above because updateTitle uses both.
        // With title still empty, this call sets it to the activity title before setupToolbarFull
        // reads it.
        updateTitle(title, false);
        setupToolbarFull(toolbar, title, true, false);

        // The showphonecontacts extra decides whether phone contacts are in the source list. The
        // find-more list wraps contactSource and is what the adapter shows.
        contactSource = new FilteredContactsLoader(this, Alaskaki.getAdsModel().getContactsList(showPhoneContacts));
        outerCircleContacts = new FakeContactsLoader(this);
        selectedContacts = new FindMoreContactList(this, contactSource);

        adapter = new ContactAdapter(this, selectedContacts);

        listView.setAdapter(adapter);

        spinner = toolbar.getSpinner();
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long itemId) {
        // Position 0 shows every loaded contact. The last position shows local contacts plus the
        // find-more entry, sorted, unless selecting for broadcast. Any other position loads a
        // category from contactItems at position - 1. For example, with three category names,
        // position 1 maps to contactItems.get(0).
        if (itemPosition == 0) {
            selectedContacts.getList().clear();
            selectedContacts.getList().addAll(outerCircleContacts.getList());
            updateTitle(getTitle().toString(), false);
            adapter.notifyDataSetChanged();
        } else if (!isForBroadcast && itemPosition == categoryNames.size() - 1) {
            selectedContacts.getList().clear();

            for (int i = 0; i < outerCircleContacts.getList().size(); i++) {
                ContactRef contactRef = outerCircleContacts.getItem(i);
                // Because || short-circuits, the uri check runs only for entries that are not
                // local contacts. The sentinel uri marks the find-more entry so it stays in the
                // list.
                if (contactRef.kind.equals(ContactKind.LOCAL_CONTACT) || TextUtils.equals(contactRef.user.uri, "select_contact_activity_find_more_cloud_ds_user_uri")) {
                    selectedContacts.getList().add(contactRef);
                }
            }

            sortContacts(selectedContacts.getList());

            String fetchedOuterCircleTitle = getResources().getString(R.string.outer_circle_category_phone_contacts_v1);
            updateTitle(fetchedOuterCircleTitle, false);
            adapter.notifyDataSetChanged();
        } else {
            String categoryId = String.valueOf(contactItems.get(itemPosition - 1).id);
            // Category members load asynchronously. GroupMembersTask gets the category id and the
            // spinner position for updating the list.
            ConditionMonitor.watch(new GroupMembersTask(this, categoryId, itemPosition));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The key strings must match the ones read in onRestoreInstanceState exactly, including
        // their spelling.
        savedInstanceState.putBoolean("bundlecheckboxclicked", checkboxClicked);
        savedInstanceState.putSerializable("bundleslelecteduris", selectedUris);
        savedInstanceState.putSerializable("bundleselectedpins", selectedPins);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        checkboxClicked = savedInstanceState.getBoolean("bundlecheckboxclicked");
        // The cast holds because HashSet instances were stored as Serializable under these keys.
        selectedUris = (HashSet<String>) savedInstanceState.getSerializable("bundleslelecteduris");
        selectedPins = (HashSet<String>) savedInstanceState.getSerializable("bundleselectedpins");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        } else {
            // Search auto-expands unless the screen is selecting for broadcast or filtering by
            // protection.
            getMenuInflater().inflate(R.menu.menu_select_contact, menu);
            if (menu.findItem(R.id.menu_contact_search) != null) {
                MenuItem item = menu.findItem(R.id.menu_contact_search);
                if (!isForBroadcast && !isFilterActive()) {
                    MenuItemCompat.expandActionView(item);
                }

                searchView = (SearchView) MenuItemCompat.getActionView(item);
                item.setOnActionExpandListener(new SearchMenuListener(
                        this));
                searchView.setOnQueryTextListener(new SearchQueryListener2(this));
                searchView.setQueryHint(getString(R.string.contacts_search_or_type_pin));
            }
            // selectAllItem is assigned only here. onPrepareOptionsMenu, updateDoneItem and
            // selectAll call methods on it, so the menu must exist before they run.
            selectAllItem = menu.findItem(R.id.menu_select_all_contact);
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        boolean flag = super.onPrepareOptionsMenu(menu);

        if (!isForBroadcast) {
            // Outside broadcast mode the item is hidden here. updateDoneItem runs next and may
            // change it again.
            selectAllItem.setVisible(false);
        }

        updateDoneItem(menu);
        return flag;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        boolean selected;
        switch (menuitem.getItemId()) {
            case R.id.menu_done:
                AppLog.logGesture("mSpinnerToolbar PositiveButton Clicked", SelectContactActivity.class);
                // A group invite sends only the selected PINs. A channel invite sends PINs, URIs
                // and the typed message. Each clears its flag and finishes without setting a
                // result. Every other case returns through confirmSelection.
                if (isGroupInvite) {
                    InviteHelper.getInstance(getApplicationContext())
                            .sendPinInvites(getIntent().getStringExtra("group_uri"),
                                    getIntent().getStringExtra("group_name"),
                                    new ArrayList<String>(selectedPins));
                    isGroupInvite = false;
                    finish();
                } else if (isChannelInvite) {
                    ActivityLauncher.inviteToChannel(getIntent().getStringExtra("channel_uri"),
                            ((EditText)findViewById(R.id.invite_message)).getText().toString(),
                            new ArrayList<String>(selectedPins), new ArrayList<String>(selectedUris));
                    isChannelInvite = false;
                    finish();
                } else {
                    confirmSelection();
                }
                selected = true;
                break;
            case R.id.menu_select_all_contact:
                // Once allowSelectAll is false, this case drops into default and super handles the
                // item.
                if (allowSelectAll) {
                    selectAll();
                    selected = true;
                    break;
                }
                //Fall through
            default:
                selected = super.onOptionsItemSelected(menuitem);
                break;
        }
        return selected;
    }

    void updateDoneItem(Menu menu) {
        if (menu != null && menu.findItem(R.id.menu_done) != null) {
            MenuItem done = menu.findItem(R.id.menu_done);

            // The protected title appears only when showIfProtected is set, no PINs are selected,
            // and every selected user has protection enabled. The & operator still checks each uri
            // after a false. For example, with uris {a, b} where b is not enabled, the result goes
            // true, then false.
            if (selectedUris.size() + selectedPins.size() > 0) { // At least one contact is selected
                boolean allProtected = showIfProtected && selectedPins.size() == 0 && selectedUris.size() > 0;

                for (String uri : selectedUris) {
                    allProtected = ProtectionUtils.isProtectionEnabledForUser(Alaskaki.getAdsModel().getUser(uri)) & allProtected;
                }
                selectAllItem.setVisible(false);
                if (showIfProtected && (selectedUris.size() > 0) && allProtected) {
                    updateTitle(title, true);
                } else {
                    updateTitle(title, false);
                }
                setItemEnabled(done, true);
            } else {
                // Nothing selected: Select All is only shown when selecting for broadcast
                selectAllItem.setVisible(isForBroadcast);
                setItemEnabled(done, false);
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        // Select All is offered only for multi-select, before it has been used, and not for a
        // channel post.
        if (!onlyOne && allowSelectAll && !isChannelPost) {
            super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
            contextmenu.add(0, R.id.context_menu_item_contact_select_all, 0, R.string.select_all);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuitem) {
        boolean flag;
        switch (menuitem.getItemId()) {
            case R.id.context_menu_item_contact_select_all:
                selectAll();
                flag = true;
                break;
            default:
                flag = super.onContextItemSelected(menuitem);
                break;
        }
        return flag;
    }

    final void confirmSelection() {
        if (isChannelInvite) {
            // With nothing selected a channel invite cancels the screen; otherwise it sends the
            // invite directly, as the done button does.
            if (selectedUris.isEmpty() && selectedPins.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                ActivityLauncher.inviteToChannel(getIntent().getStringExtra("channel_uri"),
                        ((EditText)findViewById(R.id.invite_message)).getText().toString(),
                        new ArrayList<String>(selectedPins), new ArrayList<String>(selectedUris));
                isChannelInvite = false;
                finish();
            }
        } else {
            Intent data = new Intent();

            // Each list extra is added only when its set is non-empty, so the caller must allow
            // for either key being missing.
            if (!selectedUris.isEmpty()) {
                data.putStringArrayListExtra("com.melralin.selectedcontactsuris", new ArrayList<String>(selectedUris));
            }
            if (!selectedPins.isEmpty()) {
                data.putStringArrayListExtra("com.melralin.selectedcontactspins", new ArrayList<String>(selectedPins));
            }
            if (selectedCategoryId != -1) {
                data.putExtra("com.melralin.selectedcategoryid", selectedCategoryId);
            }
            if (passthroughBundle != null) {
                data.putExtra("com.melralin.selectcontact.bundle.passthrough", passthroughBundle);
            }

            // Starts true only for a URI-only selection under showIfProtected. The loop stops at
            // the first user without protection enabled.
            boolean allProtected = showIfProtected && selectedPins.isEmpty() && selectedUris.size() > 0;

            for (String selectedUri : selectedUris) {
                if (allProtected) {
                    allProtected = ProtectionUtils.isProtectionEnabledForUser(Alaskaki.getAdsModel().getUser(selectedUri));
                } else {
                    break;
                }
            }

            data.putExtra("com.melralin.allSelectedAreProtectedEnabled", allProtected);
            // put back initial information in the intent
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The launching extras are added last, so any key they share with the result
                // extras set above keeps the launching intent's value.
                data.putExtras(extras);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Looks only at the loaded list, never at the filtered or displayed one.
     */
    final void updateEmptyView() {
        if (outerCircleContacts.getList().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_contacts_message).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_contacts_message).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void selectAll() {
        // For a group invite, refuses when the free slots are fewer than the contacts in
        // contactSource. For example, max 50 and 45 current members leave 5 slots, so 10 contacts
        // are refused. Both extras default to 0, so any non-empty source is refused when they are
        // missing.
        if (isGroupInvite) {
            // Check to see if approaching max member limit
            boolean exceedsMaxMembers = false;
            int maxCount = getIntent().getIntExtra("group_max_member_count", 0);
            int curMemCount = getIntent().getIntExtra("group_member_count", 0);
            if ((maxCount - curMemCount) < contactSource.size()) {
                CommonUtils.showToast(this, getString(R.string.group_max_members));
                exceedsMaxMembers = true;
            }
            if (exceedsMaxMembers) {
                return;
            }
        }

        selectedUris.clear();
        selectedPins.clear();

        boolean allProtected = true;
        for (int i = 0; i < selectedContacts.getList().size(); i++) {
            ContactRef contactRef = selectedContacts.getList().get(i);
            // During a group invite, users also go into the PIN set by address, since group
            // invites send PINs only.
            if (contactRef.kind == ContactKind.USER && !isGroupInvite) {
                allProtected = ProtectionUtils.isProtectionEnabledForUser(contactRef.user) & allProtected;
                selectedUris.add(contactRef.user.uri);
            } else {
                selectedPins.add(contactRef.getAddress());
            }
        }

        int protectedPinCount = selectedPins.size();
        // Any PIN selection rules out the protected title.
        allProtected = (protectedPinCount == 0) & allProtected;


        int n = selectedUris.size() + selectedPins.size();
        if (showIfProtected && (selectedUris.size() > 0) && allProtected) {
            selectAllItem.setVisible(false);
            updateTitle(title, true);
        } else {
            if (n > 0) {
                selectAllItem.setVisible(false);
            } else {
                // Nothing selected: Select All is only shown when selecting for broadcast
                selectAllItem.setVisible(isForBroadcast);
            }

            this.updateTitle(title, false);
        }
        // A single use. After this the context menu and options item no longer offer Select All.
        allowSelectAll = false;

        adapter.notifyDataSetChanged();

        if (toolbar != null && toolbar.getMenu() != null) {
            updateDoneItem(toolbar.getMenu());
        }
    }

    @Override
    protected final void onPause() {
        // Stops the observers and removes the message listener, so onMessage is not called while
        // paused. onResume adds them back in reverse order.
        taskObserver.stop();
        lifecycleObserver.stop();
        Alaskaki.getMessageStore().removeListener(this);
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Alaskaki.getMessageStore().addListener(this);
        lifecycleObserver.start();

        taskObserver.start();

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tip is shown each time the window attaches while the preference is still false.
        if (!Alaskaki.getPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false)) {
            ContactUtil.showContactsTabTip(this, getWindow().getDecorView());
        }
    }

    final boolean isFilterActive() {
        // Any other value, including the default 0, turns the filter off.
        return (protectedMode == 2 || protectedMode == 1 || protectedMode == 3);
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        // Acts only on a resolve result whose vanityPin matches the typed one, ignoring case.
        // Success with a non-empty pin stores it in description and marks the state resolved.
        // Success with an empty pin records a temporary failure. Any other result marks it
        // unresolved.
        if ("resolveVanityPinResult".equals(message.key)) {
            try {
                JSONObject obj = message.body;
                // optString returns an empty string when the key is missing. getString below
                // throws JSONException instead, which the catch logs.
                String newPin = obj.optString("vanityPin");
                if (vanityPin.equalsIgnoreCase(newPin) && vanityPinState != null) {
                    if (ResultCode.fromLabel(obj.getString("result")).equals(ResultCode.SUCCESS)) {
                        String pin = obj.optString("pin");
                        if (pin != null && !pin.isEmpty()) {
                            vanityPinState.description = pin;
                            if (!newPin.isEmpty()) {
                                vanityPinState.pin = newPin;
                            }
                            vanityPinState.resolved = true;
                        } else {
                            vanityPinState.result = ResultCode.TEMPORARY_FAILURE;
                            vanityPinState.resolved = false;
                        }
                    } else {
                        vanityPinState.resolved = false;
                    }
                }
            } catch (JSONException e) {
                AppLog.logError("Cannot verify Custom PIN - error");
                AppLog.logDebug(e);
            }
        }
    }

    void updateTitle(String newTitle, boolean showProtectedIndicator) {
        // Counts PINs and URIs together. For example, two URIs and one PIN give a count of "3";
        // zero gives an empty count.
        int selectedContactsNum = (selectedPins.size() + selectedUris.size());

        if (newTitle.isEmpty()) {
            newTitle = getTitle().toString();
        }
        if (toolbar != null) {
            // Only show selected count if it is >0
            String updatedCount = selectedContactsNum>0 ? String.valueOf(selectedContactsNum) : "";

            if (showProtectedIndicator && (selectedContactsNum > 0)) {
                updatedCount = getResources().getString(R.string.select_contact_activity_protected_title, updatedCount);
            }

            // INVISIBLE keeps the button's layout space while the count is shown.
            toolbarTitleButton.setVisibility(selectedContactsNum > 0 ? View.INVISIBLE : View.VISIBLE);
            toolbar.setCount(updatedCount);
            toolbar.setTitle(newTitle);

            if (title != null) {
                title = newTitle;
            }
        }
    }

    void sortContacts(final List<ContactRef> contactRefs) {
        // Sorts in place, so the caller must call notifyDataSetChanged afterwards.
        Collections.sort(contactRefs, new ItemNameComparator(this));
    }

    /**
     * These objects are built while the activity is constructed, so they exist before onCreate and
     * onResume attach or start them.
     */
    private final ConditionMonitor taskObserver = new CategoryLoadTask(this);

    private final ObservableMonitor lifecycleObserver = new RefreshTask(this);

    private final View.OnTouchListener pinTouchListener = new ClearFocusTouchListener(this);

    private final View.OnTouchListener dismissTouchListener = new HideKeyboardTouchListener(this);

    private final AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

    /**
     * Not private, because setCheckedSilently reattaches it after a silent change.
     */
    final CompoundButton.OnCheckedChangeListener checkedChangeListener = new ContactCheckedListener(this);

}
