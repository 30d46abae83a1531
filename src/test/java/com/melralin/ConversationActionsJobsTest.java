/*
 * Drives the 1:1 chat screen of conversation 1 through its own views and toolbar menu, then checks
 * the requests the app sent and the state the core stored. openChat stores chats-state.json,
 * launches the chat and has ProgramRunner.recordSent collect into sent the requests passing
 * through Alaskaki.messageStore, so each test picks out the requests it caused by type with
 * ProgramRunner.sent. The helpers attach a picture, tap send or run a menu item and then settle,
 * so the core's answers are in before any assertion; toCore puts requests on the message store
 * directly. end clears the identity and ends the process after each test.
 */
package com.melralin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.views.ContextMenuFrameLayout;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's actions, from the chats sample state in the 1:1 chat with Bo Renn: a message deleted
 * through its confirm dialog, the transcript copied and emailed, an attachment removed and brought back with
 * its draft, and a contact attached. What the app sends is read as the core gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ConversationActionsJobsTest {
    // Filled by ProgramRunner.recordSent; JUnit makes a new test object for each test method, so
    // each test starts with an empty list.
    private final List<ProtocolMessage> sent = new ArrayList<>();
    // The chat screen opened in openChat; two tests relaunch it, and the helpers then act on the
    // new screen.
    private ConversationActivity chat;

    @Before
    public void openChat() throws Exception {
        // Clears the call manager's static instance so the application launched below builds its
        // own instead of keeping one tied to an earlier test's application.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        // The state has to be stored before the launch, because the launched program reads it from
        // storage.
        ProgramRunner.storeState(new String(Files.readAllBytes(new File("src/test/resources/chats-state.json").toPath()), StandardCharsets.UTF_8));
        // The extras string names the conversation by its URI; the cast lets the helpers reach
        // ConversationActivity members.
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        // Recording is attached to the message store of the application that was just launched.
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
    }

    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    // Finds the view that shows text, then climbs through its parents until one has an on-click
    // listener, because the text usually sits inside the row that takes the tap. Returns null when
    // no view shows the text. This checks hasOnClickListeners, not isClickable.
    private static View clickable(View view, String text) {
        View found = ProgramRunner.shown(view, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        return found;
    }

    // Runs the toolbar menu item's action as a tap would, with flags 0. It then settles, so the
    // clipboard write or the started chooser is in place before the caller checks it.
    private void menuItem(int id) throws Exception {
        Menu menu = ((android.support.v7.widget.Toolbar) chat.findViewById(R.id.main_toolbar)).getMenu();
        menu.performIdentifierAction(id, 0);
        ProgramRunner.settle();
    }

    /** Attaches a picture from the picker, with the caption typed. */
    private String attachPicture(String caption) throws Exception {
        // Only the file's path is used later: the send assertions compare it, and its three bytes
        // are never decoded here.
        File picture = new File(chat.getFilesDir(), "summit.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Granted before the tap, so the attach button goes on to start the picker and
        // getNextStartedActivityForResult finds its intent.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Returns the picker's result with the picked path in the all_path extra, as a String
        // array holding one path.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{picture.getPath()}));
        ((TextView) chat.findViewById(R.id.message_input_text)).setText(caption);
        ProgramRunner.settle();
        // The shown attachment pane is the precondition that the remove and undo tests build on.
        assertTrue(chat.findViewById(R.id.attachment_pane).isShown());
        return picture.getPath();
    }

    // Taps send and settles, so the outgoing requests are in sent before the caller reads it.
    private void send() throws Exception {
        chat.findViewById(R.id.send_button).performClick();
        ProgramRunner.settle();
    }

    @Test
    public void messageIsDeletedThroughItsConfirmDialog() throws Exception {
        View bubble = ProgramRunner.shown(chat.findViewById(R.id.list_messages), "Hi Bo, see you soon");
        // The text's own view does not take the long press; the climb stops at the
        // ContextMenuFrameLayout that does.
        while (!(bubble instanceof ContextMenuFrameLayout)) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        // The long press opens a platform AlertDialog that lists the actions. Its entries are
        // matched by text, so the test does not depend on their order.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if ("Delete".equals(String.valueOf(menu.getListView().getAdapter().getItem(i)))) {
                shadowOf(menu.getListView()).performItemClick(i);
            }
        }
        ProgramRunner.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
        // Reads the state file the core wrote, from the app's files directory, to check what the
        // core applied rather than what the screen shows.
        JSONArray messages = new JSONObject(new String(Files.readAllBytes(new File(chat.getFilesDir(), CoreStateStore.FILE_NAME).toPath()),
                StandardCharsets.UTF_8)).getJSONObject("Core").getJSONArray("message");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // Only conversation 1's messages are checked. Message 2 must be marked deleted and
            // each other one must not be (optBoolean gives false when the flag is absent), so
            // exactly one message was deleted.
            if ("1".equals(message.getString("conv"))) {
                assertEquals(message.toString(), "2".equals(message.getString("id")), message.optBoolean("deleted"));
            }
        }
    }

    // Ends the transcript's first entry. Both transcript tests check it with contains, and check
    // the last entry with endsWith.
    private static final String FIRST_ENTRY_END = "Bo Renn: Hello Ada\n";

    @Test
    public void transcriptIsCopiedToTheClipboard() throws Exception {
        menuItem(R.id.conversation_menu_copy_chat);
        // The copied transcript is read from the first item of the primary clip.
        String copied = ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(FIRST_ENTRY_END) && copied.endsWith("Ada Lind: Hi Bo, see you soon"));
    }

    @Test
    public void transcriptIsOfferedByEmail() throws Exception {
        menuItem(R.id.conversation_menu_email_chat);
        // The email action starts a chooser, and the email intent itself travels inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        // Only the start of the subject is fixed; whatever follows "on " is not checked.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Chat with Bo Renn on "));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(FIRST_ENTRY_END) && text.endsWith("Ada Lind: Hi Bo, see you soon"));
    }

    @Test
    public void removedAttachmentIsNotSent() throws Exception {
        attachPicture("Summit view");
        // attach_cancel removes the attachment but keeps the caption typed in the input field.
        chat.findViewById(R.id.attach_cancel).performClick();
        ProgramRunner.settle();
        assertFalse(chat.findViewById(R.id.attachment_pane).isShown());
        send();
        // With the attachment gone, the send produces no file transfer, only a text message that
        // carries the caption.
        assertTrue(ProgramRunner.sent(sent, "fileTransferSend").isEmpty());
        assertEquals("Summit view", ProgramRunner.sent(sent, "textMessage").get(0).getString("text"));
    }

    @Test
    public void undoRestoresTheDraftAndItsAttachment() throws Exception {
        String picture = attachPicture("Summit view");
        chat.findViewById(R.id.attach_cancel).performClick();
        ProgramRunner.settle();
        ((TextView) chat.findViewById(R.id.message_input_text)).setText("Never mind");
        // Undo is found by its text anywhere in the window and tapped through its clickable
        // ancestor.
        clickable(chat.getWindow().getDecorView(), "Undo").performClick();
        ProgramRunner.settle();
        assertEquals("Summit view", ((TextView) chat.findViewById(R.id.message_input_text)).getText().toString());
        assertTrue(chat.findViewById(R.id.attachment_pane).isShown());
        send();
        // The restored attachment goes out with the original path and with the caption as its
        // description.
        JSONObject file = ProgramRunner.sent(sent, "fileTransferSend").get(0);
        assertEquals(picture, file.getString("path"));
        assertEquals("Summit view", file.getString("description"));
    }

    @Test
    public void contactIsAttachedFromTheQuickShare() throws Exception {
        chat.findViewById(R.id.attach_more).performClick();
        ProgramRunner.settle();
        clickable(chat.getWindow().getDecorView(), "Contact").performClick();
        ProgramRunner.settle();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), picker.getComponent().getClassName());
        // The contact picker is told to exclude only user 2, the other participant of this chat.
        assertEquals("[bbmpim://user/id/2]", picker.getStringArrayListExtra("com.melralin.excludedcontacts").toString());
        ArrayList<String> picked = new ArrayList<>();
        picked.add("bbmpim://user/id/3");
        // The picker's result hands back user 3's URI in the selectedcontactsuris extra.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("com.melralin.selectedcontactsuris", picked));
        ProgramRunner.settle();
        // The contact is sent as a file by file transfer. Its text, read from the path in the
        // request, must hold the picked contact's name and the identifier the state gives that
        // contact.
        String card = new String(Files.readAllBytes(new File(ProgramRunner.sent(sent, "fileTransferSend").get(0).getString("path")).toPath()), StandardCharsets.UTF_8);
        assertTrue(card, card.contains("Cleo Marsh") && card.contains("2C2D3E4F"));
    }

    /** Bo removed from the contacts (the request the contacts list's Delete sends): the chat reopened is titled with his user record's name. */
    @Test
    public void chatWithANonContactIsTitledWithTheName() throws Exception {
        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.contactRemove("bbmpim://user/id/2"));
        ProgramRunner.settle();
        // The stored contact list must no longer mention user 2 before the relaunch, so the title
        // check runs against someone who is not a contact.
        assertFalse(ProgramRunner.stored().getJSONObject("Core").getJSONArray("contact").toString().contains("bbmpim://user/id/2"));
        // Relaunched so the title is built from the changed state rather than from the screen that
        // was already open.
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        assertEquals("Bo Renn", ((TextView) chat.findViewById(R.id.actionbar_name)).getText().toString());
    }

    /** Sends a request to the core as the app's connection does; the core's answers come back to the app. */
    private void toCore(String name, JSONObject body) throws Exception {
        // Unlike the app's own actions, this puts a request straight on the message store. The
        // settle lets the core answer before the caller checks anything.
        Alaskaki.messageStore.send(new ProtocolMessage(name, body));
        ProgramRunner.settle();
    }

    /** Bo, with protection on, asks for a key exchange: the chat opened with a passphrase accepts it, and the exchange stays with that passphrase. */
    @Test
    public void passphraseAcceptsBosKeyExchange() throws Exception {
        // Sets user 2's flags to EQ and then adds the inbound key exchange kx1 in the Authenticate
        // state. Both go through the core, so its stored state holds them before the chat opens.
        toCore("requestListChange", new JSONObject().put("type", "user")
                .put("elements", new JSONArray().put(new JSONObject().put("uri", "bbmpim://user/id/2").put("flags", "EQ"))));
        toCore("requestListAdd", new JSONObject().put("type", "userKeyExchange").put("elements", new JSONArray().put(new JSONObject().put("id", "kx1")
                .put("userUri", "bbmpim://user/id/2").put("isInbound", true).put("state", "Authenticate").put("timestamp", "1700000200"))));
        // The passphrase follows the conversation URI in the extras string, after a semicolon.
        chat = (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(),
                "conversation_uri=bbmpim://conversation/1;contextContentProtectedPassphrase=blue harbour lamp");
        JSONArray exchanges = ProgramRunner.stored().getJSONObject("Core").getJSONArray("userKeyExchange");
        // Exactly one exchange stays stored, and its password holds the passphrase, so accepting
        // changed kx1 and did not add a second exchange.
        assertEquals(exchanges.toString(), 1, exchanges.length());
        assertEquals("blue harbour lamp", exchanges.getJSONObject(0).optString("password"));
    }

    /** Bo recalls his message: the chat shows it recalled in the highlight colour, the other message in the text colour. */
    @Test
    public void recalledMessageShowsInTheHighlightColour() throws Exception {
        // Marks message 1 of conversation 1 as Recalled through the core's list-change request.
        toCore("requestListChange", new JSONObject().put("type", "message")
                .put("elements", new JSONArray().put(new JSONObject().put("conv", "1").put("id", "1").put("recallStatus", "Recalled"))));
        View bubbles = chat.findViewById(R.id.list_messages);
        // Colours are compared as resolved integers: the recalled bubble's "Message recalled" text
        // is in activity_theme_link, and the untouched message stays in activity_theme_text.
        assertEquals(chat.getResources().getColor(R.color.activity_theme_link), ((TextView) ProgramRunner.shown(bubbles, "Message recalled")).getCurrentTextColor());
        assertEquals(chat.getResources().getColor(R.color.activity_theme_text), ((TextView) ProgramRunner.shown(bubbles, "Hi Bo, see you soon")).getCurrentTextColor());
    }

    /** A shared photo's message, shown in the bubble that a deleted name change left, shows the photo beside its label. */
    @Test
    public void sharedPhotoShowsItsPhotoInAReusedBubble() throws Exception {
        // Three requests in order: a DisplayName context message, then the deletion of message 3,
        // then a SharedPhoto message. The photo message therefore arrives after a row was removed
        // from the list.
        toCore("textMessageWithContext", new JSONObject().put("to", "bbmpim://conversation/1").put("text", "New name")
                .put("type", "DisplayName").put("content", "Ada L"));
        toCore("deleteMessage", new JSONObject().put("conversationUri", "bbmpim://conversation/1").put("id", "3"));
        toCore("textMessageWithContext", new JSONObject().put("to", "bbmpim://conversation/1").put("text", "Look")
                .put("type", "SharedPhoto").put("content", "9"));
        View label = ProgramRunner.shown(chat.findViewById(R.id.list_messages), "Shared photo");
        // The photo view is looked up among the label's siblings and must be shown in the bubble
        // that holds the label.
        assertTrue(((View) label.getParent()).findViewById(R.id.message_context_photo).isShown());
    }
}
