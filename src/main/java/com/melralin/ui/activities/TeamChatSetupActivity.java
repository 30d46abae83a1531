/*
 * Builds the screen for starting a team chat or, when the launching intent carries a
 * conversation_uri extra, for inviting more people into that existing conversation. People come
 * from two places. Directory search picks sit in selectedContacts until their PIN is known.
 * Contact picker results, returned under request code 1002, go straight into selectionModel.
 * lookupMissingPins asks PinLookup for PINs of directory entries that lack a valid one;
 * applyPinLookupResults writes returned PINs back, reportFailedPinLookups drops entries still
 * without one, and syncSelectedContacts moves the usable rest into selectionModel. The directory
 * session, the PIN lookup listener and both observable monitors are attached in onResume and
 * detached in onPause.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.StartConferenceRequest;
import com.melralin.model.InviteToConferenceRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.SortedListSource;
import com.melralin.ui.InlineImageEditText;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.util.CommonUtils;
import com.melralin.util.ContactDisplay;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.SourceKind;
import com.melralin.util.StringUtils;
import com.melralin.util.directory.DirectoryContact;
import com.melralin.util.directory.DirectoryLoader;
import com.melralin.util.directory.PinLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The listeners, tasks and monitors built in the constructor each receive this activity, and most
 * fields are package-visible so that those helpers can read and change them.
 */
public class TeamChatSetupActivity extends ChildActivity
{
    /**
     * Handles taps on the directory search result list; it is attached to searchResultsList in
     * onCreate.
     */
    private final AdapterView.OnItemClickListener searchResultClickListener;
    /**
     * Holds the users who go into the start or invite request; buildPayload turns them into the
     * participant payload, and its userList backs the selected-users list.
     */
    public SelectedUserManager selectionModel;
    long lastSearchTime;
    Runnable pendingSearch;
    String conversationUri;
    boolean isNewChat;
    View selectedUsersLayout;
    View contactsEmptyLayout;
    View cloudDirSearchResults;
    TextView searchStatusText;
    ImageButton addBbmContactButton;
    InlineImageEditText subjectEditText;
    ListView searchResultsList;
    SearchView enterpriseSearchView;
    DirectoryLoader searchSession;
    TextView listTypeHeader;
    private final long searchDelayMillis = 500L;
    /**
     * URIs handed to the contact picker as its excluded contacts.
     */
    ArrayList<String> excludedContactUris = new ArrayList<String>();
    HashSet<Long> addedUserIds = new HashSet();
    HashMap<Long, String> regIdToPinCache = new HashMap<Long, String>();
    private LinearLayout teamChatParent;
    private View lookupLayout;
    Handler uiHandler;

    ObservableVar<Boolean> searchInProgress;

    /**
     * Activated only in invite mode, when onCreate finds a conversation_uri extra.
     */
    private ConditionMonitor conversationInitializer;
    /**
     * Started in onResume and stopped in onPause, in step with contactsObserver, the directory
     * session and the PIN lookup listener.
     */
    private ObservableMonitor presenceObserver;
    private ObservableMonitor contactsObserver;
    private SearchView.OnQueryTextListener enterpriseQueryListener;
    private TextWatcher subjectTextWatcher;
    SortedListSource<ContactDisplay> searchResultsStore;
    ContactAdapter3 searchResultsAdapter;
    private EnterpriseUserAdapter selectedUsersAdapter;
    /**
     * Entries picked from search results that have not yet moved into selectionModel; they wait
     * here while missing PINs are looked up, and showParticipants empties the set.
     */
    HashSet<ContactDisplay> selectedContacts;
    HashMap<Long, String> contactNamesById;
    /**
     * Added as a listener on the core connection while the activity is resumed, and used by
     * lookupMissingPins to request PINs by registration id.
     */
    final PinLookup contactLookup;
    UserDataModel coreService;
    /**
     * The selected-user row the context menu was opened on, kept from onCreateContextMenu until
     * onContextItemSelected.
     */
    private ContactDisplay contextMenuContact;
    ButtonToolbar buttonToolbar;

