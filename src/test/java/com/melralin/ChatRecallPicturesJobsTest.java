/*
 * Robolectric tests that launch the conversation screen from a stored sample state and check what
 * its message list shows after user actions: recalling an own message, sending pictures, a
 * screenshot notice, timed texts, priority marks, a failed sticker recall and a join notice, plus
 * one test of the pending-invite answer dialog after recreation. Each test edits the parsed state
 * JSON and hands it to ProgramRunner.storeState before launching, since the launch opens on the
 * stored state. Actions are clicks or dispatched touches followed by ProgramRunner.settle, and
 * results are read back from the view tree by their text. The chat field and sent list are filled
 * per test, and the @After method clears the identity and ends the process.
 */
package com.melralin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.FileObserver;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.ui.views.ContextMenuFrameLayout;
import com.melralin.util.ScreenshotMonitor;
import com.zennonix.ap.ShadowLn;
import com.brarovia.bbm.ShadowBbmCoreService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1:1 chat with Bo Renn from the chats sample state, with the flags that the user and Bo Renn carry: an own
 * message recalled through its long-press menu, two pictures sent from the picker, a screenshot in a protected
 * chat and texts sent with timers; and the conference of three, its texts sent with or without high priority.
 * What shows is read from the chat's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRecallPicturesJobsTest {
    // The screen under test; the opening helpers and the tests that launch directly assign it, and
    // picture reads its files dir, so it must be set before picture is called.
    private ConversationActivity chat;
    // Requests captured in a conference; filled only once openConference registers it, and read by
    // priorityToggledOffShowsOffAndSendsNone through ProgramRunner.sent.
    private final List<ProtocolMessage> sent = new ArrayList<>();

    /** Opens the chat with Bo Renn, the own user's and Bo Renn's user elements carrying the flags given. */
    private void openChat(String ownFlags, String boFlags) throws Exception {
        // The sample is parsed afresh on each call, so edits here never reach other tests; index 0
        // of the user array is taken as the own user and index 1 as the other party.
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        JSONArray users = state.getJSONObject("Core").getJSONArray("user");
        users.getJSONObject(0).put("flags", ownFlags);
        users.getJSONObject(1).put("flags", boFlags);
        // Storing comes before the launch below, or the activity would open on whatever state was
        // stored earlier.
        ProgramRunner.storeState(state.toString());
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
    }

    /** Opens the conference with Cleo Marsh and Dev Oakes, keeping the requests that the app sends. */
    private void openConference() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/2");
        // Registered after the launch, so the list holds what the app sends from here on.
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
    }

    // Types into the composer, presses send and settles, so the core's answer is on screen when
    // the caller asserts.
    private void send(String text) throws Exception {
        ((TextView) chat.findViewById(R.id.message_input_text)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        ProgramRunner.settle();
    }

    @After
    public void end() {
        // Clearing the identity and ending the process keeps one test's signed-in state and stored
        // data from reaching the next.
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    @Test
    public void ownMessageIsRecalledFromItsMenu() throws Exception {
        openChat("", "R");
        // The text view itself does not take the long press; the climb stops at the first
        // enclosing ContextMenuFrameLayout, and if there is none the cast of a non-View parent
        // throws.
        View bubble = ProgramRunner.shown(chat.findViewById(R.id.list_messages), "Hi Bo, see you soon");
        while (!(bubble instanceof ContextMenuFrameLayout)) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        // The item menu is a platform AlertDialog while the confirmation further down is the
        // support-library one, so each cast matches its own dialog class.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        // Labels are read through the adapter with String.valueOf, so the check below compares the
        // items' text in display order.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            items.add(String.valueOf(menu.getListView().getAdapter().getItem(i)));
        }
        assertEquals("[Recall, Delete]", items.toString());
        // Position 0 is Recall, as the assertion above pins the order.
        shadowOf(menu.getListView()).performItemClick(0);
        ProgramRunner.settle();
        View confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Retract", ((TextView) confirm).getText().toString());
        confirm.performClick();
        ProgramRunner.settle();
        // The core marks it recalled, and the chat shows an own recalled message as gone.
        assertNull(ProgramRunner.shown(chat.findViewById(R.id.list_messages), "Hi Bo, see you soon"));
        assertNotNull(ProgramRunner.shown(chat.findViewById(R.id.list_messages), "Hello Ada"));
    }

    @Test
    public void sentPicturesShowAndTheTranscriptNamesThem() throws Exception {
        openChat("", "");
        // Two files of different colours; picture needs chat to be set, which is why openChat runs
        // first.
        String[] paths = {picture("lake.png", 0xff2266aa), picture("field.png", 0xff44aa22)};
        // The storage permission is granted before the attach tap that is expected to start the
        // picker.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker's answer is the "all_path" string array, one entry per chosen file, delivered
        // as a successful result of the very intent the chat started.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
        ProgramRunner.settle();
        List<ImageView> pictures = new ArrayList<>();
        for (View view : views(chat.findViewById(R.id.list_messages), new ArrayList<View>())) {
            // Only shown, laid-out pictures whose drawable has a real intrinsic height count, so
            // empty or still-loading image views are not among the two expected.
            if (view.getId() == R.id.message_picture && view.isShown() && view.getHeight() > 0
                    && ((ImageView) view).getDrawable() != null && ((ImageView) view).getDrawable().getIntrinsicHeight() > 0) {
                pictures.add((ImageView) view);
            }
        }
        assertEquals(2, pictures.size());
        ((android.support.v7.widget.Toolbar) chat.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.conversation_menu_copy_chat, 0);
        // The copy-chat action just run puts the transcript on the clipboard, read back as the
        // first item of the primary clip.
        ProgramRunner.settle();
        String copied = ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // (?s) lets .* cross line breaks, so other lines may lie around them, but two "Picture
        // sent" lines must both be there, each after the own user's name.
        assertTrue(copied, copied.matches("(?s).*Ada Lind: Picture sent\n.*Ada Lind: Picture sent"));
    }

    @Test
    public void screenshotNoticeNamesTheUser() throws Exception {
        openChat("P", "P");
        // The device tells of the new file in its screenshots folder.
        Object monitor = ReflectionHelpers.getStaticField(ScreenshotMonitor.class, "instance");
        ReflectionHelpers.<FileObserver>getField(monitor, "picturesObserver").onEvent(FileObserver.CREATE, "Screenshot_1.png");
        ProgramRunner.settle();
        List<String> texts = ProgramRunner.texts(chat.findViewById(R.id.list_messages), new ArrayList<String>());
        // The notice must show and no row may read the literal "Sender"; the list of texts is the
        // failure message.
        assertTrue(texts.toString(), texts.contains("Ada Lind took a screenshot.") && !texts.contains("Sender"));
    }

    @Test
    public void timedTextsShowTheirChosenTimes() throws Exception {
        openChat("", "ER");
        // Each pair holds the label tapped on the circle and the notice expected in the list
        // afterwards.
        for (String[] timer : new String[][] {{"10", "Timer set to 10 seconds"}, {"1", "Timer set to 1 second"}}) {
            chat.findViewById(R.id.message_options_button).performClick();
            ProgramRunner.settle();
            // a tap on the circle at the time's label, then Set time
            View circle = chat.findViewById(R.id.ephemeral_circle_frame);
            View label = ProgramRunner.shown(circle, timer[0]);
            // The centre comes from the label's left and top plus half its size: a label at left
            // 100 with width 40 gives x 120.
            float x = label.getLeft() + label.getWidth() / 2f;
            float y = label.getTop() + label.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and an up 100 ms apart at the same point make one tap on the circle.
            circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            circle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
            chat.findViewById(R.id.ephemeral_picker_set_time).performClick();
            send("Gone in " + timer[0]);
            // The expected notice doubles as the failure message, so a failure names the timer it
            // came from.
            assertNotNull(timer[1], ProgramRunner.shown(chat.findViewById(R.id.list_messages), timer[1]));
        }
    }

    @Test
    public void highPriorityTextShowsItsMark() throws Exception {
        openConference();
        // One press of the options button before sending is what the test relies on to turn high
        // priority on.
        chat.findViewById(R.id.message_options_button).performClick();
        send("Chapter four next");
        View list = chat.findViewById(R.id.list_messages);
        View row = ProgramRunner.shown(list, "Chapter four next");
        // The climb stops at the list's direct child, the whole row, because the priority mark is
        // looked up in the row and not inside the text view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        View mark = row.findViewById(R.id.priority);
        assertTrue(mark != null && mark.isShown());
    }

    @Test
    public void priorityToggledOffShowsOffAndSendsNone() throws Exception {
        openConference();
        View priority = chat.findViewById(R.id.message_options_button);
        priority.performClick();
        // A second press toggles it back off, checked through the selected state before anything
        // is sent.
        priority.performClick();
        assertFalse(priority.isSelected());
        send("Chapter four next");
        // The first captured textMessage is the one just sent; its priority field must read "None"
        // rather than be left out.
        assertEquals("None", ProgramRunner.sent(sent, "textMessage").get(0).getString("priority"));
    }

    /** A sticker the user sent whose recall failed shows the sticker, then the notice of the failure under it. */
    @Test
    public void stickerWhoseRecallFailedShowsItsNoticeUnderIt() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        JSONObject core = state.getJSONObject("Core");
        // lastMessage and numMessages are raised to 3 to match the message appended below.
        core.getJSONArray("conversation").getJSONObject(0).put("lastMessage", "3").put("numMessages", "3");
        core.getJSONArray("message").put(new JSONObject("{\"conv\": \"1\", \"id\": \"3\", \"incoming\": false, \"senderUri\": \"bbmpim://user/id/1\", "
                + "\"status\": \"Delivered\", \"timestamp\": \"1700000200\", \"type\": \"Sticker\", \"stickerId\": \"\", \"recallStatus\": \"Failed\"}"));
        ProgramRunner.storeState(state.toString());
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        View list = chat.findViewById(R.id.list_messages);
        // The sticker is looked up from the notice's parent, so both must sit in the same
        // container.
        View notice = ProgramRunner.shown(list, "The chat could not be retracted.");
        View sticker = ((View) notice.getParent()).findViewById(R.id.message_sticker);
        int[] noticeAt = new int[2];
        int[] stickerAt = new int[2];
        notice.getLocationOnScreen(noticeAt);
        sticker.getLocationOnScreen(stickerAt);
        // Screen coordinates are compared: a sticker at y 400 and 120 high ends at 520, so the
        // notice must start at 520 or lower; both y values form the failure message.
        assertTrue(stickerAt[1] + " " + noticeAt[1], sticker.isShown() && stickerAt[1] + sticker.getHeight() <= noticeAt[1]);
    }

    /** Dev Oakes, whose name reads "Dev <Oakes>", joins the conference: the notice names him as his name reads. */
    @Test
    public void joinNoticeNamesTheUserAsTheNameReads() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        JSONObject core = state.getJSONObject("Core");
        // The name is set on the user record and on the matching contact record alike, so
        // whichever the notice reads, the angle brackets must show as written.
        core.getJSONArray("user").getJSONObject(3).put("displayName", "Dev <Oakes>");
        core.getJSONArray("contact").getJSONObject(2).put("displayName", "Dev <Oakes>");
        // The same count bump as for any added message: conversation 2 now reaches message 3, the
        // ConfUserJoined entry from user 4.
        core.getJSONArray("conversation").getJSONObject(1).put("lastMessage", "3").put("numMessages", "3");
        core.getJSONArray("message").put(new JSONObject("{\"conv\": \"2\", \"id\": \"3\", \"incoming\": true, \"senderUri\": \"bbmpim://user/id/4\", "
                + "\"status\": \"Read\", \"timestamp\": \"1700000030\", \"type\": \"ConfUserJoined\"}"));
        ProgramRunner.storeState(state.toString());
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/2");
        List<String> texts = ProgramRunner.texts(chat.findViewById(R.id.list_messages), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Dev <Oakes> joined the chat."));
    }

    /** The answer to Eli Park's security question, asked again after the device turns, cannot be sent while empty. */
    @Test
    public void turnedAnswerDialogKeepsSendOffWhileEmpty() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        Activity invite = ProgramRunner.launch(ReceivedPendingInviteActivity.class.getName(), "pending_contact_id=pc1");
        // Accepting is driven through the options item, which brings up the security question's
        // answer dialog.
        invite.onOptionsItemSelected(new RoboMenuItem(R.id.accept_pending_invite));
        ProgramRunner.settle();
        // recreate tears the activity down and builds it again as on a rotation; the latest dialog
        // must then be open with its positive button off while the answer is empty.
        invite.recreate();
        ProgramRunner.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    /** A picture of one colour in the app's files dir, as the picker hands it over. */
    private String picture(String name, int colour) throws Exception {
        // A 320 by 240 bitmap filled with one colour; PNG is lossless, so the quality value 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(chat.getFilesDir(), name);
        // try-with-resources closes the stream before the path is returned, so the file is
        // complete when the picker result carries it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    // Depth-first, each view before its children, appending into out and returning that same list;
    // a view that is not a ViewGroup adds only itself.
    private static List<View> views(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
