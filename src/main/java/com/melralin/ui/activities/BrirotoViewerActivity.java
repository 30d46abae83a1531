/*
 * Shows on a map the invites shared in one conversation, and keeps location sharing, the map, a
 * user selector and the session listeners in step with the activity lifecycle. onCreate reads the
 * conversation URI and finishes if it is missing; otherwise it turns sharing on and hands the
 * shared BrirotoManager session to the selector and the map fragment. onResume first checks the
 * fine-location permission, then starts the tracker and registers the overlay, the selector and
 * this activity with the session; onPause reverses each of those steps. loadInvites filters a JSON
 * chunk of invites into viewerEntries and pushes that list into the map markers and the selector.
 * The session callback refreshes the map when invites change. Both menu actions finish the
 * activity with a result that asks the caller to open its share component.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.messages.Listener;
import com.melralin.model.Conversation;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.BrirotoUserSelector;
import com.melralin.ui.UserSelectionListener;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.briroto.BrirotoInfoWindowAdapter;
import com.melralin.util.briroto.BrirotoShareCache;
import com.melralin.util.briroto.BrirotoUiUtils;
import com.briroto.map.lib.Map;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Shows the Briroto locations shared in one conversation on a map, with a user selector.
 * EXTRA_CONV_URI is required and EXTRA_SELECTED_CODE is optional.
 */
public final class BrirotoViewerActivity extends WatchedActivity implements com.briroto.android.a.j {

    /**
     * Set in onCreate and cleared in onDestroy; loadInvites updates the views only while both this
     * and mapFragment are non-null.
     */
    BrirotoUserSelector userSelector;
    Map mapFragment;
    /**
     * No method of this class assigns it; loadInvites only reads it, passing it to the map as the
     * account and to the selector as the group.
     */
    Conversation viewerState;
    /**
     * Becomes true on the first event carrying flag 0x8000, so the refresh tied to that flag runs
     * at most once per activity instance.
     */
    private boolean initialViewDone = false;
    /**
     * Set when an invite-change event arrives while the map exists and never cleared, so from then
     * on every permitted onResume refreshes and disables the map again.
     */
    private boolean pendingMapUpdate = false;
    String conversationUri;
    String selectedCode;
    /**
     * When non-null, invite-change events show it on the map through showTicket instead of
     * disabling the map; no method of this class assigns it.
     */
    private com.briroto.android.a.al brirotoInvite;
    /**
     * loadInvites assigns this same list object to map.markers and to the overlay's markers, so
     * the map and its overlay read from one list.
     */
    List<BrirotoViewerParams> viewerEntries = new ArrayList<>();

    private final UserSelectionListener selectorCallback = new BrirotoViewerListener(this);

    final Listener brirotoListener = new BrirotoChunkListener(this);

    /**
     * Started in onResume only when the permission check passes, stopped in onPause, and set to
     * null in onDestroy.
     */
    private ObservableMonitor locationTracker = new BrirotoLocationTask(this);

