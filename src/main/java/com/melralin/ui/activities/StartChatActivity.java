package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.invite.InviteHelper;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.ContactListLoader2;
import com.melralin.model.NameComparator;
import com.melralin.model.ResultCode;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.ViewBinder;
import com.melralin.ui.decoration.ListDividerDecoration;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.ContactUtil;
import com.melralin.util.ProtectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presented UI for selecting contact (or entering pin) and starting a chat with/from that contact.
 */
public final class StartChatActivity extends ChildActivity implements Listener
{
    // List of contacts to start a chat with
    private RecyclerView contactRecyclerView;

    ContactAdapter2 contactAdapter;

    // view for entering pin
    View pinPromptView;

    // icon we use for entering PIN
    ImageView pinIcon;

    // text that denotes will we use for entering PIN
    TextView pinText;

    // Progressbar for finding pin
    ProgressBar progressBar;

    // Whether the "find more" option was requested
    boolean showFindMore;

    // Whether finding coworkers was requested and is allowed
    boolean showFindCoworkers;

    // The search query in pin mode
    String pinQuery;

    // Pin query already verified
    boolean pinFound;

    // All contacts, filtered by the search text
    TextFilteredList<ViewBinder> searchableContacts;

    //This list may have different contacts based on the current search keyword.
    TextFilteredList<ViewBinder> displayedContacts;

    // Search field of the toolbar
    public SearchView searchView;

    // Description : Indicate whether User Interface is enabled or not
    boolean uiEnabled = true;

    // Resolution state of a custom PIN
    VanityPinState pinVerification;

    // Whether the searched contact was not found
    boolean contactNotFound;

    final private View.OnTouchListener rootTouchListener = new HideKeyboardTouchListener2(this);
    final private View.OnTouchListener pinTouchListener = new SearchTouchListener(this);

    // 0 shows the usual contact list, 1 to 3 only a specific type of contact
    int protectedContactsMode;

    private final ObservableMonitor lifecycleListener = new StartChatRefreshTask(this);