    /**
     * Every helper is built here with a reference to this activity, but the view fields stay null
     * until onCreate assigns them.
     */
    public TeamChatSetupActivity()
    {
        this.selectionModel = new SelectedUserManager(this);
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.searchInProgress = new ObservableVar(Boolean.valueOf(false));
        this.selectedContacts = new HashSet();
        this.contactNamesById = new HashMap();
        this.contactLookup = new PinLookup();
        this.coreService = Alaskaki.getAdsModel();

        this.searchSession = new DirectoryLoader();

        this.conversationInitializer = new TeamChatSetupTask(this);
        this.presenceObserver = new PositiveButtonUpdater(this);
        this.subjectTextWatcher = new SearchTextWatcher(this);
        this.enterpriseQueryListener = new SearchQueryListener4(this);

        this.searchResultClickListener = new ContactItemClickListener2(this);
        this.contactsObserver = new SearchResultsUpdater(this);

    }

    final void showSearchFailed()
    {
        hideLookupProgress();
        this.searchStatusText.setVisibility(View.VISIBLE);
        getResources().getColor(R.color.search_result_error_red);
        // With zero results listed, the cloud directory failure text is shown; if some results are
        // already listed, the team chat failure text is used instead.
        if (this.searchResultsStore.getList().size() == 0)
        {
            this.searchStatusText.setText(getString(R.string.cloud_directory_search_failed));
        }
        else
        {
            this.searchStatusText.setText(getString(R.string.team_chat_search_failed));
        }
    }

    // Drops selected entries without a valid PIN and tells the user about them.
    final void reportFailedPinLookups()
    {
        // Failures are collected first and removed afterwards, because removing from the HashSet
        // while iterating over it would throw ConcurrentModificationException.
        List<ContactDisplay> failed = new ArrayList<>();
        for (ContactDisplay contactDisplay : this.selectedContacts)
        {
            if (!isValidPin(contactDisplay.getAddress()))
            {
                failed.add(contactDisplay);
            }
        }
        this.selectedContacts.removeAll(failed);
        int failedCount = failed.size();
        if (failedCount != 0)
        {
            // The failed entry's name is built from the first failed entry with a newline in
            // front, and only the single-failure message uses it.
            String failedName = "\n" + failed.get(0).getDisplayNumber();
            String message;
            if (failedCount != 1)
            {
                // This check runs after removal, so only survivors are examined. For example, with
                // three selected and two failing, one valid entry remains and the multiple-failed
                // text is chosen. With two selected and both failing, the set is empty and the
                // all-failed text is chosen.
                boolean anyValid = false;
                Iterator<ContactDisplay> iterator = this.selectedContacts.iterator();
                while (iterator.hasNext())
                {
                    if (isValidPin(iterator.next().getAddress()))
                    {
                        anyValid = true;
                        break;
                    }
                }
                message = getResources().getString(anyValid
                        ? R.string.enterprise_user_search_multiple_pin_lookup_failed
                        : R.string.enterprise_user_search_all_pin_lookup_failed);
            }
            else
            {
                message = getResources().getString(R.string.enterprise_user_search_single_pin_lookup_failed, failedName);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.create().show();
        }
        // Runs whether or not anything failed, so surviving entries still reach selectionModel.
        syncSelectedContacts();
    }

    final void applyPinLookupResults(HashMap pinsById)
    {
        for (ContactDisplay contactDisplay : this.selectedContacts)
        {
            if (contactDisplay.kind == SourceKind.LOCAL)
            {
                DirectoryContact entry = contactDisplay.local;
                // Only directory entries without a valid PIN are filled in, so an existing valid
                // PIN is never overwritten. The raw map is probed with entry.regId, so its keys
                // must equal those registration ids as Long values, and its values must be Strings
                // or the cast throws.
                if (!isValidPin(entry.pin) && pinsById.containsKey(entry.regId))
                {
                    entry.pin = (String) pinsById.get(entry.regId);
                }
            }
        }
    }

    final void showSearchResults()
    {
        // Switches to search mode by hiding the participant list, the add button, the subject, the
        // protected notice and the shadow; showParticipants reverses this.
        this.searchStatusText.setVisibility(View.GONE);
        this.cloudDirSearchResults.setVisibility(View.VISIBLE);
        this.selectedUsersLayout.setVisibility(View.GONE);
        this.addBbmContactButton.setVisibility(View.GONE);
        findViewById(R.id.subject_view).setVisibility(View.GONE);
        findViewById(R.id.protected_message).setVisibility(View.GONE);
        findViewById(R.id.cloud_directory_shadow).setVisibility(View.GONE);
        this.listTypeHeader.setText(getText(R.string.team_care_chat_search_results));
    }

    final void showParticipants()
    {
        // The empty-state view is only hidden here, never shown again; removeAdded handles the
        // case of the last user being removed.
        if (this.selectionModel.selected.items.size() > 0)
        {
            this.contactsEmptyLayout.setVisibility(View.GONE);
        }
        if (this.enterpriseSearchView.getQuery().length() != 0)
        {
            this.enterpriseSearchView.setQuery("", false);
        }
        // Clearing the query, the directory session and selectedContacts drops any unfinished
        // search picks; only users already in selectionModel remain.
        this.searchSession.clear();
        this.selectedContacts.clear();
        this.cloudDirSearchResults.setVisibility(View.GONE);
        this.selectedUsersLayout.setVisibility(View.VISIBLE);
        this.addBbmContactButton.setVisibility(View.VISIBLE);
        // New chats show the subject field, while invite mode shows the protected-conversation
        // notice instead, matching the choice made in onCreate.
        if (this.isNewChat)
        {
            findViewById(R.id.subject_view).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.protected_message).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.cloud_directory_shadow).setVisibility(View.VISIBLE);
        this.listTypeHeader.setText(getText(R.string.team_care_chat_participants));
    }

