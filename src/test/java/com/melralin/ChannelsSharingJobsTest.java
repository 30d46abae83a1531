package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.contacts.DirectShareChooserTargetService;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ChannelDetailsActivity;
import com.melralin.ui.activities.ChannelPostPhotoGalleryActivity;
import com.melralin.ui.activities.ChannelReportsActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.channel.activities.ChannelInviteToBBM;
import com.melralin.ui.share.SingleEntryShareActivity;
import com.melralin.ui.voice.activities.InCallActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ChatRequestCodes;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Channels and sharing as a user meets them: another app's share into a chat, the owned lobby's
 * latest post, a reported comment in the lobby and on the reports screen, the own channel's posts,
 * the channel details' location. On the sample chats and channels states, with a second own
 * channel (comments on, a location) and posts in both own channels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ChannelsSharingJobsTest {
    private static final String OWN_URI = "bbmpim://channel/ex/C00789";
    private static final String OWN = "bbm_channel_uri=" + OWN_URI;
    private static final String OTHER_OWN_URI = "bbmpim://channel/ex/C00790";

    @Before
    public void freshCallManager() {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /**
     * The sample chats and channels states, with two posts in the own channel (comments off, no
     * location) and a second own channel with comments on, a location, a post and its comment.
     */
    private static JSONObject channelsState() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject core = state.getJSONObject("Core");
        core.getJSONArray("channel").put(new JSONObject().put("uri", OTHER_OWN_URI).put("name", "Ada's Climbs").put("isOwner", true)
                .put("commentsEnabled", true).put("location", new JSONObject().put("city", "Lyon").put("country", "FR")));
        core.getJSONArray("channelPost")
                .put(post(OWN_URI, "p10", "Lake loop", "Calm water", "1700000000000"))
                .put(post(OWN_URI, "p11", "Pass crossing", "Snow on the pass", "1700000500000"))
                .put(post(OTHER_OWN_URI, "p20", "North face", "Ice at the top", "1700000600000"));
        core.getJSONArray("channelPostComment").put(new JSONObject().put("id", "m20").put("channelUri", OTHER_OWN_URI)
                .put("postId", "p20").put("content", "Great photos").put("userName", "Bo Renn").put("timestamp", "1700000700000"));
        return state;
    }

    private static JSONObject post(String channelUri, String id, String title, String content, String timePosted) throws Exception {
        return new JSONObject().put("id", id).put("channelUri", channelUri).put("title", title).put("content", content).put("timePosted", timePosted);
    }

    private static Activity open(JSONObject state, Class<? extends Activity> screen, String extras) throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        ProgramRunner.settle();
        return front;
    }

    /** A screen that the one in front started, as the OS starts it. */
    private static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        ProgramRunner.settle();
        return next;
    }

    private static List<String> texts(Activity front) {
        return ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>());
    }

    /**
     * Another app's share resolves, through the package manager, to the app's share screen; the
     * user taps the chat with Bo Renn there, and that chat opens with what was shared.
     */
    private static Activity shareToBoRenn(Intent share) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(share, PackageManager.GET_META_DATA);
        assertEquals(1, targets.size());
        assertEquals(SingleEntryShareActivity.class.getName(), targets.get(0).activityInfo.name);
        // The chooser asks the app's chooser-target service for direct-share targets.
        assertEquals(DirectShareChooserTargetService.class.getName(),
                targets.get(0).activityInfo.metaData.getString("android.service.chooser.chooser_target_service"));
        Activity screen = Robolectric.buildActivity(SingleEntryShareActivity.class,
                share.setClassName(app, targets.get(0).activityInfo.name)).setup().get();
        ProgramRunner.settle();
        View row = ProgramRunner.shown(screen.getWindow().getDecorView(), "Bo Renn");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        Activity chat = next(screen);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("bbmpim://conversation/1", chat.getIntent().getStringExtra("conversation_uri"));
        return chat;
    }

    /** Another app's SEND of text, and of a picture, reaches the chat the user picks. */
    @Test
    public void sharedTextAndPictureReachTheChosenChat() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        ProgramRunner.launch("", "");
        Activity chat = shareToBoRenn(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Trail map at noon"));
        assertTrue(texts(chat).toString(), texts(chat).contains("Trail map at noon"));

        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "summit.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chat = shareToBoRenn(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        assertTrue(texts(chat).toString(), texts(chat).contains("summit.png"));
    }

    /** The owned lobby of a channel with posts shows its latest post on first opening, not the add-post state. */
    @Test
    public void ownedLobbyShowsItsLatestPostAtOnce() throws Exception {
        Activity lobby = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        List<String> shown = texts(lobby);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Pass crossing", "Snow on the pass")));
        assertFalse(shown.toString(), shown.contains("Lake loop"));
        assertFalse(lobby.findViewById(R.id.channel_post_button).isShown());
    }

    /**
     * A reported comment newer than the reported post shows with its text in the owned lobby, and
     * the reports screen that the lobby's reports pane opens lists it under the reported post.
     */
    @Test
    public void reportedCommentShowsInLobbyAndReports() throws Exception {
        JSONObject state = channelsState();
        JSONObject core = state.getJSONObject("Core");
        core.put("flaggedChannelPostComment", new JSONArray().put(new JSONObject().put("id", "m8").put("postId", "p9").put("channelUri", OWN_URI)));
        core.getJSONArray("comment").put(new JSONObject().put("id", "m8").put("postId", "p9").put("channelUri", OWN_URI)
                .put("content", "Spam link here").put("userName", "Cy Dale").put("timestamp", "1800000000000"));
        Activity lobby = open(state, OwnedChannelLobbyActivity.class, OWN);
        List<String> shown = texts(lobby);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Spam link here", "Reports (2)")));
        assertFalse(shown.toString(), shown.contains("Wind on the ridge"));

        assertTrue(lobby.findViewById(R.id.channel_reports_area).performClick());
        Activity reports = next(lobby);
        assertEquals(ChannelReportsActivity.class, reports.getClass());
        shown = texts(reports);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Wind on the ridge", "Spam link here")));
    }

    /**
     * The own channel's post opens with its title and text, from a channel with comments off; from
     * one with comments on, the owner also sees the post's comments.
     */
    @Test
    public void ownChannelsPostOpensWithItsTitleAndText() throws Exception {
        Activity post = open(channelsState(), ViewChannelPostActivity.class, OWN + ";PostKey=p11");
        List<String> shown = texts(post);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Pass crossing", "Snow on the pass")));

        Intent other = new Intent().putExtra("bbm_channel_uri", OTHER_OWN_URI).putExtra("PostKey", "p20");
        post = Robolectric.buildActivity(ViewChannelPostActivity.class, other).setup().get();
        ProgramRunner.settle();
        shown = texts(post);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("North face", "Ice at the top", "Great photos")));
    }

    /** The channel's details show a location where the channel has one, and none where it has none. */
    @Test
    public void channelDetailsShowALocationOnlyWhereThereIsOne() throws Exception {
        List<String> shown = texts(open(channelsState(), ChannelDetailsActivity.class, OWN));
        assertTrue(shown.toString(), shown.contains("My own hikes"));
        assertFalse(shown.toString(), shown.contains("Location") || shown.contains("Andorra"));

        Activity located = Robolectric.buildActivity(ChannelDetailsActivity.class, new Intent().putExtra("bbm_channel_uri", OTHER_OWN_URI)).setup().get();
        ProgramRunner.settle();
        shown = texts(located);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lyon", "France")));
    }

    /**
     * Tapping a commenter's avatar on a post opens the invite screen on that user, whose bar's menu
     * offers Invite and Open chat; Open chat opens the chat with the commenter.
     */
    @Test
    public void commentersAvatarOpensTheInviteScreenAndItsMenu() throws Exception {
        Activity invite = commentersInviteScreen("bbmpim://user/id/2", "Bo Renn");
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) invite.findViewById(R.id.main_toolbar);
        assertTrue(bar.showOverflowMenu());
        ProgramRunner.settle();
        View overflow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        assertEquals(Arrays.asList("Invite to channel", "Open chat"), ProgramRunner.texts(overflow, new ArrayList<String>()));
        assertTrue(bar.getMenu().performIdentifierAction(R.id.channel_openchat, 0));
        Intent chat = shadowOf(invite).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bbmpim://conversation/1", chat.getStringExtra("conversation_uri"));
    }

    /** A commenter who is not a contact: the invite screen ends loading and shows the avatar and name. */
    @Test
    public void nonContactCommentersInviteScreenLoads() throws Exception {
        Activity invite = commentersInviteScreen("bbmpim://user/id/5", "Eli Park");
        assertEquals(View.GONE, invite.findViewById(R.id.channel_invite_to_bbm_progress_bar).getVisibility());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.channel_invite_to_bbm_user_avatar).getVisibility());
    }

    /** Taps the avatar of a comment by the user on a post; the invite screen opens on that user. */
    private static Activity commentersInviteScreen(String userUri, String name) throws Exception {
        JSONObject state = channelsState();
        state.getJSONObject("Core").getJSONArray("channelPostComment").put(new JSONObject().put("id", "m2").put("channelUri", "bbmpim://channel/ex/C00123")
                .put("postId", "p1").put("content", "See you there").put("userUri", userUri).put("displayName", name));
        Activity post = open(state, ViewChannelPostActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123;PostKey=p1");
        View row = ProgramRunner.shown(post.getWindow().getDecorView(), "See you there");
        while (row.findViewById(R.id.channel_post_commentor_photo) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.channel_post_commentor_photo).performClick());
        Activity invite = next(post);
        assertEquals(ChannelInviteToBBM.class, invite.getClass());
        assertTrue(texts(invite).toString(), texts(invite).contains(name));
        return invite;
    }

    /** A video call shows the caller's name and the call's time in its bar, whole, beside the bar's controls. */
    @Test
    public void videoCallShowsTheCallerAndTheTimeInItsBar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity chat = open(ProgramRunner.states("src/test/resources/chats-state.json"), ConversationActivity.class, "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VIDEO_CALL);
        ProgramRunner.settle();
        Activity call = next(next(chat));
        assertEquals(InCallActivity.class, call.getClass());
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_video_contents).getVisibility());
        for (int id : new int[]{R.id.call_title, R.id.call_subtitle}) {
            TextView text = (TextView) call.findViewById(id);
            Rect shown = new Rect();
            assertTrue(text.getText() + " not shown whole", text.getGlobalVisibleRect(shown) && text.getHeight() > 0 && shown.height() == text.getHeight());
        }
        assertEquals("Bo Renn", ((TextView) call.findViewById(R.id.call_title)).getText().toString());
    }

    /** A post's picture, tapped, opens in the gallery and shows in the middle of the screen there. */
    @Test
    public void postsPictureShowsInTheGallery() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ridge.png");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject state = channelsState();
        state.getJSONObject("Core").getJSONArray("channelPost").put(post(OWN_URI, "p12", "Ridge at noon", "Clear", "1700000600000")
                .put("images", new JSONArray().put(new JSONObject().put("url", "file://" + picture).put("mimeType", "image/png").put("width", 400).put("height", 300))));
        Activity post = open(state, ViewChannelPostActivity.class, OWN + ";PostKey=p12");
        assertTrue(post.findViewById(R.id.post_image).performClick());
        Activity gallery = next(post);
        assertEquals(ChannelPostPhotoGalleryActivity.class, gallery.getClass());
        View screen = gallery.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
    }
}