    {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    /**
     * Whether the user may be shown in the current contact list mode.
     */
    boolean isContactAllowed(Contact2 user) {
        // Outside protected mode every user is allowed. Because && binds tighter than ||, this
        // reads as !isProtectedMode() || (A && B && C). Only the clause for the current mode can
        // fail: mode 2 needs supportsProtection, mode 1 needs isProtectedContact, and mode 3 needs
        // isProtectionEnabledForUser.
        return !isProtectedMode() || (protectedContactsMode != 2 || ProtectionUtils.isProtectionSupported(user))
                && (protectedContactsMode != 1 || ProtectionUtils.isProtectionAllowed(user))
                && (protectedContactsMode != 3 || ProtectionUtils.isProtectionEnabledForUser(user));
    }

    /**
     * Starts the chat with the typed PIN, resolving a custom PIN first.
     */
    void startChatByPin() {
        // Nothing happens until the query has been verified. A plain PIN is returned at once. A
        // custom PIN is resolved first. A query that is neither is ignored.
        if (pinFound) {
            if (InviteHelper.isHexPin(pinQuery)) {
                returnPin(pinQuery);
            } else if (InviteHelper.isValidInviteCode(pinQuery)) {
                // The spinner replaces the icon while the custom PIN resolves. The answer arrives
                // through onMessage, which fills pinVerification.
                progressBar.setVisibility(View.VISIBLE);
                pinIcon.setVisibility(View.GONE);
                pinVerification.setPin(pinQuery);
                // The Handler is bound to the calling thread's looper, so StartChatRefreshRunnable runs
                // there one second (1000 ms) later.
                new Handler().postDelayed(new StartChatRefreshRunnable(this), 1000L);
            }
        }
    }

    /**
     * Applies the search text to the contacts and refreshes the list.
     */
    void applySearchFilter(String query) {
        // The filter must be applied before updateListVisibility, which reads the filtered
        // contents.
        searchableContacts.setText(query);
        updateListVisibility();
    }

    /**
     * Updates the prompt for starting a chat by PIN.
     */
    void updatePinPrompt() {
        // While the UI is disabled, the prompt keeps whatever state it last had.
        if (uiEnabled) {
            if (!TextUtils.isEmpty(pinQuery)) {
                pinPromptView.setVisibility(View.VISIBLE);
                // "Not found" takes precedence over a verified PIN when both flags are set.
                if (contactNotFound) {
                    pinIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
                    pinText.setText(R.string.contact_not_found);
                    pinText.setTextColor(getResources().getColorStateList(R.color.error_text_color));
                } else if (pinFound) {
                    pinIcon.setImageResource(R.drawable.ic_chat_pin);
                    pinText.setText(String.format(getString(R.string.start_chat_with_contact), pinQuery));
                    pinText.setTextColor(getResources().getColorStateList(R.color.grid_item_text_color));
                } else {
                    pinIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
                    pinText.setText(R.string.start_chat_by_type_pin);
                    pinText.setTextColor(getResources().getColorStateList(R.color.conversation_send_text_color_disabled));
                }
            } else {
                pinPromptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the given PIN as the result of this activity.
     */
    private void returnPin(String pin) {
        // The result is always a one-element list under the same key used for selected contacts'
        // PINs. setResult must run before finish for the caller to receive it.
        final Intent resultIntent = new Intent();
        final ArrayList<String> result = new ArrayList<String>();
        result.add(pin);
        resultIntent.putStringArrayListExtra("com.melralin.selectedcontactspins", result);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    // Description : When activity is created, you want to set the variables and objects
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_chat);

        getWindow();
        // All extras are optional. When absent, the defaults give the normal list with no extra
        // options. Coworkers are offered only if requested and the terms were accepted.
        showFindMore = getIntent().getBooleanExtra("com.melralin.showfindmore", false);
        pinFound = false;
        showFindCoworkers = getIntent().getBooleanExtra("com.melralin.showFindCoworkersWhenAllowed", false) && Alaskaki.getAdsModel().isTermsAccepted();
        protectedContactsMode = getIntent().getIntExtra("com.melralin.showprotectedcontacts", 0);
        contactRecyclerView = (RecyclerView) findViewById(R.id.startchat_target_list);

        View pinView = findViewById(R.id.start_chat_by_pin);
        pinPromptView = findViewById(R.id.startchat);
        pinIcon = (ImageView) findViewById(R.id.start_chat_icon);
        pinText = (TextView) findViewById(R.id.start_chat);
        progressBar = (ProgressBar) findViewById(R.id.find_pin_progress);

        // These views are optional in the layout. The recycler view is not null-checked and must
        // exist.
        if (pinView != null) {
            pinView.setOnTouchListener(pinTouchListener);
        }

        View root = findViewById(R.id.select_contact_root);
        if (root != null) {
            root.setOnTouchListener(rootTouchListener);
        }
        contactRecyclerView.setOnTouchListener(rootTouchListener);
        // Setup the various interactions.
        registerForContextMenu(contactRecyclerView);

        // Starts unresolved with empty fields; onMessage fills it once a reply for the current
        // query arrives.
        pinVerification = new VanityPinState("", "", "");
        Toolbar bar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(bar, getString(R.string.start_chat));
        final UserDataModel adsModel = Alaskaki.getAdsModel();

        final NameComparator comparator = new NameComparator(adsModel);

        // Reuse the cached contact list loader while it is still alive
        ListLoader readonlyList = adsModel.itemListCache.get();
        // The WeakReference lets every instance share one loader while any holder keeps it alive.
        // Once it is collected, a fresh one is built and cached again. The local variable holds it
        // strongly until the lists below take it over.
        if (readonlyList == null) {
            readonlyList = new ContactListLoader2(adsModel, comparator);
            adsModel.itemListCache = new WeakReference<>(readonlyList);
        }

        // Both lists wrap the same loader, so they see the same source contacts.
        this.searchableContacts = new ContactFilter(this, readonlyList);

        this.displayedContacts = new ContactListLoader(this, readonlyList);

        this.contactAdapter = new ContactAdapter2(this, this, contactRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactRecyclerView.setLayoutManager(mLayoutManager);
        contactRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        contactRecyclerView.setAdapter(contactAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        boolean ret = false;
        if (menu != null) {
            //pick up the menu definition from the layout file.
            getMenuInflater().inflate(R.menu.menu_select_contact, menu);

            // Description : Search option
            if (menu.findItem(R.id.menu_contact_search) != null) {
                MenuItem searchItem = menu.findItem(R.id.menu_contact_search);
                if (!this.isProtectedMode()) {
                    MenuItemCompat.expandActionView(searchItem);
                }

                searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

                searchItem.setOnActionExpandListener(new SearchMenuListener2(this));
                searchView.setOnQueryTextListener(new SearchQueryListener3(this));
                searchView.setQueryHint(getString(R.string.contacts_search_or_type_pin));
            }

            // Description : Hide Select All and Done for Select Contact
            setItemVisible(menu.findItem(R.id.menu_select_all_contact), false);
            setItemVisible(menu.findItem(R.id.menu_done), false);
            // Our items are inflated before the base class adds its own.
            ret = super.onCreateOptionsMenu(menu);
        }
        return ret;

    }

    /**
     * This update the list view which has the list of contacts
     */
    final void updateListVisibility() {

        // Visibility follows the displayed list: an empty result shows the "no contacts" message
        // instead of the list.
        if (this.displayedContacts.getList().size() > 0) {
            contactRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_contacts_message).setVisibility(View.GONE);

        } else {
            findViewById(R.id.no_contacts_message).setVisibility(View.VISIBLE);
            contactRecyclerView.setVisibility(View.GONE);
        }
    }

    // Description : Whenever the app goes to background, you want to stop the listeners
    @Override
    protected void onPause() {
        // Reverse of onResume. While paused, no vanity PIN replies reach this activity.
        this.lifecycleListener.stop();
        Alaskaki.getMessageStore().removeListener(this);

        super.onPause();
    }

    // Description : Whenever the user goes back to the app from background or from Android home,
    // start all the listeners
    @Override
    protected void onResume() {
        super.onResume();

        // add listener for the pin search
        Alaskaki.getMessageStore().addListener(this);
        // The message listener is added before the monitor starts, so replies triggered by the
        // monitor are not missed.
        this.lifecycleListener.start();
    }

    // Shows the contacts tab tip once
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Display tip only when is not shown
        if (!Alaskaki.getPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false)) {
            // Shown only while the preference flag is unset; a missing flag counts as not shown.
            ContactUtil.showContactsTabTip(this, getWindow().getDecorView());
        }
    }

    /**
     * Helper wrapper to find out if the contact list is expected to show anything else than the normal
     * contact list. If the contact list is in any other mode than it is of these scenarios it means
     * it is in other mode where only a specific type of contact is expected.
     *
     * @return - whether the list is in a normal mode or not.
     */
    final boolean isProtectedMode() {
        // Only modes 1 to 3 restrict the list. Any other value, including the default 0, means the
        // normal list.
        boolean ret = (this.protectedContactsMode == 2)
                        || (this.protectedContactsMode == 1)
                        || (this.protectedContactsMode == 3);
        return ret;
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onMessage(ProtocolMessage message) {

        // Only custom PIN resolution replies are handled; every other message is ignored.
        if ("resolveVanityPinResult".equals(message.key)) {
            //custompin
            try {
                final JSONObject data = message.body;
                // optString yields "" when the field is absent. A reply for a PIN other than the
                // current query (compared case-insensitively) is dropped, so a reply to an earlier
                // query cannot change the state.
                final String pin = data.optString("vanityPin");
                if (pinQuery.equalsIgnoreCase(pin)) {
                    if (pinVerification != null) {
                        // getString throws when "result" is missing. The catch below then logs it
                        // and leaves pinVerification unchanged.
                        String result = data.getString("result");

                        if (ResultCode.fromLabel(result).equals(ResultCode.SUCCESS)) {

                            // A success without a real PIN counts as a temporary failure.
                            String realpin = data.optString("pin");
                            if (realpin == null || realpin.isEmpty()) {
                                pinVerification.result = ResultCode.TEMPORARY_FAILURE;
                                pinVerification.resolved = false;
                            } else {

                                //this is an existing pin
                                pinVerification.description = realpin;
                                // Here description holds the resolved PIN and pin holds the custom
                                // name as the server sent it.
                                if (!pin.isEmpty()) {
                                    //it's a vanity pin
                                    pinVerification.pin = pin;
                                }

                                pinVerification.resolved = true;
                            }

                        } else {
                            // A non-success result clears only the resolved flag; result keeps its
                            // previous value.
                            pinVerification.resolved = false;
                        }
                    }
                }
            } catch (JSONException e) {
                AppLog.logError("Cannot verify Custom PIN - error");
                AppLog.logDebug(e);
            }
        }


    }

}
