/*
 * Lets the user search a directory for contacts, pick one or several, and return the picks to the
 * calling activity. The intent's search_mode chooses between cloud and enterprise behaviour and
 * between single and multi select. onCreate may start a search at once, and the search view in the
 * options menu takes later queries through the query listener. Picks collect in selectedContacts.
 * In single-select mode a pick triggers lookupSelectedUsers, which asks PinLookup for the missing
 * PINs of directory contacts before finishWithSelection builds the result intent. The directory
 * loader, the lookup listener and the presence monitor are registered in onResume and released in
 * onPause.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.bali.ui.toolbar.DisplayOption;
import com.melralin.invite.InviteHelper;
import com.melralin.model.UserDataModel;
import com.melralin.ui.SelectionController;
import com.melralin.ui.SelectionHandler;
import com.melralin.util.CommonUtils;
import com.melralin.util.ContactDisplay;
import com.melralin.util.SourceKind;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.directory.DirectoryContact;
import com.melralin.util.directory.DirectoryLoader;
import com.melralin.util.directory.PinLookup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the SelectionHandler passed to the SelectionController in onCreate; deselect,
 * populateMenu, handleItemClick and titleOf below are its overrides.
 */
public class EnterpriseContactSearchActivity extends ChildActivity implements
        SelectionHandler {

    private ButtonToolbar toolbar;
    ListView resultsList;
    TextView resultsCountText;
    TextView statusText;
    RelativeLayout resultsCountHeader;
    private View lookupView;
    /**
     * Current picks. Being a HashSet, adding the same contact twice keeps one entry, as
     * ContactDisplay's equals and hashCode decide. The toolbar count, select all, the PIN lookups
     * and the result intent all read it.
     */
    HashSet<ContactDisplay> selectedContacts;
    SearchView searchView;
    EnterpriseContactAdapter resultsAdapter;
    private SelectionController<ContactDisplay> selectionHelper;
    /**
     * Read from the include_non_activated_users extra, false when absent, and sent with every
     * search request.
     */
    private boolean includeNonActivated;
    DirectoryLoader searchManager;
    Handler mainHandler;
    private SearchView.OnQueryTextListener queryListener;
    private final android.widget.AdapterView.OnItemClickListener itemClickListener;
    /**
     * Set in handleItemClick just before the single-contact PIN request for an invite.
     */
    ContactDisplay pendingContact;
    long queryStartTime;
    Runnable scheduledSearch;
    private final long queryDelayMs;
    /**
     * Defaults to CLOUD_DS_SEARCH in the constructor and is replaced in onCreate from the
     * search_mode extra; isCloudSearch and isMultiSelectMode both read it.
     */
    private SearchScope searchMode;
    private final PinLookup userLookupService;
    /**
     * Assigned in onCreateOptionsMenu, so updateSelectionUi must not run before the options menu
     * exists.
     */
    private MenuItem selectAllItem;

    static void showLookup(EnterpriseContactSearchActivity activity) {
        activity.setLookupVisible(true);
    }

    /**
     * The count picks the plural form and is also its format argument, so 1 gives the singular
     * text showing "1" and 7 the plural text showing "7".
     */
    static void showResultCount(EnterpriseContactSearchActivity activity, int count) {
        activity.resultsCountHeader.setVisibility(View.VISIBLE);
        activity.resultsCountText.setText(activity.getResources()
                .getQuantityString(R.plurals.search_number_of_results, count, String.valueOf(count)));
    }

    // Fills in the PINs found for directory contacts, keyed by registration id
    static void applyLookedUpPins(EnterpriseContactSearchActivity activity, HashMap map) {
        for (ContactDisplay contactdisplay : activity.selectedContacts) {
            if (contactdisplay.kind == SourceKind.LOCAL) {
                DirectoryContact directorycontact = contactdisplay.local;
                // Only directory contacts still without a valid hex PIN are filled, so a known PIN
                // is never overwritten; ids absent from the map keep their old value.
                if (!isInvitable(directorycontact.pin) && map.containsKey(directorycontact.regId)) {
                    directorycontact.pin = (String) map.get(directorycontact.regId);
                }
            }
        }
    }

    /**
     * Hides the lookup view and replaces it with the search-failed text in the status line.
     */
    static void showSearchFailed(EnterpriseContactSearchActivity activity) {
        activity.hideLookup();
        activity.statusText.setVisibility(View.VISIBLE);
        activity.getResources().getColor(R.color.search_result_error_red);
        activity.statusText.setText(activity.getString(R.string.cloud_directory_search_failed));
    }

    // Reports the selected contacts whose PIN could not be found
    static void showLookupFailed(EnterpriseContactSearchActivity activity) {
        // Display numbers of picks whose address is still not a hex PIN after the lookup.
        List<String> names = new ArrayList<String>();
        for (ContactDisplay contactdisplay : activity.selectedContacts) {
            if (!isInvitable(contactdisplay.getAddress())) {
                names.add(contactdisplay.getDisplayNumber());
            }
        }
        int size = names.size();
        // No failures means every pick resolved, so the result is returned at once without a
        // dialog.
        if (size == 0) {
            activity.finishWithSelection();
        } else if (activity.isMultiSelectMode()) {
            String s = TextUtils.join("\n", names);
            String message;
            // With several failures the text depends on whether any pick did get a PIN: 3 picks
            // with 1 found give the multiple-failure text, 3 with none found give the all-failed
            // text. Only the single-failure text names the contact.
            if (size != 1) {
                boolean anyFound = false;
                for (ContactDisplay contactdisplay : activity.selectedContacts) {
                    if (isInvitable(contactdisplay.getAddress())) {
                        anyFound = true;
                        break;
                    }
                }
                message = activity.getResources().getString(anyFound
                        ? R.string.enterprise_user_search_multiple_pin_lookup_failed
                        : R.string.enterprise_user_search_all_pin_lookup_failed);
            } else {
                message = activity.getResources().getString(
                        R.string.enterprise_user_search_single_pin_lookup_failed, s);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, new EnterpriseContactConfirmListener(activity));
            builder.create().show();
        } else {
            // Single-select mode had one pick and it failed, so a generic message is shown and the
            // set is emptied; otherwise the failed contact would be looked up again with the next
            // pick.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
            builder.setMessage(R.string.cloud_directory_contact_chat_failed);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.create().show();
            activity.selectedContacts.clear();
        }
    }

    /**
     * True for both cloud directory modes, single and multi select.
     */
    private boolean isCloudSearch() {
        return searchMode == SearchScope.CLOUD_DS_SEARCH
                || searchMode == SearchScope.CLOUD_DS_SEARCH_MULTI_SELECT;
    }

    /**
     * Multi select covers ENTERPRISE_SEARCH and the cloud multi-select mode; plain CLOUD_DS_SEARCH
     * is single select.
     */
    final boolean isMultiSelectMode() {
        return searchMode == SearchScope.ENTERPRISE_SEARCH
                || searchMode == SearchScope.CLOUD_DS_SEARCH_MULTI_SELECT;
    }

    /**
     * A string counts as a PIN only when it is non-null and InviteHelper.isHexPin accepts it. This
     * test decides what needs a lookup, what is reported as failed and what goes into the result.
     */
    private static boolean isInvitable(String s) {
        boolean flag;
        if (s == null || !InviteHelper.isHexPin(s)) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Syncs the toolbar with the number of picks. With any picks, the title shows the count and
     * the positive button is enabled. With none, the default title returns and the button is
     * disabled.
     */
    final void updateSelectionUi() {
        int i = selectedContacts.size();
        if (i > 0) {
            toolbar.setTitle(MessageFormat.format(getResources().getString(
                    R.string.select_contact_activity_title), new Object[] { Integer.valueOf(i) }));
            toolbar.setPositiveButtonEnabled(true);
            toolbar.setDisplayOption(DisplayOption.SELECTION);
        } else {
            toolbar.setTitle(defaultTitle());
            toolbar.setPositiveButtonEnabled(false);
            toolbar.setDisplayOption(DisplayOption.DEFAULT);
        }
        // Select all is offered only in multi-select mode while some results are unpicked. With 5
        // results, 3 picked shows it, while 5 picked or an empty list hides it. Only sizes are
        // compared, not the items themselves.
        if (isMultiSelectMode() && resultsAdapter.getCount() != 0
                && selectedContacts.size() != resultsAdapter.getCount()) {
            selectAllItem.setVisible(true);
        } else {
            selectAllItem.setVisible(false);
        }
    }

    /**
     * Cloud modes use a fixed add-coworkers title. Other modes show the current search text, read
     * from the search view once the menu has created it and from the search_text extra before
     * that.
     */
    private String defaultTitle() {
        Object obj;
        if (isCloudSearch()) {
            obj = getResources().getString(R.string.cloud_directory_contact_add_coworkers);
        } else if (searchView != null) {
            obj = searchView.getQuery().toString();
        } else {
            obj = getSearchTextExtra();
        }
        return ((String) (obj));
    }

    private void setLookupVisible(boolean flag) {
        if (!flag) {
            getResources().getColor(R.color.tech_tip_background);
        } else {
            getResources().getColor(R.color.transparent);
        }
        lookupView.setVisibility(View.VISIBLE);
    }

    final void hideLookup() {
        lookupView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean flag = true;
        super.onCreate(bundle);
        setContentView(R.layout.activity_enterprise_contact_search);
        // Mode and options must be read before the toolbar title is set below, because
        // defaultTitle depends on the mode.
        searchMode = SearchScope.fromLabel(getIntent().getStringExtra("search_mode"));
        includeNonActivated = getIntent()
                .getBooleanExtra("include_non_activated_users", false);
        resultsList = (ListView) findViewById(R.id.search_results_listView);
        resultsList.setOnItemClickListener(itemClickListener);
        ListView listview = resultsList;
        // The controller is bound to the list and the toolbar and released in onDestroy.
        selectionHelper = new SelectionController<ContactDisplay>(this, this, listview,
                R.id.button_toolbar);
        resultsCountHeader = (RelativeLayout) findViewById(R.id.search_results_count_header);
        resultsCountText = (TextView) findViewById(R.id.search_results_number_of_matches);
        statusText = (TextView) findViewById(R.id.search_status_text);
        lookupView = findViewById(R.id.lookup);
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(defaultTitle());
        toolbar.setDisplayOption(DisplayOption.DEFAULT);
        toolbar.setPositiveButtonOnClickListener(new EnterpriseContactPositiveClickListener(this));
        toolbar.setNegativeButtonOnClickListener(new EnterpriseContactNegativeClickListener(this));
        setupToolbarNavigation(toolbar, toolbar.getDisplayOption() == DisplayOption.DEFAULT,
                toolbar.getNegativeButtonOnClickListener());
        String s = getSearchTextExtra();
        // Non-cloud modes search at once with the extra, even when it is null. Cloud modes do so
        // only for at least two characters: "ab" searches, while "a" or no extra waits for typing.
        if (!isCloudSearch() || s != null && s.length() >= 2) {
            // searchView is only assigned in onCreateOptionsMenu, hence the null check.
            if (searchView != null) {
                searchView.clearFocus();
            }
            CommonUtils.hideSoftKeyboard(this, false);
            runSearch(s);
        }
        // Only ENTERPRISE_SEARCH passes true to the load task, and the comparator and adapter are
        // built on that task.
        boolean enterpriseSearch = searchMode != SearchScope.ENTERPRISE_SEARCH ? false : flag;
        EnterpriseContactLoadTask enterprisecontactloadtask = new EnterpriseContactLoadTask(
                this, enterpriseSearch);
        EnterpriseContactComparator enterprisecontactcomparator = new EnterpriseContactComparator(
                this, enterprisecontactloadtask);
        resultsAdapter = new EnterpriseContactAdapter(this, enterprisecontactcomparator);
        resultsList.setAdapter(resultsAdapter);
    }

    @Override
    protected void onPause() {
        // Undoes each of the three registrations made in onResume, so none of them stays active
        // while the activity is paused.
        searchManager.unregister();
        appCore.connection.removeListener(userLookupService);
        presenceListener.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectionHelper.release();
    }

    @Override
    protected void onResume() {
        searchManager.register();
        appCore.connection.addListener(userLookupService);
        presenceListener.start();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_enterprise_contact_search, menu);
        selectAllItem = menu.findItem(R.id.menu_select_all_contact);
        // Stays hidden until updateSelectionUi finds unpicked results in multi-select mode.
        selectAllItem.setVisible(false);
        MenuItem menuitem = menu.findItem(R.id.menu_contact_search);
        searchView = (SearchView) menuitem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        searchView.setQueryHint(getString(R.string.cloud_directory_contact_search_coworkers));
        // Integer.MAX_VALUE lets the search view stretch across the whole toolbar.
        searchView.setMaxWidth(0x7fffffff);
        String s = getSearchTextExtra();
        // Prefills the field from the extra without submitting it as a query.
        searchView.setQuery(s, false);
        // Only cloud modes let the user type new queries, and there the field opens expanded.
        if (isCloudSearch()) {
            searchView.setIconified(false);
            menuitem.setVisible(true);
        } else {
            menuitem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        boolean flag = true;

        int i = menuitem.getItemId();
        // Adds every adapter item not already picked, through the adapter's activity reference,
        // then refreshes the toolbar once after the loop.
        if (i == R.id.menu_select_all_contact) {
            EnterpriseContactAdapter enterprisecontactadapter = resultsAdapter;
            int j = enterprisecontactadapter.getCount();
            for (int k = 0; k < j; k++) {
                if (!enterprisecontactadapter.activity.selectedContacts
                        .contains(enterprisecontactadapter.getItem(k))) {
                    enterprisecontactadapter.activity.selectedContacts.add((ContactDisplay) enterprisecontactadapter
                            .getItem(k));
                    enterprisecontactadapter.notifyDataSetChanged();
                }
            }
            updateSelectionUi();
        } else {
            flag = super.onOptionsItemSelected(menuitem);
        }
        return flag;
    }

    @Override
    public final String titleOf(Object obj) {
        return "";
    }

    @Override
    public final void deselect(Object obj) {
        // In multi-select mode the contact is toggled in or out of the set. In single select, a
        // contact with a positive id starts the PIN lookup. A contact with only a local name gets
        // a confirm dialog whose OK goes to EnterpriseContactItemDialogListener. Any other contact
        // is ignored.
        ContactDisplay contactdisplay = (ContactDisplay) obj;
        if (isMultiSelectMode()) {

            if (selectedContacts.contains(contactdisplay)) {
                selectedContacts.remove(contactdisplay);
            } else {
                selectedContacts.add(contactdisplay);
            }
            resultsAdapter.notifyDataSetChanged();
            updateSelectionUi();
        } else if (contactdisplay.getId() > 0L) {
            selectedContacts.add(contactdisplay);
            lookupSelectedUsers();
        } else if (!TextUtils.isEmpty(contactdisplay.getLocalName())) {

            // The display number fills both format arguments of the no-registration-id message.
            AlertDialog alertdialog = (new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog))
                    .setMessage(getString(
                            R.string.cloud_directory_search_no_reg_id,
                            new Object[] { contactdisplay.getDisplayNumber(),
                                    contactdisplay.getDisplayNumber() }))
                    .setPositiveButton(R.string.button_ok,
                            new EnterpriseContactItemDialogListener(this, contactdisplay))
                    .setNegativeButton(R.string.button_cancel, null).create();
            alertdialog.show();
        }
    }

    @Override
    public final boolean handleItemClick(MenuItem menuitem, ArrayList arraylist) {
        boolean flag = true;
        if (arraylist.isEmpty()) {
            flag = false;
        } else {
            switch (menuitem.getItemId()) {
            case R.id.actionmode_view_profile:
                // Only the first selected contact is used, and only if its photo URL is non-blank;
                // that value is sent as the user_uri extra.
                ContactDisplay contactdisplay = (ContactDisplay) arraylist.get(0);
                if (!StringUtils.isBlank(contactdisplay.getPhotoUrl())) {
                    Intent intent = new Intent(this, ViewProfileActivity.class);
                    intent.putExtra("user_uri", contactdisplay.getPhotoUrl());
                    startActivity(intent);
                }
                break;
            case R.id.actionmode_add_contacts:
                // Acts on the first contact that fits one of three cases and then stops. A hex PIN
                // address opens the invite directly. A positive id first requests that PIN with
                // the invite callback while the lookup view shows. A local name gets a shared
                // invite. Contacts fitting none are skipped.
                Iterator iterator = arraylist.iterator();
                while (iterator.hasNext()) {
                    ContactDisplay contactdisplay1 = (ContactDisplay) iterator.next();
                    if (isInvitable(contactdisplay1.getAddress())) {
                        InviteHelper.openInviteForPin(this, contactdisplay1.getAddress());
                        break;
                    }
                    if (contactdisplay1.getId() > 0L) {
                        pendingContact = contactdisplay1;
                        ArrayList<Long> arraylist2 = new ArrayList<Long>();
                        arraylist2.add(Long.valueOf(contactdisplay1.getId()));
                        setLookupVisible(false);
                        userLookupService.requestPins(arraylist2,
                                new EnterpriseInviteLookupCallback(this));
                        break;
                    }
                    if (!TextUtils.isEmpty(contactdisplay1.getLocalName())) {
                        sendInvite(contactdisplay1.getLocalName());
                        break;
                    }
                }
                break;
            default:
                flag = false;
                break;
            }
        }

        return flag;
    }

    /**
     * Each item is changed only when the menu and the item exist.
     */
    private static void setMenuItemsVisible(Menu menu, boolean flag, boolean flag1) {
        if (menu != null) {
            MenuItem menuitem = menu.findItem(R.id.actionmode_add_contacts);
            MenuItem menuitem1 = menu.findItem(R.id.actionmode_view_profile);
            if (menuitem != null) {
                menuitem.setVisible(flag);
            }
            if (menuitem1 != null) {
                menuitem1.setVisible(flag1);
            }
        }
    }

    @Override
    public final void populateMenu(ActionMode actionmode, Menu menu, ArrayList arraylist) {
        // An empty selection leaves the menu untouched.
        if (arraylist.size() > 0) {
            boolean flag = false;
            Iterator iterator = arraylist.iterator();
            // The loop ends with flag true only when no selected item is of kind CONTACT; the
            // first CONTACT item breaks out with flag still false.
            do {
                if (!iterator.hasNext()) {
                    flag = true;
                    break;
                }
                if (((ContactDisplay) iterator.next()).kind == SourceKind.CONTACT) {
                    break;
                }
            } while (true);
            // Selections made only of directory entries get the cloud directory action menu,
            // titled with the first item's display number; any CONTACT item ends the action mode
            // instead.
            if (flag) {
                menu.clear();
                actionmode.getMenuInflater().inflate(R.menu.actionmode_cloud_directory_user, menu);
                selectionHelper.selectItem(1);
                selectionHelper.setActionModeTitle(((ContactDisplay) arraylist.get(0))
                        .getDisplayNumber());
                ContactDisplay contactdisplay = (ContactDisplay) arraylist.get(0);
                if (contactdisplay == null) {
                    setMenuItemsVisible(menu, false, false);
                    return;
                }
                String s = contactdisplay.getPhotoUrl();
                // A non-blank photo URL whose invite state is YES shows only View profile; every
                // other case shows only Add contacts.
                if (!StringUtils.isBlank(s)
                        && Alaskaki.getAdsModel().getInviteTriState(s) == TriState.YES) {
                    setMenuItemsVisible(menu, false, true);
                    return;
                }
                setMenuItemsVisible(menu, true, false);
            } else {
                selectionHelper.finishActionMode();
            }
        }
    }

    private String getSearchTextExtra() {
        return getIntent().getStringExtra("search_text");
    }

    final void runSearch(String s) {
        searchManager.sendRequest(s, includeNonActivated);
    }

    public final void sendInvite(String s) {
        InviteHelper.shareInvite(this, new String[] { s });
    }

    /**
     * Collects the registration ids of directory picks that lack a hex PIN. If there are any, they
     * are requested asynchronously with EnterpriseRegIdLookupCallback and the activity stays open;
     * otherwise the picks are returned at once. Contacts of other kinds never need a lookup.
     */
    final void lookupSelectedUsers() {
        Iterator<ContactDisplay> iterator = selectedContacts.iterator();
        ArrayList<Long> arraylist = new ArrayList<Long>();
        while (iterator.hasNext()) {
            ContactDisplay contactdisplay = iterator.next();
            if (contactdisplay.kind == SourceKind.LOCAL) {
                DirectoryContact directorycontact = contactdisplay.local;
                if (!isInvitable(directorycontact.pin)) {
                    arraylist.add(Long.valueOf(directorycontact.regId));
                }
            }
        }

        if (arraylist.size() > 0) {
            userLookupService.requestPins(arraylist, new EnterpriseRegIdLookupCallback(this));
        } else {
            finishWithSelection();
        }
    }

    /**
     * Splits the picks into two result extras. Directory contacts whose address is a hex PIN
     * become a JSON array string, and CONTACT entries with a non-blank uri become a string list.
     * Any other pick is left out, for example a directory contact whose PIN lookup failed. Both
     * extras are set even when empty.
     */
    final void finishWithSelection() {
        ArrayList<String> arraylist = new ArrayList<String>();
        JSONArray jsonarray = new JSONArray();
        for (ContactDisplay contactdisplay : selectedContacts) {
            if (contactdisplay.kind == SourceKind.LOCAL && isInvitable(contactdisplay.getAddress())) {
                jsonarray.put(contactdisplay.local.toJson());
                continue;
            }
            if (contactdisplay.kind == SourceKind.CONTACT
                    && !StringUtils.isBlank(contactdisplay.contact.uri)) {
                arraylist.add(contactdisplay.contact.uri);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("com.melralin.selectedCloudDSUsers", jsonarray.toString());
        intent.putStringArrayListExtra("com.melralin.selectedContacts", arraylist);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public EnterpriseContactSearchActivity() {
        // Fields are built here, before onCreate. searchMode is only a default that onCreate
        // replaces from the intent.
        queryDelayMs = 1000L;
        appCore = Alaskaki.getAdsModel();
        userLookupService = new PinLookup();
        selectedContacts = new HashSet<ContactDisplay>();
        searchMode = SearchScope.CLOUD_DS_SEARCH;
        searchManager = new DirectoryLoader();
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        queryListener = new EnterpriseContactQueryListener(this);
        itemClickListener = new EnterpriseContactItemClickListener(this);
        presenceListener = new EnterpriseContactResultsTask(this);
    }

    /**
     * Its connection carries the PIN lookup listener from onResume to onPause.
     */
    final UserDataModel appCore;
    private ObservableMonitor presenceListener;
}
