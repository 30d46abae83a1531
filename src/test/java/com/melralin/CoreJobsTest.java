/*
 * Runs whole user jobs against the stored chats-state.json. Each test launches screens through
 * ProgramRunner and acts on their views or results as a user or another app would. It then settles
 * so the core can apply the resulting requests, and checks a later screen, the app's models, a
 * content provider or the device's contacts. storeState resets the call manager singleton and
 * stores the sample state before each test; endProcess clears the identity and ends the process
 * after it. The helpers shown, rows and clickable collect view texts or find the view that takes a
 * tap on a given text.
 */
package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.invite.InviteHelper;
import com.melralin.model.InvitationStatus;
import com.melralin.providers.BBMContentProvider;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.ui.AvatarView;
import com.melralin.ui.activities.BlockedContactsActivity;
import com.melralin.ui.activities.ChannelOwnerProfileActivity;
import com.melralin.invite.InvitesActivity;
import com.melralin.ui.activities.ProfileDefaultIconActivity;
import com.melralin.ui.activities.ProfileIconSourceActivity;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.ui.activities.UpdateStatusActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.EditProfileNameActivity;
import com.melralin.ui.activities.GroupChatListActivity;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.activities.NewGroupActivity;
import com.melralin.ui.activities.ReportProblemActivity;
import com.melralin.ui.activities.StoreHomeActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.melralin.util.ChatLauncher;
import com.zennonix.ap.ShadowLn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs whose requests the core applies to the user's stored state (chats-state.json): what they
 * change shows on the screens the user then sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class CoreJobsTest {

    @Before
    public void storeState() throws Exception {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        // Stored before any launch, because launched screens read their state from storage. One
        // test stores an edited copy over it before it launches anything.
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    /** A chat started with a contact who has none opens empty; two messages sent in it show as two bubbles. */
    @Test
    public void newChatShowsTwoSentMessages() throws Exception {
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        // Start chat, and the contact picked there as the start-chat screen hands it back.
        ChatLauncher.showStartChat(main);
        // The start-chat screen is not driven: its result is given as if user 4 had been picked,
        // in the selectedcontactsuris extra.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.melralin.selectedcontactsuris", new ArrayList<>(Arrays.asList("bbmpim://user/id/4"))));
        ProgramRunner.settle();
        // That result makes the main screen start a chat, whose conversation URI is then used to
        // launch the chat screen directly.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=" + opened.getStringExtra("conversation_uri"));
        RecyclerView bubbles = (RecyclerView) chat.findViewById(R.id.list_messages);
        // A contact who had no chat gets a conversation with no messages, so the adapter starts at
        // zero items.
        assertEquals(0, bubbles.getAdapter().getItemCount());

        // Each text is typed, sent and settled before the next one, so the count of two shows that
        // each send made exactly one bubble.
        for (String text : new String[] {"Lunch at noon?", "Bring the map"}) {
            ((EditText) chat.findViewById(R.id.message_input_text)).setText(text);
            chat.findViewById(R.id.send_button).performClick();
            ProgramRunner.settle();
        }
        assertEquals(2, bubbles.getAdapter().getItemCount());
        List<String> shown = shown(chat);
        assertTrue(shown.toString(), shown.contains("Lunch at noon?") && shown.contains("Bring the map"));
    }

    /** A new group opens on its general chat under its name; a changed display name shows on the own profile. */
    @Test
    public void newGroupAndChangedNameShow() throws Exception {
        Activity newGroup = ProgramRunner.launch(NewGroupActivity.class.getName(), "");
        ((EditText) newGroup.findViewById(R.id.groupName)).setText("Weekend Riders");
        // Done creates the group, finishes the screen and starts the group conversation. That
        // intent's groupUri then opens the group's chat list, which must show the name.
        newGroup.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        assertTrue(newGroup.isFinishing());
        Intent opened = shadowOf(newGroup).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), opened.getComponent().getClassName());
        Activity group = ProgramRunner.launch(GroupChatListActivity.class.getName(), "groupUri=" + opened.getStringExtra("groupUri"));
        assertTrue(shown(group).toString(), shown(group).contains("Weekend Riders"));

        // User 1's name is edited and saved with Done, then read back on a newly launched profile
        // screen, so the check sees the stored change.
        Activity edit = ProgramRunner.launch(EditProfileNameActivity.class.getName(), "user_uri=bbmpim://user/id/1");
        ((EditText) edit.findViewById(R.id.profile_display_name)).setText("Ada Lindqvist");
        edit.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "user_uri=bbmpim://user/id/1");
        assertTrue(shown(profile).toString(), shown(profile).contains("Ada Lindqvist"));
    }

    /** A new channel, named and given a category and an icon, shows among the user's own channels. */
    @Test
    public void newChannelShowsInMyChannels() throws Exception {
        Activity newChannel = ProgramRunner.launch(NewChannelActivity.class.getName(), "");
        ((EditText) newChannel.findViewById(R.id.channel_name)).setText("Trail Reports");
        // The category and the icon as their pickers hand them back.
        shadowOf(newChannel).callOnActivityResult(2, 700, new Intent().putExtra("category", 1).putExtra("subcategory", 0));
        File icon = new File(newChannel.getFilesDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // A 64 by 64 ARGB bitmap compressed to PNG gives the icon picker's result a real image
            // file at the given path.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(newChannel).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("path", icon.getAbsolutePath()));
        ProgramRunner.settle();
        newChannel.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        // The user has no owner profile yet: the owner-profile screen comes first, and its name saved, the channel follows.
        Intent asked = shadowOf(newChannel).getNextStartedActivity();
        // The owner-profile screen is built from that same intent. Its saved result code and
        // result intent are handed back to the channel screen, which then creates the channel and
        // finishes.
        Activity profile = Robolectric.buildActivity(ChannelOwnerProfileActivity.class, asked).setup().get();
        ((EditText) profile.findViewById(R.id.channel_owner_user_name)).setText("Ada Lind");
        profile.findViewById(R.id.toolbar_done_button).performClick();
        shadowOf(newChannel).receiveResult(asked, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        ProgramRunner.settle();
        assertTrue(newChannel.isFinishing());

        ChannelsMainActivity channels = (ChannelsMainActivity) ProgramRunner.launch(ChannelsMainActivity.class.getName(), "");
        // The test expects the user's own channels on tab 1; the settle lets that tab load before
        // its texts are read.
        channels.selectTab(1);
        ProgramRunner.settle();
        assertTrue(shown(channels).toString(), shown(channels).contains("Trail Reports"));
    }

    /** The store home lists the services that the state's store content holds. */
    @Test
    public void storeHomeListsTheStateItems() throws Exception {
        // The storeInvokeSource extra is passed as given. Both titles checked come from the store
        // content held in the state.
        List<String> shown = shown(ProgramRunner.launch(StoreHomeActivity.class.getName(), "storeInvokeSource=i:0"));
        assertTrue(shown.toString(), shown.contains("Trail Stickers") && shown.contains("Picks of the Week"));
    }

    /** A problem report's logs are collected and encrypted: the report goes on past "Collecting logs". */
    @Test
    public void problemReportGoesPastCollectingLogs() throws Exception {
        Activity report = ProgramRunner.launch(ReportProblemActivity.class.getName(), "");
        ListView steps = (ListView) report.findViewById(R.id.report_problem_step_list);
        // The first step and the first category are picked by position, and with subject and
        // description filled in, Done can start the report.
        steps.performItemClick(steps.getChildAt(0), 0, 0);
        ListView categories = (ListView) report.findViewById(R.id.report_problem_category_list);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ((EditText) report.findViewById(R.id.report_problem_subject)).setText("Chat list");
        ((EditText) report.findViewById(R.id.report_problem_description)).setText("The list stays empty");
        report.findViewById(R.id.toolbar_done_button).performClick();
        TextView status = (TextView) report.findViewById(R.id.report_problem_status);
        // Straight after Done the status reads "collecting logs". It changes to "sending report"
        // only after the settle lets the log work run, so the two checks sit on either side of
        // that settle.
        assertEquals(report.getString(R.string.report_problem_activity_collecting_logs), status.getText().toString());
        ProgramRunner.settle();
        assertEquals(report.getString(R.string.report_problem_activity_sending_report), status.getText().toString());
    }

    private static List<String> shown(Activity screen) {
        // The decor view is measured with an unspecified size (a MeasureSpec of 0) before the
        // texts of every view in the window are gathered.
        screen.getWindow().getDecorView().measure(0, 0);
        return ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void endProcess() {
        // Sign-out comes first, then the process ends, so the next test's launch starts with no
        // identity.
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** The location chosen among a chat's attachments shows in the chat as the own location message. */
    @Test
    public void sentLocationShowsInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location permission, an enabled GPS provider and a last known fix with 12 m
        // accuracy are all set before the chat opens, so choosing Location sends that fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.125);
        here.setAccuracy(12);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        RecyclerView bubbles = (RecyclerView) chat.findViewById(R.id.list_messages);
        // The chat opens with the state's two messages. Sending the location adds exactly one
        // more, which gives the three checked below.
        assertEquals(2, bubbles.getAdapter().getItemCount());
        chat.findViewById(R.id.attach_more).performClick();
        ProgramRunner.settle();
        clickable(chat.getWindow().getDecorView(), chat.getString(R.string.attach_list_location)).performClick();
        ProgramRunner.settle();
        assertEquals(3, bubbles.getAdapter().getItemCount());
        List<String> shown = shown(chat);
        // The expected text is built from the app's own format string with "12", the accuracy set
        // above.
        assertTrue(shown.toString(), shown.contains(String.format(chat.getString(R.string.conversation_location_message_accurace_within), "12")));
    }

    /** The email invite opens the email chooser with the own PIN's link and the invite the core made. */
    @Test
    public void emailInviteOpensTheChooser() throws Exception {
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        // Asks the core to make an invite. Garbage is collected while the request is pending, and
        // the chooser is started only after the settle.
        InviteHelper.shareInviteDefault(main); // the invite menu's email choice
        // The device collects garbage while the core makes the invite, as a loaded one does at any moment.
        System.gc();
        ProgramRunner.settle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The email text must carry the link made from the state's own PIN, followed by its invite
        // query.
        assertTrue(text, text.contains("2A0B3C4D?invite="));
    }

    /** Another app finds a conference by a word of its subject through the provider's search. */
    @Test
    public void providerSearchFindsAConferenceBySubject() throws Exception {
        // Empty names start the application without a screen; the provider is then set up under
        // the authority com.zennonix.
        ProgramRunner.launch("", "");
        Robolectric.setupContentProvider(BBMContentProvider.class, "com.zennonix");
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final Cursor[] found = new Cursor[1];
        // The query runs on a thread of its own. The main looper is idled every 10 ms until that
        // thread ends, so any work the query posts to the main thread can run meanwhile.
        Thread caller = new Thread(() -> found[0] = resolver.query(Uri.parse("content://com.zennonix/SearchConversations?searchText=club"), null, null, null, null));
        caller.start();
        while (caller.isAlive()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one conversation matches "club": conversation 2, whose URI is in column 0.
        assertEquals(1, found[0].getCount());
        assertTrue(found[0].moveToFirst());
        assertEquals("bbmpim://conversation/2", found[0].getString(0));
    }

    /** Declining an invitation with "Block future invitations" ticked puts its user among the blocked contacts. */
    @Test
    public void declinedInviteWithBlockShowsInBlockedContacts() throws Exception {
        Activity invite = ProgramRunner.launch(ReceivedPendingInviteActivity.class.getName(), "pending_contact_id=pc2");
        // Ignore is chosen through the options item. Its confirm dialog is found through the
        // fragment tagged BBInfoDialog, and its first checkbox is ticked before the positive
        // button confirms.
        invite.onOptionsItemSelected(new RoboMenuItem(R.id.ignore_pending_invite));
        ProgramRunner.settle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) invite).getSupportFragmentManager().findFragmentByTag("BBInfoDialog")).getDialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_first_checkbox)).setChecked(true);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
        ListView blocked = (ListView) ProgramRunner.launch(BlockedContactsActivity.class.getName(), "").findViewById(R.id.blocked_items_list);
        // Rows are built through the adapter rather than read from laid-out children, so rows that
        // are off screen count too.
        List<String> shown = rows(blocked.getAdapter(), blocked);
        assertTrue(shown.toString(), shown.contains("Fay Quinn") && shown.contains("Gus Hale"));
    }

    /** An invitation that asks a question is refused with a wrong answer (as its row reads it) and accepted with the inviter's one. */
    @Test
    public void securityAnswerIsCheckedOnAccept() throws Exception {
        // The first pass answers wrongly and the second correctly, each on a freshly launched
        // invite screen for pc1.
        for (String answer : new String[] {"In the park", "at the lake"}) {
            Activity invite = ProgramRunner.launch(ReceivedPendingInviteActivity.class.getName(), "pending_contact_id=pc1");
            invite.onOptionsItemSelected(new RoboMenuItem(R.id.accept_pending_invite));
            ProgramRunner.settle();
            AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) invite).getSupportFragmentManager().findFragmentByTag("BBInfoDialog")).getDialog();
            ((EditText) dialog.findViewById(R.id.dialog_input_value)).setText(answer);
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            ProgramRunner.settle();
            // After the wrong answer the model marks pc1 as BadPassword and user 5 is still not a
            // contact; after the loop, the right answer has made user 5 a contact.
            if (answer.startsWith("In")) {
                assertEquals(InvitationStatus.BadPassword, Alaskaki.getAdsModel().getPendingInvite("pc1").status);
                assertFalse(Alaskaki.getAdsModel().getUser("bbmpim://user/id/5").isContact);
            }
        }
        assertTrue(Alaskaki.getAdsModel().getUser("bbmpim://user/id/5").isContact);
    }

    /** A status chosen on the status screen and a default avatar picked as the profile icon show on the own profile. */
    @Test
    public void chosenStatusAndDefaultAvatarShowOnTheOwnProfile() throws Exception {
        Activity status = ProgramRunner.launch(UpdateStatusActivity.class.getName(), "");
        ListView statuses = (ListView) status.findViewById(R.id.change_status_list);
        // Position 2 of the status list is picked, using its adapter id, and saved with Done.
        statuses.performItemClick(null, 2, statuses.getAdapter().getItemId(2));
        status.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();

        Activity icons = ProgramRunner.launch(ProfileDefaultIconActivity.class.getName(), "");
        GridView grid = (GridView) icons.findViewById(R.id.profile_icons_grid);
        // A tap on position 1 of the default icons grid sets the result intent. That intent names
        // the icon file and is given to the icon source screen as the answer to request code 2.
        grid.performItemClick(null, 1, 1);
        Intent picked = shadowOf(icons).getResultIntent();
        Activity source = ProgramRunner.launch(ProfileIconSourceActivity.class.getName(), "");
        shadowOf(source).callOnActivityResult(2, Activity.RESULT_OK, picked);
        ProgramRunner.settle();

        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "user_uri=bbmpim://user/id/1");
        ProgramRunner.settle();
        assertTrue(shown(profile).toString(), shown(profile).contains("On the trail"));
        Bitmap chosen = BitmapFactory.decodeFile(picked.getStringExtra("file"));
        Bitmap avatar = ((BitmapDrawable) ((AvatarView) profile.findViewById(R.id.profile_avatar)).getImageView().getDrawable()).getBitmap();
        // Only the centre pixels of the chosen file and of the avatar's drawable are compared, so
        // the two bitmaps may differ in size.
        assertEquals(chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2), avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
    }

    /** The app's contacts go to the device's contacts (its account's raw contacts, with their names), as another app reads them. */
    @Test
    public void contactsGoToTheDevicesContacts() throws Exception {
        // The contact-access prompt, answered in the state's earlier runs, was allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ProgramRunner.launch(MainActivity.class.getName(), "");
        List<String> names = new ArrayList<>();
        // The query is repeated after each settle, up to 20 times, until at least three names
        // appear, because the rows may be written only after several settles.
        for (int wait = 0; wait < 20 && names.size() < 3; wait++) {
            ProgramRunner.settle();
            names.clear();
            // Reads the data rows of the structured-name type; for that type DATA1 holds the
            // display name.
            Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[] {ContactsContract.Data.DATA1}, ContactsContract.Data.MIMETYPE + "=?",
                    new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
            while (rows.moveToNext()) {
                names.add(rows.getString(0));
            }
            rows.close();
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Bo Renn", "Cleo Marsh", "Dev Oakes")));
    }

    /** A chat-list ad that doesn't say whether it was shared counts as not shared: the chat list's ads hold it. */
    @Test
    public void chatListAdWithoutSharedFlagIsListed() throws Exception {
        org.json.JSONObject state = new org.json.JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
        // The single ad has no shared field at all, and it is the only entry in the Ads section.
        // The chat-list ads must therefore be exactly ad1.
        state.put("Ads", new org.json.JSONObject().put("ad", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("id", "ad1").put("type", "ChatList").put("sponsorName", "Trail Shop"))));
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch(MainActivity.class.getName(), "");
        List<String> ads = new ArrayList<>();
        for (com.melralin.ads.Ad ad : (List<com.melralin.ads.Ad>) Alaskaki.getConversationModel().getChatListAds().get()) {
            ads.add(ad.id);
        }
        assertEquals(Arrays.asList("ad1"), ads);
    }

    /** The texts of each of the list's rows, as its adapter makes them. */
    private static List<String> rows(Adapter adapter, ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is made fresh, with a null convertView and the list as parent, and its
            // texts are appended to one list.
            ProgramRunner.texts(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    private static View clickable(View view, String text) {
        // Searches depth first. A TextView whose text equals the target yields its nearest
        // clickable ancestor, itself included. The climb stops where the parent is not a View. If
        // the match has no clickable ancestor, the search goes on to later siblings, and null
        // comes back when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.isClickable()) {
                    return at;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