    /**
     * Adds to viewerEntries, which each request starts empty, the invites of one chunk: a JSON
     * array of objects with senderUri and message. Only the first invite code in each message is
     * used. Only invites with remaining time above zero are kept. Without a Briroto instance
     * nothing is added and the views are not touched.
     */
    static void loadInvites(BrirotoViewerActivity activity, JSONArray invites) {
        final com.briroto.android.a.n briroto = BrirotoManager.getInstance().briroto;
        if (briroto != null) {
            for (int i = 0; i < invites.length(); i++) {
                // Each element is expected to be a JSON object. optString returns an empty string
                // for a missing key, and an empty message skips the element.
                final String senderUri = invites.optJSONObject(i).optString("senderUri");
                final String message = invites.optJSONObject(i).optString("message");
                if (TextUtils.isEmpty(message)) {
                    continue;
                }
                // A message that yields no codes is logged and skipped, and the rest of the chunk
                // is still processed.
                final com.briroto.android.b.b_2<String> inviteCodes = BrirotoManager.getInstance().briroto.b(message);
                if (inviteCodes == null) {
                    BbmLog.logWarning("Briroto unable to extract invite codes, received null");
                    continue;
                }
                final String inviteCode = inviteCodes.a(0);
                if (TextUtils.isEmpty(inviteCode)) {
                    BbmLog.logWarning("Briroto invite code was empty");
                    continue;
                }
                briroto.a(inviteCode);
                final com.briroto.android.a.al invite;
                // The invite comes from one of two lookups on briroto.v(), chosen by whether
                // briroto.w() returns a result for the code. Either way, a null invite drops the
                // entry.
                if (briroto.w().b(inviteCode) != null) {
                    invite = briroto.v().a();
                } else {
                    invite = briroto.v().b(inviteCode);
                }
                // The strict comparison drops an invite with exactly 0 ms left as well as an
                // expired one. For example, an invite with 1 ms left is kept and one with 0 ms is
                // not.
                if (invite != null && 0L < BrirotoUiUtils.remainingMillis(invite)) {
                    briroto.v().a(invite);
                    activity.viewerEntries.add(new BrirotoViewerParams(activity, senderUri, inviteCode));
                }
            }
            // A chunk that arrives after onDestroy still fills viewerEntries, but because both
            // view fields are null then, no view is touched.
            if (activity.mapFragment != null && activity.userSelector != null) {
                final Map map = activity.mapFragment;
                // The chained assignment sets map.markers to viewerEntries and keeps a local
                // reference to the same list for the overlay below.
                final List list = map.markers = activity.viewerEntries;
                // The info window adapter is rebuilt for every chunk so it wraps the current
                // marker list and map account.
                if (map.mapView != null) {
                    map.mapView.setInfoWindowAdapter(new BrirotoInfoWindowAdapter(map.getActivity(), map.markers, map.account));
                } else {
                    BbmLog.logError("getMap() is null");
                }
                if (map.overlay != null) {
                    map.overlay.markers = list;
                }
                // Contacts are set before the selected id is applied. selectedCode is null when
                // the Intent had no EXTRA_SELECTED_CODE.
                activity.userSelector.setContacts(activity.viewerEntries);
                activity.mapFragment.setAccount(activity.viewerState);
                activity.userSelector.setGroup(activity.viewerState);
                activity.userSelector.setSelectedUserId(activity.selectedCode);
            }
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_briroto_viewer);
        // Load inputs from the Intent.
        conversationUri = getIntent().getStringExtra("EXTRA_CONV_URI");
        selectedCode = getIntent().getStringExtra("EXTRA_SELECTED_CODE");
        // A null or empty URI makes success false. When finishIfFailed returns true, onCreate
        // returns before userSelector and mapFragment are assigned.
        final boolean success = conversationUri != null && !conversationUri.isEmpty();
        if (CommonUtils.finishIfFailed(this, success, "No conversation URI specified in Intent")) {
            return;
        }

        // Sharing is switched on here and again in onResume, and switched off in onPause.
        BrirotoManager.getInstance().setLocationSharing(true);

        userSelector = (BrirotoUserSelector) findViewById(R.id.briroto_viewer_selector);

        // The selector and the map each keep their own reference to the session. onResume and
        // onPause use these copies to register and unregister them, so the copies must be set
        // before the first resume.
        userSelector.briroto = BrirotoManager.getInstance().briroto;
        userSelector.listener =  selectorCallback;


        mapFragment = ((Map) getSupportFragmentManager().findFragmentById(R.id.briroto_viewer_map));

        // Zoom controls and the compass are turned off on the map view before the session is
        // attached to the fragment.
        mapFragment.mapView.setZoomControlsEnabled(false);
        Map.addFlags(0);
        mapFragment.mapView.setCompassEnabled(false);
        mapFragment.briroto = BrirotoManager.getInstance().briroto;

        // Setup toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.briroto));

        // Increments the tracker's timeInBrirotoViewer counter once for each onCreate that gets
        // past the URI check.
        Alaskaki.getEventTracker().timeInBrirotoViewer++;
    }


