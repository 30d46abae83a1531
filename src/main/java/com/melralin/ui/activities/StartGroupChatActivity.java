package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.group.GroupService;
import com.melralin.group.GroupCreateNew;
import com.melralin.group.GroupsSupport;
import com.melralin.iceberg.ContactRef;
import com.melralin.messages.Listener;
import com.melralin.model.ContactCategory;
import com.melralin.model.MessageCategoryMapLoader;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.StartConferenceRequest;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.FilteredList;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.RegistrationJson;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.chats.MultiSelectAdapter;
import com.melralin.ui.decoration.ListDividerDecoration;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;
import com.melralin.util.ProtectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Activity for selecting contacts and starting a group chat or a multi-person chat with them.
 */

public final class StartGroupChatActivity extends ChildActivity {

    /// Duration for displaying a too short group name warning (Toast)
    private static final int INVALID_GROUP_NAME_TOAST_DURATION = 1;

    /**
     * Toolbar of the activity.
     */
    private Toolbar toolbar;

    /**
     * The new group conversation being requested.
     */
    private CreateGroupTask createGroupTask;

    /**
     * Displays Category spinner.
     */
    Spinner categorySpinner;

    private View createRoot;

    /**
     * Checkbox to check if user want to create or not
     */
    CheckBox createCheckbox;

    /**
     * Create group chat edit text.
     */
    EditText groupNameInput;

    /**
     * Placeholder for contact lists.
     */
    RecyclerView contactRecyclerView;

    /**
     * Message displayed if no contacts exist.
     */
    View noContactsView;

    /**
     * Message about the maximum number of participants.
     */
    View maxParticipantsView;

    /**
     * Holds reference of menu to display start chat menu.
     */
    private MenuItem startMenuItem;

    /**
     * Search invoker
     */
    private SearchView searchView;

    /**
     * Group request object, should be null only if no valid "Start Group Chat" operation is in progress.
     */
    String groupRequestId;

    /**
     * Category map loader shared through the model.
     */
    final Computed<Map<String, Long>> lastSeenMap;

    /**
     * Limits the group name to 128 characters.
     */
    MaxLengthTextWatcher nameLengthFilter;

    /**
     * Id of the selected category.
     */

    long groupId = -1;

    /**
     * Maximum number of members of a limited group.
     * Default value has been set to 50.
     */
    int maxGroupMembers = 50;

    /**
     * Holds maximum number of selectable contacts array list size
     */
    int maxSelectable = 30;

    /**
     * Current number of groups
     */
    final Computed<Integer> currentGroupSize = Alaskaki.getPresenceModel().getGroupCount();

    /**
     * Maximum number of groups
     */
    final private Computed<Integer> groupCapacity = Alaskaki.getPresenceModel().getGroupLimit();

    /**
     * Holds text string for search keyword.
     */
    final ObservableValue<String> searchQuery = new ObservableValue<String>("");

    /**
     * Holds list of ContactRef filtered by search string
     */
    final FilteredList<ContactRef> contactsSource;

    /**
     * Filtered ContactRef wrapper - it's the list seen by this view
     */
    final TextFilteredList<ContactRef> filteredContacts;

    /**
     * Holds list of contacts from contacts table
     */
    ContactListAdapter contactAdapter;

    /**
     * Listener for event.
     */
    private Listener messageListener;

    /**
     * List of Users and/or ContactRefs pending response from create group conversation.
     */
    List<ContactCategory> pendingMembers;

