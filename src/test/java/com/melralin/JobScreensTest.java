package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.BrirotoViewerActivity;
import com.melralin.ui.activities.BrowserActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.EditProfileNameActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.NewGroupActivity;
import com.melralin.ui.activities.OpenInBbmActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.activities.SettingsGeneralActivity;
import com.melralin.ui.activities.ShareToFeedActivity;
import com.melralin.ui.activities.StartupActivity;
import com.melralin.ui.activities.StoreHomeActivity;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.ui.voice.activities.IncomingCallActivity;
import com.zennonix.ap.ShadowLn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job: the job's entry screen opens through ProgramRunner.launch, as a
 * user reaches it on a fresh install, with the extras its starters put, and shows what the job rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class JobScreensTest {

    @Before
    public void freshCallManager() {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    @After
    public void endProcess() {
        ProgramRunner.endProcess();
    }

    private static Activity open(Class<? extends Activity> screen, String extras) throws Exception {
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        assertFalse(screen.getSimpleName() + " closed", front.isFinishing());
        return front;
    }

    private static void assertShown(Activity front, int id) {
        View view = front.findViewById(id);
        assertNotNull(front.getResources().getResourceEntryName(id), view);
        assertTrue(front.getResources().getResourceEntryName(id), view.isShown());
    }

    /** The main screen opens on its tabs inside the drawer. */
    @Test
    public void mainScreen() throws Exception {
        Activity front = open(MainActivity.class, "");
        assertShown(front, R.id.main_tabstrip);
        assertShown(front, R.id.main_viewpager);
        assertNotNull(front.findViewById(R.id.main_drawer));
    }

    /** A chat opens on its message list and send button. */
    @Test
    public void conversation() throws Exception {
        Activity front = open(ConversationActivity.class, "conversation_uri=bbmpim://conversation/1");
        assertShown(front, R.id.list_messages);
        assertShown(front, R.id.send_button);
    }

    /** Picking one contact on a fresh install shows the no-contacts message. */
    @Test
    public void selectContact() throws Exception {
        Activity front = open(SelectContactActivity.class, "com.melralin.onlyone=b:true;com.melralin.showifbusy=b:true");
        assertShown(front, R.id.no_contacts_message);
    }

    /** A new group asks for its name and the members-invite switch. */
    @Test
    public void newGroup() throws Exception {
        Activity front = open(NewGroupActivity.class, "");
        assertShown(front, R.id.groupName);
        assertShown(front, R.id.allow_members_invite);
    }

    /** The channels screen opens with its pages and, with none joined, My channels offers the browse/create choice. */
    @Test
    public void channels() throws Exception {
        Activity front = open(ChannelsMainActivity.class, "");
        assertShown(front, R.id.channels_main_viewpager);
        ((ChannelsMainActivity) front).selectTab(1);
        ShadowLooper.idleMainLooper();
        assertShown(front, R.id.browseButton);
    }

    /** Editing the own profile name. */
    @Test
    public void editProfileName() throws Exception {
        Activity front = open(EditProfileNameActivity.class, "user_uri=bbmpim://user/id/1");
        assertShown(front, R.id.profile_display_name);
        assertShown(front, R.id.edit_profile_avatarview);
    }

    /** General settings list their switches. */
    @Test
    public void settingsGeneral() throws Exception {
        Activity front = open(SettingsGeneralActivity.class, "");
        assertShown(front, R.id.view_open_links_externally);
        assertShown(front, R.id.view_allow_hq_pictures);
    }

    /** The store opens on its services grid. */
    @Test
    public void storeHome() throws Exception {
        Activity front = open(StoreHomeActivity.class, "storeInvokeSource=i:0");
        assertShown(front, R.id.services_grid);
    }

    /** Sharing to the feed holds the partner's message, quoted, and says it is loading until the app is known. */
    @Test
    public void shareToFeed() throws Exception {
        Activity front = open(ShareToFeedActivity.class, "message=hello;appId=app1");
        assertEquals("\"hello\"", ((android.widget.TextView) front.findViewById(R.id.share_text)).getText().toString());
        assertTrue(ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>()).contains(front.getString(R.string.sticker_store_store_loading)));
    }

    /** The browser opens the given address and shows it in its bar. */
    @Test
    public void browser() throws Exception {
        Activity front = open(BrowserActivity.class, "browser_url=https://example.com/");
        assertTrue(ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>()).contains("https://example.com/"));
    }

    /** The location-sharing viewer opens with its user selector. */
    @Test
    public void locationViewer() throws Exception {
        Activity front = open(BrirotoViewerActivity.class, "EXTRA_CONV_URI=bbmpim://conversation/1;EXTRA_SELECTED_CODE=abc");
        assertShown(front, R.id.briroto_viewer_selector);
    }

    /** When the core reports an incoming call, the incoming-call screen stays up with its answer button. */
    @Test
    public void incomingCall() throws Exception {
        BbmMediaCallService.CallData call = new BbmMediaCallService.CallData();
        call.callID = 7;
        call.peerAddress = "bbmpim://user/id/1";
        CallManager.getInstance(RuntimeEnvironment.getApplication()).onIncomingCall(7, call);
        Activity front = open(IncomingCallActivity.class,
                "com.melralin.voice.incoming.useruri=bbmpim://user/id/1;com.melralin.voice.incoming.hasvideo=b:false");
        assertShown(front, R.id.acceptCallButton);
        assertShown(front, R.id.ignoreCallButton);
    }

    /** A bbm: link opened before setup is done sends the user to setup. */
    @Test
    public void linkBeforeSetup() throws Exception {
        Activity setup = ProgramRunner.launch("", "");
        while (shadowOf(setup).getNextStartedActivity() != null) {
            // what the start itself opened is not this link's doing
        }
        Activity link = Robolectric.buildActivity(OpenInBbmActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bbm:2A3B4C5D"))).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    /** Team chat setup asks for a subject and offers the scan. */
    @Test
    public void teamChatSetup() throws Exception {
        Activity front = open(TeamChatSetupActivity.class, "");
        assertShown(front, R.id.edit_chat_subject);
        assertShown(front, R.id.scan_subject_button);
    }
}