    @Override
    protected final void onPause() {
        // Mirrors onResume step by step, calling b(...) where onResume called a(...). These calls
        // run even when onResume skipped its registrations because the permission check failed.
        locationTracker.stop();

        BrirotoManager.getInstance().setLocationSharing(false);

        if (mapFragment.overlay != null) {
            if (mapFragment.briroto != null) {
                mapFragment.briroto.b(mapFragment.overlay);
            }
        }

        if (userSelector.briroto != null) {
            userSelector.briroto.b(userSelector);
        }

        BrirotoManager.getInstance().removeListener((com.briroto.android.a.j) this);
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // When checkPermission returns false, the tracker is not started and nothing below is
        // registered, so no session events reach this activity until a later resume passes the
        // check.
        if (PermissionUtils
                .checkPermission(this, "android.permission.ACCESS_FINE_LOCATION", 31, R.string.rationale_access_location)) {
            // Start the location tracker.
            locationTracker.start();

            BrirotoManager.getInstance().setLocationSharing(true);
            if (mapFragment.overlay != null) {
                if (mapFragment.briroto != null) {
                    mapFragment.briroto.a(mapFragment.overlay);
                }
            }

            if (userSelector.briroto != null) {
                userSelector.briroto.a(userSelector);
            }

            BrirotoManager.getInstance().addListener((com.briroto.android.a.j) this);

            // Events are not received while paused, because this activity is removed as a listener
            // in onPause, so a resume after invite changes redraws the map.
            if (pendingMapUpdate) {
                mapFragment.refresh();
                mapFragment.setEnabled(false);
            }
        }

    }


    @Override
    protected final void onDestroy() {
        // Clearing these makes the Briroto callback skip its view updates after destroy, since it
        // checks mapFragment first.
        mapFragment = null;
        userSelector = null;
        locationTracker = null;
        Alaskaki.getAdsModel().connection.removeListener(brirotoListener);
        super.onDestroy();
    }

    @Override
    public final void a(final com.briroto.android.a.n session, int eventType, int eventData, Object source) {
        // Only event type 1 is handled. eventData is a bit set that is tested flag by flag.
        if (eventType == 1) {
            // Flag 0x200 clears the manager's shared session, so later loadInvites calls add
            // nothing and update no views.
            if ((eventData & 0x200) != 0) {
                BrirotoManager.getInstance().briroto = null;
            }

            // When both 0x400000 and 0x8000 are set, only this branch runs. source is cast without
            // a check, so any event with this flag must carry that invite type.
            if ((eventData & 0x400000) != 0) {
                final com.briroto.android.a.an invite = (com.briroto.android.a.an) source;
                final com.briroto.android.a.af groupObject = session.a(invite);

                if (mapFragment != null) {
                    pendingMapUpdate = true;
                    mapFragment.refresh();
                    // With no stored invite, the map is disabled; otherwise that invite is shown
                    // as a ticket.
                    if (null != brirotoInvite) {
                        mapFragment.showTicket(brirotoInvite, true);
                    } else {
                        mapFragment.setEnabled(false);
                    }
                    mapFragment.showGroup(groupObject);
                    mapFragment.refresh();
                    userSelector.refresh();
                }
            } else if ((eventData & 0x8000) != 0) {
                if (!initialViewDone && null != mapFragment) {
                    mapFragment.refresh();
                    userSelector.refresh();
                    mapFragment.setEnabled(false);
                }
                initialViewDone = true;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        final BrirotoManager manager = BrirotoManager.getInstance();
        boolean hasSharedLocation = false;
        final BrirotoShareCache helper = manager.locationHelper;
        // Modify is offered when the cached share for this conversation's ticket returns true from
        // i(). Reply is offered otherwise, including when there is no helper, no ticket or no
        // share. When both items exist, exactly one of them is visible.
        if (null != helper && helper.hasTicket(conversationUri)) {
            final com.briroto.android.a.af share = helper.getShare(helper.getTicket(conversationUri));
            if (null != share) {
                hasSharedLocation = share.i();
            }
        }
        if (null != menu) {
            final MenuItem modifyItem = menu.findItem(R.id.briroto_modify);
            final MenuItem replyItem = menu.findItem(R.id.briroto_reply);
            if (null != modifyItem) {
                modifyItem.setVisible(hasSharedLocation);
                modifyItem.setEnabled(hasSharedLocation);
            }
            if (null != replyItem) {
                replyItem.setVisible(!hasSharedLocation);
                replyItem.setEnabled(!hasSharedLocation);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_briroto_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        boolean opResult = false;
        switch (item.getItemId())
        {
            case R.id.briroto_modify:
                //fall through..
            case R.id.briroto_reply:
            {
                // Both Modify and Reply end the viewer with RESULT_OK and
                // OPEN_QUICK_SHARE_COMPONENT set to true, leaving it to the caller to open the
                // share UI.
                final Intent data = new Intent();
                data.putExtra("OPEN_QUICK_SHARE_COMPONENT", true);
                setResult(RESULT_OK, data);
                finish();
                opResult = true;
                break;
            }
            default:
            {
                opResult = super.onOptionsItemSelected(item);
            }
        }
        return opResult;
    }
}