    /**
     * On a contact being tapped, its selection is toggled. If that exceeds the
     * maximum allowable participants, we deselect it again and warn the user
     * that they've hit the limit.
     */
    public void onContactTapped(MotionEvent event) {

        final int pos = contactRecyclerView.getChildAdapterPosition(contactRecyclerView.findChildViewUnder(event.getX(), event.getY())); // Find index of the item in the recycler view
        // The selection is toggled first and undone if it breaks a limit. The "+ 1" counts the
        // local user. With maxGroupMembers 50, at most 49 contacts can be selected; tapping a 50th
        // is rejected.
        final boolean nowSelected = contactAdapter.toggleSelection(pos);

        if (nowSelected && this.createCheckbox.isChecked() &&
            (contactAdapter.getSelectedCount() + 1 > this.maxGroupMembers)) {
            // check to see if we've hit the maximum allowable group chat participants
            // with the limited membership guarantee.
            contactAdapter.toggleSelection(pos);
            // Rejected taps leave the title and menu unchanged because the selection is back to
            // its previous state.
            CommonUtils.showToast(this, getString(R.string.start_group_chat_activity_max_group_membership_size_limit, maxGroupMembers));

        } else if (nowSelected && !this.createCheckbox.isChecked() &&
                    (contactAdapter.getSelectedCount() + 1 > maxMpcMembers)) {
            // check to see if we've hit the maximum allowable multi-person chat participants.
            contactAdapter.toggleSelection(pos);
            CommonUtils.showToast(this, getString(R.string.start_group_chat_activity_max_mpc_membership_size_limit, maxMpcMembers));

        } else if (contactAdapter.getSelectedCount() > 0) {
            String text = this.getString(R.string.start_group_chat_activity_selected_contacts
                    ,contactAdapter.getSelectedCount());
            toolbar.setTitle(text);
            categorySpinner.setVisibility(View.GONE);
            // startMenuItem is null until the options menu is created with a search item.
            if (startMenuItem != null) {
                startMenuItem.setEnabled(true);
            }
        } else {
            toolbar.setTitle("");
            categorySpinner.setVisibility(View.VISIBLE);
            if (startMenuItem != null) {
                startMenuItem.setEnabled(false);
            }
        }
    }

    private ObservableMonitor lifecycleListener;

    private final ConditionMonitor networkListener;

    /// Checks whether MPC is enabled.
    boolean isMpcEnabled = true;

    /// Maximum size of MPC.
    private int maxMpcMembers = 250;

    /**
     * Runs before onCreate, so isMpcEnabled still holds its initializer value true here. The
     * setting read in onCreate does not affect the contact list built below.
     */
    public StartGroupChatActivity() {
        UserDataModel adsModel = Alaskaki.getAdsModel();

        // Reuse the cached map loader while it is still alive
        Computed lastSeenMap = adsModel.timestampMapCache.get();
        // Same WeakReference sharing as the contact loader: the map loader is reused while alive
        // and rebuilt once collected.
        if (lastSeenMap == null) {
            lastSeenMap = new MessageCategoryMapLoader(adsModel);
            adsModel.timestampMapCache = new WeakReference<>(lastSeenMap);
        }

        this.lastSeenMap = lastSeenMap;

        this.contactsSource = new GroupMemberFilter(this, Alaskaki.getAdsModel().getContactsList(isMpcEnabled));
        this.filteredContacts = new GroupContactFilter(this, contactsSource);

        pendingMembers = new ArrayList<>();

        this.messageListener = new ListAddHandler2(this);

        this.lifecycleListener = new RefreshLimitsTask(this);

        this.networkListener = new PopulateCategorySpinnerTask(this);
    }

    /**
     * The "listAdd" reply to the group request arrived: no request is pending any more.
     */
    static void onRequestCompleted(StartGroupChatActivity activity) {
        activity.groupRequestId = null;
    }

