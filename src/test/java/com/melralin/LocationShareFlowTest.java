package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewParent;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.briroto.map.lib.Map;
import com.d.tilecache.GeoPoint;
import com.d.tilecache.OverlayItem;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.BrirotoEventListener;
import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.activities.BrirotoViewerActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location sharing, the flow: a chat shares its user's location (the quick share pane sends a ticket and
 * hands its invite to the chat), and the other side opens the viewer with that invite and sees
 * the sharer on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class LocationShareFlowTest {
    private static final String CONV = "bbmpim://conversation/1";
    private final String[] message = new String[2];
    private Activity viewer;

    @Before
    public void freshCallManager() {
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    /**
     * The sharer stops sharing, and the session stops, as the process's end does: the location
     * sharing session is a process-wide singleton, and a later test's chat would still share.
     */
    @After
    public void stopSharing() {
        com.melralin.util.briroto.BrirotoHelper.stopSharing(CONV);
        ReflectionHelpers.setField(BrirotoManager.getInstance().briroto, "started", false);
        BrirotoManager.getInstance().briroto = null;
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    @Test
    public void sharedLocationShowsOnTheViewersMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.125);
        here.setTime(System.currentTimeMillis());

        // The sharer: the chat opens its location pane, finds the position and sends it.
        ConversationActivity chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=" + CONV);
        Alaskaki.getInstance().updateBriroto(); // location sharing starts once the permission is held
        // The app gives no licence key, so the SDK session stays stopped: the flow begins behind that check.
        assertFalse(BrirotoManager.getInstance().briroto.c());
        ReflectionHelpers.setField(BrirotoManager.getInstance().briroto, "started", true);
        chat.startBriroto(15 * 60 * 1000);
        View send = chat.findViewById(R.id.quick_share_briroto_send);
        assertNotNull("location pane", send);
        BrirotoQuickShareView pane = pane(send);
        pane.getChildAt(1).performClick(); // the introduction shown on first use
        shadowOf(locations).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        assertTrue("position found", send.isEnabled());
        final BrirotoEventListener toChat = pane.listener;
        pane.listener = new BrirotoEventListener() {
            @Override public void onError(int code, String text) { toChat.onError(code, text); }
            @Override public void onLinkReady(String link, String text) {
                message[0] = link;
                message[1] = text;
                toChat.onLinkReady(link, text);
            }
            @Override public void refresh() { toChat.refresh(); }
        };
        send.performClick();
        assertNotNull("invite sent to the chat", message[0]);
        assertTrue(BrirotoManager.getInstance().locationHelper.hasTicket(CONV));

        // The other side: the viewer opens on the invite and gets the chat's location messages (the
        // core stand-in doesn't apply the location message that the chat sent, so the test gives
        // the core's listChunk of it).
        viewer = ProgramRunner.launch(BrirotoViewerActivity.class.getName(),
                "EXTRA_CONV_URI=" + CONV + ";EXTRA_SELECTED_CODE=" + message[0]);
        // Above the map, the selector of the chat's sharers shows its toggle and the choice of everyone sharing.
        View selector = viewer.findViewById(R.id.briroto_viewer_selector);
        View everyone = ProgramRunner.shown(selector, viewer.getString(R.string.briroto_user_selector_item_view_all_user_currently_sharing));
        for (View control : new View[] {selector.findViewById(R.id.view_briroto_user_selector_toggle), everyone}) {
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        }
        Listener chunks = ReflectionHelpers.getField(viewer, "brirotoListener");
        chunks.onMessage(new ProtocolMessage("listChunk", new JSONObject().put("type", "message").put("last", true)
                .put("elements", new JSONArray().put(new JSONObject().put("senderUri", "bbmpim://user/id/2").put("message", message[1])))));
        ShadowLooper.idleMainLooper();

        Map map = ReflectionHelpers.getField(viewer, "mapFragment");
        java.util.Map<String, OverlayItem> markers = ReflectionHelpers.getField(map.mapView, "markers");
        assertEquals(1, markers.size());
        assertEquals(new GeoPoint(51.5, -0.125), markers.values().iterator().next().getLocation());
    }

    /** The viewer's next request for the chat's locations, answered in two chunks, keeps the first chunk's invite. */
    @Test
    public void invitesOfEarlierChunksStay() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        sharedLocationShowsOnTheViewersMap();
        ReflectionHelpers.<ObservableMonitor>getField(viewer, "locationTracker").invalidate();
        ShadowLooper.idleMainLooper();
        Listener chunks = ReflectionHelpers.getField(viewer, "brirotoListener");
        chunks.onMessage(new ProtocolMessage("listChunk", new JSONObject().put("type", "message").put("last", false)
                .put("elements", new JSONArray().put(new JSONObject().put("senderUri", "bbmpim://user/id/2").put("message", message[1])))));
        chunks.onMessage(new ProtocolMessage("listChunk", new JSONObject().put("type", "message").put("last", true).put("elements", new JSONArray())));
        assertEquals(1, ReflectionHelpers.<java.util.List<?>>getField(viewer, "viewerEntries").size());
    }

    private static BrirotoQuickShareView pane(View inside) {
        ViewParent parent = inside.getParent();
        while (!(parent instanceof BrirotoQuickShareView)) {
            parent = parent.getParent();
        }
        return (BrirotoQuickShareView) parent;
    }
}
