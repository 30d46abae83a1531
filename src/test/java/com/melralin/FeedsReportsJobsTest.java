/*
 * Robolectric tests of the owned channel's lobby, posts and reports, and of rows in the Feeds list
 * and on the likes screen, each run on a JSON state built from the sample resource files and then
 * edited in place. open stores the state, launches a screen and checks that the screen launched is
 * the one asked for; further screens are built from the intents the shadow activity reports as
 * started. Reports are registered straight with the model returned by Alaskaki.getAdsModel()
 * rather than made through the UI. Photo tests write PNG files to the cache directory and put
 * their paths in the state, and tapThrice taps a picture while stepping the main looper and
 * drawing the window, so animated height changes can run before each height is read. Before each
 * test the call manager's static instance is nulled; after each, the identity is cleared and the
 * process ended.
 */
package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.model.FlagChannelPostCommentRequest;
import com.melralin.model.FlagChannelPostRequest;
import com.melralin.model.Post;
import com.melralin.ui.activities.AddChannelPostActivity;
import com.melralin.ui.activities.ChannelReportsActivity;
import com.melralin.ui.activities.FeedsLikesNotificationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.activities.ViewOwnedChannelActivity;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feeds and the own channel as a user meets them, on the sample chats and channels states: two
 * comments reported in one run, two new posts over an older one, a shared photo's taps in Feeds and on
 * the likes screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class FeedsReportsJobsTest {
    private static final String OWN_URI = "bbmpim://channel/ex/C00789";
    // Extras string form of the channel uri, as launch and open take it; ";PostKey=q1" can be
    // added after it.
    private static final String OWN = "bbm_channel_uri=" + OWN_URI;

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

    /** The sample chats and channels states, with an older post in the own channel, two comments on it and no reports yet. */
    private static JSONObject channelsState() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject core = state.getJSONObject("Core");
        // Dropping both flagged lists means the channel starts with no reports, so counts seen
        // later come only from the test.
        core.remove("flaggedChannelPost");
        core.remove("flaggedChannelPostComment");
        // Post q1 has a time far earlier than any post made during the test, so new posts sort
        // above it.
        core.getJSONArray("channelPost").put(new JSONObject().put("id", "q1").put("channelUri", OWN_URI).put("title", "Old trail")
                .put("content", "Mud everywhere").put("timePosted", "1600000000000"));
        // Both comments are on q1; m22 ("Spam two") is appended last, which the blocked-comment
        // test relies on.
        for (String[] comment : new String[][] {{"m21", "Spam one"}, {"m22", "Spam two"}}) {
            core.getJSONArray("channelPostComment").put(new JSONObject().put("id", comment[0]).put("channelUri", OWN_URI).put("postId", "q1")
                    .put("content", comment[1]).put("userName", "Cy Dale").put("timestamp", "1600000100000"));
        }
        return state;
    }

    private static Activity open(JSONObject state, Class<? extends Activity> screen, String extras) throws Exception {
        // The state is stored before the launch so the screen reads it.
        ProgramRunner.storeState(state.toString());
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        // Fails early if the launch ends on a different screen than the one asked for.
        assertEquals(screen, front.getClass());
        ProgramRunner.settle();
        return front;
    }

    private static List<String> texts(Activity front) {
        return ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** Two comments of one post reported in one run both show in the owned lobby and on the reports screen it opens. */
    @Test
    public void twoReportedCommentsBothShow() throws Exception {
        Activity lobby = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        // Two reports on two comments of the same post, registered without going through the UI.
        Alaskaki.getAdsModel().register(new FlagChannelPostCommentRequest(OWN_URI, "m21", "q1"));
        Alaskaki.getAdsModel().register(new FlagChannelPostCommentRequest(OWN_URI, "m22", "q1"));
        ProgramRunner.settle();
        // The lobby is already open, so the count must change to 2 without reopening it.
        assertTrue(texts(lobby).toString(), texts(lobby).contains("Reports (2)"));

        assertTrue(lobby.findViewById(R.id.channel_reports_area).performClick());
        Intent started = shadowOf(lobby).getNextStartedActivity();
        Activity reports = Robolectric.buildActivity(ChannelReportsActivity.class, started).setup().get();
        ProgramRunner.settle();
        assertTrue(texts(reports).toString(), texts(reports).containsAll(Arrays.asList("Spam one", "Spam two")));
    }

    /** Two posts made from the lobby show above the older one in the own channel, and the lobby shows the newest. */
    @Test
    public void newPostsShowAboveOlderOnes() throws Exception {
        Activity lobby = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        // The channel screen is built before the posts exist, so it must pick them up while open.
        Activity channel = Robolectric.buildActivity(ViewOwnedChannelActivity.class, lobby.getIntent()).setup().get();
        for (String title : new String[] {"Dawn climb", "Lake swim"}) {
            // Each pass opens a new post screen from the lobby and fills and sends it; the next
            // started intent is taken on each pass.
            lobby.findViewById(R.id.channel_post_button).performClick();
            Activity post = Robolectric.buildActivity(AddChannelPostActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
            ((EditText) post.findViewById(R.id.channel_add_post_title)).setText(title);
            ((EditText) post.findViewById(R.id.channel_add_post_message)).setText("On the ridge");
            post.findViewById(R.id.toolbar_done_button).performClick();
            ProgramRunner.settle();
        }
        List<String> shown = texts(lobby);
        assertTrue(shown.toString(), shown.contains("Lake swim"));
        // The lobby shows only the newest post, so the older one must not appear.
        assertFalse(shown.toString(), shown.contains("Old trail"));
        ListView posts = (ListView) channel.findViewById(R.id.channel_post_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < posts.getCount(); i++) {
            // The adapter items are Post objects; their titles are read from the data, not from
            // the drawn rows.
            titles.add(((Post) posts.getItemAtPosition(i)).title);
        }
        // Newest first: the second post made, then the first, then q1.
        assertEquals(Arrays.asList("Lake swim", "Dawn climb", "Old trail"), titles);
    }

    /** Two posts made from the lobby and then reported both show in the lobby's reports, and the lobby keeps showing its reports. */
    @Test
    public void twoReportedNewPostsBothShow() throws Exception {
        Activity lobby = open(channelsState(), OwnedChannelLobbyActivity.class, OWN);
        String[] titles = {"Dawn climb", "Lake swim"};
        for (int reported = 1; reported <= titles.length; reported++) {
            lobby.findViewById(R.id.channel_post_button).performClick();
            Activity post = Robolectric.buildActivity(AddChannelPostActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
            ((EditText) post.findViewById(R.id.channel_add_post_title)).setText(titles[reported - 1]);
            ((EditText) post.findViewById(R.id.channel_add_post_message)).setText("On the ridge");
            post.findViewById(R.id.toolbar_done_button).performClick();
            ProgramRunner.settle();
            // The post just made is the last one in the stored list, so its id is the one
            // reported.
            JSONArray posts = ProgramRunner.stored().getJSONObject("Core").getJSONArray("channelPost");
            Alaskaki.getAdsModel().register(new FlagChannelPostRequest(OWN_URI, posts.getJSONObject(posts.length() - 1).getString("id")));
            ProgramRunner.settle();
            // The count grows by one per pass: "Reports (1)" after the first, "Reports (2)" after
            // the second.
            assertTrue(texts(lobby).toString(), texts(lobby).contains("Reports (" + reported + ")"));
        }
        assertTrue(lobby.findViewById(R.id.channel_reports_area).performClick());
        Activity reports = Robolectric.buildActivity(ChannelReportsActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        ProgramRunner.settle();
        // The reports screen must show both new posts' titles.
        assertTrue(texts(reports).toString(), texts(reports).containsAll(Arrays.asList(titles)));
    }

    /** The sample chats state with the own user's shared photo (300x200) in the recent updates, liked by Bo Renn. */
    private static JSONObject photoState() throws Exception {
        // The photo file lives in the app's cache directory and is referred to by its absolute
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 300x200 PNG; only its size matters for the height checks.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        // Update u1 is from user 1, the own user per the javadoc above, and likeCount 1 matches
        // the single like added below.
        state.getJSONObject("Core").put("recentUpdate", new JSONArray().put(new JSONObject().put("id", "u1").put("type", "SharedPhoto")
                .put("path", file.getAbsolutePath()).put("userUri", "bbmpim://user/id/1").put("timestamp", "1700000000000")
                .put("likable", "Remote").put("likeCount", 1).put("sharedPhotoState", "Sent")));
        // The like, from user 2, names u1 by recentUpdateId and is a little later than the update.
        state.getJSONObject("Core").put("feedLike", new JSONArray().put(new JSONObject().put("recentUpdateId", "u1")
                .put("userUri", "bbmpim://user/id/2").put("timestamp", "1700000100000")));
        return state;
    }

    /** Taps the picture three times, each time as the screen draws the frames of its animation; returns its heights after each. */
    private static List<Integer> tapThrice(View picture) throws Exception {
        // One height per tap, so the returned list has three entries.
        List<Integer> heights = new ArrayList<>();
        View root = picture.getRootView();
        for (int tap = 0; tap < 3; tap++) {
            picture.performClick();
            // Twenty frames of 16 ms, 320 ms in all, each drawn into a fresh bitmap the root's
            // size, so animations that step on draws or on time get to run.
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            ProgramRunner.settle();
            // A picture no longer shown counts as height 0.
            heights.add(picture.isShown() ? picture.getHeight() : 0);
        }
        return heights;
    }

    /** A tap on the photo in Feeds fits it, a second tap collapses it to the collapsed height, a third fits it again. */
    @Test
    public void feedPhotoTapFitsAndSecondTapCollapses() throws Exception {
        Activity main = open(photoState(), MainActivity.class, "");
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1, false);
        ProgramRunner.settle();
        // Child 0 is the first row on screen, here the only update.
        View picture = ((ListView) pager.findViewById(R.id.feeds_list)).getChildAt(0).findViewById(R.id.feeds_list_item_contacts_body_image);
        int fitted = picture.getHeight();
        int collapsed = main.getResources().getDimensionPixelSize(R.dimen.updates_fragment_collapsed_picture_height);
        // The fitted height must exceed the collapsed one, or the sequence below couldn't tell the
        // two states apart.
        assertTrue(fitted + " > " + collapsed, fitted > collapsed);
        // Heights after each tap: fitted, collapsed, fitted.
        assertEquals(Arrays.asList(fitted, collapsed, fitted), tapThrice(picture));
    }

    /** Scrolled to the end of Feeds, the user sees the oldest update there, below the rows that fit at first. */
    @Test
    public void feedsScrolledToItsEndShowsTheOldestUpdate() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        // User uri numbers paired with their personal message texts; user 1 isn't used here.
        String[][] said = {{"2", "Out on the ridge"}, {"3", "Back at noon"}, {"4", "Lost my map"}};
        JSONArray updates = new JSONArray();
        for (int i = 0; i < said.length; i++) {
            updates.put(new JSONObject().put("id", "u" + (i + 1)).put("type", "PersonalMessage").put("newData", said[i][1])
                    .put("userUri", "bbmpim://user/id/" + said[i][0]).put("timestamp", String.valueOf(1700000000000L + i * 60000L)));
        }
        state.getJSONObject("Core").put("recentUpdate", updates);
        Activity main = open(state, MainActivity.class, "");
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1, false);
        ProgramRunner.settle();
        ListView list = main.findViewById(R.id.feeds_list);
        // More rows than are laid out, so the oldest row can only be seen after scrolling.
        assertTrue(list.getChildCount() + " of " + list.getCount(), list.getChildCount() < list.getCount());
        // Selecting the last position scrolls the list to its end.
        list.setSelection(list.getCount() - 1);
        ProgramRunner.settle();
        // ProgramRunner.shown is searched within the list; a non-null result means the oldest row
        // is now laid out.
        assertTrue(texts(main).toString(), ProgramRunner.shown(list, "Out on the ridge") != null);
    }

    /** A group member's caption change shows in Feeds as the member's words, over the word "Picture". */
    @Test
    public void groupCaptionChangeReadsAsTheMembersWords() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        // A caption-change update from group contact 2; the group contact added below gives that
        // contact its display name.
        state.getJSONObject("Groups").put("groupUpdates", new JSONArray().put(new JSONObject().put("updateId", "g1").put("uri", "bbgroup://group/1")
                .put("type", "PictureCaptionChange").put("contactUri", "bbgpim://user/2").put("timestamp", "1700000000000")));
        state.getJSONObject("Groups").put("groupContact", new JSONArray().put(new JSONObject().put("uri", "bbgpim://user/2")
                .put("displayName", "Bo Renn").put("pin", "2B0C3D4E")));
        Activity main = open(state, MainActivity.class, "");
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1, false);
        ProgramRunner.settle();
        // The only group update, so it is the first row.
        View row = ((ListView) main.findViewById(R.id.feeds_list)).getChildAt(0);
        assertEquals("Bo Renn changed a caption", ((TextView) row.findViewById(R.id.feeds_list_item_contacts_body_message)).getText().toString());
        assertEquals("Picture", ((TextView) row.findViewById(R.id.feeds_list_item_contacts_title_subtitle)).getText().toString());
    }

    /** Two pictures posted in a group show in Feeds; a tap on the one above leaves the next tap on the other fitting it too. */
    @Test
    public void groupPictureTapsStayWithTheirOwnPicture() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        JSONArray pictures = new JSONArray();
        JSONArray updates = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each picture has its own uri, which the matching update names as its pictureId.
            String uri = "bbgroup://group/1/picture/" + i;
            pictures.put(new JSONObject().put("uri", uri).put("groupUri", "bbgroup://group/1").put("path", file.getAbsolutePath()));
            // g2 is a minute later than g1, so it sorts first in Feeds.
            updates.put(new JSONObject().put("updateId", "g" + i).put("uri", "bbgroup://group/1").put("type", "PicturePost")
                    .put("pictureId", uri).put("contactUri", "bbgpim://user/2").put("timestamp", String.valueOf(1700000000000L + i * 60000L)));
        }
        state.getJSONObject("Groups").put("groupPicture", pictures).put("groupUpdates", updates).put("groupContact", new JSONArray()
                .put(new JSONObject().put("uri", "bbgpim://user/2").put("displayName", "Bo Renn").put("pin", "2B0C3D4E")));
        Activity main = open(state, MainActivity.class, "");
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1, false);
        ProgramRunner.settle();
        ListView list = pager.findViewById(R.id.feeds_list);
        // The row above, in position 0.
        View first = list.getChildAt(0).findViewById(R.id.feeds_list_item_contacts_body_image);
        int fitted = first.getHeight();
        int collapsed = main.getResources().getDimensionPixelSize(R.dimen.updates_fragment_collapsed_picture_height);
        assertTrue(fitted + " > " + collapsed, fitted > collapsed);
        // Three taps leave the first picture changed before the second is tapped.
        tapThrice(first);
        // Scrolls so that position 1 is laid out.
        list.setSelection(1);
        ProgramRunner.settle();
        // Child indexes count from the first visible position, so position 1 is child 1 minus that
        // position.
        View second = list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.feeds_list_item_contacts_body_image);
        // The first tap on the second picture must give the fitted height, whatever the first
        // picture's state.
        assertEquals(fitted, (int) tapThrice(second).get(0));
    }

    /** On the likes screen, a second tap on the fitted photo shows it at the collapsed height. */
    @Test
    public void likedPhotoSecondTapShowsTheCollapsedPicture() throws Exception {
        Activity likes = open(photoState(), FeedsLikesNotificationActivity.class, "");
        // The like from Bo Renn must read as a like of the user's picture.
        assertTrue(texts(likes).toString(), texts(likes).contains("Bo Renn liked your picture"));
        View picture = likes.findViewById(R.id.liked_feeds_imageView);
        int collapsed = likes.getResources().getDimensionPixelSize(R.dimen.updates_fragment_collapsed_picture_height);
        // Index 1 is the height after the second tap.
        assertEquals(collapsed, (int) tapThrice(picture).get(1));
    }

    /** A post with a picture shows the picture in the own channel's list. */
    @Test
    public void channelPostShowsItsPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trail.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject state = channelsState();
        JSONArray posts = state.getJSONObject("Core").getJSONArray("channelPost");
        // The last post in the state is q1, "Old trail"; its image is given as a file uri with its
        // size and type.
        posts.getJSONObject(posts.length() - 1).put("images", new JSONArray().put(new JSONObject().put("url", "file://" + file)
                .put("mimeType", "image/png").put("width", 300).put("height", 200)));
        Activity channel = open(state, ViewOwnedChannelActivity.class, OWN);
        // Row 0 must be "Old trail", the only post with a picture.
        View row = ((ListView) channel.findViewById(R.id.channel_post_list)).getChildAt(0);
        assertEquals("Old trail", ((TextView) row.findViewById(R.id.channel_post_title)).getText().toString());
        // isShown checks the image view and all its ancestors are visible.
        assertTrue(row.findViewById(R.id.channel_post_image).isShown());
    }

    /** A blocked subscriber's comment is shaded on the post's screen. */
    @Test
    public void blockedCommentIsShaded() throws Exception {
        JSONObject state = channelsState();
        JSONArray comments = state.getJSONObject("Core").getJSONArray("channelPostComment");
        // The last comment is m22, "Spam two", so that is the blocked one.
        comments.getJSONObject(comments.length() - 1).put("isBlocked", true);
        // Comments are turned on for the channel at index 2 so the post's screen shows its comment
        // list.
        state.getJSONObject("Core").getJSONArray("channel").getJSONObject(2).put("commentsEnabled", true);
        // Two extras joined by a semicolon: the channel uri and the post key q1.
        Activity post = open(state, ViewChannelPostActivity.class, OWN + ";PostKey=q1");
        ListView list = post.findViewById(R.id.channel_post_comment_listview);
        View row = ProgramRunner.shown(list, "Spam two");
        // Climbs from the text to the list's direct child, which holds the row's background.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The background must be a plain colour and match the blocked-comment colour resource.
        assertTrue(String.valueOf(row.getBackground()), row.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        assertEquals(post.getResources().getColor(R.color.channel_post_blocked_comment_color),
                ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
    }
}
