/*
 * Tests that open screens from sample states and read the texts their view trees show, so a screen
 * that shows a resource name, a wrong name or no words at all fails. collect walks visible views
 * and gathers each TextView's text, or its hint when the text is empty; assertShows settles up to
 * 20 rounds until ProgramRunner.shown finds a text. Static fields outlive a test, so the tests
 * that reach calls first set CallManager's instance to null, and signOut clears the host, the
 * identity and the process after every test.
 */
package com.melralin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.call.CallManager;
import com.melralin.invite.InvitesActivity;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.setup.WhatsNewActivity;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.ui.activities.ChannelReportsActivity;
import com.melralin.ui.activities.EditProfileNameActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.activities.NewGroupActivity;
import com.melralin.ui.activities.ReceivedPendingGroupInviteActivity;
import com.melralin.ui.activities.SettingsGeneralActivity;
import com.melralin.ui.activities.StoreHomeActivity;
import com.melralin.ui.activities.TeamChatBarcodeActivity;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.ui.voice.activities.IncomingCallActivity;
import com.melralin.util.imagepicker.ImagePickerActivity;
import com.zennonix.ap.ShadowLn;

import example.Hosts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The job screens as a user opens them on the sample chats state show words, not resource names:
 * no shown text or hint ends in "button", "textview", "switch" or "spinner", and none is a view id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ScreenTextsTest {

    @Test
    public void jobScreensShowWordsNotResourceNames() throws Exception {
        // Clears the static instance so that getInstance builds a new CallManager for this test's
        // application instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        // The sample file is stored as raw UTF-8 text, not merged through ProgramRunner.states.
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        BbmMediaCallService.CallData call = new BbmMediaCallService.CallData();
        call.callID = 7;
        call.peerAddress = "bbmpim://user/id/2";
        // Registers call 7 from user 2 so the incoming call screen, opened below with the same
        // user uri, has a call to show.
        CallManager.getInstance(RuntimeEnvironment.getApplication()).onIncomingCall(7, call);

        // One list gathers the texts of every screen, so a single check covers them all.
        List<String> shown = new ArrayList<>();
        shown(IncomingCallActivity.class, "com.melralin.voice.incoming.useruri=bbmpim://user/id/2;com.melralin.voice.incoming.hasvideo=b:false", shown);
        shown(NewGroupActivity.class, "", shown);
        shown(NewChannelActivity.class, "", shown);
        shown(EditProfileNameActivity.class, "user_uri=bbmpim://user/id/1", shown);
        shown(SettingsGeneralActivity.class, "", shown);
        shown(TeamChatSetupActivity.class, "", shown);
        shown(WhatsNewActivity.class, "", shown);
        Activity channels = ProgramRunner.launch(ChannelsMainActivity.class.getName(), "");
        ((ChannelsMainActivity) channels).selectTab(1);
        ShadowLooper.idleMainLooper();
        collect(channels.getWindow().getDecorView(), shown);
        // Guards against an empty collection: the channels tab must have shown these two words.
        assertTrue(shown.toString(), shown.contains("Ignore") && shown.contains("Browse"));

        // Gathers every view id name from R.id through reflection, so a text equal to any id
        // fails.
        Set<String> viewIds = new HashSet<>();
        for (Field id : R.id.class.getFields()) {
            viewIds.add(id.getName());
        }
        for (String text : shown) {
            // matches needs the whole trimmed, lowercased text to end in one of the words. "Save
            // Button" fails, while "Buttons" and "Next" pass.
            assertTrue(text, !text.trim().toLowerCase().matches(".*(button|textview|switch|spinner)") && !viewIds.contains(text.trim()));
        }
    }

    /**
     * A group invitation names its inviter and its group; a member of a three-member group who
     * leaves it from the Groups tab (a long press on its row, then Leave group) is not called its
     * last member.
     */
    @Test
    public void groupInvitationAndLeaveDialogNameTheirPeople() throws Exception {
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/groups-state.json").toString());
        List<String> invite = new ArrayList<>();
        shown(ReceivedPendingGroupInviteActivity.class, "invite_id=gi1", invite);
        assertTrue(invite.toString(), invite.contains("Bo Renn invites you to join Chess Night."));
        // The invitation must not show the "Status" text.
        assertFalse(invite.toString(), invite.contains("Status"));

        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3, false);
        ProgramRunner.settle();
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.groups_list);
        View row = groups.getChildAt(0);
        assertTrue(ProgramRunner.texts(row, new ArrayList<String>()).contains("Book Club"));
        ProgramRunner.longPress(groups, row);
        // The action mode started by the long press is read from the AppCompat delegate's private
        // mActionMode field.
        ActionMode mode = ReflectionHelpers.getField(((AppCompatActivity) main).getDelegate(), "mActionMode");
        mode.getMenu().performIdentifierAction(R.id.actionmode_leave_group, 0);
        ProgramRunner.settle();
        // Reads every text in the newest dialog's window, here the leave confirmation.
        List<String> dialog = ProgramRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(dialog.toString(), dialog.contains("Leave Book Club?"));
        // A member (no admin) is told what leaving does, not "Delete group".
        assertTrue(dialog.toString(), dialog.contains("You will no longer get the group's chats, pictures, lists and events."));
        assertFalse(dialog.toString(), dialog.contains("Delete group"));
    }

    /**
     * Screens with nothing to show, or in their error state, say so: store details whose server fails, the barcode
     * screens without a camera, invites with no match, a team chat with nobody in it
     * and a picker with no images.
     */
    @Test
    public void blankStatesShowTheirWords() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json").toString());
        // the store's server fails: it has no state to serve from
        Hosts.point(new File("target/no-store-state.json"));
        // The expected text comes from the resource, so the check follows its value.
        String network = RuntimeEnvironment.getApplication().getString(R.string.error_network_failure);
        assertShows(ProgramRunner.launch(AppDetailsActivity.class.getName(), "app_id=trailmap"), network);
        assertShows(ProgramRunner.launch(StoreHomeActivity.class.getName(), "pack_id=river-pack"), network);
        Activity scan = ProgramRunner.launch(TeamChatBarcodeActivity.class.getName(), "com.melralin.ui.activities.DisplayCode128BarcodeActivity.BARCODE_CONTENTS=Hiking");
        assertShows(scan, "No camera found");
        // With no camera, the scan prompt must not be shown next to the error.
        assertNull(ProgramRunner.shown(scan.getWindow().getDecorView(), "Scan a barcode"));
        assertShows(ProgramRunner.launch(CaptureBarcodeActivity.class.getName(), "BARCODE_TYPE=i:1000;user_uri=bbmpim://user/id/1"), "No camera found");
        Activity invites = ProgramRunner.launch(InvitesActivity.class.getName(), "");
        // the no-match state's views stay hidden while invites are listed
        assertNull(ProgramRunner.shown(invites.getWindow().getDecorView(), "Find friends"));
        ((SearchView) MenuItemCompat.getActionView(((Toolbar) invites.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.invite_search))).setQuery("Zed", false);
        // Once the query "Zed" matches no invite, the empty state must show its words.
        assertShows(invites, "No contacts found");
        assertShows(ProgramRunner.launch(TeamChatSetupActivity.class.getName(), ""), "No contacts");
        assertShows(ProgramRunner.launch(ImagePickerActivity.class.getName(), ""), "No images");
        // A new state built from the channels sample alone, with both flagged lists empty, is
        // stored before the reports screen opens.
        JSONObject channels = ProgramRunner.states("src/test/resources/channels-state.json");
        channels.getJSONObject("Core").put("flaggedChannelPost", new JSONArray()).put("flaggedChannelPostComment", new JSONArray());
        ProgramRunner.storeState(channels.toString());
        assertShows(ProgramRunner.launch(ChannelReportsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789"), "No reports");
    }

    private static void assertShows(Activity screen, String text) throws Exception {
        // Stops settling as soon as the text shows, or after 20 rounds, whichever comes first.
        for (int round = 0; round < 20 && ProgramRunner.shown(screen.getWindow().getDecorView(), text) == null; round++) {
            ProgramRunner.settle();
        }
        // On failure the message lists every text the screen showed.
        assertNotNull(ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>()).toString(), ProgramRunner.shown(screen.getWindow().getDecorView(), text));
    }

    private static void shown(Class<? extends Activity> screen, String extras, List<String> out) throws Exception {
        collect(ProgramRunner.launch(screen.getName(), extras).getWindow().getDecorView(), out);
    }

    /** The texts of the shown TextViews under the view, and the hints of the empty ones. */
    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone skips its whole subtree; only the view's own visibility
        // flag is checked, not its parents' or its place on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with neither text nor hint adds nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void signOut() throws Exception {
        // Clears the store host set by blankStatesShowTheirWords so it does not reach the next
        // test.
        Hosts.point(null);
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
