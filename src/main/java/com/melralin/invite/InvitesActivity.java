/*
 * Shows all pending invites in one sticky-header grid and runs the selection mode for the
 * sponsored ads in it. invitesSource feeds InviteListAdapter, and the getters below build the four
 * sections on demand. Each section is a chain that wraps a model list in ordering, mapping and
 * search-filter stages. InvitesViewUpdater and the adapter are started in onResume and stopped in
 * onPause and onDestroy. As SelectionHandler, populateMenu builds the action-mode menu for one
 * selected ad and handleItemClick carries out its block or open choice, while request code 1000
 * links the barcode scan to onActivityResult.
 */
package com.melralin.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdUtils;
import com.melralin.ads.AdRepository;
import com.melralin.ads.TrackAdAction;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.async.ConditionMonitor;
import com.melralin.util.ObservableList;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.group.GroupClearSplatRequest;
import com.melralin.group.GroupInvitation;
import com.melralin.group.GroupService;
import com.melralin.model.Invitation;
import com.melralin.d.lists.FlatList;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.SelectionController;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.activities.ActivityLaunchMode;
import com.melralin.ui.activities.SponsoredAdActivity;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.async.ObservableListValue;
import com.melralin.util.ObservableValue;
import com.melralin.util.PermissionUtils;
import com.melralin.util.StringUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public final class InvitesActivity extends ChildActivity implements SelectionHandler
{
    StickyGridHeadersGridView gridView;
    View                      noContactsLayout;
    /**
     * Contact upload switch; a full permission grant for request 15 checks it.
     */
    SwitchCompat              allowPykSwitch;

    private SelectionController<InviteFilter> actionModeHelper;
    /**
     * Created last in onCreate and started in onResume; it is stopped in onPause, then stopped
     * again and set to null in onDestroy.
     */
    private ObservableMonitor                 listController;
    private InviteListAdapter                 adapter;

    /**
     * Search text value, which starts empty.
     */
    final ObservableValue<String>                                           searchQuery     = new ObservableValue<String>(
            "");
    /**
     * Built during field initialisation with this activity, before onCreate runs; refreshInvites
     * casts it back to InviteSectionsLoader.
     */
    final com.melralin.async.ObservableValue<List<ListAndValue<InviteFilter, InviteType>>> invitesSource = new InviteSectionsLoader(
            this);

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new ContactUploadToggleListener(this);

    /**
     * Incoming contact invites: the model's list is wrapped by the time comparator, then by the
     * mapper, then by the search filter, and each stage takes the previous stage and this
     * activity.
     */
    static com.melralin.async.ObservableValue createIncomingInvitesSection(final InvitesActivity activity)
    {
        final ObservableListValue<Invitation> invitations = Alaskaki.getAdsModel().getIncomingInvitations();
        final BbmInviteTimeComparator filter = new BbmInviteTimeComparator(activity, invitations);
        final IncomingBbmMapper items = new IncomingBbmMapper(activity, filter);
        return new IncomingBbmSearchFilter(activity, items);
    }

    /**
     * Same chain shape as the incoming contact section, built over the presence model's group
     * invitations.
     */
    static com.melralin.async.ObservableValue createGroupInvitesSection(final InvitesActivity activity)
    {
        final ObservableListValue<GroupInvitation> invitations = Alaskaki.getPresenceModel().getGroupInvitations();
        final GroupInviteComparator filter = new GroupInviteComparator(activity, invitations);
        final IncomingGroupMapper items = new IncomingGroupMapper(activity, filter);
        return new IncomingGroupSearchFilter(activity, items);
    }

    /**
     * Unlike the incoming sections, mapping comes first here and ordering is applied afterwards
     * over the flattened list.
     */
    static com.melralin.async.ObservableValue createOutgoingInvitesSection(final InvitesActivity activity)
    {
        final ObservableListValue<Invitation> invitations = Alaskaki.getAdsModel().getOutgoingInvitations();
        final OutgoingInvitesMapper filter = new OutgoingInvitesMapper(activity, invitations);
        // OutgoingInviteItems takes a FlatList, so the one filter is wrapped in a one-element
        // MergedList first.
        final ObservableList merged = new ObservableList<>();
        merged.add(filter);
        final FlatList flattened = new FlatList<>(merged);
        final InviteOrderComparator items = new InviteOrderComparator(activity, flattened);
        return new OutgoingInviteSearchFilter(activity, items);
    }

    /**
     * Request code 1000 is the code that onActivityResult sends to InviteHelper's barcode handler.
     */
    static void startBarcodeScan(final InvitesActivity activity)
    {
        InviteHelper.startBarcodeCapture(activity, 1000, Alaskaki.getAdsModel().getBarcodeContent());
    }

    @Override
    public final String titleOf(final Object item)
    {
        return null;
    }

    /**
     * For an ad item, opens the sponsored ad screen and then records an Opened action; null and
     * any other item type do nothing.
     */
    @Override
    public final void deselect(final Object item)
    {
        final InviteFilter invite = (InviteFilter)item;
        if (invite != null)
        {
            if (invite.type == InviteType.IncomingAds)
            {
                final Ad ad = (Ad)invite.invite.item;
                final Intent intent = new Intent(this, SponsoredAdActivity.class);
                intent.putExtra("sponsored_ad_id", ad.id);
                intent.putExtra("sponsored_ad_subtype", ad.subType);
                intent.putExtra("sponsored_ad_type", ad.type);
                intent.putExtra("sponsored_ad_has_interstitial", AdUtils.hasMarkup(ad));
                intent.putExtra("sponsored_ad_interstitial_cta",
                        ad.interstitial.optString("callToAction", ""));

                ActivityLaunchMode.INVITE.putInto(intent);

                startActivity(intent);
                overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);

                Alaskaki.getConversationModel().adStore2.recordAction(ad, TrackAdAction.Opened,
                        TrackAdSlotKind.Banner);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_add_contacts);

        final Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        final String title = getResources().getString(R.string.invites);
        setupToolbar(toolbar, title);

        final ScrollBoundsTracker scrollListener = new ScrollBoundsTracker();
        // The same scroll tracker is set on the grid below, so the viewability trackers of ad rows
        // share the grid's tracker.
        adapter = new InviteListAdapter(this, invitesSource, scrollListener);

        noContactsLayout = findViewById(R.id.nocontactsfound_layout);
        // A tap on the empty state computes the invites again.
        noContactsLayout.setOnClickListener(new InviteRefreshClickListener(this));

        gridView = (StickyGridHeadersGridView)findViewById(R.id.addContactsList);
        // One column with no spacing makes the grid work as a plain list under its sticky headers.
        gridView.setNumColumns(1);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(scrollListener);

        // Controller for the selection mode
        actionModeHelper = new SelectionController<InviteFilter>(this, this, gridView, R.id.main_toolbar);

        // QR Code
        final View qrCodeScanButton = findViewById(R.id.barcode_scan);
        qrCodeScanButton.setOnClickListener(new BarcodeScanClickListener(this));

        // Action buttons
        final View addFriendsButton = findViewById(R.id.add_contact);
        final Button share = (Button)findViewById(R.id.no_contacts_found_button);
        // One share listener serves both the empty-state button and the add-contact button.
        final InviteShareClickListener shareListener = new InviteShareClickListener(this);
        share.setOnClickListener(shareListener);
        addFriendsButton.setOnClickListener(shareListener);

        // The allow PYK switch
        final View noContactsLabel = findViewById(R.id.no_contacts_found_label);
        final View addBbmContactsLabelLayout = findViewById(R.id.allow_pyk_label);
        allowPykSwitch = (SwitchCompat)findViewById(R.id.allow_pyk_switch);
        allowPykSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // Built last, after the views it receives have been found; onResume starts it.
        listController = new InvitesViewUpdater(this, addBbmContactsLabelLayout, share, noContactsLabel);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults)
    {
        BbmLog.logDebug("requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays are empty when the request was interrupted, so there is no result to act on.
        if ((permissions.length == 0) && (grantResults.length == 0))
        {
            BbmLog.logWarning("empty permissions and/or grantResults");
            return;
        }
        // For request 15, a full grant turns the switch on, which runs its checked-change listener
        // if the state changes; any denial shows the contacts rationale instead.
        if (requestCode == 15)
        {
            if (PermissionUtils.allGranted(grantResults))
            {
                allowPykSwitch.setChecked(true);
            }
            else
            {
                PermissionUtils.showDeniedRationale(this, "android.permission.READ_CONTACTS",
                        R.string.rationale_read_contacts_denied);
            }
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Action mode is ended on pause so that no selection stays open while the screen is
        // hidden.
        if (actionModeHelper != null)
        {
            actionModeHelper.finishActionMode();
        }

        // These stop calls match the start calls in onResume.
        listController.stop();
        adapter.onStop();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        listController.start();
        adapter.onStart();

        // Clears the new-invite flag in each model that can take it right now; each check is
        // separate, so one unavailable model does not stop the others.
        if (Alaskaki.getAppModels().primaryModel.isReady())
        {
            Alaskaki.getAppModels().primaryModel.setGlobal("hasNewInvite", Boolean.valueOf(false));
        }
        if (Alaskaki.getAppModels().secondaryModel.isConnected())
        {
            Alaskaki.getAppModels().secondaryModel.sendGlobalValue("hasNewInvite", Boolean.valueOf(false));
        }
        if (Alaskaki.getAppModels().groupModel.isAvailable())
        {
            // Sends a clear request limited to invites through the group model, which is cast to
            // GroupService.
            final GroupClearSplatRequest r = new GroupClearSplatRequest().withInvites();
            ((GroupService)Alaskaki.getAppModels().groupModel).send(r);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        listController.stop();
        listController = null;

        // The adapter is stopped and destroyed before the grid drops its child views and its
        // scroll listener.
        adapter.onStop();
        adapter.destroy();
        adapter = null;

        gridView.removeAllViewsInLayout();
        gridView.setOnScrollListener(null);
        gridView.a();
        gridView = null;

        actionModeHelper.release();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.invites_search_bar_menu, menu);
        // Search is set up only if the inflated menu contains the search item.
        if (menu.findItem(R.id.invite_search) != null)
        {
            final MenuItem menuItem = menu.findItem(R.id.invite_search);
            final SearchView searchView = (SearchView)MenuItemCompat.getActionView(menuItem);

            // Configure the search info and add any event listeners
            searchView.setQueryHint(getString(R.string.search));

            final InviteSearchQueryListener inviteSearchQueryListener = new InviteSearchQueryListener(this);
            // The query listener is handed this activity, which holds the searchQuery value.
            searchView.setOnQueryTextListener(inviteSearchQueryListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only successful results are handled, and among those only the barcode request 1000.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1000:
                {
                    InviteHelper.getInstance(getApplicationContext()).handleBarcodeResult(intent, this);
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }

    /**
     * Acts only when exactly one item is selected and that item is a sponsored ad. It returns true
     * after starting the block or open action, and false in every other case.
     */
    @Override
    public final boolean handleItemClick(final MenuItem item, final ArrayList items)
    {
        if (items.size() == 1)
        {
            final InviteFilter invite = (InviteFilter)items.get(0);
            if (invite.type == InviteType.IncomingAds)
            {
                final Ad ad = (Ad)invite.invite.item;
                final int itemId = item.getItemId();
                switch (itemId)
                {

                    case R.id.actionmode_menu_invites_block_ad:
                    {
                        final BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(true);
                        dialogFragment.title = getResources()
                                .getString(R.string.update_list_menu_ads_block_sponsor, ad.sponsorName);

                        // Only Display and Channel ads get a first line of text; the first line
                        // stays unset for any other subtype.
                        switch (ad.subType)
                        {
                            case Display:
                                dialogFragment.setFirstLineText(
                                        getResources().getString(R.string.ad_block_sponsor, ad.sponsorName));
                                break;
                            case Channel:
                                dialogFragment.setFirstLineText(
                                        getResources().getString(R.string.ad_block_channel, ad.sponsorName));
                                break;
                        }

                        dialogFragment.setNegativeButtonText(getString(R.string.button_cancel));
                        dialogFragment.setPositiveButtonText(getString(R.string.button_block));
                        dialogFragment.positiveListener = new BannerDialogClickListener(this, ad);
                        dialogFragment.negativeListener = new DismissDialogClickListener(this);
                        dialogFragment.showDialog(this);
                        // Action mode ends as soon as the dialog is shown, while the block itself
                        // waits for the positive button.
                        actionModeHelper.finishActionMode();
                        return true;
                    }

                    case R.id.actionmode_menu_invites_join_ad:
                    {
                        // A DisplayInvite ad opens its browse URL and is removed, then falls into
                        // the SponsoredInvite step, so it is rendered and viewed as well; a
                        // SponsoredInvite ad gets only that last step.
                        switch (AdUtils.resolveAdType(ad))
                        {

                            case DisplayInvite:
                                AdUtils.openAdUrl(ad, ad.browseUrl, AdUtils.bannerFormat, 0, this);
                                AdUtils.removeAd(ad.id);
                                // falls through

                            case SponsoredInvite:
                                AdUtils.renderAndViewAd(ad, AdUtils.bannerFormat, this, 0);
                                break;
                        }
                        // Reached for any resolved ad type, so true is returned even when neither
                        // case matched.
                        actionModeHelper.finishActionMode();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the action-mode menu from the current selection. With more than one item selected,
     * the menu is cleared and stays empty; with one item, the invite menu is inflated and the
     * ad-specific entries are adjusted.
     */
    @Override
    public final void populateMenu(final ActionMode mode, final Menu menu, final ArrayList items)
    {
        // Only show menu if there is actually some selection
        final int selectionSize = items.size();
        if (selectionSize > 0)
        {
            // We only do the first item right now
            final InviteFilter firstItem = (InviteFilter)items.get(0);

            menu.clear();

            // Something single is selected
            if (selectionSize == 1)
            {
                mode.getMenuInflater().inflate(R.menu.actionmode_invites, menu);

                if (firstItem.type == InviteType.IncomingAds)
                {
                    final Ad ad = (Ad)firstItem.invite.item;

                    // Hide blocking for ads that can't be blocked
                    if (!ad.isBlockable)
                    {
                        final MenuItem item = menu.findItem(R.id.actionmode_menu_invites_block_ad);
                        item.setVisible(false);
                    }

                    // Opening the menu for an ad records both Rendered and Viewed every time the
                    // menu is populated.
                    Alaskaki.getConversationModel().adStore2.recordAction(ad, TrackAdAction.Rendered, TrackAdSlotKind.Banner);
                    Alaskaki.getConversationModel().adStore2.recordAction(ad, TrackAdAction.Viewed, TrackAdSlotKind.Banner);

                    // A blank sponsor name gives the action mode a null title.
                    final String title = StringUtils.isBlank(ad.sponsorName) ? null : ad.sponsorName;
                    actionModeHelper.setActionModeTitle(title);

                    String openText = getString(R.string.open);
                    // The ad's call-to-action replaces the default open label unless it is blank
                    // or NO_BUTTON: for example, "Install" becomes the label, while NO_BUTTON
                    // keeps the default.
                    if (!TextUtils.equals(ad.callToAction, "NO_BUTTON") && !StringUtils.isBlank(ad.callToAction))
                    {
                        openText = ad.callToAction;
                    }

                    switch (AdUtils.resolveAdType(ad))
                    {

                        case DisplayInvite:
                            menu.add(Menu.NONE, R.id.actionmode_menu_invites_join_ad, Menu.NONE, openText)
                            .setIcon(R.drawable.open_ad_menu);
                            break;

                        case SponsoredInvite:
                            // For sponsored invites the entry is added hidden, with an icon chosen
                            // by hasOffer, and an InviteMenuUpdater holding the ad and the menu is
                            // then watched.
                            menu.add(Menu.NONE, R.id.actionmode_menu_invites_join_ad, Menu.NONE, openText)
                            .setIcon(ad.hasOffer
                                            ? R.drawable.download_channel_overflow_ic
                                                    : R.drawable.addchannel_icon)
                            .setVisible(false);

                            ConditionMonitor.watch(new InviteMenuUpdater(this, ad, menu));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Section values, each null until its getter builds it for the first time.
     */
    private com.melralin.async.ObservableValue incomingAdsSource;
    private com.melralin.async.ObservableValue incomingBbmSource;
    private com.melralin.async.ObservableValue incomingGroupSource;
    private com.melralin.async.ObservableValue outgoingInvitesSource;

    /**
     * The sections are built on first use and kept for the life of the screen.
     */
    final com.melralin.async.ObservableValue getIncomingAdsSource()
    {
        if (incomingAdsSource == null)
        {
            incomingAdsSource = createAdsSection(this);
        }
        return incomingAdsSource;
    }

    final com.melralin.async.ObservableValue getIncomingBbmSource()
    {
        if (incomingBbmSource == null)
        {
            incomingBbmSource = createIncomingInvitesSection(this);
        }
        return incomingBbmSource;
    }

    final com.melralin.async.ObservableValue getIncomingGroupSource()
    {
        if (incomingGroupSource == null)
        {
            incomingGroupSource = createGroupInvitesSection(this);
        }
        return incomingGroupSource;
    }

    final com.melralin.async.ObservableValue getOutgoingInvitesSource()
    {
        if (outgoingInvitesSource == null)
        {
            outgoingInvitesSource = createOutgoingInvitesSection(this);
        }
        return outgoingInvitesSource;
    }

    /**
     * Computes the invite sections again.
     */
    final void refreshInvites()
    {
        ((InviteSectionsLoader) invitesSource).cache.invalidate();
    }

    /**
     * The adsEnabled global is read only when the section is first built, because
     * getIncomingAdsSource keeps the result; a missing value key counts as off. When ads are off,
     * the section is a fixed empty list.
     */
    static com.melralin.async.ObservableValue createAdsSection(final InvitesActivity activity)
    {
        com.melralin.async.ObservableValue section;
        // Ads are listed only when the adsEnabled setting is on
        if (((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled").json.optBoolean("value", false))
        {
            final ObservableListValue<Ad> ads = Alaskaki.getConversationModel().getInviteAds();
            final AdInviteComparator filter = new AdInviteComparator(activity, ads);
            final IncomingAdsMapper adItems = new IncomingAdsMapper(activity, filter);
            section = new IncomingAdSearchFilter(activity, adItems);
        }
        else
        {
            section = new ObservableValue<>(new ArrayList<>());
        }
        return section;
    }

}
