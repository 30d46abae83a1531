package com.melralin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.call.CallManager;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.Listener;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolState;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.model.ChannelIgnorePostCommentFlagRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.Reference;
import com.melralin.model.RequestChannelPostDeleteRequest;
import com.melralin.model.SubscribeReason;
import com.melralin.model.UserDataModel;
import com.melralin.sparselist.SparseList;
import com.melralin.ui.DateTimePickerView;
import com.melralin.ui.activities.AddChannelPostActivity;
import com.melralin.ui.activities.ChannelOfficeHoursSettingsActivity;
import com.melralin.ui.activities.ChannelOwnerProfileActivity;
import com.melralin.ui.activities.ChannelSettingsActivity;
import com.melralin.ui.activities.ChannelStatsActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.activities.NewChannelCategoryActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.PreviewChannelActivity;
import com.melralin.ui.activities.SearchResultsChannelsActivity;
import com.melralin.ui.activities.ShareToFeedActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.activities.ViewOwnedChannelActivity;
import com.melralin.ui.activities.ViewSubscribedChannelActivity;
import com.melralin.ui.views.ChannelLobbyReportsPaneView;
import com.melralin.ui.views.VideoPostView;
import com.melralin.util.ChannelUtils;
import com.sun.net.httpserver.HttpServer;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Channels as a user meets them, on the sample chats state plus channels-state.json (a
 * subscribed, an unknown and an own channel, a search's results, a post with a comment, a featured
 * post, a reported post and comment): search, a post, featured posts, the owned lobby, office
 * hours, a new channel through the owner-profile step and its category screen opened again, the
 * owned channel's header, the lobby's post button; channels joined and left, posts and comments
 * made, a text shared to the feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ChannelsJobsTest {
    private static final String OWN = "bbm_channel_uri=bbmpim://channel/ex/C00789";

    /** The core's messages, in order, as the app sent them after ProgramRunner.recordSent. */
    private final List<ProtocolMessage> sent = new ArrayList<>();

    @Before
    public void freshCallManager() {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** chats-state.json with the lists of channels-state.json added. */
    private static JSONObject channelsState() throws Exception {
        return ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
    }

    private static Activity open(JSONObject state, Class<? extends Activity> screen, String extras) throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        settle();
        return front;
    }

    private static List<String> texts(Activity front) {
        return ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>());
    }

    private List<String> sentKeys() {
        List<String> keys = new ArrayList<>();
        for (ProtocolMessage message : sent) {
            keys.add(message.key);
        }
        return keys;
    }

    /** A search lists the channels it found, with no failure shown. */
    @Test
    public void channelSearchListsItsResults() throws Exception {
        Activity front = open(channelsState(), SearchResultsChannelsActivity.class, "searchId=trail");
        List<String> shown = texts(front);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Trail News", "Peak Report")));
        assertFalse(front.findViewById(R.id.search_results_retry).isShown());
        assertFalse(front.findViewById(R.id.search_results_progress).isShown());
    }

    /**
     * A paged list is busy from its request until the answer's last chunk, asks nothing more
     * while busy, and is loaded only with its data: an error leaves it not loaded.
     */
    @Test
    public void pagedListIsBusyWhileAskingAndLoadedWithItsData() throws Exception {
        List<ProtocolMessage> requests = new ArrayList<>();
        SparseList<Reference> list = new SparseList<>(new ListDescriptor("searchedChannel", Collections.singletonList("id")),
                false, new ListKey("searchedChannel", "trail"), new ProtocolConnection() {
                    public void addListener(Listener listener) { }
                    public void removeListener(Listener listener) { }
                    public ProtocolState getState() { return null; }
                    public void send(ProtocolMessage message) { requests.add(message); }
                }, Reference.class);
        list.getRange(0, 50);
        list.getRange(0, 50);
        assertEquals(1, requests.size());
        assertTrue(list.isBusy());
        assertFalse(list.isLoaded());

        list.applyMetadata(new JSONObject().put("minId", "r1").put("maxId", "r1"));
        list.loadChunk(new JSONObject().put("last", true).put("elements", new JSONArray().put(new JSONObject().put("id", "r1"))));
        assertFalse(list.isBusy());
        assertTrue(list.isLoaded());
        assertEquals(1, list.count());

        list.getRange(1, 51);
        assertEquals(2, requests.size());
        list.applyMetadata(new JSONObject().put("temporaryError", "GeneralFailure"));
        assertFalse(list.isBusy());
        assertFalse(list.isLoaded());
    }

    /**
     * A page that overlaps the held items merges into them in order, without doubling the first
     * one or dropping the last; a page before all held items goes in front.
     */
    @Test
    public void pagedListMergesAPageIntoTheHeldItems() throws Exception {
        SparseList<Reference> list = new SparseList<>(new ListDescriptor("searchedChannel", Collections.singletonList("id")),
                false, new ListKey("searchedChannel", "trail"), new ProtocolConnection() {
                    public void addListener(Listener listener) { }
                    public void removeListener(Listener listener) { }
                    public ProtocolState getState() { return null; }
                    public void send(ProtocolMessage message) { }
                }, Reference.class);
        String[][] pages = { { "r1", "r3", "r5" }, { "r2", "r3", "r4" }, { "r0" } };
        for (String[] page : pages) {
            JSONArray elements = new JSONArray();
            for (String id : page) {
                elements.put(new JSONObject().put("id", id));
            }
            list.applyMetadata(new JSONObject().put("minId", page[0]).put("maxId", page[page.length - 1]));
            list.loadChunk(new JSONObject().put("last", true).put("elements", elements));
        }
        List<String> ids = new ArrayList<>();
        for (Reference item : list.getRange(0, list.count())) {
            ids.add(item.getKey());
        }
        assertEquals(Arrays.asList("r0", "r1", "r2", "r3", "r4", "r5"), ids);
    }

    /** A post opens with its text and its comments; the comments' status follows their list. */
    @Test
    public void postOpensWithTextAndComments() throws Exception {
        Activity front = open(channelsState(), ViewChannelPostActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123;PostKey=p1");
        List<String> shown = texts(front);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bridge reopened", "Open again", "Finally!")));
        assertTrue(((ObservableMonitor) ReflectionHelpers.getField(front, "commentsObserver")).running);

        // A comment sent shows under the post.
        ((EditText) front.findViewById(R.id.emoticon_input_panelinPost).findViewById(R.id.message_input_text)).setText("See you there");
        front.findViewById(R.id.emoticon_input_panelinPost).findViewById(R.id.send_button).performClick();
        settle();
        assertTrue(texts(front).toString(), texts(front).contains("See you there"));
    }

    /** A post's video, paused after it started, plays on at a tap and pauses at the next. */
    @Test
    public void tappedVideoPausesAndPlaysOn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "#EXTM3U\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            JSONObject state = channelsState();
            state.getJSONObject("Core").getJSONArray("channelPost").getJSONObject(0).put("video", new JSONObject()
                    .put("playlistUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/p1.m3u8").put("duration", 60));
            Activity front = open(state, ViewChannelPostActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123;PostKey=p1");
            VideoPostView video = (VideoPostView) front.findViewById(R.id.video_post_view);
            // The screen started the video and paused it while the permission dialog covered it;
            // the view keeps the screen awake only while the video plays.
            StringBuilder playing = new StringBuilder(video.videoView.getKeepScreenOn() ? "play" : "pause");
            for (int tap = 0; tap < 2; tap++) {
                video.performClick();
                settle();
                playing.append(video.videoView.getKeepScreenOn() ? " play" : " pause");
            }
            assertEquals("pause play pause", playing.toString());
        } finally {
            server.stop(0);
        }
    }

    /** Discover's featured posts show their posts. */
    @Test
    public void featuredPostsShowTheirPosts() throws Exception {
        List<String> shown = texts(open(channelsState(), ChannelsMainActivity.class, ""));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Summit at dawn", "Clear skies")));
    }

    /** A reported comment of the channel's own, newer than the reported post, shows the channel's name. */
    @Test
    public void ownedLobbyShowsOwnReportedCommentUnderTheChannelsName() throws Exception {
        JSONObject state = channelsState();
        state.getJSONObject("Core").getJSONArray("comment").getJSONObject(0).put("isOwn", true).put("timestamp", "1800000000000");
        Activity front = open(state, OwnedChannelLobbyActivity.class, OWN);
        assertTrue(front.findViewById(R.id.channel_report_pane_comment_layout).isShown());
        assertEquals("Ada's Hikes", ((TextView) front.findViewById(R.id.channel_report_pane_comment_user_name)).getText().toString());
    }

    /** The owned lobby shows its reported post; it asks for the reported post and comment by their key parts. */
    @Test
    public void ownedLobbyShowsReportedPost() throws Exception {
        Activity front = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        List<String> shown = texts(front);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ridge walk", "Wind on the ridge", "Reports (2)")));

        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        ChannelLobbyReportsPaneView pane = (ChannelLobbyReportsPaneView) front.findViewById(R.id.channel_reports_area);
        pane.postObserver.invalidate();
        pane.commentObserver.invalidate();
        List<String> asked = new ArrayList<>();
        for (JSONObject body : ProgramRunner.sent(sent, "requestListElements")) {
            asked.add(body.getJSONArray("elements").getJSONObject(0).toString());
        }
        assertTrue(asked.toString(), asked.contains(new JSONObject().put("channelUri", "bbmpim://channel/ex/C00789").put("id", "p9").toString()));
        assertTrue(asked.toString(), asked.contains(new JSONObject().put("channelUri", "bbmpim://channel/ex/C00789")
                .put("postId", "p9").put("id", "m7").toString()));
    }

    /** A reported post that is gone, with no reported comment, leaves the lobby open. */
    @Test
    public void ownedLobbyBearsGoneReportedPost() throws Exception {
        JSONObject state = channelsState();
        JSONObject core = state.getJSONObject("Core");
        core.getJSONArray("flaggedChannelPost").getJSONObject(0).put("id", "p8");
        core.remove("flaggedChannelPostComment");
        Activity front = open(state, OwnedChannelLobbyActivity.class, OWN);
        assertFalse(front.isFinishing());
        assertTrue(texts(front).toString(), texts(front).contains("Reports (1)"));
    }

    /** Office hours open from the channel's settings with the channel's hours. */
    @Test
    public void officeHoursOpenFromSettingsWithTheChannelsHours() throws Exception {
        Activity settings = open(channelsState(), ChannelSettingsActivity.class, OWN);
        assertTrue(settings.findViewById(R.id.chat_schedule).performClick());
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChannelOfficeHoursSettingsActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity hours = Robolectric.buildActivity(ChannelOfficeHoursSettingsActivity.class, started.intent).setup().get();
        // Saturday, off by default, is open in the channel's hours.
        ViewGroup days = (ViewGroup) hours.findViewById(R.id.day_hours_view);
        List<String> open = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            SwitchCompat day = (SwitchCompat) days.getChildAt(i).findViewById(R.id.allow_bbm_chats);
            if (day.isChecked()) {
                open.add(day.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), open);
        // The rows' times were set without errors: no time is written before the user picks one.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.type == Log.ERROR && item.msg.contains("OfficeHoursTimeSetListener"));
        }

        // A start time picked for Saturday in the picker's dialog comes back to the settings.
        DateTimePickerView saturday = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            if (((SwitchCompat) days.getChildAt(i).findViewById(R.id.allow_bbm_chats)).getText().toString().equals("Sat")) {
                saturday = (DateTimePickerView) days.getChildAt(i).findViewById(R.id.start_time);
            }
        }
        assertTrue(saturday.performClick());
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(11);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(30);
        assertTrue(picker.findViewById(R.id.okButton).performClick());
        hours.onBackPressed();
        JSONArray picked = new JSONArray(shadowOf(hours).getResultIntent().getStringExtra("officeHours"));
        for (int i = 0; i < picked.length(); i++) {
            if (picked.getJSONObject(i).getInt("dayOfWeek") == 6) {
                assertEquals("11:30", picked.getJSONObject(i).getString("startTime"));
            }
        }
    }

    /** The owner turns on comment approval in the channel's settings: on back, the channel keeps it. */
    @Test
    public void approveCommentsSwitchIsSaved() throws Exception {
        Activity settings = open(channelsState(), ChannelSettingsActivity.class, OWN);
        settings.findViewById(R.id.approve_bbm_comments).performClick();
        settings.onBackPressed();
        settle();
        JSONArray channels = ProgramRunner.stored().getJSONObject("Core").getJSONArray("channel");
        JSONObject own = null;
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("uri").equals("bbmpim://channel/ex/C00789")) {
                own = channels.getJSONObject(i);
            }
        }
        assertTrue(String.valueOf(own), own != null && own.optBoolean("approveComments"));
    }

    /** Without an owner profile, saving a new channel asks for it first, then creates the channel. */
    @Test
    public void newChannelGoesThroughOwnerProfile() throws Exception {
        Activity front = open(channelsState(), NewChannelActivity.class, "");
        ((EditText) front.findViewById(R.id.channel_name)).setText("River Walks");
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        front.findViewById(R.id.toolbar_done_button).performClick();
        settle();
        ShadowActivity.IntentForResult asked = shadowOf(front).getNextStartedActivityForResult();
        assertEquals(ChannelOwnerProfileActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(4, asked.requestCode);
        assertFalse(sentKeys().toString(), sentKeys().contains("channelCreate"));

        Activity profile = Robolectric.buildActivity(ChannelOwnerProfileActivity.class, asked.intent).setup().get();
        ((EditText) profile.findViewById(R.id.channel_owner_user_name)).setText("Ada Lind");
        profile.findViewById(R.id.toolbar_done_button).performClick();
        shadowOf(front).receiveResult(asked.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        settle();

        assertTrue(sentKeys().toString(), sentKeys().contains("channelCreate"));
        assertTrue(front.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(front).getResultCode());
        assertTrue(ProgramRunner.stored().toString(), ProgramRunner.stored().getJSONObject("Core").toString().contains("\"channelOwnerProfile\""));
    }

    /**
     * With an owner profile, a new channel, named and given an icon, enables Save once its category is picked on the
     * category screen (Food & Drink in its spinner, then Restaurants), and saving creates it at once in that category.
     */
    @Test
    public void newChannelWithOwnerProfileIsCreatedAtOnce() throws Exception {
        JSONObject state = channelsState();
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "channelOwnerProfile")
                .put("value", new JSONObject().put("name", "Ada Lind")));
        Activity front = open(state, NewChannelActivity.class, "");
        ((EditText) front.findViewById(R.id.channel_name)).setText("River Walks");
        File icon = new File(front.getFilesDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(front).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("path", icon.getAbsolutePath()));
        settle();
        assertFalse(front.findViewById(R.id.toolbar_done_button).isEnabled());

        assertTrue(front.findViewById(R.id.category_layout).performClick());
        Intent asked = shadowOf(front).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(NewChannelCategoryActivity.class, asked).setup().get();
        settle();
        ((Spinner) picker.findViewById(R.id.category_spinner)).setSelection(1);
        settle();
        ListView subCategories = (ListView) picker.findViewById(R.id.channels_subcategory_list);
        assertEquals(2, subCategories.getCount());
        subCategories.performItemClick(subCategories.getChildAt(1), 1, 0);
        settle();
        assertTrue(picker.findViewById(R.id.toolbar_done_button).isEnabled());
        picker.findViewById(R.id.toolbar_done_button).performClick();
        shadowOf(front).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertEquals("Restaurants", ((TextView) front.findViewById(R.id.category_selection)).getText().toString());
        assertTrue(front.findViewById(R.id.toolbar_done_button).isEnabled());

        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        front.findViewById(R.id.toolbar_done_button).performClick();
        settle();
        assertEquals(null, shadowOf(front).getNextStartedActivity());
        assertEquals("1", sent.get(sentKeys().indexOf("channelCreate")).body.getString("categoryId"));
        assertTrue(front.isFinishing());
    }

    /** The category screen opened again on the picked Food & Drink and Restaurants keeps both: Save returns them. */
    @Test
    public void categoryScreenKeepsThePickedCategory() throws Exception {
        Activity picker = open(channelsState(), NewChannelCategoryActivity.class, "category=i:1;subcategory=i:1");
        assertTrue(texts(picker).toString(), texts(picker).containsAll(Arrays.asList("Food & Drink", "Restaurants")));
        picker.findViewById(R.id.toolbar_done_button).performClick();
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("category", -1));
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("subcategory", -1));
    }

    /** The owned channel's screen shows the channel in its header. */
    @Test
    public void ownedChannelHeaderShowsTheChannel() throws Exception {
        List<String> shown = texts(open(channelsState(), ViewOwnedChannelActivity.class, OWN));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ada's Hikes", "My own hikes")));
    }

    /** The lobby's post button opens the new-post screen for the channel; two posts made there both show in the own channel. */
    @Test
    public void lobbyPostButtonOpensNewPost() throws Exception {
        Activity front = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        Activity channel = Robolectric.buildActivity(ViewOwnedChannelActivity.class, front.getIntent()).setup().get();
        for (String title : new String[] {"Dawn climb", "Lake swim"}) {
            assertTrue(front.findViewById(R.id.channel_post_button).performClick());
            Intent started = shadowOf(front).getNextStartedActivity();
            assertEquals(AddChannelPostActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("bbmpim://channel/ex/C00789", started.getStringExtra("channelURI"));
            Activity post = Robolectric.buildActivity(AddChannelPostActivity.class, started).setup().get();
            ((EditText) post.findViewById(R.id.channel_add_post_title)).setText(title);
            ((EditText) post.findViewById(R.id.channel_add_post_message)).setText("On the ridge");
            assertTrue(post.findViewById(R.id.toolbar_done_button).isEnabled());
            post.findViewById(R.id.toolbar_done_button).performClick();
            settle();
        }
        assertTrue(texts(channel).toString(), texts(channel).containsAll(Arrays.asList("Dawn climb", "Lake swim")));
    }

    /**
     * A search by a word of a stored channel's name lists it; joining it from its preview puts it
     * under Subscribed channels, and leaving it takes it away.
     */
    @Test
    public void searchedChannelIsJoinedAndLeft() throws Exception {
        Activity search = open(channelsState(), SearchResultsChannelsActivity.class, "searchId=peak");
        ListView results = (ListView) search.findViewById(R.id.search_results_list);
        assertEquals("[Peak Report, Summit weather]", texts(search).toString());
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PreviewChannelActivity.class.getName(), started.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(PreviewChannelActivity.class, started).setup().get();
        settle();
        assertTrue(preview.findViewById(R.id.join_button).isEnabled());
        preview.findViewById(R.id.join_button).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        settle();
        started = shadowOf(preview).getNextStartedActivity();
        assertEquals(ViewSubscribedChannelActivity.class.getName(), started.getComponent().getClassName());
        Activity channels = Robolectric.buildActivity(ChannelsMainActivity.class).setup().get();
        settle();
        assertTrue(subscribed(channels).toString(), subscribed(channels).contains("Peak Report"));

        Activity channel = Robolectric.buildActivity(ViewSubscribedChannelActivity.class, started).setup().get();
        settle();
        shadowOf(channel).clickMenuItem(R.id.menu_leave_channel);
        settle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertTrue(channel.isFinishing());
        assertEquals("[Subscribed channels, Trail News]", subscribed(channels).toString());
    }

    /** The texts from the Subscribed channels header on. */
    private static List<String> subscribed(Activity channels) {
        List<String> shown = texts(channels);
        return shown.subList(Math.max(0, shown.indexOf("Subscribed channels")), shown.size());
    }

    /** The core turning off invitations for a subscribed channel takes Invite from the open channel's menu. */
    @Test
    public void channelWithInvitesTurnedOffOffersNoInvite() throws Exception {
        JSONObject state = channelsState();
        Activity channel = open(state, ViewSubscribedChannelActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123");
        assertTrue(shadowOf(channel).getOptionsMenu().findItem(R.id.menu_channel_invite).isVisible());
        JSONObject trailNews = state.getJSONObject("Core").getJSONArray("channel").getJSONObject(0).put("invitesDisabled", true);
        ListenerRegistry listeners = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        listeners.dispatch(new ProtocolMessage("listChange", new JSONObject().put("type", "channel").put("elements", new JSONArray().put(trailNews))));
        settle();
        channel.invalidateOptionsMenu();
        settle();
        assertFalse(shadowOf(channel).getOptionsMenu().findItem(R.id.menu_channel_invite).isVisible());
    }

    /** A text shared to the feed from another app shows as the own update in the Feeds tab. */
    @Test
    public void sharedTextShowsInFeeds() throws Exception {
        JSONObject state = channelsState();
        state.getJSONObject("Core").put("partnerApp", new JSONArray().put(new JSONObject().put("appId", "app1").put("isRegistered", true)));
        Activity share = open(state, ShareToFeedActivity.class, "message=Summit reached;appId=app1");
        assertTrue(share.findViewById(R.id.toolbar_done_button).isEnabled());
        share.findViewById(R.id.toolbar_done_button).performClick();
        settle();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1, false);
        settle();
        List<String> feeds = ProgramRunner.texts(pager.findViewById(R.id.feeds_list), new ArrayList<String>());
        assertTrue(feeds.toString(), feeds.containsAll(Arrays.asList("You", "\"Summit reached\"")));
    }

    /**
     * The own channel's reports follow the core: an ignored comment report and a deleted post leave
     * them; the post's second delete is refused, and a second subscription to a channel too.
     */
    @Test
    public void ownChannelReportsFollowIgnoreAndDelete() throws Exception {
        Activity front = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        UserDataModel model = Alaskaki.getAdsModel();
        model.register(new ChannelIgnorePostCommentFlagRequest("bbmpim://channel/ex/C00789", "m7", "p9"));
        settle();
        assertTrue(texts(front).toString(), texts(front).contains("Reports (1)"));

        List<String> answers = new ArrayList<>();
        model.responseDispatcher.registerListener("delete", message -> answers.add(message.key), this);
        model.responseDispatcher.registerListener("join", message -> answers.add(message.body.optString("error")), this);
        for (int i = 0; i < 2; i++) {
            model.register(new RequestChannelPostDeleteRequest("bbmpim://channel/ex/C00789", "p9").setCookie("delete"));
        }
        model.register(MessageFactory.channelSubscribe("bbmpim://channel/ex/C00123", SubscribeReason.Search).setCookie("join"));
        settle();
        assertEquals(Arrays.asList("listRemove", "channelDeletePostError", "Alreadysubscribed"), answers);
        assertEquals(0, ProgramRunner.stored().getJSONObject("Core").getJSONArray("flaggedChannelPost").length());
        assertTrue(texts(front).toString(), texts(front).contains("No reports"));
    }

    /**
     * A subscribed channel's chat button starts the chat with the channel's owner and opens it; the
     * feed's channel chat (ChannelUtils.openChat) opens that same chat.
     */
    @Test
    public void channelChatStartsOnceAndOpens() throws Exception {
        JSONObject state = channelsState();
        state.getJSONObject("Core").getJSONArray("channel").getJSONObject(0).put("chatId", "bbmpim://user/id/77")
                .put("chatEnabled", true).put("chatAlwaysOn", true);
        Activity channel = open(state, ViewSubscribedChannelActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123");
        shadowOf(channel).clickMenuItem(R.id.menu_open_chat);
        settle();
        Intent chat = shadowOf(channel).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        JSONArray conversations = ProgramRunner.stored().getJSONObject("Core").getJSONArray("conversation");
        JSONObject started = conversations.getJSONObject(conversations.length() - 1);
        assertEquals(chat.getStringExtra("conversation_uri"), started.getString("conversationUri"));
        assertEquals("bbmpim://user/id/77", started.getJSONArray("participants").getString(0));

        ChannelUtils.openChat(Alaskaki.getAdsModel().getChannel("bbmpim://channel/ex/C00123"), channel);
        settle();
        assertEquals(chat.getStringExtra("conversation_uri"), shadowOf(channel).getNextStartedActivity().getStringExtra("conversation_uri"));
        assertEquals(conversations.length(), ProgramRunner.stored().getJSONObject("Core").getJSONArray("conversation").length());
    }

    /**
     * The own channel's stats screen, covered before its stats came in: back on it, the stats show;
     * the period picked there (Last 7 days, the last week's stats) and covered before its stats came in
     * shows them on coming back.
     */
    @Test
    public void channelStatsShowOnComingBackToTheScreen() throws Exception {
        JSONObject state = channelsState();
        state.getJSONObject("Core").put("channelStats", new JSONArray().put(new JSONObject().put("id", new JSONObject()
                .put("channelUri", "bbmpim://channel/ex/C00789").put("timeRange", "LastWeek"))
                .put("percentages", new JSONArray().put(new JSONObject().put("type", "comment").put("percentage", "42")))));
        open(state, ViewSubscribedChannelActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123");
        ActivityController<ChannelStatsActivity> stats = Robolectric.buildActivity(ChannelStatsActivity.class,
                new Intent().putExtra("bbm_channel_uri", "bbmpim://channel/ex/C00789")).create().start().resume();
        assertFalse(texts(stats.get()).toString(), texts(stats.get()).contains("No joins yet"));
        stats.pause();
        settle();
        stats.resume();
        settle();
        assertTrue(texts(stats.get()).toString(), texts(stats.get()).containsAll(Arrays.asList("0", "0%", "No joins yet")));

        Spinner period = (Spinner) stats.get().findViewById(R.id.channel_stats_time_period);
        assertEquals("Last 7 days", period.getItemAtPosition(1));
        period.getOnItemSelectedListener().onItemSelected(period, null, 1, 1);
        stats.pause();
        settle();
        stats.resume();
        settle();
        assertTrue(texts(stats.get()).toString(), texts(stats.get()).contains("42%"));
    }

    /** As a user waits a moment: the core's answers come in on the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(50);
        }
    }
}
