/*
 * Robolectric tests that store a JSON app state built from test resource files, drive the app's
 * screens by setting text and clicking views, and then check the texts shown, the stored JSON or
 * the pixels of a drawn picture. When a click starts another screen, the test takes the started
 * intent from the shadow activity and builds that activity itself. Each test stores its own state
 * first, often after changing it in place. The @Before hook nulls the call manager's static
 * instance and the @After hook clears the identity and ends the process, so no test sees another's
 * leftovers.
 */
package com.melralin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.model.CommentSummary;
import com.melralin.providers.BBMContentProvider;
import com.melralin.ui.activities.AddChannelPostActivity;
import com.melralin.ui.activities.BrirotoViewerActivity;
import com.melralin.ui.activities.ChannelReportsActivity;
import com.melralin.ui.activities.DirectlyPostImageActivity;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.NewGroupActivity;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.activities.ViewOwnedChannelActivity;
import com.melralin.util.DateFormatHelper;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The core stand-in's work as the app's code reads it, each from a screen the user opens: new
 * groups' chats, a comment reported during a run, new posts' times, the location viewer's request,
 * photos shared to the feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class CoreStandInJobsTest {
    // Uri of the channel opened in the owned lobby; posts and comments added to the state carry it
    // as their channelUri so they belong to that channel.
    private static final String OWN_URI = "bbmpim://channel/ex/C00789";

    @Before
    public void freshCallManager() {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    @After
    public void signOut() {
        // Undoes the sign-in and the running process that each test's launch sets up, so the next
        // test starts only from the state it stores.
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    private static List<String> texts(View view) {
        // Gathers the texts of the view and its descendants into a fresh list, in the order
        // ProgramRunner.texts adds them.
        return ProgramRunner.texts(view, new ArrayList<String>());
    }

    /** The texts of the list row (the child of a list) that shows the text. */
    private static List<String> row(Activity screen, String text) {
        // The text must sit inside a ListView or RecyclerView; if it doesn't, the climb passes the
        // window's root and the cast fails.
        View view = ProgramRunner.shown(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView || view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        // The row's texts keep their on-screen order, so callers can pick fields by index, such as
        // 0 for the name and 2 for the last message.
        return texts(view);
    }

    /** A new group, named on the new-group screen, with a message sent in the chat that it opens; returns that chat's uri. */
    private static String newGroupWithMessage(String name, String text) throws Exception {
        // Empty extras: the new-group screen needs nothing passed in.
        Activity newGroup = ProgramRunner.launch(NewGroupActivity.class.getName(), "");
        ((EditText) newGroup.findViewById(R.id.groupName)).setText(name);
        // The done button starts the group's chat; the next started intent is that chat's, and it
        // is built by hand because nothing else would create it.
        newGroup.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        Intent opened = shadowOf(newGroup).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(GroupConversationActivity.class, opened).setup().get();
        ProgramRunner.settle();
        ((EditText) chat.findViewById(R.id.message_input_text)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        ProgramRunner.settle();
        // The same extra that opened the chat names the new group's conversation, which the delete
        // step needs.
        return opened.getStringExtra("groupConversationUri");
    }

    /**
     * Two new groups each get a chat of their own (in the form the app reads): a message sent in the
     * second shows under the second group only, and that chat deletes through the provider.
     */
    @Test
    public void newGroupsChatsAreTheirOwn() throws Exception {
        // Only the chats sample is loaded here; the channels sample isn't needed.
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        newGroupWithMessage("Weekend Riders", "Ride at eight");
        String chatUri = newGroupWithMessage("Book Swap", "Swap on Sunday");
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        // "Hiking Club" isn't made by this test, so it checks that a group already in the stored
        // state keeps its own last message beside the two new ones.
        for (String[] group : new String[][] {{"Weekend Riders", "Ride at eight"}, {"Book Swap", "Swap on Sunday"}, {"Hiking Club", "Saturday at nine"}}) {
            List<String> row = row(main, group[0]);
            // Row text 0 is the group name and text 2 its last message; the whole row is printed
            // on failure.
            assertEquals(row.toString(), Arrays.asList(group[0], group[1]), Arrays.asList(row.get(0), row.get(2)));
        }
        // Registers the provider under the "com.zennonix" authority so the content uri below
        // resolves to it.
        Robolectric.setupContentProvider(BBMContentProvider.class, "com.zennonix");
        // The delete runs on another thread, as a call from outside the app would, with the uri
        // made from the chat uri returned above.
        Thread otherApp = new Thread(() -> main.getContentResolver().delete(Uri.parse("content://com.zennonix/Conversations/" + chatUri), null, null));
        otherApp.start();
        // The main looper is idled while the thread runs, so any work the delete posts to the main
        // thread can finish instead of waiting forever.
        while (otherApp.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ProgramRunner.settle();
        // After the delete, the second group's message must be gone from the main screen.
        assertFalse(texts(main.getWindow().getDecorView()).contains("Swap on Sunday"));
    }

    /**
     * A comment reported on the own channel's post during a run shows with its text in the owned
     * lobby and on the reports screen that the lobby opens.
     */
    @Test
    public void commentReportedDuringARunShowsInTheReports() throws Exception {
        // Two resource files, joined by a comma, merge into one state.
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject core = state.getJSONObject("Core");
        // Turns comments on for the channel at index 2 of the channel list so the post's screen
        // offers reporting.
        core.getJSONArray("channel").getJSONObject(2).put("commentsEnabled", true);
        // An empty flagged-comment list, so any report seen afterwards comes from this run.
        core.put("flaggedChannelPostComment", new JSONArray());
        // Times are strings of milliseconds; the comment below is later than the post.
        core.getJSONArray("channelPost").put(new JSONObject().put("id", "p30").put("channelUri", OWN_URI).put("title", "Moor crossing")
                .put("content", "Boggy in parts").put("timePosted", "1700000000000"));
        core.getJSONArray("channelPostComment").put(new JSONObject().put("id", "m30").put("channelUri", OWN_URI).put("postId", "p30")
                .put("content", "Cheap boots here").put("userName", "Cy Dale").put("timestamp", "1800000000000"));
        ProgramRunner.storeState(state.toString());
        // The lobby opens before the report is made, so the check shows it updating while open.
        Activity lobby = ProgramRunner.launch(OwnedChannelLobbyActivity.class.getName(), "bbm_channel_uri=" + OWN_URI);
        ViewChannelPostActivity post = Robolectric.buildActivity(ViewChannelPostActivity.class,
                new Intent().putExtra("bbm_channel_uri", OWN_URI).putExtra("PostKey", "p30")).setup().get();
        ProgramRunner.settle();
        ListView comments = (ListView) post.findViewById(R.id.channel_post_comment_listview);
        CommentSummary comment = null;
        // Finds comment m30 among the adapter's items; the last match wins and, with none, comment
        // stays null.
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            Object item = comments.getAdapter().getItem(i);
            comment = item instanceof CommentSummary && ((CommentSummary) item).id.equals("m30") ? (CommentSummary) item : comment;
        }
        // Acts as the report entry of the action mode with m30 as the one selected item.
        post.handleItemClick(new RoboMenuItem(R.id.actionmode_menu_channel_report_comment), new ArrayList<Object>(Arrays.asList(comment)));
        ProgramRunner.settle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
        assertTrue(texts(lobby.getWindow().getDecorView()).toString(), texts(lobby.getWindow().getDecorView()).contains("Cheap boots here"));
        // performClick returns true only when a click listener ran, so the reports area must be
        // clickable.
        assertTrue(lobby.findViewById(R.id.channel_reports_area).performClick());
        Intent started = shadowOf(lobby).getNextStartedActivity();
        Activity reports = Robolectric.buildActivity(ChannelReportsActivity.class, started).setup().get();
        ProgramRunner.settle();
        assertTrue(texts(reports.getWindow().getDecorView()).toString(), texts(reports.getWindow().getDecorView()).contains("Cheap boots here"));
    }

    /** A new post of the own channel is stored with the time it was made, in milliseconds, and shows that time. */
    @Test
    public void newPostShowsTheTimeItWasMade() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json").toString());
        Activity lobby = ProgramRunner.launch(OwnedChannelLobbyActivity.class.getName(), "bbm_channel_uri=" + OWN_URI);
        assertTrue(lobby.findViewById(R.id.channel_post_button).performClick());
        Activity post = Robolectric.buildActivity(AddChannelPostActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.channel_add_post_title)).setText("Dawn climb");
        ((EditText) post.findViewById(R.id.channel_add_post_message)).setText("On the ridge");
        // Taken just before the post is sent, so the stored time must fall between this and the
        // time read after.
        long before = System.currentTimeMillis();
        post.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        JSONArray posts = ProgramRunner.stored().getJSONObject("Core").getJSONArray("channelPost");
        long timePosted = posts.getJSONObject(posts.length() - 1).getLong("timePosted");
        // A time in seconds, about 1.7e9 rather than 1.7e12, would fall below before, so this also
        // checks the unit.
        assertTrue(String.valueOf(timePosted), timePosted >= before && timePosted <= System.currentTimeMillis());
        // Built from the lobby's intent so the channel screen gets the same channel uri extra.
        Activity channel = Robolectric.buildActivity(ViewOwnedChannelActivity.class, lobby.getIntent()).setup().get();
        ProgramRunner.settle();
        List<String> shown = texts(channel.getWindow().getDecorView());
        // formatTime is given seconds, hence the division: 1700000000000 ms becomes 1700000000.
        assertTrue(shown.toString(), shown.contains(DateFormatHelper.formatTime(channel, timePosted / 1000)));
    }

    /** The location viewer asks the core once for the chat's realtime location: the chat gets no message of it. */
    @Test
    public void locationViewerLeavesTheChatAsItWas() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        // Extras are written as key=value pairs joined by semicolons.
        Activity viewer = ProgramRunner.launch(BrirotoViewerActivity.class.getName(), "EXTRA_CONV_URI=bbmpim://conversation/1;EXTRA_SELECTED_CODE=abc");
        // The launched screen must be the viewer itself and not another screen in its place.
        assertEquals(BrirotoViewerActivity.class, viewer.getClass());
        ProgramRunner.settle();
        JSONObject core = ProgramRunner.stored().getJSONObject("Core");
        // The stored counts must stay as they were before the viewer opened: four messages overall
        // and "2" for the first conversation, which any location message would raise.
        assertEquals(4, core.getJSONArray("message").length());
        assertEquals("2", core.getJSONArray("conversation").getJSONObject(0).getString("numMessages"));
    }

    /** Two photos posted to the feed one after the other each show their own picture in Feeds. */
    @Test
    public void photosPostedOneAfterTheOtherKeepTheirPictures() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        int[] colours = {Color.RED, Color.BLUE};
        for (int colour : colours) {
            // One file per colour, named after the colour's int value, so the second photo doesn't
            // overwrite the first.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + colour + ".png");
            // A 40x40 bitmap filled with one colour, written as PNG at quality 100.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Activity screen = ProgramRunner.launch(DirectlyPostImageActivity.class.getName(), "image_path=" + picture.getAbsolutePath());
            screen.findViewById(R.id.send_button).performClick();
            ProgramRunner.settle();
            // A screen that is finishing shows the send went through and the screen closed itself.
            assertTrue(screen.isFinishing());
        }
        RuntimeEnvironment.setQualifiers("+h1400dp"); // a screen that holds both updates
        // Built directly, after the qualifier change, so the taller screen applies to this main
        // screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramRunner.settle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Page 1 of the pager holds the feeds list; false skips the scroll animation.
        pager.setCurrentItem(1, false);
        ProgramRunner.settle();
        ListView feeds = pager.findViewById(R.id.feeds_list);
        for (int i = 0; i < colours.length; i++) {
            // The newest update comes first.
            ImageView picture = feeds.getChildAt(colours.length - 1 - i).findViewById(R.id.feeds_list_item_contacts_body_image);
            Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            // The centre pixel is read, away from any edge.
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // Red must outweigh blue in the pixel exactly when the expected colour is red, so each
            // row shows its own photo and not the other's.
            assertEquals(colours[i] == Color.RED, Color.red(pixel) > Color.blue(pixel));
        }
    }
}
