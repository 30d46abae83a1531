package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.contacts.VoiceCommandActivity;
import com.melralin.contacts.VoiceCommandService;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App-side faults seen from the start: a group chat's stickers, the Chat button of a channel's post
 * in the Feeds tab, the main screen's chat rows, and a voice command from the search app. What the
 * app sends is read as the core gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFaultsJobsTest {
    private JSONObject state;

    @Before
    public void chatsState() throws Exception {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    /** Two stickers picked in a group chat go to that chat: the core stores them there and they show as its bubbles. */
    @Test
    public void groupChatStickersShowAsItsBubbles() throws Exception {
        state.getJSONObject("preferences").put("has_shown_outer_circle_conversation_tip", true);
        state.getJSONObject("Core").put("stickerPack", new JSONArray().put(new JSONObject().put("id", "sp1").put("name", "Trail Stickers")));
        state.getJSONObject("Core").put("sticker", new JSONArray().put(new JSONObject().put("id", "st1").put("internalStickerPackId", "sp1"))
                .put(new JSONObject().put("id", "st2").put("internalStickerPackId", "sp1")));
        ProgramRunner.storeState(state.toString());
        Activity chat = ProgramRunner.launch(GroupConversationActivity.class.getName(), "groupUri=bbgroup://group/1;groupConversationUri=bbgpim://group/1/conversation/1");
        for (int i = 0; i < 2; i++) {
            // The panel's emoticon button opens the lower pane, then the pack's tab and one of its stickers.
            View emoticons = chat.findViewById(R.id.emoticon_button);
            assertTrue(emoticons.isShown());
            emoticons.performClick();
            ProgramRunner.settle();
            ((RecyclerView) chat.findViewById(R.id.page_indicator_scroller)).getChildAt(0).performClick();
            ProgramRunner.settle();
            GridView grid = (GridView) chat.findViewById(R.id.sticker_grid);
            grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
            ProgramRunner.settle();
        }
        List<String> stickers = new ArrayList<>();
        JSONArray messages = ProgramRunner.stored().getJSONObject("Groups").getJSONArray("groupChat");
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).optString("type").equals("Sticker") && messages.getJSONObject(i).getString("conv").equals("1")) {
                stickers.add(messages.getJSONObject(i).getString("stickerId"));
            }
        }
        assertEquals(Arrays.asList("st1", "st2"), stickers);
        chat.onBackPressed(); // closes the lower pane
        ProgramRunner.settle();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list_messages);
        int bubbles = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            bubbles += list.getChildAt(i).findViewById(R.id.message_sticker) != null && list.getChildAt(i).findViewById(R.id.message_sticker).isShown() ? 1 : 0;
        }
        assertEquals(2, bubbles);
    }

    /** A channel's post in the Feeds tab: its Chat button starts the chat with the channel's owner and opens it; its comments button opens the post. */
    @Test
    public void feedPostButtonsOpenTheChannelChatAndThePost() throws Exception {
        JSONObject channels = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject core = channels.getJSONObject("Core");
        core.getJSONArray("channel").getJSONObject(0).put("chatId", "bbmpim://user/id/77").put("chatEnabled", true).put("chatAlwaysOn", true);
        core.put("recentChannelPosts", new JSONArray().put(new JSONObject(core.getJSONArray("channelPost").getJSONObject(0).toString())));
        ProgramRunner.storeState(channels.toString());
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1, false);
        ProgramRunner.settle();
        List<ProtocolMessage> sent = ProgramRunner.recordSent(Alaskaki.messageStore, new ArrayList<ProtocolMessage>());
        View chatButton = pager.findViewById(R.id.feeds_list).findViewById(R.id.list_item_channel_chat_button);
        assertTrue(chatButton.isShown() && chatButton.isEnabled());
        chatButton.performClick();
        ProgramRunner.settle();
        assertEquals("bbmpim://user/id/77", ProgramRunner.sent(sent, "startChannelChat").get(0).getString("invitee"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ProgramRunner.sent(sent, "startChannelChat").get(0).getString("conversationUri"), opened.getStringExtra("conversation_uri"));
        // The post's comments button opens the post in its channel, ready for a comment.
        pager.findViewById(R.id.feeds_list).findViewById(R.id.list_item_channel_comments_button).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewChannelPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bbmpim://channel/ex/C00123", opened.getStringExtra("bbm_channel_uri"));
    }

    /**
     * The main screen shows each of the sample's four chats as a whole row with its texts; with two chats more, the
     * rows scrolled to at the list's end are filled too.
     */
    @Test
    public void mainScreenChatRowsAllFill() throws Exception {
        JSONArray conversations = state.getJSONObject("Core").getJSONArray("conversation");
        for (int i = 3; i <= 4; i++) {
            conversations.put(new JSONObject(conversations.getJSONObject(1).toString()).put("conversationUri", "bbmpim://conversation/" + i)
                    .put("subject", "Club " + i).put("messageTimestamp", "170000000" + i));
        }
        ProgramRunner.storeState(state.toString());
        ListView list = (ListView) ProgramRunner.launch(MainActivity.class.getName(), "").findViewById(R.id.chatslist);
        List<String> titles = Arrays.asList("Hiking Club", "Bo Renn", "Hiking Club: Gear list", "Book club");
        for (int i = 0; i < titles.size(); i++) {
            Rect shown = new Rect();
            assertTrue(titles.get(i), list.getChildAt(i).getGlobalVisibleRect(shown) && shown.height() == list.getChildAt(i).getHeight());
            assertTrue(ProgramRunner.texts(list.getChildAt(i), new ArrayList<String>()).contains(titles.get(i)));
        }
        list.setSelection(5);
        ProgramRunner.settle();
        List<String> shown = ProgramRunner.texts(list, new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Book club", "Club 4", "Club 3")));
    }

    /** The voice action, sent by another app as an intent with no component, resolves to the app and sends the message. */
    @Test
    public void voiceActionFromAnotherAppResolvesAndSends() throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity main = ProgramRunner.launch("", "");
        List<ProtocolMessage> sent = ProgramRunner.recordSent(Alaskaki.messageStore, new ArrayList<ProtocolMessage>());
        Intent voice = new Intent("com.google.android.voicesearch.SEND_MESSAGE_TO_CONTACTS")
                .putExtra("com.google.android.voicesearch.extra.RECIPIENT_CONTACT_CHAT_ID", "bbmpim://user/id/2").putExtra(Intent.EXTRA_TEXT, "On my way");
        List<ResolveInfo> handlers = main.getPackageManager().queryIntentActivities(voice, 0);
        assertEquals(1, handlers.size());
        assertEquals(VoiceCommandActivity.class.getName(), handlers.get(0).activityInfo.name);
        assertTrue(handlers.get(0).activityInfo.exported);
        Robolectric.buildActivity(VoiceCommandActivity.class, voice.setClassName(main, handlers.get(0).activityInfo.name)).setup();
        Robolectric.buildService(VoiceCommandService.class, shadowOf(main.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 10 && ProgramRunner.sent(sent, "textMessage").isEmpty(); i++) {
            ProgramRunner.settle(); // the service's thread waits for the main thread to send
        }
        assertEquals("On my way", ProgramRunner.sent(sent, "textMessage").get(0).getString("text"));
    }

    /** Each component with an intent filter says whether other apps may start it, as a device requires for SDK 31 on. */
    @Test
    public void componentsWithIntentFiltersDeclareExported() throws Exception {
        NodeList filters = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("intent-filter");
        for (int i = 0; i < filters.getLength(); i++) {
            Element component = (Element) filters.item(i).getParentNode();
            assertTrue(component.getAttribute("android:name"), component.hasAttribute("android:exported"));
        }
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
