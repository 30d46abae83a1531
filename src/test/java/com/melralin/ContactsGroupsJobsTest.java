/*
 * Drives the app's contact, invite and group screens under Robolectric, against core state held as
 * JSON. The setup stores chats-state.json, and some tests store an edited copy before their first
 * launch. Each test opens a screen through open or ProgramRunner.launch, works its views and
 * listeners, and then checks three things: what is shown, the state file the core rewrites, and
 * the messages collected in sent. Replies from the core arrive asynchronously, so every step that
 * waits on them goes through settle or await, which pump the main looper. The teardown clears the
 * signed-in identity and ends the process, so each test starts as a new process would.
 */
package com.melralin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.invite.InviteHelper;
import com.melralin.invite.InvitesActivity;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.providers.BBMContentProvider;
import com.melralin.ui.activities.BlockedContactsActivity;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.ui.activities.GroupEventsActivity;
import com.melralin.ui.activities.GroupAdminEditActivity;
import com.melralin.ui.activities.GroupChatListActivity;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.GroupListItemsActivity;
import com.melralin.ui.activities.GroupListsActivity;
import com.melralin.ui.activities.GroupParticipantDetailsActivity;
import com.melralin.ui.activities.GroupPictureActivity;
import com.melralin.ui.activities.GroupPictureCommentsActivity;
import com.melralin.ui.activities.GroupPictureUploadActivity;
import com.melralin.ui.activities.GroupSelectNewAdminActivity;
import com.melralin.ui.activities.InviteActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.ui.activities.StartGroupChatActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts, invites and groups as a user meets them, with the core holding
 * chats-state.json (two pending contacts, one asking a security question, a blocked user, a group
 * list with one item and a group event among the rest): each screen is opened through
 * ProgramRunner.launch and driven through its own views and listeners; the requests the app sends
 * to the core are read as they go out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsGroupsJobsTest {

    // The group list of the sample group. The list-item tests use it as the listUri extra, and the
    // item-create messages they check must carry it as groupListUri.
    private static final String LIST_URI = "bbgroup://group/1/list/1";

    /** The messages the app sends to the core, in order. */
    private final List<ProtocolMessage> sent = new ArrayList<>();

    // Runs before each test. The two singletons are reset and the invite helper is pointed at the
    // current models before any screen launches, because a screen could otherwise pick up objects
    // left over from an earlier test's application.
    @Before
    public void storeState() throws Exception {
        // Process-wide singletons: this test's application gets its own, as a new process would.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        // Cleared like CallManager, so the first call in this test builds a new helper.
        ReflectionHelpers.setStaticField(InviteHelper.class, "instance", null);
        // The invite helper keeps the models of the application that loaded it in a final field.
        java.lang.reflect.Field models = InviteHelper.class.getDeclaredField("appServices");
        // Field.set cannot change a static final field, so the value is written with
        // sun.misc.Unsafe at the field's raw static offset. The Unsafe instance is read from its
        // theUnsafe field because its constructor is not public.
        sun.misc.Unsafe unsafe = ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
        // The field now holds this test's Alaskaki.getAppModels(). Without this write, invite work
        // would keep going to the models captured when the class was first loaded.
        unsafe.putObject(unsafe.staticFieldBase(models), unsafe.staticFieldOffset(models), Alaskaki.getAppModels());
        // The path is relative, so it resolves against the working directory and the tests must
        // run from the module root. Tests that need different data call storeState again before
        // their first launch, which replaces this state.
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    // Runs after each test, including failed ones, so no identity or process carries over into the
    // next test.
    @After
    public void signOut() {
        // The identity is cleared before the process ends, so the next test's launch finds no
        // signed-in user left from this one.
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** Two PINs typed into the invite screen go out as two invitations in the default category. */
    @Test
    public void invitePinsSendsTwoInvitations() throws Exception {
        // open also checks that the launched activity is an InviteActivity and starts collecting
        // sent messages.
        InviteActivity front = (InviteActivity) open(InviteActivity.class, "");
        EditText pin = (EditText) front.findViewById(R.id.invite_pin);
        // an empty entry adds nothing; a malformed one stays in the grid and keeps OK disabled
        typePin(pin, "");
        // Neither entry is a valid PIN. Only this second one should leave an entry behind.
        typePin(pin, "not-a-pin");
        android.view.ViewGroup grid = (android.view.ViewGroup) front.findViewById(R.id.invite_grid);
        // A single child shows that the empty entry added nothing and the malformed one was kept.
        assertEquals(1, grid.getChildCount());
        assertFalse(positiveEnabled(front));
        // its mark removes it again
        grid.getChildAt(0).findViewById(R.id.list_invite_target_delete).performClick();
        // The deletion is processed before the next PIN is typed, so the grid holds only valid
        // entries when OK is checked.
        settle();
        // Lowercase input. The check on the sent message expects 3A4B5C6D, so the PIN must be
        // uppercased before it goes out.
        typePin(pin, "3a4b5c6d");
        typePin(pin, "3B4C5D6E");
        assertTrue(positiveEnabled(front));
        clickPositive(front);
        // the PINs are first looked up among blocked users, then the invitations go out
        await(() -> front.isFinishing());
        // Only messages with this key are picked from the ones collected since the screen opened.
        // That excludes the blocked-user lookups sent before the invitations.
        List<JSONObject> invites = sent("contactInvitation");
        assertEquals(invites.toString(), 2, invites.size());
        assertEquals("3A4B5C6D", invites.get(0).getString("pin"));
        assertEquals("3B4C5D6E", invites.get(1).getString("pin"));
        // Category id 1 is the default category that the invitations must carry.
        assertEquals(1, invites.get(0).getLong("categoryId"));
        assertTrue(front.isFinishing());
        // the core lists both as the user's outgoing invitations, to the users of those PINs
        await(() -> outgoingPins().size() == 2);
        assertEquals(java.util.Arrays.asList("3A4B5C6D", "3B4C5D6E"), outgoingPins());
    }

    /** Accepting a pending invite that asks a question shows the question and an answer field; the answer goes with the acceptance. */
    @Test
    public void pendingInviteWithQuestionIsAcceptedWithAnswer() throws Exception {
        // pc1 is the state file's pending contact that asks a security question.
        Activity front = open(ReceivedPendingInviteActivity.class, "pending_contact_id=pc1");
        // The menu handler is called directly with a fake item instead of tapping a menu that is
        // on screen.
        front.onOptionsItemSelected(new RoboMenuItem(R.id.accept_pending_invite));
        settle();
        // The dialog is found through the fragment manager under the tag BBInfoDialog, then
        // through the support DialogFragment's getDialog.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment(front, "BBInfoDialog")).getDialog();
        assertTrue(ProgramRunner.texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).contains("Where did we meet?"));
        EditText answer = (EditText) dialog.findViewById(R.id.dialog_input_value);
        assertTrue(answer.isShown());
        // OK starts disabled. It becomes enabled only once the answer field holds text, as the
        // next two lines show.
        assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        answer.setText("At the lake");
        assertTrue(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        List<JSONObject> accepts = sent("contactInvitationAccept");
        assertEquals(accepts.toString(), 1, accepts.size());
        // The acceptance must name the invite it answers and carry the typed answer unchanged.
        assertEquals("pc1", accepts.get(0).getString("id"));
        assertEquals("At the lake", accepts.get(0).getString("securityAnswer"));
        assertTrue(front.isFinishing());
    }

    /** A group list that holds an item opens on it and sends two more typed items. */
    @Test
    public void groupListWithItemsOpensAndTakesTwoMore() throws Exception {
        // Extras are given as key=value pairs joined by semicolons, matching the form every test
        // uses with launch.
        Activity front = open(GroupListItemsActivity.class, "listUri=" + LIST_URI + ";listName=Packing;groupUri=bbgroup://group/1");
        ListView list = (ListView) front.findViewById(R.id.list_items_list);
        // texts appends the text of every view under the list to the given list and returns it.
        List<String> rows = ProgramRunner.texts(list, new ArrayList<String>());
        assertTrue(rows.toString(), rows.contains("Tent"));
        TextView field = (TextView) front.findViewById(R.id.add_item_edit);
        for (String item : new String[] {"Stove", "Map"}) {
            field.setText(item);
            // The done action submits the typed text as a new item, the same way a keyboard's done
            // key would.
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            settle();
        }
        List<JSONObject> added = sent("groupListItemCreateNew");
        assertEquals(added.toString(), 2, added.size());
        // Checking the second message shows that each item sent goes to the open list, not only
        // the first.
        assertEquals(LIST_URI, added.get(1).getString("groupListUri"));
        // The rows are rebuilt from the adapter, because getView with a null convertView makes a
        // fresh row for every position. Items the ListView has not laid out yet are counted too.
        rows.clear();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ProgramRunner.texts(list.getAdapter().getView(i, null, list), rows);
        }
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Tent", "Stove", "Map")));
    }

    /** The chat list's invites row counts the incoming invitations, contact and group ones alike. */
    @Test
    public void chatListCountsTheInvites() throws Exception {
        // This reads the state file that the setup's storeState wrote into the app's files
        // directory under the core store's file name.
        java.io.File stored = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME);
        JSONObject state = new JSONObject(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        // pc3 is incoming and pc4 is outgoing. The expected four are the state file's two pending
        // contacts plus pc3 and gi1, and pc4 is left out of the count.
        state.getJSONObject("Core").getJSONArray("pendingContact").put(new JSONObject().put("id", "pc3").put("incoming", true)
                .put("userUri", "bbmpim://user/id/7").put("status", "New").put("timestamp", "1700000600"))
                .put(new JSONObject().put("id", "pc4").put("incoming", false).put("userUri", "bbmpim://user/id/4").put("status", "New"));
        state.getJSONObject("Groups").put("groupInvitation", new JSONArray().put(new JSONObject().put("invitationId", "gi1")
                .put("groupName", "Book Club").put("inviterUri", "bbmpim://user/id/2").put("timestamp", "1700000500")));
        // This state replaces the setup's state before anything launches, so the chat list reads
        // the edited version.
        ProgramRunner.storeState(state.toString());
        // No screen class and no extras are named. The invites row is read from whatever activity
        // the launch brings up.
        Activity main = ProgramRunner.launch("", "");
        assertEquals("4 invites", ((TextView) main.findViewById(R.id.invites_count)).getText().toString());
    }

    /** The pending invites list lays out its rows. */
    @Test
    public void pendingInvitesListShowsItsRows() throws Exception {
        Activity front = open(InvitesActivity.class, "");
        AbsListView grid = (AbsListView) front.findViewById(R.id.addContactsList);
        // A height above zero shows the grid was actually laid out, not just created.
        assertTrue(grid.getHeight() > 0);
        List<String> rows = ProgramRunner.texts(grid, new ArrayList<String>());
        // The greeting text comes from a pending contact in the state file.
        assertTrue(rows.toString(), rows.contains("Hello from Fay"));
    }

    /** Deleting a selected blocked contact removes it from the core's blocked list. */
    @Test
    public void blockedContactIsUnblocked() throws Exception {
        Activity front = open(BlockedContactsActivity.class, "");
        ListView list = (ListView) front.findViewById(R.id.blocked_items_list);
        // Footer views count in the adapter, so they are subtracted to leave the single blocked
        // user.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertFalse(front.findViewById(R.id.empty_label).isShown());
        // Calling the long-click listener directly with position 0 selects the first row and
        // starts the contextual mode.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        settle();
        // With a null tag, fragment looks up the fragment in the blocked contacts container. Its
        // action mode helper and that helper's callback are read by reflection.
        Object controller = ReflectionHelpers.getField(fragment(front, null), "actionModeHelper");
        android.view.ActionMode.Callback callback = ReflectionHelpers.getField(controller, "callback");
        // The delete entry is run through the callback with a null mode, the same path a tap on
        // the action bar item takes.
        callback.onActionItemClicked(null, new RoboMenuItem(R.id.contextual_delete));
        // Once only footers remain, the list has dropped the unblocked user. At that point the
        // empty label must be showing.
        await(() -> list.getAdapter().getCount() == list.getFooterViewsCount());
        assertEquals(list.getFooterViewsCount(), list.getAdapter().getCount());
        assertTrue(front.findViewById(R.id.empty_label).isShown());
        // The core rewrites the stored file, so an empty userBlockedItem array shows the unblock
        // reached the core's state, not just the screen.
        JSONObject state = new JSONObject(new String(Files.readAllBytes(new File(front.getFilesDir(), CoreStateStore.FILE_NAME).toPath()), StandardCharsets.UTF_8));
        assertEquals(0, state.getJSONObject("Core").getJSONArray("userBlockedItem").length());
        List<JSONObject> removes = sent("requestListRemove");
        assertEquals(removes.toString(), 1, removes.size());
        // The removal names user 7, the blocked user in the state file.
        assertEquals("bbmpim://user/id/7", removes.get(0).getJSONArray("elements").getJSONObject(0).getString("userUri"));
    }

    /** The group's events list shows the group's upcoming event, and two events added from it beside it. */
    @Test
    public void groupEventsListShowsTheEvent() throws Exception {
        Activity front = open(GroupEventsActivity.class, "groupUri=bbgroup://group/1");
        // Summit hike is the upcoming event of group 1 in the state file.
        assertTrue(ProgramRunner.texts(front.findViewById(R.id.events_list), new ArrayList<String>()).contains("Summit hike"));
        for (String subject : new String[] {"Lake swim", "Trail cleanup"}) {
            front.findViewById(R.id.add_event_button).performClick();
            // follow builds the activity from the intent the add button started, with the same
            // extras.
            Activity add = follow(front);
            ((EditText) add.findViewById(R.id.subjectField)).setText(subject);
            add.findViewById(R.id.toolbar_done_button).performClick();
            settle();
            assertTrue(add.isFinishing());
        }
        // Rows are compared as sets, so the test does not depend on the order the events are
        // listed in.
        List<String> events = rows((android.widget.AdapterView<?>) front.findViewById(R.id.events_list), R.id.event_subject);
        assertEquals(events.toString(), new HashSet<>(java.util.Arrays.asList("Summit hike", "Lake swim", "Trail cleanup")), new HashSet<>(events));
    }

    /** The group chat's update messages about the group's event read as words, clear of their date, and a tap on one opens the event. */
    @Test
    public void groupEventUpdateMessageOpensTheEvent() throws Exception {
        // The state is read from the resource file rather than the stored copy, so the edits start
        // from the unchanged sample.
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        // Raising latestChatId and numMessages to 3 brings the two update messages, numbered 2 and
        // 3, into the conversation's range.
        state.getJSONObject("Groups").getJSONArray("groupConversation").getJSONObject(0).put("latestChatId", "3").put("numMessages", "3");
        for (String type : new String[] {"CalendarEventNew", "CalendarEventChange"}) {
            // CalendarEventNew becomes message 2 and CalendarEventChange becomes message 3. Both
            // name the same event URI, which the tap must later carry.
            state.getJSONObject("Groups").getJSONArray("groupChat").put(new JSONObject().put("messageId", type.endsWith("New") ? "2" : "3").put("conv", "1").put("incoming", true)
                    .put("senderUri", "bbmpim://user/id/2").put("timestamp", "1700000300").put("type", "Update").put("update", new JSONObject()
                    .put("updateType", type).put("appointmentName", "Summit hike").put("appointmentUri", "bbgroup://group/1/event/1").put("contactName", "Bo Renn")));
        }
        ProgramRunner.storeState(state.toString());
        Activity chat = open(GroupConversationActivity.class, "groupUri=bbgroup://group/1;groupConversationUri=bbgpim://group/1/conversation/1");
        // shown returns the view that displays the given text, or null when nothing does.
        assertTrue(ProgramRunner.shown(chat.getWindow().getDecorView(), "New event added") != null);
        View body = ProgramRunner.shown(chat.getWindow().getDecorView(), "Bo Renn updated the event Summit hike");
        View row = body;
        // The loop climbs from the text to its enclosing message row, so the date can be looked up
        // within the same message.
        while (!(row instanceof com.melralin.ui.MessageView)) {
            row = (View) row.getParent();
        }
        // Each array receives a view's x and y on screen.
        int[] bodyAt = new int[2], dateAt = new int[2];
        body.getLocationOnScreen(bodyAt);
        row.findViewById(R.id.message_date).getLocationOnScreen(dateAt);
        // The body's top must sit at or below the bottom of the date. For example, a date at y=100
        // that is 20 high requires the body at y≥120, so the two never overlap.
        assertTrue(bodyAt[1] >= dateAt[1] + row.findViewById(R.id.message_date).getHeight());
        View tapped = body;
        // The loop climbs to the first clickable ancestor, which is where a real tap on the text
        // would be handled.
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        settle();
        // getNextStartedActivity takes the intent the tap started, so its target class and
        // eventUri extra can be checked.
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.melralin.ui.activities.GroupEventDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("bbgroup://group/1/event/1", details.getStringExtra("eventUri"));
    }

    /** The own barcode screen labels the code with the own PIN. */
    @Test
    public void ownBarcodeShowsThePin() throws Exception {
        // The extras name the barcode type and the user whose code is shown, here user 1.
        Activity front = open(CaptureBarcodeActivity.class, "BARCODE_TYPE=i:1000;user_uri=bbmpim://user/id/1");
        // The label must carry the own user's PIN in exactly this form.
        assertTrue(ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>()).contains("PIN: 2A0B3C4D"));
    }

    /** The OS finds both account services as authenticators of the app's account type. */
    @Test
    public void osFindsBothAccountServices() throws Exception {
        // This test only reads the package's declared services and resources. No screen is
        // launched.
        Application app = RuntimeEnvironment.getApplication();
        Set<String> found = new HashSet<>();
        // The query asks for services that answer the authenticator action within the app's own
        // package. GET_META_DATA is needed so that metaData is filled in.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(
                new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName()), PackageManager.GET_META_DATA)) {
            // The service's metadata entry holds the resource id of its authenticator XML.
            XmlResourceParser xml = app.getResources().getXml(info.serviceInfo.metaData.getInt("android.accounts.AccountAuthenticator"));
            // The parser starts before the document, so it is stepped forward until it reaches the
            // root element's start tag.
            while (xml.next() != XmlResourceParser.START_TAG) {
                // up to the root element
            }
            assertEquals("account-authenticator", xml.getName());
            // accountType is read in the android namespace. Both services must declare the same
            // account type.
            assertEquals("com.melralin.contacts", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
            found.add(info.serviceInfo.name);
        }
        // Set equality means exactly these two services are found, no more and no fewer.
        assertEquals(new HashSet<>(java.util.Arrays.asList(BBMAccountService.class.getName(),
                com.melralin.contacts.ContactsSyncService.class.getName())), found);
    }

    /** A list made from the group's lists screen shows there beside the group's list. */
    @Test
    public void groupListsShowANewList() throws Exception {
        // The lists screen starts with the state file's single list, Packing.
        Activity lists = open(GroupListsActivity.class, "groupUri=bbgroup://group/1");
        lists.findViewById(R.id.add_list_button).performClick();
        Activity create = follow(lists);
        ((EditText) create.findViewById(R.id.list_title)).setText("Food");
        // Done is enabled once the title field holds text.
        assertTrue(create.findViewById(R.id.toolbar_done_button).isEnabled());
        create.findViewById(R.id.toolbar_done_button).performClick();
        settle();
        assertTrue(create.isFinishing());
        // The new list must appear after the existing one, and the rows are read fresh from the
        // adapter.
        assertEquals(java.util.Arrays.asList("Packing", "Food"), rows((android.widget.AdapterView<?>) lists.findViewById(R.id.lists_grid), R.id.lists_label));
    }

    /**
     * A list item's row checkbox completes it and the context menu reopens it; the row's delete
     * button marks it deleted, and the context menu then removes it for good.
     */
    @Test
    public void groupListItemChangesByItsRowAndItsMenu() throws Exception {
        // The list item row for Tent starts incomplete in the state file.
        Activity front = open(GroupListItemsActivity.class, "listUri=" + LIST_URI + ";listName=Packing;groupUri=bbgroup://group/1");
        ListView list = (ListView) front.findViewById(R.id.list_items_list);
        // row builds a new view on each call, so every later check fetches the row again to see
        // the updated state.
        CheckBox check = (CheckBox) row(list, "Tent").findViewById(R.id.listitem_completed_checkbox);
        assertFalse(check.isChecked());
        // Clicking the checkbox on the detached row still runs its listener and marks the item
        // complete.
        check.performClick();
        settle();
        assertTrue(((CheckBox) row(list, "Tent").findViewById(R.id.listitem_completed_checkbox)).isChecked());
        // contextMenu long-presses the laid-out row and picks the menu entry by its text.
        contextMenu(front, list, "Tent", "Mark incomplete");
        assertFalse(((CheckBox) row(list, "Tent").findViewById(R.id.listitem_completed_checkbox)).isChecked());
        // The delete button only marks the item deleted. The row stays, so the context menu can
        // still find it by name.
        row(list, "Tent").findViewById(R.id.delete_item).performClick();
        settle();
        contextMenu(front, list, "Tent", "Remove deleted item");
        // An empty list of names shows the item is gone for good, not just marked.
        assertEquals(new ArrayList<String>(), rows(list, R.id.listitem_name));
    }

    /** A long press and a tap on the list items screen's filter row leave the screen open on its items. */
    @Test
    public void groupListItemsFilterRowOpensNoItem() throws Exception {
        Activity front = open(GroupListItemsActivity.class, "listUri=" + LIST_URI + ";listName=Packing;groupUri=bbgroup://group/1");
        ListView list = (ListView) front.findViewById(R.id.list_items_list);
        // Position 0 is the filter row. It gets both a long press and a tap.
        list.showContextMenuForChild(list.getChildAt(0));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();
        assertFalse(front.isFinishing());
        // A null here means neither gesture started a screen. Combined with the activity not
        // finishing, the screen stays on its items.
        assertEquals(null, shadowOf(front).getNextStartedActivity());
    }

    /** The draft kept for a group chat is in the input when the chat opens again. */
    @Test
    public void groupChatOpensWithItsDraft() throws Exception {
        Activity chat = open(GroupConversationActivity.class, "groupUri=bbgroup://group/1;groupConversationUri=bbgpim://group/1/conversation/1");
        // The draft is set after the chat has opened once, so the second open has to read it back
        // from the group model.
        Alaskaki.getGroupModel().setDraft("bbgpim://group/1/conversation/1", "See you at noon");
        // A second activity built from the first one's intent stands for reopening the same chat.
        Activity again = Robolectric.buildActivity(GroupConversationActivity.class, chat.getIntent()).setup().get();
        settle();
        assertEquals("See you at noon", ((TextView) again.findViewById(R.id.message_input_text)).getText().toString());
    }

    /** A member picked on the admin add screen shows among the group's admins on the admin edit screen. */
    @Test
    public void groupMemberMadeAdminShowsAmongAdmins() throws Exception {
        // withMembers gives group 1 three members, with Ada as the sole admin.
        ProgramRunner.storeState(withMembers().toString());
        Activity admins = open(GroupAdminEditActivity.class, "groupUri=bbgroup://group/1");
        ListView shown = (ListView) admins.findViewById(R.id.group_admin_list);
        // Before the change, the admin list shows only Ada.
        assertEquals(java.util.Arrays.asList("Ada Lind"), rows(shown, R.id.member_username));
        // The add-admin menu action is called directly. Its started screen is then followed.
        admins.onOptionsItemSelected(new RoboMenuItem(R.id.group_admin_add));
        Activity add = follow(admins);
        // Picking Bo selects him. Done is enabled only after a selection.
        pick((ListView) add.findViewById(R.id.group_user_list), "Bo Renn");
        assertTrue(add.findViewById(R.id.toolbar_done_button).isEnabled());
        add.findViewById(R.id.toolbar_done_button).performClick();
        settle();
        assertTrue(add.isFinishing());
        // The admin screen's list is reread after the add screen finishes, and Bo must now follow
        // Ada.
        assertEquals(java.util.Arrays.asList("Ada Lind", "Bo Renn"), rows(shown, R.id.member_username));
    }

    /** The members screen of the sample group names each member by the group's contact of that member. */
    @Test
    public void groupMembersScreenNamesTheMembers() throws Exception {
        // The state is built from both files named in the comma-separated argument, so group 2 and
        // its members are available.
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/groups-state.json").toString());
        Activity members = open(GroupParticipantDetailsActivity.class, "groupUri=bbgroup://group/2");
        List<String> shown = ProgramRunner.texts(members.findViewById(R.id.group_members_list), new ArrayList<String>());
        // containsAll checks that each member appears by name, whatever other texts the list
        // shows.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Ada Lind", "Bo Renn", "Cleo Marsh")));
    }

    /** The sole admin leaving a group of three names its next admin first; the group then goes from the chat list. */
    @Test
    public void groupLeftByItsAdminGoesFromTheChatList() throws Exception {
        // The same three-member state as above, with Ada as the only admin.
        ProgramRunner.storeState(withMembers().toString());
        Activity main = open(MainActivity.class, "");
        assertTrue(ProgramRunner.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Hiking Club"));
        // The select screen is built directly with the group's URI instead of being reached
        // through a tap from the chat list.
        Activity select = Robolectric.buildActivity(GroupSelectNewAdminActivity.class,
                new Intent(main, GroupSelectNewAdminActivity.class).putExtra("groupUri", "bbgroup://group/1")).setup().get();
        settle();
        // Cleo is the member picked as next admin. The check on groupMemberAdminAdd expects her
        // URI, user 3.
        pick((ListView) select.findViewById(R.id.select_group_list), "Cleo Marsh");
        assertTrue(select.findViewById(R.id.toolbar_done_button).isEnabled());
        select.findViewById(R.id.toolbar_done_button).performClick();
        // The group's name disappearing from the chat list is the sign that leaving has gone
        // through.
        await(() -> !ProgramRunner.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Hiking Club"));
        assertEquals("bbmpim://user/id/3", sent("groupMemberAdminAdd").get(0).getString("contactUri"));
        assertFalse(ProgramRunner.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Hiking Club"));
    }

    /** A picture added to the group goes up through the core's resize, and a comment typed under it shows there. */
    @Test
    public void groupPictureUploadedTakesAComment() throws Exception {
        // The picture is written into the app's cache directory, so the upload screen can open it
        // by path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "summit.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        // try-with-resources closes the stream, so the PNG is complete on disk before the upload
        // screen reads it.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity upload = open(GroupPictureUploadActivity.class, "groupUri=bbgroup://group/1;picturePath=" + picture);
        ((EditText) upload.findViewById(R.id.group_picture_upload_caption)).setText("Summit view");
        upload.findViewById(R.id.group_picture_upload_ok).performClick();
        // The upload screen finishes only after the share has gone out.
        await(upload::isFinishing);
        assertTrue(upload.isFinishing());
        JSONObject shared = sent("groupPictureShare").get(0);
        assertEquals(picture.getPath(), shared.getString("picturePath"));
        // The thumbnail path in the share message points to a file the resize wrote.
        android.graphics.Bitmap thumbnail = android.graphics.BitmapFactory.decodeFile(shared.getString("picturePathThumbnail"));
        // 640×480 scaled to a width of 200 is a factor of 0.3125, giving a height of
        // 480×0.3125=150. The 4:3 shape is kept.
        assertEquals(200, thumbnail.getWidth());
        assertEquals(150, thumbnail.getHeight());
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(new File(upload.getFilesDir(), CoreStateStore.FILE_NAME).toPath()), StandardCharsets.UTF_8));
        // The picture's URI is taken from the state the core rewrote, so the comments screen opens
        // the picture the core stored.
        String pictureUri = stored.getJSONObject("Groups").getJSONArray("groupPicture").getJSONObject(0).getString("uri");
        Activity comments = Robolectric.buildActivity(GroupPictureCommentsActivity.class, new Intent(upload, GroupPictureCommentsActivity.class)
                .putExtra("groupUri", "bbgroup://group/1").putExtra("pictureUri", pictureUri)).setup().get();
        settle();
        assertEquals("Summit view", ((TextView) comments.findViewById(R.id.group_picture_caption)).getText().toString());
        EditText input = (EditText) comments.findViewById(R.id.emoticon_input_panel).findViewById(R.id.message_input_text);
        input.setText("Great view");
        // Enter released in the input sends the comment, the same way the keyboard's enter key
        // would.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        settle();
        // The comment list must hold just the new comment.
        assertEquals(java.util.Arrays.asList("Great view"), rows((ListView) comments.findViewById(R.id.group_picture_comment_list), R.id.comment_message));
    }

    /** The user's OK coming just as the upload waiter has found it not yet given still lets the waiter go on. */
    @Test
    public void groupPictureConfirmedAsTheWaiterLooksStillGoesOn() throws Exception {
        Activity upload = open(GroupPictureUploadActivity.class, "groupUri=bbgroup://group/1;picturePath=/none.png");
        // An ImageSaveWaiter is built by reflection around the upload activity and run on a thread
        // of its own, as the upload screen would run it.
        Thread waiter = new Thread(ReflectionHelpers.callConstructor(Class.forName("com.melralin.ui.activities.ImageSaveWaiter").asSubclass(Runnable.class),
                ReflectionHelpers.ClassParameter.from(GroupPictureUploadActivity.class, upload)));
        // The test holds uploadLock so the waiter cannot get past its synchronized section until
        // the click has happened.
        synchronized (ReflectionHelpers.getField(upload, "uploadLock")) {
            waiter.start();
            // BLOCKED means the waiter is waiting to enter a monitor. Because this lock is held,
            // the click below lands while the waiter is stuck there.
            while (waiter.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            upload.findViewById(R.id.group_picture_upload_ok).performClick();
        }
        // join gives the waiter five seconds. If it were still waiting, isAlive would stay true
        // and the assert would fail.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    /** Cancelling a group picture ends the thread that waited to upload it. */
    @Test
    public void groupPictureCancelledEndsItsUploadWaiter() throws Exception {
        Activity upload = open(GroupPictureUploadActivity.class, "groupUri=bbgroup://group/1;picturePath=/none.png");
        // The thread the screen started to wait for its upload, read by reflection before
        // cancelling.
        Thread waiter = ReflectionHelpers.getField(upload, "uploadThread");
        upload.findViewById(R.id.group_picture_upload_cancel).performClick();
        // Cancelling must let this thread end. The five-second join bounds the wait so a hung
        // thread fails the test instead of stalling it.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    /** Another app deleting a group chat through the provider clears it off the chat list; the group keeps the chat. */
    @Test
    public void groupChatDeletedThroughTheProviderLeavesTheChatList() throws Exception {
        Activity main = open(MainActivity.class, "");
        assertTrue(ProgramRunner.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Bring a map"));
        // The provider is registered under the com.zennonix authority, so the resolver routes the
        // delete to it.
        Robolectric.setupContentProvider(BBMContentProvider.class, "com.zennonix");
        // The delete runs on a separate thread, the same way a call from another app would come in
        // off the main thread.
        Thread otherApp = new Thread(() -> main.getContentResolver().delete(Uri.parse("content://com.zennonix/Conversations/bbgpim://group/1/conversation/2"), null, null));
        otherApp.start();
        // The main looper is idled while the thread runs. Any work the delete posts to the main
        // thread can then run, instead of both threads waiting on each other.
        while (otherApp.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        await(() -> !ProgramRunner.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Bring a map"));
        assertFalse(ProgramRunner.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Bring a map"));
        // The group's own chat list is opened afresh to show that the group still holds Gear list
        // while Bring a map is gone.
        Activity chats = Robolectric.buildActivity(GroupChatListActivity.class, new Intent(main, GroupChatListActivity.class).putExtra("groupUri", "bbgroup://group/1")).setup().get();
        settle();
        List<String> shown = ProgramRunner.texts(chats.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Gear list") && !shown.contains("Bring a map"));
    }

    /** Each screen with nothing to show says so; a new group's checkbox tells of its member limit. */
    @Test
    public void emptyScreensSayWhatTheyStandFor() throws Exception {
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        // The Groups section is kept aside and put back, trimmed, for the second launch.
        JSONObject groups = (JSONObject) state.remove("Groups");
        // Removing these Core arrays leaves the chats and pending contacts empty.
        for (String type : new String[] {"conversation", "participant", "message", "pendingContact"}) {
            state.getJSONObject("Core").remove(type);
        }
        ProgramRunner.storeState(state.toString());
        // The first launch opens MainActivity to check the tabs of the main pager.
        android.support.v4.view.ViewPager pager = ProgramRunner.launch(MainActivity.class.getName(), "").findViewById(R.id.main_viewpager);
        // Tab 0 must say No chats and tab 3 must say No groups. Passing false to setCurrentItem
        // switches tabs without animating.
        for (Object[] tab : new Object[][] {{0, "No chats"}, {3, "No groups"}}) {
            pager.setCurrentItem((Integer) tab[0], false);
            settle();
            assertTrue((String) tab[1], ProgramRunner.shown(pager, (String) tab[1]) != null);
        }
        // The first process ends before the second state is stored, so the second launch reads the
        // trimmed groups.
        ProgramRunner.endProcess();
        // Removing these arrays leaves group 1 with no lists, items or events.
        for (String type : new String[] {"groupList", "groupListItem", "groupCalendarAppointment", "groupEventsUpcoming"}) {
            groups.remove(type);
        }
        // Conversation 3 has no messages, so the group chat screen has something empty to show.
        groups.getJSONArray("groupConversation").put(new JSONObject().put("uri", "bbgpim://group/1/conversation/3").put("groupUri", "bbgroup://group/1").put("numMessages", "0"));
        ProgramRunner.storeState(state.put("Groups", groups).toString());
        Activity front = ProgramRunner.launch(StartGroupChatActivity.class.getName(), "");
        String limit = "A group can have a limited number of members.";
        // The member-limit note stays hidden until the create checkbox is clicked.
        assertTrue(ProgramRunner.shown(front.getWindow().getDecorView(), limit) == null);
        front.findViewById(R.id.start_group_chat_create_checkbox).performClick();
        assertTrue(ProgramRunner.shown(front.getWindow().getDecorView(), limit) != null);
        Object[][] screens = {{GroupEventsActivity.class, "No events"}, {GroupListsActivity.class, "No lists"},
                {GroupListItemsActivity.class, "No items"}, {GroupPictureActivity.class, "No pictures"}, {GroupConversationActivity.class, "Empty chat"}};
        for (Object[] screen : screens) {
            // One intent carries every extra any of these screens reads. Each screen takes only
            // the extras it needs.
            Intent intent = new Intent(front, (Class<?>) screen[0]).putExtra("groupUri", "bbgroup://group/1")
                    .putExtra("listUri", LIST_URI).putExtra("listName", "Packing").putExtra("groupConversationUri", "bbgpim://group/1/conversation/3");
            Activity empty = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup().get();
            settle();
            assertTrue((String) screen[1], ProgramRunner.shown(empty.getWindow().getDecorView(), (String) screen[1]) != null);
        }
    }

    /** A file of 3 GB coming in, half received: its bubble shows both sizes and lets the user cancel it. */
    @Test
    public void largeFileComingInShowsItsSizesAndCancel() throws Exception {
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        JSONObject core = state.getJSONObject("Core");
        core.put("fileTransfer", new JSONArray().put(new JSONObject().put("id", "7").put("incoming", true).put("userUri", "bbmpim://user/id/2")
                .put("fileName", "trip.mkv").put("contentType", "video/x-matroska").put("size", 3221225472L).put("progress", 1610612736L).put("status", "Progressing")));
        core.getJSONArray("message").put(new JSONObject().put("conv", "1").put("id", "3").put("incoming", true).put("senderUri", "bbmpim://user/id/2")
                .put("status", "Read").put("timestamp", "1700000200").put("type", "FileTransfer").put("fileTransferId", "7"));
        // The conversation's counts are raised so that message 3, the file transfer, falls within
        // the chat.
        core.getJSONArray("conversation").getJSONObject(0).put("lastMessage", "3").put("numMessages", "3").put("messageTimestamp", "1700000200");
        ProgramRunner.storeState(state.toString());
        Activity chat = open(com.melralin.ui.activities.ConversationActivity.class, "conversation_uri=bbmpim://conversation/1");
        settle();
        // The bubble must show received and total size in this form.
        View bubble = ProgramRunner.shown(chat.findViewById(R.id.list_messages), "1.50 GB/3.00 GB");
        assertTrue(ProgramRunner.texts(chat.findViewById(R.id.list_messages), new ArrayList<String>()).toString(), bubble != null);
        // The loop climbs from the size text to the ancestor that holds the cancel control.
        while (bubble.findViewById(R.id.message_cancel) == null) {
            bubble = (View) bubble.getParent();
        }
        assertTrue(bubble.findViewById(R.id.message_cancel).isShown());
    }

    // Launches the named screen with extras given as key=value pairs joined by semicolons. It then
    // hooks both stores so the messages they send are added to sent. The hooks are attached only
    // after the launch.
    private Activity open(Class<? extends Activity> screen, String extras) throws Exception {
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        ProgramRunner.recordSent(Alaskaki.stateStore, sent);
        return front;
    }

    /** The chats state with the group's members (the own user its sole admin, Bo and Cleo) as the group knows them. */
    private static JSONObject withMembers() throws Exception {
        // Returns a fresh copy of the resource state with groupMember and groupContact set for
        // group 1. Only user 1 has isAdmin true.
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        JSONArray members = new JSONArray();
        JSONArray contacts = new JSONArray();
        String[][] users = {{"1", "Ada Lind"}, {"2", "Bo Renn"}, {"3", "Cleo Marsh"}};
        for (String[] user : users) {
            members.put(new JSONObject().put("uri", "bbmpim://user/id/" + user[0]).put("groupUri", "bbgroup://group/1").put("isAdmin", user[0].equals("1")));
            contacts.put(new JSONObject().put("uri", "bbmpim://user/id/" + user[0]).put("displayName", user[1]));
        }
        state.getJSONObject("Groups").put("groupMember", members).put("groupContact", contacts);
        return state;
    }

    /** Taps the member's row in the list. */
    private static void pick(ListView list, String name) throws Exception {
        // Only laid-out children are searched. A match's adapter position is the first visible
        // position plus its child index, and every child that shows the name is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ProgramRunner.texts(list.getChildAt(i), new ArrayList<String>()).contains(name)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(list.getFirstVisiblePosition() + i));
            }
        }
        settle();
    }

    /** The screen that the activity started, as the user then sees it. */
    private static Activity follow(Activity from) throws Exception {
        // Takes the last intent the activity started and builds and sets up that activity with the
        // same intent, so its extras arrive as the app sent them.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        return front;
    }

    /** The texts of the view with that id in each row that the list's adapter now gives. */
    private static List<String> rows(android.widget.AdapterView<?> list, int id) {
        // Each row is built fresh by the adapter. Rows whose view with that id is missing or not a
        // TextView, such as footers, are skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View text = list.getAdapter().getView(i, null, list).findViewById(id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The row of the list item with that name, as its adapter now gives it. */
    private static View row(ListView list, String name) {
        // Returns the first adapter row whose texts contain the name. If none does, an
        // AssertionError naming the missing item is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (ProgramRunner.texts(row, new ArrayList<String>()).contains(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Long-presses the list's row of the item and picks the entry of its context menu. */
    private static void contextMenu(Activity activity, ListView list, String name, String entry) throws Exception {
        // The context menu is opened for each laid-out row showing the name. Robolectric then
        // presents it as the latest dialog.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ProgramRunner.texts(list.getChildAt(i), new ArrayList<String>()).contains(name)) {
                list.showContextMenuForChild(list.getChildAt(i));
            }
        }
        // The context menu comes up as a platform AlertDialog, not the support one used elsewhere.
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Entries are matched by their text, so a changed label in the menu makes no click
            // happen.
            if (String.valueOf(menu.getListView().getAdapter().getItem(i)).equals(entry)) {
                shadowOf(menu.getListView()).performItemClick(i);
            }
        }
        settle();
    }

    // Selects the collected messages with the given key, in the order they went out.
    private List<JSONObject> sent(String key) {
        return ProgramRunner.sent(sent, key);
    }

    /** The PINs of the users that the app lists the user's outgoing invitations to, sorted. */
    private static List<String> outgoingPins() {
        List<String> pins = new ArrayList<>();
        try {
            // get() reads the model's current outgoing invitations. Each invitation's user is
            // turned into its first recipient and uppercased.
            for (Object invitation : (List<?>) Alaskaki.getAdsModel().getOutgoingInvitations().get()) {
                pins.add(com.melralin.d.lists.MessageTextHelper.getFirstRecipient(Alaskaki.getAdsModel().getUser(((com.melralin.model.Invitation) invitation).userUri)).toUpperCase());
            }
        } catch (com.melralin.async.ObservableException e) {
            // A model read that fails is rethrown as an AssertionError, so the test fails at this
            // point.
            throw new AssertionError(e);
        }
        // Sorting gives a stable order for the comparison in the invite test.
        java.util.Collections.sort(pins);
        return pins;
    }

    // A non-null tag finds a fragment by tag. A null tag means the blocked contacts screen's
    // fragment, found by its container id.
    private static Fragment fragment(Activity activity, String tag) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        return tag != null ? fragments.findFragmentByTag(tag) : fragments.findFragmentById(R.id.blocked_contacts_fragment_container);
    }

    // Sets the text, sends done as the keyboard would, and lets the screen react before the next
    // entry.
    private static void typePin(EditText field, String text) throws Exception {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    // On the invite screen, the toolbar's done button plays the role of OK.
    private static boolean positiveEnabled(InviteActivity activity) {
        return activity.findViewById(R.id.toolbar_done_button).isEnabled();
    }

    // Taps the toolbar's done button, then settles so the messages it causes have gone out.
    private static void clickPositive(InviteActivity activity) throws Exception {
        activity.findViewById(R.id.toolbar_done_button).performClick();
        settle();
    }

    /** As a user waits for the screen to change: the core's answer takes a moment. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Calls settle up to 30 times, stopping early once the condition holds. It never fails by
        // itself, so callers assert afterwards.
        for (int round = 0; round < 30 && !done.getAsBoolean(); round++) {
            settle();
        }
    }

    /** As a user waits a moment: the core's answers, decoded off the main thread, come in. */
    private static void settle() throws InterruptedException {
        // Each round advances the main looper's clock by 400 ms and then sleeps 30 ms, so
        // background threads can post their replies. The loop stops after three idle rounds in a
        // row, or after 100 rounds. For example, idle, idle, busy, idle, idle, idle takes six
        // rounds.
        for (int quiet = 0, round = 0; quiet < 3 && round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(30);
            // Any round that finds work pending resets the count, so the three idle rounds must
            // come consecutively.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }
}