    final void startTeamChat()
    {
        // The trimmed subject may be empty and is sent as it is.
        String subject = this.subjectEditText.getText().toString().trim();
        // A fresh random id forms the new conversation URI. The same URI goes into the request and
        // into the intent, so the opened screen points at the conversation being created.
        String newConversationUri = "bbmpim://conversation/" + MessageTextHelper.generateRandomId();
        StartConferenceRequest request = MessageFactory.startConference(newConversationUri, this.selectionModel.buildPayload());
        request.enableTeamChat();
        request.setSubject(subject);
        // The envelope is built only after team chat mode and the subject are set, and then the
        // request is registered with the object store.
        request.buildEnvelope();
        ((ObjectStore) Alaskaki.getAdsModel()).register(request);
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("conversation_uri", newConversationUri);
        startActivity(intent);
        // Finishing means Back from the conversation does not return to this setup screen.
        finish();
    }

    final void inviteSelectedUsers()
    {
        // Nothing is sent for an empty selection, but the activity finishes either way.
        if (this.selectionModel.selected.items.size() > 0)
        {
            InviteToConferenceRequest request = MessageFactory.inviteToConference(this.conversationUri, this.selectionModel.buildPayload());
            ((ObjectStore) Alaskaki.getAdsModel()).register(request);
        }
        finish();
    }

    final void openContactPicker()
    {
        CommonUtils.hideSoftKeyboard(this, false);
        Intent intent = new Intent(this, SelectContactActivity.class);
        intent.putExtra("com.melralin.showifbusy", true);
        intent.putExtra("com.melralin.showStartChatFromPin", false);
        intent.putExtra("com.melralin.showprotectedcontacts", 3);
        intent.putStringArrayListExtra("com.melralin.excludedcontacts", this.excludedContactUris);
        // Request code 1002 is matched in onActivityResult, which adds the returned contacts to
        // selectionModel.
        startActivityForResult(intent, 1002);
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }

    // Looks up PINs for directory entries that do not have a valid one yet.
    final void lookupMissingPins()
    {
        Iterator<ContactDisplay> iterator = this.selectedContacts.iterator();
        List<Long> missingIds = new ArrayList<>();
        while (iterator.hasNext())
        {
            ContactDisplay contactDisplay = iterator.next();
            if (contactDisplay.kind == SourceKind.LOCAL)
            {
                DirectoryContact entry = contactDisplay.local;
                if (!isValidPin(entry.pin))
                {
                    // Registration ids are collected only for directory entries without a valid
                    // PIN; contact-sourced entries are skipped.
                    missingIds.add(Long.valueOf(entry.regId));
                }
            }
        }
        if (missingIds.size() > 0)
        {
            try
            {
                // The progress layout is shown before the request; the results go to the
                // RegidPinLookupCallback built with this activity.
                showLookupProgress(false);
                this.contactLookup.requestPins(missingIds, new RegidPinLookupCallback(this));
            }
            catch (Exception e)
            {
                // On a failed request only the progress layout is hidden; syncSelectedContacts is
                // not called, so the pending entries stay out of selectionModel.
                BbmLog.log("error in searching: " + e);
                hideLookupProgress();
            }
        }
        else
        {
            // With nothing to look up, the entries go straight to selectionModel.
            syncSelectedContacts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_care_chat_setup);
        this.teamChatParent = ((LinearLayout) findViewById(R.id.team_chat_parent));
        // Sets the start delay of layout transition type 3 on the root layout to zero.
        this.teamChatParent.getLayoutTransition().setStartDelay(3, 0L);

        // A conversation_uri extra selects invite mode for that conversation; without it the
        // screen starts a new chat.
        if (getIntent().hasExtra("conversation_uri"))
        {
            this.isNewChat = false;
            this.conversationUri = getIntent().getStringExtra("conversation_uri");
            this.conversationInitializer.activate();
        }
        else
        {
            this.isNewChat = true;
        }
        this.buttonToolbar = ((ButtonToolbar) findViewById(R.id.button_toolbar));
        this.buttonToolbar.setTitle(this.isNewChat ? R.string.team_care_chat_label : R.string.invitemore);
        this.buttonToolbar.setPositiveButtonLabel(getString(this.isNewChat ? R.string.team_care_chat_start_action : R.string.invite));
        this.buttonToolbar.setNegativeButtonOnClickListener(new NegativeButtonClickListener(this));
        this.buttonToolbar.setPositiveButtonOnClickListener(new PositiveButtonClickListener(this));

        findViewById(R.id.scan_subject_button).setOnClickListener(new BarcodeScanClickListener(this));
        this.addBbmContactButton = ((ImageButton) findViewById(R.id.add_bbm_contact));
        this.addBbmContactButton.setOnClickListener(new SubmitClickListener(this));


        this.subjectEditText = ((InlineImageEditText) findViewById(R.id.edit_chat_subject));
        this.subjectEditText.addTextChangedListener(this.subjectTextWatcher);
        // Caps the subject at 128 characters.
        MaxLengthTextWatcher.attach(this.subjectEditText, 128);
        this.subjectEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.subjectEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Invite mode hides the subject and shows the protected notice with its icon on the
        // leading side: right for right-to-left locales and left otherwise.
        if (!this.isNewChat)
        {
            findViewById(R.id.subject_view).setVisibility(View.GONE);
            this.subjectEditText.setVisibility(View.GONE);

            TextView protectedMessageView = (TextView) findViewById(R.id.protected_message);
            protectedMessageView.setText(getResources().getString(R.string.protected_mpc_invite_picker_message));
            Drawable protectedDrawable = ProtectionUtils.getProtectedIcon(this, true);
            if (CommonUtils.isDefaultLocaleRtl())
            {
                protectedMessageView.setCompoundDrawables(null, null, protectedDrawable, null);
            }
            else
            {
                protectedMessageView.setCompoundDrawables(protectedDrawable, null, null, null);
            }
            protectedMessageView.setVisibility(View.VISIBLE);
        }
        this.contactsEmptyLayout = findViewById(R.id.contacts_empty_layout);
        this.selectedUsersLayout = findViewById(R.id.selected_users_layout);
        this.enterpriseSearchView = ((SearchView) findViewById(R.id.search_enterprise_users));
        this.enterpriseSearchView.setOnQueryTextListener(this.enterpriseQueryListener);
        ListView selectedUsersList = (ListView) findViewById(R.id.selected_users);


        this.cloudDirSearchResults = findViewById(R.id.cloud_dir_search_results);


        // A long press on a selected user opens the menu built in onCreateContextMenu.
        registerForContextMenu(selectedUsersList);

        this.searchResultsList = ((ListView) findViewById(R.id.search_results_list_view));
        this.searchResultsList.setOnItemClickListener(this.searchResultClickListener);

        this.searchStatusText = ((TextView) findViewById(R.id.search_status_text));
        this.lookupLayout = findViewById(R.id.lookup);


        ContactSearchTask searchTask = new ContactSearchTask(this);
        // The search task is passed into the store that backs the search results list;
        // ContactAdapter3 displays that store, and EnterpriseUserAdapter displays
        // selectionModel.userList.
        this.searchResultsStore = new ContactComparator(this, searchTask);

        this.searchResultsAdapter = new ContactAdapter3(this, this.searchResultsStore);
        this.searchResultsList.setAdapter(this.searchResultsAdapter);
        this.selectedUsersAdapter = new EnterpriseUserAdapter(this, this.selectionModel.userList);
        selectedUsersList.setAdapter(this.selectedUsersAdapter);

        this.listTypeHeader = ((TextView) findViewById(R.id.list_type_header));



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results)
    {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1002:
                    this.enterpriseSearchView.clearFocus();

                    if (results.getExtras() != null)
                    {
                        ArrayList<String> contactUris = results.getStringArrayListExtra("com.melralin.selectedcontactsuris");
                        if (contactUris != null)
                        {
                            ContactLoader loader = new ContactLoader(this, contactUris);
                            List<Contact2> contacts2 = loader.get();

                            for (Contact2 item : contacts2)
                            {
                                // A contact with a negative regId is skipped, and so is one that
                                // is already selected, so picking the same person twice never
                                // duplicates a participant.
                                if (item.regId >= 0L && !this.selectionModel.containsUser(item.regId))
                                {
                                    this.selectionModel.addUser(new ContactDisplay(item));
                                }
                            }
                        }
                        if (this.selectionModel.selected.items.size() > 0)
                        {
                            this.contactsEmptyLayout.setVisibility(View.GONE);
                        }
                        // The search query is cleared only when at least one URI came back.
                        if ((contactUris != null) && (contactUris.size() > 0))
                        {
                            this.enterpriseSearchView.setQuery("", false);
                        }
                        this.enterpriseSearchView.requestFocus();
                    }
                    break;
                case 1000:
                    // Request code 1000 copies its SCAN_RESULT string into the subject field.
                    String scanResultStr = results.getStringExtra("SCAN_RESULT");
                    this.subjectEditText.setText(scanResultStr);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Stores the long-pressed row's contact for onContextItemSelected; the menu header shows
        // its display number, and Remove is the only item.
        this.contextMenuContact = ((ContactDisplay) this.selectedUsersAdapter.getItem(contextMenuInfo.position));
        ViewGroup contextHeader = (ViewGroup) getLayoutInflater().inflate(R.layout.context_menu_header, this.teamChatParent, false);

        InlineImageTextView contextHeaderTv = (InlineImageTextView) contextHeader.findViewById(R.id.context_header);
        contextHeaderTv.setText(this.contextMenuContact.getDisplayNumber());
        menu.setHeaderView(contextHeader);
        menu.add(0, R.id.actionmode_menu_item_enterprise_contact_remove, 0, R.string.remove);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionmode_menu_item_enterprise_contact_remove:
                removeAdded(this.contextMenuContact);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void removeAdded(ContactDisplay item)
    {
        this.enterpriseSearchView.clearFocus();
        this.selectionModel.removeUser(item);
        // Shows the empty-state view once the last selected user is removed.
        this.contactsEmptyLayout.setVisibility(this.selectedUsersAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * A null name sorts first, and two null names compare as 0. Otherwise case is ignored, so
     * "bob" and "Bob" compare as 0.
     */
    public static int compareContacts(ContactDisplay a, ContactDisplay b) throws ObservableException
    {
        String aStr = a.getDisplayNumber();
        String bStr = b.getDisplayNumber();

        // An exact match returns 0 before the case-insensitive comparison runs. For example, "amy"
        // against "Bob" is negative, because 'a' comes before 'b' when case is ignored.
        return aStr == null ? (bStr == null ? 0 : -1) : bStr == null ? 1 : aStr.equals(bStr) ? 0 : aStr.compareToIgnoreCase(bStr);
    }

    private static boolean isValidPin(String address)
    {
        // A valid PIN is any non-null address that InviteHelper.isHexPin accepts.
        return (address != null) && (InviteHelper.isHexPin(address));
    }

    void showLookupProgress(boolean visible)
    {
        if (!visible)
        {
            getResources().getColor(R.color.tech_tip_background);
        }
        else
        {
            getResources().getColor(R.color.transparent);
        }
        // The lookup layout is always made visible, whatever the flag; hideLookupProgress hides it
        // again.
        this.lookupLayout.setVisibility(View.VISIBLE);
    }

    final void hideLookupProgress()
    {
        this.lookupLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause()
    {
        // Detaches the same four things onResume attached, so no directory, PIN or model updates
        // arrive while the activity is paused.
        this.searchSession.unregister();
        this.coreService.connection.removeListener(this.contactLookup);
        this.contactsObserver.stop();
        this.presenceObserver.stop();

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // These are attached before super.onResume runs, and onPause undoes each of them.
        this.searchSession.register();
        this.coreService.connection.addListener(this.contactLookup);
        this.contactsObserver.start();
        this.presenceObserver.start();

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean doDefault = false;
        switch(item.getItemId())
        {
            case R.id.menu_select_all_contact:
                // Select all applies to the search results and consumes the menu item.
                this.searchResultsAdapter.selectAll();
                doDefault = true;
                break;

            default:
                doDefault = super.onOptionsItemSelected(item);

                break;
        }
        return doDefault;
    }

    final void syncSelectedContacts()
    {
        for (ContactDisplay contactDisplay : this.selectedContacts)
        {
            // Directory entries need a valid PIN and contact entries need a non-blank URI;
            // anything else stays out of selectionModel, and selectedContacts itself is not
            // cleared here.
            if ((contactDisplay.kind == SourceKind.LOCAL) && (isValidPin(contactDisplay.getAddress())))
            {
                this.selectionModel.addUser(contactDisplay);
            }
            else if ((contactDisplay.kind == SourceKind.CONTACT) && (!StringUtils.isBlank(contactDisplay.contact.uri)))
            {
                this.selectionModel.addUser(contactDisplay);
            }
        }
        // Both lists are refreshed, because entries may have moved from the search results into
        // the selection.
        this.selectedUsersAdapter.notifyDataSetChanged();
        this.searchResultsAdapter.notifyDataSetChanged();
    }
}
