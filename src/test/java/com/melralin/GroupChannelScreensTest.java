package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ChannelDetailsActivity;
import com.melralin.ui.activities.ChannelOfficeHoursSettingsActivity;
import com.melralin.ui.activities.ChannelSettingsActivity;
import com.melralin.ui.activities.GroupChatListActivity;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.ViewSubscribedChannelActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A group and a channel as the core's stored state holds them: the group's chats screen shows the
 * group's name and its topic, the channel screen the channel's name and its post, each through the
 * app's own requests, models, adapters and layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class GroupChannelScreensTest {

    private static final String STATE = "{\"signedIn\": true,"
            + "\"Core\": {\"global\": [{\"name\": \"setupState\", \"value\": {\"state\": \"Success\"}},"
            + " {\"name\": \"bbidState\", \"value\": {\"credentials\": \"Verified\"}},"
            + " {\"name\": \"localUri\", \"value\": \"bbmpim://user/id/1\"}],"
            + " \"user\": [{\"uri\": \"bbmpim://user/id/1\", \"displayName\": \"Ada Lind\"}],"
            + " \"localChannel\": [{\"uri\": \"bbmpim://channel/ex/C00123\"}],"
            + " \"channel\": [{\"uri\": \"bbmpim://channel/ex/C00123\", \"name\": \"Trail News\", \"subscribed\": true}],"
            + " \"channelPost\": [{\"id\": \"p1\", \"channelUri\": \"bbmpim://channel/ex/C00123\", \"title\": \"Bridge reopened\","
            + " \"content\": \"Open again\", \"timePosted\": \"1700000000000000\"}]},"
            + "\"Groups\": {\"group\": [{\"uri\": \"bbgroup://g1\", \"name\": \"Hiking Club\"}],"
            + " \"groupMember\": [{\"uri\": \"bbmpim://user/id/1\", \"groupUri\": \"bbgroup://g1\", \"isAdmin\": true}],"
            + " \"groupConversation\": [{\"uri\": \"bbgroupconv://c1\", \"groupUri\": \"bbgroup://g1\", \"name\": \"Trail talk\"}]}}";

    @Test
    public void groupAndChannelScreensShowTheirData() throws Exception {
        // The call manager is a process-wide singleton: this test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ProgramRunner.storeState(STATE);

        List<String> group = shown(GroupChatListActivity.class, "groupUri=bbgroup://g1");
        assertTrue(group.toString(), group.contains("Hiking Club"));
        assertTrue(group.toString(), group.contains("Trail talk"));

        List<String> channel = shown(ViewSubscribedChannelActivity.class, "bbm_channel_uri=bbmpim://channel/ex/C00123");
        assertTrue(channel.toString(), channel.contains("Trail News"));
        assertTrue(channel.toString(), channel.contains("Bridge reopened"));
    }

    /**
     * The group's chat, opened as the group helper opens it, by a user who has seen the chat tip: the
     * header shows the group's name and member count (no description in a chat), and a protected
     * group's chat shows the chat's name as the title.
     */
    @Test
    public void groupChatShowsGroupHeaderAndChatTitle() throws Exception {
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        state.getJSONObject("Groups").getJSONArray("group").getJSONObject(0).put("isProtected", true);
        state.getJSONObject("preferences").put("has_shown_outer_circle_conversation_tip", true);
        ProgramRunner.storeState(state.toString());

        Activity chat = ProgramRunner.launch(GroupConversationActivity.class.getName(), "groupUri=bbgroup://group/1;groupConversationUri=bbgpim://group/1/conversation/1");
        Toolbar toolbar = (Toolbar) chat.findViewById(R.id.main_toolbar);
        assertEquals("Trail plans", toolbar.getTitle().toString());
        assertEquals(Arrays.asList("Hiking Club", "0 members"), ProgramRunner.texts(chat.findViewById(R.id.group_toolbar_container), new ArrayList<String>()));
        assertTrue(chat.findViewById(R.id.actionbar_group_count).getLocalVisibleRect(new Rect()));
    }

    /**
     * A user who has not seen the chat tip: the group chat opens under the tip, which shows its text
     * while the header waits; one tap on it closes it and the group's header shows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupChatTipShowsItsTextAndGoesWithOneTap() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        Activity chat = ProgramRunner.launch(GroupConversationActivity.class.getName(), "groupUri=bbgroup://group/1;groupConversationUri=bbgpim://group/1/conversation/1");
        ShadowLooper.idleMainLooper();
        PopupWindow tip = Shadows.shadowOf(chat.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(Arrays.asList(chat.getString(R.string.tech_tip_outer_circle_conversation)), ProgramRunner.texts(tip.getContentView(), new ArrayList<String>()));
        assertFalse(chat.findViewById(R.id.group_toolbar_container).isShown());

        View window = tip.getContentView().getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, window.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, window.getWidth() / 2f, window.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isShowing());
        assertTrue(chat.findViewById(R.id.group_toolbar_container).isShown());
        assertTrue(ProgramRunner.texts(chat.findViewById(R.id.group_toolbar_container), new ArrayList<String>()).contains("Hiking Club"));
    }

    /**
     * The own channel's details at 320 dp, under the screen-wide avatar: the avatar's edit control draws, and the name
     * (beside its edit control), description and PIN are reached by a scroll, and its two days of chat hours show their
     * times once "View schedule" is tapped; the settings show the owner's switches and the one for everyone on the screen,
     * and chat hours saved there show on the details in the owner's zone.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownChannelDetailsAndSettingsShowTheirFields() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        state.getJSONObject("Core").getJSONArray("channel").getJSONObject(2).put("pin", "C00789AB").getJSONArray("officeHours")
                .put(new JSONObject("{\"dayOfWeek\": 2, \"available\": true, \"startTime\": \"18:00\", \"endTime\": \"20:30\"}"));
        ProgramRunner.storeState(state.toString());
        Activity details = ProgramRunner.launch(ChannelDetailsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        assertTrue(((ImageView) details.findViewById(R.id.edit_channel_avatar)).getDrawable() != null);
        for (int id : new int[] {R.id.channel_name, R.id.channel_description, R.id.channel_pin}) {
            TextView field = (TextView) assertReachable(details, details.findViewById(id));
            assertTrue(field.getLayout().getLineWidth(0) <= field.getWidth());
        }
        assertEquals("Ada's Hikes", ((TextView) details.findViewById(R.id.channel_name)).getText().toString());
        assertEquals("C00789AB", ((TextView) details.findViewById(R.id.channel_pin)).getText().toString());
        assertReachable(details, details.findViewById(R.id.channel_schedule)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View days = assertReachable(details, details.findViewById(R.id.channel_day_schedule));
        assertEquals("Hide schedule", ((TextView) details.findViewById(R.id.channel_schedule)).getText().toString());
        assertEquals(Arrays.asList("Tue", "Available 06:00 PM to 08:30 PM (GMT)", "Sat", "Available 10:00 AM to 02:00 PM (GMT)"),
                ProgramRunner.texts(days, new ArrayList<String>()));

        Activity settings = ProgramRunner.launch(ChannelSettingsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        for (int id : new int[] {R.id.allow_bbm_chats, R.id.allow_bbm_comments, R.id.approve_bbm_comments, R.id.searchable_channel, R.id.include_activities_in_updates}) {
            Rect shown = new Rect();
            View control = settings.findViewById(id);
            assertTrue(control.getGlobalVisibleRect(shown) && shown.height() == control.getHeight() && control.getHeight() > 0);
        }

        // Chat hours set there on a device in Kolkata: the reopened details show them in the owner's zone, by the name it has
        // all year (it keeps no daylight time).
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertTrue(settings.findViewById(R.id.chat_schedule).performClick());
            Intent asked = Shadows.shadowOf(settings).getNextStartedActivity();
            Activity hours = Robolectric.buildActivity(ChannelOfficeHoursSettingsActivity.class, asked).setup().get();
            hours.onBackPressed();
            Shadows.shadowOf(settings).receiveResult(asked, Shadows.shadowOf(hours).getResultCode(), Shadows.shadowOf(hours).getResultIntent());
            settings.onBackPressed();
            ProgramRunner.settle();
        } finally {
            TimeZone.setDefault(deviceZone);
        }
        details = ProgramRunner.launch(ChannelDetailsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        details.findViewById(R.id.channel_schedule).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> zoned = ProgramRunner.texts(details.findViewById(R.id.channel_day_schedule), new ArrayList<String>());
        assertTrue(zoned.toString(), zoned.contains("Available 10:00 AM to 02:00 PM (IST)"));
    }

    /** The owner renames the own channel twice and changes its status on its details: the core keeps them, and the reopened details show them. */
    @Test
    public void ownChannelEditsAreStoredAndShownOnReopening() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json").toString());
        ProgramRunner.launch(ChannelDetailsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        Intent own = new Intent().putExtra("bbm_channel_uri", "bbmpim://channel/ex/C00789");
        for (String name : new String[] {"Ada's Trails", "Ada's Ridges"}) {
            ActivityController<ChannelDetailsActivity> details = Robolectric.buildActivity(ChannelDetailsActivity.class, own).setup();
            ProgramRunner.settle();
            details.get().findViewById(R.id.edit_channel_name).performClick();
            ((TextView) details.get().findViewById(R.id.channel_name_editable)).setText(name);
            ((TextView) details.get().findViewById(R.id.channel_status_editable)).setText("Out on the ridge");
            details.pause().stop().destroy();
            ProgramRunner.settle();
        }
        JSONObject stored = ProgramRunner.stored().getJSONObject("Core").getJSONArray("channel").getJSONObject(2);
        assertEquals("Ada's Ridges", stored.getString("name"));
        assertEquals("Out on the ridge", stored.getString("statusMessage"));
        Activity reopened = ProgramRunner.launch(ChannelDetailsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        assertEquals("Ada's Ridges", ((TextView) reopened.findViewById(R.id.channel_name)).getText().toString());
        assertEquals("Out on the ridge", ((TextView) reopened.findViewById(R.id.channel_status_editable)).getText().toString());
    }

    /** Chat hours as the settings start them (Sat 10-14, Tue 18-20:30): each open day's start and end are reached. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatHoursShowEachDaysTimes() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        Activity hours = ProgramRunner.launch(ChannelOfficeHoursSettingsActivity.class.getName(), "alwaysAvailable=b:false;officeHours="
                + "[{\"dayOfWeek\": 6, \"available\": true, \"startTime\": \"10:00\", \"endTime\": \"14:00\"},"
                + " {\"dayOfWeek\": 2, \"available\": true, \"startTime\": \"18:00\", \"endTime\": \"20:30\"}]");
        ViewGroup days = (ViewGroup) hours.findViewById(R.id.day_hours_view);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            seen.add(((TextView) assertReachable(hours, day.findViewById(R.id.allow_bbm_chats))).getText().toString());
            if (day.findViewById(R.id.day_hours).getVisibility() == View.VISIBLE) {
                seen.addAll(ProgramRunner.texts(assertReachable(hours, day.findViewById(R.id.start_time)), new ArrayList<String>()));
                seen.addAll(ProgramRunner.texts(assertReachable(hours, day.findViewById(R.id.end_time)), new ArrayList<String>()));
            }
        }
        assertEquals(7, days.getChildCount());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Tue", "6:00 PM", "8:30 PM", "Sat", "10:00 AM", "2:00 PM", "Sun")));
    }

    /** Checks that the view, brought into view as the user would scroll to it, shows whole on the screen. */
    private static View assertReachable(Activity screen, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        assertTrue(shown.bottom <= screen.getWindow().getDecorView().getHeight());
        return view;
    }

    private static List<String> shown(Class<? extends Activity> screen, String extras) throws Exception {
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        return ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
