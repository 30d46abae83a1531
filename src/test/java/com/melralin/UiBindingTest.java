package com.melralin;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.google.common.base.Optional;
import com.melralin.call.CallManager;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolState;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.messages.SwitchableConnection;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.LowerPanelMode;
import com.melralin.sparselist.SparseList;
import com.melralin.ui.activities.ChannelSubscribersActivity;
import com.melralin.ui.activities.ChatFontSettingsActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.GroupListItemsActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.PrivateConversationActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.activities.SettingsCategoriesActivity;
import com.melralin.ui.activities.SettingsNotificationsActivity;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.ui.activities.UpdateStatusActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.zennonix.ap.ShadowLn;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UI shows its data: the settings list binds one row a category and a tap opens it, the chat
 * input panel's emoticon picker binds its cells and a tap types the emoticon into the message box
 * and its timebomb picker lays out its durations around the circle,
 * and a system message from the protocol core is posted through NotificationManager and withdrawn
 * when the core removes it; the chats and messages the core holds show in the chat list's and a
 * conversation's rows, and its contacts in the Contacts tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class UiBindingTest {

    @Before
    public void freshCallManager() {
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    /** The earlier sign-in that a seeded state stores stays in the identity library: sign out. */
    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /**
     * With the core holding a contact's chat and a group chat, the main screen's chat list shows
     * each with its title and last message, and the contact's chat shows its messages and the
     * contact's name in the action bar.
     */
    @Test
    public void chatListAndConversationRowsShowTheCoreData() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        Activity main = ProgramRunner.launch("", "");
        List<String> rows = ProgramRunner.texts(main.findViewById(R.id.chatslist), new ArrayList<String>());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Bo Renn", "Hi Bo, see you soon", "Hiking Club", "Saturday at nine")));
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        List<String> messages = ProgramRunner.texts(chat.findViewById(R.id.list_messages), new ArrayList<String>());
        assertTrue(messages.toString(), messages.containsAll(Arrays.asList("Hello Ada", "Hi Bo, see you soon")));
        assertEquals("Bo Renn", ((TextView) chat.findViewById(R.id.actionbar_name)).getText().toString());
    }

    /** With the core holding three contacts, the main screen's Contacts tab shows a row with each one's name. */
    @Test
    public void contactsTabShowsEveryContact() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "fromStartup=b:false;active_section=i:" + R.id.slide_menu_item_main_contacts);
        List<String> rows = ProgramRunner.texts(main.findViewById(R.id.contacts_grid), new ArrayList<String>());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Bo Renn", "Cleo Marsh", "Dev Oakes")));
    }

    /**
     * The controls that act show: the Feeds tab's emoticon and send buttons, the chosen status row's edit
     * and delete buttons and a group list's add button draw an image, and the chat font screen's
     * Reset reads Reset and puts the font back to its default size.
     */
    @Test
    public void controlsDrawAndResetResets() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        Activity feeds = ProgramRunner.launch(MainActivity.class.getName(), "fromStartup=b:false;active_section=i:" + R.id.slide_menu_item_main_updates);
        assertDraws(feeds.findViewById(R.id.personal_status_bar_emoticon_button));
        assertDraws(feeds.findViewById(R.id.personal_status_bar_send_button));
        ListView statuses = (ListView) ProgramRunner.launch(UpdateStatusActivity.class.getName(), "").findViewById(R.id.change_status_list);
        // only the chosen custom status shows them
        statuses.performItemClick(statuses.getChildAt(2), 2, statuses.getAdapter().getItemId(2));
        ShadowLooper.idleMainLooper();
        View row = statuses.getChildAt(2);
        assertDraws(row.findViewById(R.id.status_edit));
        assertDraws(row.findViewById(R.id.status_delete));
        assertDraws(ProgramRunner.launch(GroupListItemsActivity.class.getName(),
                "listUri=bbgroup://group/1/list/1;listName=Packing;groupUri=bbgroup://group/1").findViewById(R.id.add_new_list_item_button));
        Activity font = ProgramRunner.launch(ChatFontSettingsActivity.class.getName(), "");
        SeekBar zoom = (SeekBar) font.findViewById(R.id.chat_font_zoom);
        int standard = zoom.getProgress();
        zoom.setProgress(0);
        TextView reset = (TextView) font.findViewById(R.id.chat_font_reset);
        assertEquals("Reset", reset.getText().toString());
        reset.performClick();
        assertEquals(standard, zoom.getProgress());
    }

    /**
     * The own profile's copy PIN, share PIN and edit status buttons and the private chat's title bar
     * icon draw an image, and a profile with no updates says so.
     */
    @Test
    public void profileAndPrivateChatIconsDrawAndEmptyUpdatesSaySo() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "");
        assertDraws(profile.findViewById(R.id.copy_pin_button));
        assertDraws(profile.findViewById(R.id.share_pin_button));
        assertDraws(profile.findViewById(R.id.edit_status_button));
        assertNotNull(ProgramRunner.shown(profile.findViewById(R.id.empty_feedlist_textView), profile.getString(R.string.profile_no_updates)));
        assertDraws(ProgramRunner.launch(PrivateConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1").findViewById(R.id.private_chat_icon));
    }

    /**
     * Controls that drew nothing show and act: the custom status row's busy toggle (a tap stores the status busy),
     * team chat's add-contact button (it opens the contact picker), the subscriber list's retry image in its error
     * state (a tap asks again and the error goes), and the sticker picker's preview hint, whose Close hides it for good.
     */
    @Test
    public void placeholderControlsDrawAndAct() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        state.getJSONObject("Core").put("stickerPack", new org.json.JSONArray().put(new JSONObject().put("id", "sp1").put("name", "Trail Stickers")));
        ProgramRunner.storeState(state.toString());
        ListView statuses = (ListView) ProgramRunner.launch(UpdateStatusActivity.class.getName(), "").findViewById(R.id.change_status_list);
        View busy = statuses.getChildAt(2).findViewById(R.id.list_change_status_busy);
        assertTrue(busy.getBackground() != null && busy.isShown() && busy.getWidth() > 0 && busy.getHeight() > 0);
        busy.performClick();
        ProgramRunner.settle();
        assertTrue(ProgramRunner.stored().getJSONObject("Core").getJSONArray("status").getJSONObject(2).getBoolean("showBusy"));
        Activity team = ProgramRunner.launch(TeamChatSetupActivity.class.getName(), "");
        assertDraws(team.findViewById(R.id.add_bbm_contact));
        team.findViewById(R.id.add_bbm_contact).performClick();
        assertEquals(SelectContactActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
        Activity subscribers = ProgramRunner.launch(ChannelSubscribersActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        ReflectionHelpers.<SparseList<?>>getField(subscribers, "subscribersSource").applyMetadata(new JSONObject().put("temporaryError", "NetworkFailure"));
        ProgramRunner.settle();
        assertDraws(subscribers.findViewById(R.id.fetch_results_message_image));
        subscribers.findViewById(R.id.fetch_results_message_image).performClick();
        ProgramRunner.settle();
        assertEquals(View.GONE, subscribers.findViewById(R.id.fetch_results_message_bar).getVisibility());
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        chat.findViewById(R.id.emoticon_button).performClick();
        ProgramRunner.settle();
        ((RecyclerView) chat.findViewById(R.id.page_indicator_scroller)).getChildAt(0).performClick();
        ProgramRunner.settle();
        assertNotNull(ProgramRunner.shown(chat.findViewById(R.id.preview_hint), chat.getString(R.string.sticker_picker_preview_hint)));
        ProgramRunner.shown(chat.findViewById(R.id.preview_hint), chat.getString(R.string.close)).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.preview_hint).getVisibility());
        assertEquals(false, Alaskaki.getPreferences().getBoolean("stickers_preview_show_hint", true));
    }

    private static void assertDraws(View control) {
        assertNotNull(((ImageView) control).getDrawable());
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
    }

    @Test
    public void settingsListBindsEveryCategoryAndOpensIt() throws Exception {
        Activity front = ProgramRunner.launch(SettingsCategoriesActivity.class.getName(), "");
        RecyclerView list = (RecyclerView) front.findViewById(R.id.settings_categories_list);
        assertEquals(8, list.getAdapter().getItemCount());
        // every row is laid out at once: a row as high as the list would leave only the first one
        assertEquals(8, list.getChildCount());
        assertEquals(front.getString(R.string.edit_profile), ((TextView) list.getChildAt(0).findViewById(R.id.setting_category_name)).getText().toString());
        assertEquals(front.getString(R.string.legal_activity_title), ((TextView) list.getChildAt(7).findViewById(R.id.setting_category_name)).getText().toString());
        list.getChildAt(3).performClick();
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(SettingsNotificationsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void inputPanelPickersBindTheirData() throws Exception {
        Activity front = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        front.findViewById(R.id.emoticon_button).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) front.findViewById(R.id.emoticon_grid);
        assertTrue(grid.isShown());
        assertEquals(20, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        ImageView icon = (ImageView) cell.findViewById(R.id.emoticon_image);
        assertEquals("Smile", icon.getContentDescription());
        assertNotNull(icon.getDrawable());
        grid.performItemClick(cell, 0, 0);
        assertEquals(":) ", ((EditText) front.findViewById(R.id.message_input_text)).getText().toString());
        // the timebomb picker in the same pane: no count set shows 25 s, its labels the durations
        ((EmoticonInputPanel) front.findViewById(R.id.emoticon_input_panel)).setLowerPanel(LowerPanelMode.Timebomb);
        ShadowLooper.idleMainLooper();
        assertEquals("25", ((TextView) front.findViewById(R.id.ephemeral_count)).getText().toString());
        assertEquals("60", ((TextView) front.findViewById(R.id.ephemeral_count_6)).getText().toString());
        assertTrue(front.findViewById(R.id.ephemeral_circle_frame).getWidth() > 0);
    }

    @Test
    public void systemMessageIsPostedAndWithdrawn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Listener[] core = new Listener[1];
        ((SwitchableConnection) Alaskaki.getMessageStore()).setDelegate(Optional.<ProtocolConnection>of(new ProtocolConnection() {
            public void addListener(Listener listener) { core[0] = listener; }
            public void removeListener(Listener listener) { }
            public ProtocolState getState() { return null; }
            public void send(ProtocolMessage message) { }
        }));
        JSONObject element = new JSONObject().put("id", "sm1").put("sourceId", "bbm:system").put("body", "Welcome");
        core[0].onMessage(new ProtocolMessage("listAdd", new JSONObject().put("type", "systemMessage")
                .put("elements", new org.json.JSONArray().put(element))));
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(2);
        assertNotNull(posted);
        assertEquals(app.getString(R.string.system_message_new_bbm_system_message_single_notification_title),
                posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.system_message_new_bbm_system_message),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        core[0].onMessage(new ProtocolMessage("listRemove", new JSONObject().put("type", "systemMessage")
                .put("elements", new org.json.JSONArray().put(new JSONObject().put("id", "sm1")))));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(notifications).getNotification(2));
    }
}
