/*
 * Shows the user's contacts in sections, as a grid or a one-column list with sticky headers, and
 * runs the actions on them. The grid and layouts are found in onCreateView, so refreshContactsView
 * and onFragmentShown must run after it. refreshContactsView builds the adapter over dataSource,
 * and onTextChanged narrows contactsSource. updateContactArea picks which of the loading, empty
 * and normal layouts is visible. Item taps go through deselect, a multi-select action mode goes
 * through populateMenu and handleItemClick, and long-pressing a section header opens a category
 * menu handled by onCreateContextMenu and onContextItemSelected. onResume and onPause pair
 * onFragmentShown with onFragmentHidden, which start and stop the observer, the adapter and the
 * screen timer.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.model.CategoryMember;
import com.melralin.model.ContactCategory;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.StartConferenceRequest;
import com.melralin.d.lists.ListSource;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.RegistrationJson;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.iceberg.ContactRef;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.ContextInfo;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.FloatingActionButton;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.ui.TextChangeListener;
import com.melralin.ui.ViewFactory;
import com.melralin.ui.activities.BroadcastActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.SelectCategoryActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.activities.SelectGroupActivity;
import com.melralin.ui.activities.StartGroupChatActivity;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;
import com.melralin.ui.views.ContextMenuView;
import com.melralin.ui.widget.TechTipPopup;
import com.melralin.util.CategoryManager;
import com.melralin.util.ChatLauncher;
import com.melralin.util.CommonUtils;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TriState;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends ToolbarFragment implements SelectionHandler, TextChangeListener {
    /**
     * Given to the adapter as its header spec, but only in grid mode (see refreshContactsView).
     */
    ViewFactory selectionListener = new GridViewFactory(this);

    /**
     * Its bounds are fixed in onCreateView to a square whose side comes from a dimension resource.
     */
    Drawable busyIcon;
    /**
     * Null until refreshContactsView builds it. It is rebuilt whenever the layout preference
     * changes, and it is stopped, destroyed and cleared in onDestroy.
     */
    private StickyGridAdapter<ContactRef, String, Long> contactsAdapter;

    /**
     * Uses the name of the entry's kind as its section title. The find-more placeholder entry
     * returns an empty string, so it shows no title.
     */
    @Override
    public final String titleOf(Object obj) {
        ContactRef contact = (ContactRef)obj;
        if (contact.kind == ContactKind.USER && TextUtils.equals(contact.user.uri, "contacts_fragment_find_more_fake_user_uri")) {
            return "";
        }
        return contact.kind.toString();
    }

    /**
     * Static, so it outlives any single instance. onDestroy saves the first visible position here,
     * and the next onCreateView scrolls the grid back to it.
     */
    private static int lastScrollPosition = 0;

    /**
     * The layout preference that the current adapter was built for. refreshContactsView compares
     * it with the stored preference to decide whether to rebuild.
     */
    private boolean gridLayout;

    /**
     * Becomes true only once, in updateContactArea. It is never reset, so after the first load the
     * fragment never shows the in-progress state again.
     */
    protected boolean initialized = false;

    /**
     * The last state that updateContactArea applied to the layouts. onCreateView resets it to
     * UNSET, so the first update after a new view always sets the visibility.
     */
    int currentState = ContactAreaState.UNSET;

    TextView noContactsLabel;
    Button addCoworkersButton;

    private SharedPreferences prefs;

    /**
     * showDeleteNotification compares the two counters: pendingDeleteTotal is set when the delete
     * dialog is built, and pendingDeleteDone starts at zero there.
     */
    int pendingDeleteTotal;
    int pendingDeleteDone;
    int deleteCounter;

    private final ContentHub contentHub = Alaskaki.getContentHub();
    ContextualMenuHandler<ContactRef> selectionHelper;

    /**
     * Tied to the main looper, so the delayed tab tip runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on both the fragment root and the grid in onCreateView. onDestroy removes it from the
     * grid.
     */
    private final View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);

    /**
     * The tip popup, if one is showing. onFragmentShown posts a new tip only while this is null,
     * and onFragmentHidden dismisses it and clears it.
     */
    TechTipPopup activeDialog;

    Context context;

    FloatingActionButton floatingActionButton;

    /**
     * Used as the dismiss listener of every delete-confirmation dialog that handleItemClick
     * builds.
     */
    private final DialogInterface.OnDismissListener dismissListener = new PanelDismissListener(this);

    /**
     * The latest search text. openSearch passes it on, and updateContactArea uses it to choose the
     * empty-state label.
     */
    String filterText;

    /**
     * Wraps the model's contacts list. onTextChanged sets its filter text.
     */
    TextFilteredList<ContactRef> contactsSource = new ContactLabelProvider(this, Alaskaki.getAdsModel().getContactsList(true));

    /**
     * The sectioned data behind the adapter. updateContactArea reads its pending flag and its
     * sections to pick the layout.
     */
    ListSource<ListAndValue<ContactRef, Long>> dataSource = new ContactSectionsLoader(this);

    /**
     * Started in onFragmentShown and stopped in onFragmentHidden, so it only runs while the tab is
     * shown.
     */
    private final ObservableMonitor contactsObserver = new ContactsRefreshTask(this);

    /**
     * Null before onCreateView and after onDestroy. onFragmentRefresh and onDestroy check it for
     * null before using it.
     */
    StickyGridHeadersGridView contactsGrid;

    /**
     * updateContactArea switches between these layouts. noContactsFoundLayout is driven
     * separately, by onTextChanged.
     */
    View emptyLayout;
    View noContactsFoundLayout;
    View nonEmptyLayout;

    /**
     * Gives the same result as isSpecialUri: true only for the two placeholder URIs.
     */
    static boolean isPlaceholderUri(final String uri) {
        return isSpecialUri(uri);
    }

    // Shows the confirmation once every pending contact deletion has completed
    static void showDeleteNotification(final ContactsFragment fragment) {
        // Example: a total of 3 with 3 done shows the plural string with 3 filled in, and a total
        // of 1 with 1 done shows the single string. A total of 0 never shows anything.
        if (fragment.pendingDeleteTotal > 0 && fragment.pendingDeleteTotal == fragment.pendingDeleteDone) {
            final String message = fragment.pendingDeleteTotal > 1
                    ? String.format(fragment.getString(R.string.contact_delete_notification_multiple),
                    fragment.pendingDeleteTotal) : fragment.getString(R.string.contact_delete_notification);
            CommonUtils.showToastWithDuration(fragment.getActivity(), message, -1);
            // Setting done to -1 and total to 0 makes the condition fail until a new delete dialog
            // sets both counters again.
            fragment.pendingDeleteDone = -1;
            fragment.pendingDeleteTotal = 0;
        }
    }

    /**
     * Routes a tapped contact entry by its kind and URI. A null entry is logged and ignored.
     */
    @Override
    public final void deselect(Object obj) {
        ContactRef contactWrapper = (ContactRef) obj;
        BbmLog.logWarning("Start Chat onItemClicked", ContactsFragment.class);

        if (contactWrapper == null) {
            BbmLog.logWarning("ContactsFragment onItemClicked - contactWrapper is null");
            return;
        }

        if (contactWrapper.kind == ContactKind.USER) {
            final Contact2 user = contactWrapper.user;
            // The find-more placeholder opens the invites drawer item, but only when the host is
            // MainActivity. It never opens a chat.
            if (TextUtils.equals(user.uri, "contacts_fragment_find_more_fake_user_uri")) {
                final FragmentActivity activity = this.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).handleDrawerItem(R.id.slide_menu_item_main_invites);
                }
                return;
            }

            // The search placeholder opens the contact search with the current filter text.
            if (TextUtils.equals(user.uri, "contacts_fragment_search_cloud_directory_user_uri")) {
                this.openSearch();
                return;
            }

            final String uri = user.uri;
            ChatLauncher.startChatWithUser(this.getActivity(), uri);
        } else if (contactWrapper.kind == ContactKind.LOCAL_CONTACT) {
            final LocalContact localContact = contactWrapper.localContact;
            if (localContact.isFullyEnhanced()) {
                final FragmentActivity activity = this.getActivity();
                final String pin = localContact.pins.get(0);
                ChatLauncher.requestChatWithPinUser(activity, pin, localContact.registrationId);
            }
        }
    }

    /**
     * Runs before refreshContactsView and updateContactArea can work, because it sets the
     * preferences, the grid and the layouts they use.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called.
        this.setHasOptionsMenu(true);
        final View returnView = inflater.inflate(R.layout.fragment_contacts, container, false);
        this.context = inflater.getContext();
        BbmLog.logLifecycle("onCreateView", ContactsFragment.class);

        // The layout preference that refreshContactsView reads comes from this default store. The
        // tab-tip flag in onFragmentShown is read from a different preferences object.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        this.busyIcon = this.getResources().getDrawable(R.drawable.ic_busy_tiny);
        final int busyIconSize = this.getResources().getDimensionPixelSize(R.dimen.contacts_grid_busy_icon_size);
        this.busyIcon.setBounds(0, 0, busyIconSize, busyIconSize);

        emptyLayout = returnView.findViewById(R.id.contacts_empty_layout);
        nonEmptyLayout = returnView.findViewById(R.id.contacts_nonempty_layout);
        noContactsFoundLayout = returnView.findViewById(R.id.nocontactsfound_layout);

        final ViewGroup contactsFragmentRoot = (ViewGroup) returnView.findViewById(R.id.contacts_fragment_root);
        contactsFragmentRoot.setOnTouchListener(this.touchListener);

        this.contactsGrid = (StickyGridHeadersGridView) returnView.findViewById(R.id.contacts_grid);
        // The pager keeps this fragment when it destroys its view: the new grid gets a new adapter
        // and the new layouts their state.
        if (this.contactsAdapter != null) {
            this.contactsAdapter.onStop();
            this.contactsAdapter = null;
        }
        // The layouts are new, so the stored state is cleared. This forces the next
        // updateContactArea to apply visibility even if its state is unchanged.
        this.currentState = ContactAreaState.UNSET;

        // Added at index 0, so the overlay is the root's first child and is drawn under the other
        // views. It is handed to the header long-click listener.
        final ContextMenuView headerLongClickOverlay = new ContextMenuView(this.context);
        contactsFragmentRoot.addView(headerLongClickOverlay, 0);
        this.contactsGrid.setOnHeaderLongClickListener(new HeaderLongClickListener(this, headerLongClickOverlay));

        this.contactsGrid.setOnTouchListener(this.touchListener);
        // Ties the action mode to this grid and to the toolbar id, with the fragment as its
        // SelectionHandler.
        this.selectionHelper = new ContextualMenuHandler<>(this.getActivity(), this, this.contactsGrid, R.id.main_toolbar);

        // One listener serves the add-first-contact button, the no-results button and the floating
        // action button.
        final InviteButtonListener noContactsFoundListener = new InviteButtonListener(this);
        final Button addFirstContactButton = (Button) returnView.findViewById(R.id.add_first_contact_button);
        addFirstContactButton.setOnClickListener(noContactsFoundListener);
        final Button noContactsFoundButton = (Button) returnView.findViewById(R.id.no_contacts_found_button);
        noContactsFoundButton.setOnClickListener(noContactsFoundListener);

        this.floatingActionButton = (FloatingActionButton) returnView.findViewById(R.id.floating_action_button);
        this.floatingActionButton.setOnClickListener(noContactsFoundListener);

        final FindCoworkerClickListener fclistener = new FindCoworkerClickListener(this);
        this.noContactsLabel = (TextView) returnView.findViewById(R.id.no_contacts_label);
        this.addCoworkersButton = (Button) returnView.findViewById(R.id.add_coworkers_button);
        this.addCoworkersButton.setOnClickListener(fclistener);

        // Restores the position saved by the last onDestroy. The adapter is only attached later,
        // in refreshContactsView.
        this.contactsGrid.setSelection(lastScrollPosition);
        
        return returnView;
    }

    /**
     * Builds or rebuilds the adapter so it matches the grid-layout preference, which defaults to
     * the list layout.
     */
    final void refreshContactsView() {
        final boolean prefValUseGridData = this.prefs.getBoolean("contacts_layout_grid", false);

        // Returns without change when an adapter exists and the preference matches the layout it
        // was built for. Example: preference false, gridLayout false and an adapter present means
        // nothing happens.
        if (this.contactsAdapter != null && prefValUseGridData == this.gridLayout) {
            return;
        }

        this.gridLayout = prefValUseGridData;

        // The old adapter is stopped before it is replaced, so two adapters never run at once.
        if (this.contactsAdapter != null) {
            this.contactsAdapter.onStop();
            this.contactsAdapter = null;
        }

        if (this.contactsAdapter == null) {
            if (this.gridLayout) {
                this.contactsAdapter = new GridContactAdapter(this, this.context, this.dataSource, MainThreadExecutor.create());
            } else {
                this.contactsAdapter = new ListContactAdapter(this, this.context, this.dataSource, MainThreadExecutor.create());
            }
        }

        this.contactsAdapter.setMode(3);
        // Grid mode adds the header spec, turns off auto refresh and lazy loading, and takes its
        // column count and spacing from resources. List mode is one column with no spacing.
        if (this.gridLayout) {
            this.contactsAdapter.setHeaderSpec(this.selectionListener);
            this.contactsAdapter.disableAutoRefresh();
            this.contactsAdapter.disableLazyLoading();
            this.contactsGrid.setNumColumns(this.getResources().getInteger(R.integer.contacts_grid_column_count));
            this.contactsGrid.setHorizontalSpacing(this.getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
            this.contactsGrid.setVerticalSpacing(this.getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
            this.contactsGrid.setStackFromBottom(false);
            this.contactsGrid.setScrollingCacheEnabled(false);
        } else {
            this.contactsGrid.setNumColumns(1);
            this.contactsGrid.setHorizontalSpacing(0);
            this.contactsGrid.setVerticalSpacing(0);
        }

        // Attaches the new adapter to the grid. The early return above skips this when nothing
        // changed.
        this.contactsGrid.setAdapter(this.contactsAdapter);
    }

    /**
     * Called from onResume when the fragment is visible to the user. It starts the observer, the
     * adapter and the screen timer, which onFragmentHidden stops.
     */
    @Override
    public final void onFragmentShown() {
        this.setToolbarTitle(this.getResources().getString(R.string.nav_contacts));
        Alaskaki.getEventTracker().startFragmentTimer(MetricName.TimeInContactsTab);

        this.contactsObserver.start();

        // Picks up a layout change made while the tab was hidden, before the adapter is started.
        refreshContactsView();
        if (this.contactsAdapter != null) {
            this.contactsAdapter.onStart();
        }

        // The tip is posted 300 ms later, and only if the fragment is attached, its flag is not
        // yet set, and no tip is showing.
        if (this.isAdded()) {
            if (!this.isDetached()) {
                final SharedPreferences prefs = Alaskaki.getPreferences();
                if (!prefs.getBoolean("has_shown_outer_circle_contacts_tab_tip", false)
                        && this.activeDialog == null) {
                    final Runnable tabTipRunnable = new TabTipRunnable(this);
                    this.mainHandler.postDelayed(tabTipRunnable, 300L);
                }
            }
        }

        CommonUtils.updateSettingsAndRefresh(context, true);
    }

    /**
     * Undoes onFragmentShown. onPause also calls it, and it ends any open action mode first.
     */
    @Override
    public final void onFragmentHidden() {
        // The null check covers a call before onCreateView has created the helper.
        if (this.selectionHelper != null) {
            this.selectionHelper.finishActionMode();
        }
        if (this.contactsAdapter != null) {
            this.contactsAdapter.onStop();
        }

        // Dismisses the tip popup and clears it, so onFragmentShown can post a new one later.
        if (this.activeDialog != null) {
            this.activeDialog.dismiss();
            this.activeDialog = null;
        }

        this.contactsObserver.stop();
        this.selectionHelper.finishActionMode();
        Alaskaki.getEventTracker().stopFragmentTimer(MetricName.TimeInContactsTab);

        CommonUtils.dismissAllMessages();
    }

    /**
     * Refreshes the layout and, when the fragment is visible to the user, runs onFragmentShown. It
     * also checks the contacts permission.
     */
    @Override
    public void onResume() {
        super.onResume();
        BbmLog.logLifecycle("onResume", ContactsFragment.class);
        this.refreshContactsView();
        if (this.getUserVisibleHint()) {
            this.onFragmentShown();
        }

        // Without the READ_CONTACTS permission, false is written under its preference key. With
        // the permission, the sync manager is started.
        if (!PermissionUtils.hasPermission(this.getActivity(), "android.permission.READ_CONTACTS")) {
            final SharedPreferences prefs = Alaskaki.getPreferences();
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("icerberg_upload_allowed", false);
            edit.apply();
        } else {
            ContactsSyncUtils.initSyncManager();
        }
    }

    /**
     * onFragmentHidden runs before super.onPause, so the observer and the adapter stop on every
     * pause.
     */
    @Override
    public void onPause() {
        BbmLog.logLifecycle("onPause", ContactsFragment.class);
        this.onFragmentHidden();
        super.onPause();
    }

    /**
     * Scrolls the grid smoothly back to the top, but only if the view exists.
     */
    @Override
    public final void onFragmentRefresh() {
        if (this.contactsGrid != null) {
            this.contactsGrid.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * Sets up the search action view, if the menu has one.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts_fragment, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_contact_search);
        if (searchItem != null) {
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The search box may grow to the full screen width in pixels.
            searchView.setMaxWidth(displayMetrics.widthPixels);
            searchView.setQueryHint(this.getString(R.string.search));
            final SearchQueryListener queryTextListener = new SearchQueryListener(this);
            searchView.setOnQueryTextListener(queryTextListener);
            // The expand listener gets the whole menu, so it can change the other items while
            // search is open.
            final ShopMenuVisibilityListener shopMenuVisibilityListener = new ShopMenuVisibilityListener(this, menu);
            MenuItemCompat.setOnActionExpandListener(searchItem, shopMenuVisibilityListener);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The team-care item is shown only when the data store reports it is enabled.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        if (menu != null) {
            final MenuItem item = menu.findItem(R.id.menu_bbm_team_care);
            if (item != null) {
                final boolean visibleConditions = this.contentHub.dataStore.isTeamCareEnabled();
                item.setVisible(visibleConditions);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles the toolbar menu. Any id not listed goes to the superclass, and its result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.menu_start_chat:
                // These cases cast the host to MainActivity, so the fragment must be hosted by
                // MainActivity for them to work.
                ChatLauncher.showStartChat((MainActivity) this.getActivity());
                break;

            case R.id.menu_bbm_group_chat:
                ((MainActivity)this.getActivity()).launchActivity(StartGroupChatActivity.class);
                break;
 
            case R.id.menu_bbm_team_care:
                final Intent teamChatSetupIntent = new Intent(this.getActivity(), TeamChatSetupActivity.class);
                this.getActivity().startActivity(teamChatSetupIntent);
                break;
                
            case R.id.menu_broadcast_message:
                ((MainActivity)this.getActivity()).launchActivity(BroadcastActivity.class);
                break;

           // Opens the add-category dialog with a dismiss listener and a listener for choosing
           // contacts to move.
           case R.id.menu_add_category:
                BbmLog.logWarning("Add Category handleSlideMenuItemClick", ContactsFragment.class);
                final ActivityDismissListener dismissListener = new ActivityDismissListener(this);
                final SelectContactsForMoveListener contactListener = new SelectContactsForMoveListener(this);
                CategoryManager.showAddCategoryDialog(this.getActivity(), dismissListener, contactListener);
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * The filter is applied to contactsSource first, then the text is stored for openSearch and
     * updateContactArea.
     */
    @Override
    public final void onTextChanged(final String filterText) {
        this.contactsSource.setText(filterText);
        this.filterText = filterText;
        // The no-results layout replaces the grid and the floating button only once the data
        // source has loaded and holds zero items. In every other case all three go back to
        // their normal visibility.
        if (!this.dataSource.isPending() && this.dataSource.size() == 0) {
            this.noContactsFoundLayout.setVisibility(View.VISIBLE);
            this.contactsGrid.setVisibility(View.GONE);
            this.floatingActionButton.setVisibility(View.GONE);
        } else {
            this.noContactsFoundLayout.setVisibility(View.GONE);
            this.contactsGrid.setVisibility(View.VISIBLE);
            this.floatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the user URIs and the local-contact PINs to the group picker. The result goes to the
     * host activity with request code 6. Nothing happens if the host is gone.
     */
    private void startGroupInvite(final ArrayList<ContactRef> contactItems) {
        final ArrayList<String> uris = getUserUris(contactItems);
        final ArrayList<String> pins = getLocalContactNumbers(contactItems);
        final MainActivity mainActivity = (MainActivity) this.getActivity();
        if (mainActivity != null) {
            final Intent intent = new Intent(mainActivity, SelectGroupActivity.class);
            intent.putStringArrayListExtra("com.melralin.selecteduris", uris);
            intent.putStringArrayListExtra("com.melralin.selectedpins", pins);
            mainActivity.startActivityForResult(intent, 6);
        }
    }

    /**
     * Only user URIs can be moved. If the selection holds no users, for example only local
     * contacts, no screen is opened.
     */
    private void startMoveContacts(final ArrayList<ContactRef> contactItems) {
        final ArrayList<String> userUris = getUserUris(contactItems);
        if (userUris.size() <= 0) return;

        final Intent intent = new Intent(this.getActivity(), SelectCategoryActivity.class);
        intent.putStringArrayListExtra("user_uri_list", userUris);
        this.startActivity(intent);
    }

    /**
     * Collects the first PIN of each fully enhanced local contact. Other entries are skipped, and
     * a null list gives an empty list.
     */
    private static ArrayList<String> getLocalContactNumbers(final ArrayList<ContactRef> contactItems) {
        final ArrayList<String> arrayList = new ArrayList<>();
        if (contactItems != null) {
            for (final ContactRef contact : contactItems) {
                if (contact.kind == ContactKind.LOCAL_CONTACT) {
                    final LocalContact localContact = contact.localContact;
                    if (localContact.isFullyEnhanced()) {
                        arrayList.add(localContact.pins.get(0));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects the non-empty URIs of user entries. The placeholder entries are users with
     * non-empty URIs, so they pass this filter as well.
     */
    private static ArrayList<String> getUserUris(final ArrayList<ContactRef> contactItems) {
        final ArrayList<String> arrayList = new ArrayList<>();
        if (contactItems != null) {
            for (final ContactRef contact : contactItems) {
                if (contact.kind == ContactKind.USER) {
                    final String uri = contact.user.uri;
                    if (!TextUtils.isEmpty(uri)) {
                        arrayList.add(uri);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Runs the chosen action-mode item on the selected entries. It returns false for an empty
     * selection or an unknown id, and true otherwise.
     */
    @Override
    public final boolean handleItemClick(final MenuItem menuItem, final ArrayList contactItems2) {
        final ArrayList<ContactRef> contactItems = (ArrayList<ContactRef>)contactItems2;

        if (contactItems.isEmpty()) {
            return false;
        }

        // Both lists are built once here, before the switch, and several cases share them.
        final ArrayList<String> userPINs = getLocalContactNumbers(contactItems);
        final ArrayList<String> userUris = getUserUris(contactItems);
        
        switch (menuItem.getItemId()) {
            // Only the first selected entry is used, and only if it is a user. populateMenu hides
            // this item when more than one entry is checked.
            case R.id.actionmode_view_profile:
                BbmLog.logWarning("View Profile Action Item", ContactsFragment.class);
                final ContactRef contact = contactItems.get(0);
                if (contact != null && contact.kind == ContactKind.USER) {
                    final Contact2 user = contact.user;
                    final Intent profileIntent = new Intent(this.getActivity(), ViewProfileActivity.class);
                    profileIntent.putExtra("user_uri", user.uri);
                    this.startActivity(profileIntent);
                    this.getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
                }
                break;
                
                
            case R.id.actionmode_invite_to_group:
                BbmLog.logWarning("Invite Contact To Group Action Item", ContactsFragment.class);
                this.startGroupInvite(contactItems);
                break;
                
                
            // Registers a start-conference request for a new conversation URI with a random id,
            // built from the PINs and URIs, and then opens that conversation.
            case R.id.actionmode_start_group_chat:
                final String conversationUri = "bbmpim://conversation/" + MessageTextHelper.generateRandomId();
                final StartConferenceRequest request = MessageFactory.startConference(conversationUri,
                        RegistrationJson.buildAll(userPINs, userUris));

                ((ObjectStore) Alaskaki.getAdsModel()).register(request);
                // The recorded participant count is the number of user URIs plus one. Example: 3
                // selected users record 4. PINs are not counted.
                Alaskaki.getEventTracker().recordMultiChatParticipant(conversationUri, userUris.size() + 1);

                final Intent conversionIntent = new Intent(this.getActivity(), ConversationActivity.class);
                conversionIntent.putExtra("conversation_uri", conversationUri);
                this.startActivity(conversionIntent);
                break;
               
                
            // Shows the invite options for the first selected entry, but only if it is a local
            // contact.
            case R.id.actionmode_add_contacts:
                BbmLog.logWarning("Add Contact Action Item", ContactsFragment.class);
                final ContactRef contact3 = contactItems.get(0);
                if (contact3 != null && contact3.kind == ContactKind.LOCAL_CONTACT) {
                    final LocalContact template = contact3.localContact;
                    final InviteHelper inviteHelper = InviteHelper.getInstance((Context) this.getActivity());
                    final FragmentActivity activity = this.getActivity();
                    inviteHelper.showInviteOptionsForTemplate(template, activity);
                }
                break;
            case R.id.actionmode_move_contact:
                BbmLog.logWarning("Move Contact Action Item", ContactsFragment.class);
                this.startMoveContacts(contactItems);
                break;
                
                
            // Both delete items use the same dialog. Placeholder entries are filtered out before
            // anything is counted.
            case R.id.actionmode_delete_contact:
            case R.id.actionmode_delete_block:
                BbmLog.logWarning("Delete Contact Action Item", ContactsFragment.class);
                final List arrayList = new ArrayList<>();
                final ArrayList<ContactRef> removeContactItemWrappers = contactItems;
                for (ContactRef contactItemWrapper : removeContactItemWrappers) {
                    if ((contactItemWrapper.kind == ContactKind.USER
                         && (!TextUtils.equals(contactItemWrapper.user.uri, "contacts_fragment_find_more_fake_user_uri"))
                         && !TextUtils.equals(contactItemWrapper.user.uri, "contacts_fragment_search_cloud_directory_user_uri"))
                        || contactItemWrapper.kind == ContactKind.LOCAL_CONTACT) {
                        arrayList.add(contactItemWrapper);
                    }
                }

                // Example: 3 users plus the find-more placeholder leaves 3 entries. That sets
                // pendingDeleteTotal to 3 and uses the plural title with 3 filled in.
                if (arrayList.size() > 0) {
                    final CustomInfoCheckboxDialog deleteDialog = CustomInfoCheckboxDialog.getPositiveButton();
                    String title;
                    String infoText;
                    this.pendingDeleteTotal = arrayList.size();
                    this.pendingDeleteDone = 0;
                    if (arrayList.size() > 1) {
                        title = String.format(this.getString(R.string.contacts_dialog_delete_multi_title), arrayList.size());
                        infoText = this.getString(R.string.contacts_dialog_delete_multi_block_info);
                    } else {
                        final ContactRef contactToDeleteItemWrapper = (ContactRef) arrayList.get(0);
                        if (contactToDeleteItemWrapper.kind == ContactKind.USER) {
                            final String userName = MessageTextHelper.getDisplayName(contactToDeleteItemWrapper.user);
                            title = String.format(this.getString(R.string.contacts_dialog_delete_title), userName);
                            infoText = String.format(this.getString(R.string.contacts_dialog_delete_block_info), userName);
                        } else {
                            final String localContactName = contactToDeleteItemWrapper.localContact.name;
                            title = String.format(this.getString(R.string.contacts_dialog_delete_and_block_title), localContactName);
                            infoText = String.format(this.getString(R.string.contacts_dialog_delete_and_block_info), localContactName);
                        }
                    }

                    deleteDialog.title = title;
                    // The block label is shown for more than one entry or for a single user. A
                    // single local contact gets no label.
                    if (arrayList.size() > 1) {
                        deleteDialog.setFirstLabel(R.string.contacts_dialog_delete_block_label);
                    } else if (((ContactRef)arrayList.get(0)).kind == ContactKind.USER) {
                        deleteDialog.setFirstLabel(R.string.contacts_dialog_delete_block_label);
                    } else {
                        deleteDialog.setFirstLabel((String)null);
                    }

                    deleteDialog.setFirstLineText(infoText);
                    deleteDialog.setNegativeButtonRes(R.string.cancel_narrowbutton);
                    deleteDialog.setPositiveButtonRes(R.string.delete);
                
                    // The confirm listener gets the filtered entries and the dialog itself.
                    deleteDialog.positiveListener = new DeleteContactConfirmListener(this, arrayList, deleteDialog);
                    deleteDialog.dismissListener = this.dismissListener;

                    deleteDialog.showDialog(this.getActivity());
                }
                break;
                
                
            // The selected user URIs are passed under the excluded-URIs key.
            case R.id.actionmode_send_broadcast_message:
                final Intent broadcastIntent = new Intent(this.getActivity(), BroadcastActivity.class);
                broadcastIntent.putStringArrayListExtra("com.melralin.excludeduris", userUris);
                this.startActivity(broadcastIntent);
                break;
                
            default:
                return false;
        }
        return true;
    }

    /**
     * Opens the contact search through MainActivity. A null filter is sent as an empty string.
     */
    final void openSearch() {
        ((MainActivity)this.getActivity()).openContactSearch((this.filterText == null) ? "" : this.filterText);
    }

    /**
     * Rebuilds the action-mode menu and title each time the selection changes. An empty selection
     * leaves everything as it was.
     */
    @Override
    public final void populateMenu(final ActionMode actionMode, final Menu menu, final ArrayList list) {
        if (list.size() > 0) {
            // Hides the keyboard and clears focus from any focused view, so the action mode is not
            // covered.
            if (this.getActivity().getWindow().getCurrentFocus() != null) {
                final InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(this.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                this.getActivity().getWindow().getCurrentFocus().clearFocus();
            }

            // The menu is cleared and inflated again on every call, so visibility set by an
            // earlier selection does not carry over.
            menu.clear();

            final int checkedItemCount = this.contactsGrid.getCheckedItemCount();
            final int checkedPosition = this.selectionHelper.checkedPosition;
            final ContactRef item = (ContactRef) this.contactsGrid.getItemAtPosition(checkedPosition);
            // The menu set depends on the kind of the entry at the helper's checked position, not
            // on every selected entry.
            if (item.kind == ContactKind.LOCAL_CONTACT) {
                actionMode.getMenuInflater().inflate(R.menu.actionmode_contact_fragment_oc, menu);
                this.selectionHelper.selectItem(1);
            } else {
                actionMode.getMenuInflater().inflate(R.menu.actionmode_contact_fragment, menu);
                this.selectionHelper.selectItem(2);
                // With more than one entry checked, the single-contact items are hidden. With one
                // or none, group chat and broadcast are hidden instead.
                if (checkedItemCount > 1) {
                    menu.findItem(R.id.actionmode_view_profile).setVisible(false);
                    menu.findItem(R.id.actionmode_invite_to_group).setVisible(false);
                }
                if (checkedItemCount <= 1) {
                    menu.findItem(R.id.actionmode_start_group_chat).setVisible(false);
                    menu.findItem(R.id.actionmode_send_broadcast_message).setVisible(false);
                }
            }

            String actionTitle;
            // Example: 3 checked entries give the title "3". With one checked entry, the title is
            // the name of the entry at the checked position, or the first entry in the list if
            // that position is not checked.
            if (checkedItemCount > 1) {
                actionTitle = Integer.toString(list.size());
            } else {
                if (this.contactsGrid.isItemChecked(checkedPosition)) {
                    actionTitle = ((ContactRef) this.contactsGrid.getItemAtPosition(checkedPosition)).getName();
                } else {
                    actionTitle = ((ContactRef) list.get(0)).getName();
                }
            }
            this.selectionHelper.setActionModeTitle(actionTitle);
        }
    }

    /**
     * Releases the adapter, the grid and the selection helper, and saves the scroll position
     * before the grid is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.contactsAdapter != null) {
            this.contactsAdapter.onStop();
            this.contactsAdapter.destroy();
            this.contactsAdapter = null;
        }
        if (this.contactsGrid != null) {
            // Saved before the grid is cleared, so the next onCreateView can restore it.
            lastScrollPosition = this.contactsGrid.getFirstVisiblePosition();
            this.contactsGrid.setOnTouchListener(null);
            this.contactsGrid.a();
            this.contactsGrid = null;
        }
        this.selectionHelper.release();
        this.selectionHelper = null;
    }

    /**
     * Builds the category menu for a long-pressed header. The item id is used as the category id.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        if (menuInfo instanceof ContextInfo) {
            final long itemId = ((ContextInfo) menuInfo).itemId;

            BbmLog.logWarning("on popup category context menu", ContactsFragment.class);

            // This id gets no menu items. The superclass is also skipped, because the method
            // returns here.
            if(itemId == -777L){
                return;
            }

            final ContactCategory c = Alaskaki.getAdsModel().getCategory(Long.toString(itemId));
            
            // Menu items are added only for a category whose rename state is YES. The delete item
            // also needs the category to be deletable.
            if (c.renameState == TriState.YES) {
                contextMenu.setHeaderTitle(R.string.title_activity_category);
                contextMenu.add(0, R.id.slide_menu_item_contacts_rename_category, 0, R.string.contact_rename_category);
                contextMenu.add(0, R.id.slide_menu_item_contacts_move_contacts, 0, R.string.contacts_move_contacts);

                if ((c.deletable)) {
                    contextMenu.add(0, R.id.slide_menu_item_contacts_delete_category, 0, R.string.contact_delete_category);
                }
            }
        }
        super.onCreateContextMenu(contextMenu, view, menuInfo);
    }

    /**
     * Returns true for any ContextInfo item, even one whose id matches no case, and false for any
     * other menu info.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final ContextMenu.ContextMenuInfo menuInfo = menuItem.getMenuInfo();
        if (menuInfo instanceof ContextInfo) {
            long itemId = ((ContextInfo) menuInfo).itemId;
            final ContactCategory category = Alaskaki.getAdsModel().getCategory(Long.toString(itemId));
            switch (menuItem.getItemId()) {
                case R.id.slide_menu_item_contacts_rename_category:
                    BbmLog.logWarning("rename category", ContactsFragment.class);
                    final ContactsDismissListener dismissListener = new ContactsDismissListener(this);
                    CategoryManager.showRenameCategoryDialog(this.getActivity(), category, dismissListener);
                    break;
                
                case R.id.slide_menu_item_contacts_move_contacts:
                    BbmLog.logWarning("move contacts", ContactsFragment.class);
                    final Activity activity = this.getActivity();
                    if (category != null) {
                        // Lists the category's current members, so the contact picker can exclude
                        // them.
                        final List<CategoryMember> arrayList = Alaskaki.getAdsModel().getCategoryContents(String.valueOf(category.id)).get2();
                        final ArrayList<String> contactUris = new ArrayList<>();
                        for (CategoryMember member : arrayList) {
                            String contactUri = member.contactUri;
                            if (!TextUtils.isEmpty(contactUri)) {
                                contactUris.add(contactUri);
                            }
                        }

                        final Intent intent = new Intent(activity, SelectContactActivity.class);
                        if (contactUris.size() > 0) {
                            intent.putStringArrayListExtra("com.melralin.excludedcontacts", contactUris);
                        }

                        intent.putExtra("com.melralin.selectedcategoryid", category.id);
                        intent.putExtra("com.melralin.additionalmessage",
                                activity.getResources().getString(R.string.select_contacts_to_move,
                                        MessageTextHelper.getCategoryTitle(category)));
                        // Exclude phone contacts when moving contacts
                        intent.putExtra("com.melralin.showphonecontacts", false);

                        // The result goes to the host activity with request code 5.
                        activity.startActivityForResult(intent, 5);
                    }
                    break;
                
                // Removes the category and ends any open action mode.
                case R.id.slide_menu_item_contacts_delete_category:
                    BbmLog.logWarning("delete category", ContactsFragment.class);
                    CategoryManager.removeCategory(category);
                    this.selectionHelper.finishActionMode();
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Matches only the two placeholder URIs. Because TextUtils.equals is used, a null URI gives
     * false.
     */
    static boolean isSpecialUri(final String s) {
        return TextUtils.equals(s, "contacts_fragment_find_more_fake_user_uri")
                || TextUtils.equals(s, "contacts_fragment_search_cloud_directory_user_uri");
    }

    /**
     * Returns the user's nickname if it is not empty, and otherwise the helper's display name.
     */
    static String getUserDisplayName(final ContactsFragment fragment, final Contact2 user) {
        return TextUtils.isEmpty(user.nickname)
                ? MessageTextHelper.getDisplayName(user) : user.nickname;
    }

    /**
     * Works out the contact-area state and applies it to the layouts only when it changes. It also
     * updates the coworker button and the empty-state label.
     */
    static void updateContactArea(final ContactsFragment fragment) throws ObservableException {
        // Only the first non-empty section is checked; a trailing placeholder entry is not counted
        boolean noContacts = true;
        for (final ListAndValue<ContactRef, Long> section : fragment.dataSource.getList()) {
            final int size = section.items.size();
            if (size <= 0) {
                continue;
            }
            // Example: if the first non-empty section holds only the placeholder, size is 1 and
            // contactCount is 0, so noContacts stays true.
            final int contactCount = isSpecialUri(section.items.get(size - 1).user.uri) ? size - 1 : size;
            if (contactCount > 0) {
                noContacts = false;
            }
            break;
        }

        boolean ready;
        // Once initialized is set it stays set, so later calls are always ready. Before that, the
        // fragment becomes initialized only on a call where the data source has loaded and
        // no sync is pending. Every other case reports IN_PROGRESS.
        if (fragment.initialized) {
            ready = true;
        } else if (fragment.dataSource.isPending()) {
            ready = false;
        } else if (Alaskaki.getAdsModel().isSyncPending()) {
            ready = false;
        } else {
            fragment.initialized = true;
            ready = true;
        }

        // The empty layout is shown only when there are no contacts and the enabled check passes.
        // Otherwise a loaded fragment shows the normal contacts layout, even with no contacts.
        int state;
        if (!ready) {
            state = ContactAreaState.IN_PROGRESS;
        } else if (noContacts && Alaskaki.isIcebergEnabled()) {
            state = ContactAreaState.NONE_FOUND;
        } else {
            state = ContactAreaState.CONTACTS;
        }

        // The coworker button and the label are updated on every call, whether or not the state
        // changes.
        final int addCoworkersVisibility = Alaskaki.getAdsModel().isCoworkerSearchAvailable() ? View.VISIBLE : View.GONE;
        fragment.addCoworkersButton.setVisibility(addCoworkersVisibility);
        if (!TextUtils.isEmpty(fragment.filterText)) {
            fragment.noContactsLabel.setText(R.string.select_contact_all_filtered);
        } else {
            fragment.noContactsLabel.setText(R.string.contacts_status_no_contacts);
        }

        // The layouts change only when the state changes. The in-progress state hides both the
        // empty and the non-empty layout.
        if (state != fragment.currentState) {
            fragment.currentState = state;
            switch (state) {
                case ContactAreaState.IN_PROGRESS:
                    BbmLog.logInfo("Contact area: initializing");
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.nonEmptyLayout.setVisibility(View.GONE);
                    break;
                case ContactAreaState.CONTACTS:
                    BbmLog.logInfo("Contact area: normal contacts");
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.nonEmptyLayout.setVisibility(View.VISIBLE);
                    break;
                case ContactAreaState.NONE_FOUND:
                    BbmLog.logInfo("Contact area: empty");
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.nonEmptyLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