    /**
     * Selects a category and refreshes the contact list.
     */
    void selectCategory(long categoryId) {
        this.groupId = categoryId;
        // The filter must be invalidated so the list is recomputed for the new groupId before the
        // adapter redraws.
        contactsSource.cache.invalidate();
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Hides or shows the checkbox for a limited group; hiding also unchecks it.
     */
    void setLimitOptionHidden(boolean hidden) {
        // Hiding also unchecks, because startChat reads isChecked() even when the box is
        // invisible.
        createCheckbox.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            createCheckbox.setChecked(false);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the content view.
        setContentView(R.layout.activity_start_group_chat);

        // Initial title from activity.
        setTitle("");

        isMpcEnabled = Alaskaki.getSettings().isIcebergUploadAllowed();
        // The resource value replaces the default of 250.
        maxMpcMembers = getResources().getInteger(R.integer.mpc_max_membership);

        //initialize the list items that comprise the view.
        this.toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        if (this.toolbar != null) {
            setupToolbarFull(toolbar, "", true, false);
        }

        this.categorySpinner = (Spinner) findViewById(R.id.category_spinner);
        this.contactRecyclerView = (RecyclerView) findViewById(R.id.start_group_chat_target_list);
        this.createRoot = findViewById(R.id.start_group_chat_create_root);
        this.createCheckbox = (CheckBox) findViewById(R.id.start_group_chat_create_checkbox);
        this.groupNameInput = (EditText) findViewById(R.id.start_group_chat_create_edit_text);
        this.noContactsView = findViewById(R.id.no_contacts_message);
        this.maxParticipantsView = findViewById(R.id.max_group_participants_message);

        this.createCheckbox.setOnCheckedChangeListener(new GroupLimitCheckListener(this));

        // Limit the group name to 128 characters.
        nameLengthFilter = MaxLengthTextWatcher.attach(this.groupNameInput, 128);

        contactAdapter = new ContactListAdapter(this, this, contactRecyclerView);

        // Using the vertical orientation as default for LinearLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactRecyclerView.setLayoutManager(mLayoutManager);

        contactRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        contactRecyclerView.setAdapter(contactAdapter);
        contactRecyclerView.addOnItemTouchListener(new TouchInterceptListener(this));

        gestureDetector = new GestureDetectorCompat(this, new GestureListener(this));

    }

    GestureDetectorCompat gestureDetector;

    /**
     * Stops listeners on pause.
     */
    @Override
    protected void onPause() {
        // onResume restarts only the two monitors. The computed values and lists released here are
        // not recreated there.
        this.lifecycleListener.stop();
        this.networkListener.stop();
        currentGroupSize.dispose();
        lastSeenMap.dispose();
        contactsSource.dispose();
        filteredContacts.dispose();

        super.onPause();
    }

    /**
     * Starts listeners on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleListener.start();
        this.networkListener.start();
    }

    /**
     * Clean listeners on destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createGroupTask exists only after a limited group request was sent. The message listener
        // was added in startChat at the same time.
        if (createGroupTask != null) {
            createGroupTask.stop();
        }
        Alaskaki.getStateStore().removeListener(this.messageListener);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        boolean ret = false;
        if (menu != null) {
            // pick up the menu definition from the layout file.
            getMenuInflater().inflate(R.menu.menu_start_group_chat, menu);

            // Description : Search option
            if (menu.findItem(R.id.menu_contact_search) != null) {
                // startMenuItem is set only when the menu has a search item. Otherwise it stays
                // null and the tap handler skips it.
                startMenuItem = menu.findItem(R.id.menu_start_group_chat);
                MenuItem searchItem = menu.findItem(R.id.menu_contact_search);

                this.searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                searchItem.setOnActionExpandListener(new SearchExpandListener(this));

                searchView.setOnQueryTextListener(new GroupSearchQueryListener(this));
                this.searchView.setQueryHint(getString(R.string.contacts_search_or_type_pin));
            }
            ret = super.onCreateOptionsMenu(menu);
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.menu_start_group_chat:{
                MultiSelectAdapter adapter = this.contactAdapter;
                // Selected items are cast to ContactRef, so the adapter must only hold ContactRef
                // items.
                List<ContactRef> selectedContacts = new ArrayList<ContactRef>(adapter.selectedItems.size());

                for (Object item1 : adapter.selectedItems) {
                    selectedContacts.add((ContactRef) item1);
                }
                boolean isLimited = this.createCheckbox.isChecked();
                String chatName = groupNameInput.getText().toString();
                // A blank or whitespace-only name is rejected for both group and multi-person
                // chats. The event counts as handled either way.
                if(chatName.trim().isEmpty()) {
                    String toastMessage = getString(R.string.invalid_group_chat_name);
                    CommonUtils.showToastWithGravity(this, toastMessage, Gravity.CENTER,
                        0, 100, INVALID_GROUP_NAME_TOAST_DURATION);
                }
                else{
                    startChat(selectedContacts,isLimited,chatName);
                }
                    ret = true;
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Starts a group or a multi-person chat with the selected contacts.
     */
    private void startChat(List<ContactRef>selectedContacts,final boolean isLimited,String chatName)
    {
        boolean limited = isLimited;
        // When the selection plus the local user exceeds the group limit, the request silently
        // falls back to a multi-person chat. Example: 50 contacts with a limit of 50 gives 51, so
        // no limited group is created. This can happen when the box is checked after contacts were
        // selected.
        if(selectedContacts.size()+1>maxGroupMembers && isLimited)
            limited = false;

        // Check if participants are within the constraints.
        if(selectedContacts.size() + 1 > maxMpcMembers) {
            CommonUtils.showToast(this, getString(R.string.start_group_chat_activity_max_mpc_membership_size_limit, maxMpcMembers));
        } else {
            ArrayList<String> userUris = new ArrayList<String>();
            ArrayList<String> plainPins = new ArrayList<String>();
            ArrayList<String> registrations = new ArrayList<String>();

            // The chat is protected only if every selected contact is a USER with protection
            // enabled. Any local or cloud contact clears the flag.
            boolean isProtected = true;
            for(ContactRef aRef:selectedContacts){
                switch (aRef.kind) {
                    case USER:
                        userUris.add(aRef.user.uri);
                        if(!ProtectionUtils.isProtectionEnabledForUser(aRef.user)) isProtected = false;
                        break;

                    case LOCAL_CONTACT:
                    case CLOUD_DS_USER:
                        plainPins.add(aRef.getAddress());
                        isProtected = false;
                        break;
                }
                registrations.add(aRef.getName());
            }
            if (limited) {
                // When the group count has reached capacity, a toast shows the current count and
                // no request is sent.
                if (this.currentGroupSize.get2() >= this.groupCapacity.get2()) {
                    final String maxCapacityOfGroupMessage = String.format(getString(R.string.group_max_limit), currentGroupSize.get2());
                    CommonUtils.showToastWithGravity(this, maxCapacityOfGroupMessage, Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
                } else  {
                    // Check if empty group chat name is getting entered from the user.
                    if (TextUtils.isEmpty(chatName)) {
                        // The name was already checked as non-blank before startChat, so this
                        // branch should not be reached from the menu.
                        AppLog.logError("%s: Chat name is empty, this should never happen.", "StartGroupChatActivity");
                    } else {
                        // The listener is registered before sending, so the reply cannot arrive
                        // unheard. It is removed in onDestroy.
                        Alaskaki.getStateStore().addListener(this.messageListener);

                        // The random cookie lets the reply be matched to this request.
                        this.groupRequestId = UUID.randomUUID().toString();

                        // Initializing GroupsSupport instance
                        final GroupCreateNew newGroupRequest = GroupsSupport.create(true, chatName).withIcon(0L).withCookie(this.groupRequestId);
                        final String groupName = getString(R.string.group_chat_general_discussion);

                        // Sending request
                        ((GroupService)Alaskaki.getPresenceModel()).send(newGroupRequest.withLocalizedGeneralDiscussionConversationName(groupName));
                        createGroupTask = new CreateGroupTask(this, plainPins, userUris);
                        createGroupTask.start();
                    }
                }
            } else {
                // Only USER, LOCAL_CONTACT and CLOUD_DS_USER contacts are counted; other kinds add
                // no participant.
                int total = plainPins.size()+ userUris.size();
                if(total<=0){
                    AppLog.logWarning("cannot start mpc since the total select number < 1", this.getClass());
                }else{
                    // The same URI is used for the request, the tracker and ConversationActivity,
                    // so the conversation opens while it is still being created.
                    String pendingConversationUri = "bbmpim://conversation/" + MessageTextHelper.generateRandomId();

                    final StartConferenceRequest ascr = MessageFactory.startConference(pendingConversationUri
                                                                       , RegistrationJson.buildAll(plainPins, userUris));

                    if (!TextUtils.isEmpty(chatName)) {
                        final int maxLength = 128;
                        // The subject is cut to 128 characters, matching the input limit. A
                        // 140-character name keeps its first 128.
                        ascr.setSubject(chatName.length() > maxLength ? chatName.substring(0,maxLength) : chatName);
                    }

                    if (isProtected)  {
                        ascr.setProtect(true);
                    }

                    ((ObjectStore)Alaskaki.getAdsModel()).register(ascr);

                    Alaskaki.getEventTracker().recordMultiChatParticipant(pendingConversationUri, total);

                    final Intent i = new Intent(this, ConversationActivity.class);

                    i.putExtra("conversation_uri", pendingConversationUri);
                    startActivity(i);
                    // Finishing removes the selection screen, so Back returns past it.
                    this.finish();
                }
            }
        }
    }
}
