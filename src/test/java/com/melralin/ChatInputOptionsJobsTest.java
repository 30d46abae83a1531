/*
 * Drives the chat screen's input controls from the chats sample state and checks the outcome in
 * two places: the protocol messages the core receives and what the screen then shows. Each chat
 * test calls open, which stores the state, launches the screen and starts collecting outgoing
 * messages into the shared list. The tests then query that list by message type. The contact
 * picker test builds its own launch instead. After each test the identity is cleared and the
 * process is ended, so the next launch starts empty.
 */
package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's input options, from the chats sample state: a chosen message timer kept over a scroll of the
 * messages, high priority in a conference, a Dropbox link sent, the emailed chat's subject and the contact picker's
 * rows. What the app sends is read as the core gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ChatInputOptionsJobsTest {
    // Filled by the recorder attached in open. Tests filter it by message type and read the first
    // match with get(0).
    private final List<ProtocolMessage> sent = new ArrayList<>();

    // Launches the chat on the given conversation and hooks message recording onto the app's
    // message store. Call it once per test, before any interaction.
    private ConversationActivity open(String conversationUri) throws Exception {
        // Drops the process-wide call manager so this launch builds a new one rather than reusing
        // one tied to an ended process.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        // The raw sample file is stored unchanged as the core's starting state, with no extra rows
        // merged in.
        ProgramRunner.storeState(new String(Files.readAllBytes(new File("src/test/resources/chats-state.json").toPath()), StandardCharsets.UTF_8));
        ConversationActivity chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=" + conversationUri);
        // Attached only after launch returns, so the store the recorder hooks is the one the
        // launched app set up.
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        return chat;
    }

    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    // Types into the input field and taps send, then settles so the message reaches the recorder
    // before the caller asserts.
    private static void send(ConversationActivity chat, String text) throws Exception {
        ((TextView) chat.findViewById(R.id.message_input_text)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        ProgramRunner.settle();
    }

    // Opens the timer picker from the options button, picks a time, scrolls the messages, then
    // sends. The timer must survive the scroll.
    @Test
    public void chosenTimerIsKeptOverAScroll() throws Exception {
        ConversationActivity chat = open("bbmpim://conversation/1");
        chat.findViewById(R.id.message_options_button).performClick();
        ProgramRunner.settle();
        View set = chat.findViewById(R.id.ephemeral_picker_set_time);
        assertNotNull("the timer opens", set);
        assertTrue(set.isShown());
        set.performClick();
        ProgramRunner.settle();
        // a scroll of the messages: the finger goes down on the list, moves and lifts
        View list = chat.findViewById(R.id.list_messages);
        long now = android.os.SystemClock.uptimeMillis();
        // The drag stays at x=100 and goes from y=300 to 150 to 100 over 200 ms, an upward
        // 200-pixel scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        ProgramRunner.settle();
        send(chat, "Read this quickly");
        // The first textMessage carries the picked timer as viewTime 25, even with the scroll in
        // between.
        assertEquals(25, ProgramRunner.sent(sent, "textMessage").get(0).getJSONObject("ephemeral").getInt("viewTime"));
        // the core keeps the text's timer: its bubble is a timed one
        assertNotNull(ProgramRunner.shown(chat.findViewById(R.id.list_messages), chat.getString(R.string.ephemeral_hint_sent)));
    }

    // Conversation 2 is a conference, where the options button acts as the priority toggle.
    @Test
    public void conferenceMessageGoesWithHighPriority() throws Exception {
        ConversationActivity chat = open("bbmpim://conversation/2");
        View priority = chat.findViewById(R.id.message_options_button);
        assertTrue("the priority button shows", priority.isShown());
        // There is no settle after the toggle, because send settles once after both steps.
        priority.performClick();
        send(chat, "Chapter four next");
        assertEquals("High", ProgramRunner.sent(sent, "textMessage").get(0).getString("priority"));
    }

    // The attach button must start a picker for a result. The test then answers that request
    // itself.
    @Test
    public void dropboxLinkIsSentAndShown() throws Exception {
        ConversationActivity chat = open("bbmpim://conversation/1");
        chat.findViewById(R.id.attach_dropbox).performClick();
        ProgramRunner.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("com.dropbox.android.intent.action.GET_PREVIEW", chooser.intent.getAction());
        // the Dropbox app answers with the picked file, as it does
        Bundle file = new Bundle();
        file.putParcelable("uri", Uri.parse("https://www.dropbox.com/s/k2v8/route-map.pdf?dl=0"));
        file.putString("name", "route-map.pdf");
        file.putLong("bytes", 48213);
        // Delivers RESULT_OK to the exact request intent, with one Bundle (uri, name, bytes) in a
        // Parcelable array under EXTRA_CHOOSER_RESULTS.
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_CHOOSER_RESULTS", new Parcelable[]{file}));
        ProgramRunner.settle();
        // A picked link goes out as a textMessageWithContext of type SharedUrl, not as a plain
        // textMessage.
        JSONObject link = ProgramRunner.sent(sent, "textMessageWithContext").get(0);
        assertEquals("SharedUrl", link.getString("type"));
        assertEquals("https://www.dropbox.com/s/k2v8/route-map.pdf?dl=0", link.getJSONObject("sharedUrl").getString("url"));
        assertNotNull(ProgramRunner.shown(chat.findViewById(R.id.list_messages), "route-map.pdf"));
    }

    // The email action wraps its mail in a chooser, so the subject is read from the EXTRA_INTENT
    // inside the started intent.
    @Test
    public void emailedChatSubjectNamesTheChatAndItsDate() throws Exception {
        ConversationActivity chat = open("bbmpim://conversation/2");
        Menu menu = ((android.support.v7.widget.Toolbar) chat.findViewById(R.id.main_toolbar)).getMenu();
        menu.performIdentifierAction(R.id.conversation_menu_email_chat, 0);
        ProgramRunner.settle();
        Intent email = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected date comes from the same helper with the same flags at test time, so the
        // subject is compared exactly.
        String date = com.melralin.util.DateUtilsCompat.formatDateWithFlags(chat, System.currentTimeMillis(), 20);
        assertEquals("Chat with Cleo Marsh and Dev Oakes on " + date, email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // The typed keyword is replaced by the user's own PIN, taken here from the app models' store.
    @Test
    public void typedPinWordsBecomeThePin() throws Exception {
        ConversationActivity chat = open("bbmpim://conversation/1");
        String pin = Alaskaki.getAppModels().store.getImageText();
        assertTrue("the own PIN is known", pin != null && !pin.isEmpty());
        TextView input = (TextView) chat.findViewById(R.id.message_input_text);
        ((android.text.Editable) input.getText()).append("mypin or mypin");
        ProgramRunner.settle();
        assertEquals(pin + " or " + pin, input.getText().toString());
    }

    // Launches the picker directly, with no call manager reset and no message recording, since
    // nothing is sent.
    @Test
    public void contactPickerShowsAllItsRows() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(new File("src/test/resources/chats-state.json").toPath()), StandardCharsets.UTF_8));
        Activity picker = ProgramRunner.launch(SelectContactActivity.class.getName(), "");
        ListView list = (ListView) picker.findViewById(R.id.startchat_target_list);
        assertTrue(list.getAdapter().getCount() > 1);
        // A child count equal to the adapter count means every row is laid out at once and none is
        // left off-screen.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
    }
}
