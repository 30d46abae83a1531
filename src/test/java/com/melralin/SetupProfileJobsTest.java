package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.EditActivity;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.google.common.base.Optional;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObservableVar;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.messages.UserState;
import com.melralin.setup.ContactListAccessPromptActivity;
import com.melralin.setup.PykInviteFriendsActivity;
import com.melralin.setup.SetupState;
import com.melralin.ui.activities.BroadcastActivity;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.EditProfileNameActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ProfileDefaultIconActivity;
import com.melralin.ui.activities.ReportProblemActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.activities.SelectGroupActivity;
import com.melralin.ui.activities.SettingsAccountActivity;
import com.melralin.ui.activities.SponsoredAdActivity;
import com.melralin.ui.activities.TeamChatBarcodeActivity;
import com.melralin.ui.activities.TeamChatSetupActivity;
import com.melralin.ui.activities.UpdateStatusActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setup, profile and team chat jobs, started as a user starts them: the setup screens a completed
 * setup state calls for, the account editor, the own profile and its editor, the default avatars,
 * a team chat with picked contacts and the problem report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class SetupProfileJobsTest {

    private final List<ProtocolMessage> sent = new ArrayList<>();

    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    private static JSONObject state(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/" + file)), StandardCharsets.UTF_8));
    }

    /** Starts on the main screen: the device's user answered the contact-upload prompt when setup first ran (the state's preferences). */
    private static void startOnMainScreen(JSONObject state) throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity main = ProgramRunner.launch("", "");
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
    }

    /** As the user waits: the core's answers come in and delayed work runs. */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The bodies of the sent requests of the given name. */
    private List<JSONObject> sent(String name) {
        return ProgramRunner.sent(sent, name);
    }

    /**
     * A first start with setup complete asks for contact access; allowing it goes on through
     * the find-friends step (no phone contacts: nothing to suggest) to the main screen.
     */
    @Test
    public void setupAsksForContactAccessThenGoesOn() throws Exception {
        ProgramRunner.storeState(state("setup-complete-state.json").toString());
        Activity front = ProgramRunner.launch("", "");
        assertTrue(front.getClass().getName(), front instanceof ContactListAccessPromptActivity);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        assertEquals(15, request.requestCode);
        shadowOf(front.getApplication()).grantPermissions(request.requestedPermissions);
        front.onRequestPermissionsResult(15, request.requestedPermissions, new int[] {0});
        settle(12);
        assertTrue(Alaskaki.getSettings().isIcebergUploadAllowed());
        assertTrue(Alaskaki.getSettings().hasShownPykAdd());
        assertTrue(Alaskaki.getSettings().hasShownPykInvite());
        assertEquals(SetupState.STATE_MAIN_UI, Alaskaki.setupManager.activeScreenSource.get().state);
        assertTrue(front.isFinishing());
    }

    /** An organisation's account with the cloud directory uploads no phone contacts: setup doesn't ask. */
    @Test
    public void cloudDirectoryAccountIsNotAskedForContacts() throws Exception {
        JSONObject state = state("setup-complete-state.json");
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "policies").put("value", new JSONObject().put("cloudDirectory", true)));
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        assertTrue(Alaskaki.getAdsModel().isTermsAccepted());
        assertEquals(SetupState.STATE_MAIN_UI, Alaskaki.setupManager.getActiveScreen().state);
        assertFalse(Alaskaki.getSettings().isIcebergUploadAllowed());
    }

    /** The account settings open the sign-in service's account editor on its own screen. */
    @Test
    public void accountEditorOpens() throws Exception {
        ProgramRunner.storeState(state("setup-complete-state.json").toString());
        SettingsAccountActivity settings = (SettingsAccountActivity) ProgramRunner.launch(SettingsAccountActivity.class.getName(), "");
        ReflectionHelpers.callInstanceMethod(settings, "launchAccountEditor");
        Intent editor = shadowOf(settings).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditActivity.class, editor).setup().get();
        assertNotNull("the editor's own screen", edit.findViewById(99));
    }

    /** The own profile, from the drawer, shows the own name, PIN and message, and no placeholder. */
    @Test
    public void ownProfileShowsTheOwnUser() throws Exception {
        startOnMainScreen(state("chats-state.json"));
        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "");
        List<String> texts = ProgramRunner.texts(profile.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ada Lind", "2A0B3C4D", "Out walking")));
        assertFalse(texts.toString(), texts.contains("Location timezone"));
    }

    /** A contact's profile names a zone without daylight time by its standard name. */
    @Test
    public void contactProfileNamesTheZoneAsItStands() throws Exception {
        JSONObject state = state("chats-state.json");
        state.getJSONObject("Core").getJSONArray("user").getJSONObject(2).put("showLocationTimezone", true).put("timezone", "Asia/Kolkata").put("location", "Kolkata");
        startOnMainScreen(state);
        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "user_uri=bbmpim://user/id/3");
        String shown = ((android.widget.TextView) profile.findViewById(R.id.location_timezone)).getText().toString();
        assertTrue(shown, shown.matches("\\*Kolkata\\*\\d+:\\d\\d IST"));
    }

    /** The status's clear button, while the own status is edited, clears the status and keeps the own custom PIN. */
    @Test
    public void statusClearButtonKeepsTheCustomPin() throws Exception {
        JSONObject state = state("chats-state.json");
        state.getJSONObject("Core").getJSONArray("user").getJSONObject(0).put("vanityPin", "ADAHIKES");
        startOnMainScreen(state);
        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "");
        profile.findViewById(R.id.profile_status_message).performClick();
        profile.findViewById(R.id.profile_status_message_clear_button).performClick();
        ProgramRunner.settle();
        JSONObject own = ProgramRunner.stored().getJSONObject("Core").getJSONArray("user").getJSONObject(0);
        assertEquals("", own.getString("personalMessage"));
        assertEquals("ADAHIKES", own.getString("vanityPin"));
    }

    /** Checks that the view shows whole on the screen. */
    private static void assertWholeOnScreen(Activity screen, View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
        assertTrue(view.getHeight() > 0 && shown.bottom <= screen.getWindow().getDecorView().getHeight());
    }

    /**
     * At 320 dp the pictures of people and groups leave room for what follows them: the own
     * profile's PIN and status show once scrolled to, the barcode screen shows the own name and
     * message, and the group picker shows both groups on one screen.
     */
    @Test
    public void picturesLeaveRoomForWhatFollowsThem() throws Exception {
        startOnMainScreen(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/groups-state.json"));
        Activity profile = ProgramRunner.launch(ViewProfileActivity.class.getName(), "");
        for (int id : new int[] {R.id.pin_text, R.id.status_text}) {
            View view = profile.findViewById(id);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            assertWholeOnScreen(profile, view);
        }
        Activity barcode = ProgramRunner.launch(CaptureBarcodeActivity.class.getName(), "user_uri=bbmpim://user/id/1");
        for (String text : new String[] {"Ada Lind", "Out walking"}) {
            assertWholeOnScreen(barcode, ProgramRunner.shown(barcode.getWindow().getDecorView(), text));
        }
        Activity picker = ProgramRunner.launch(SelectGroupActivity.class.getName(), "");
        for (String text : new String[] {"Hiking Club", "Book Club"}) {
            assertWholeOnScreen(picker, ProgramRunner.shown(picker.getWindow().getDecorView(), text));
        }
    }

    /** The screen of an ad that is gone is covered, opaque, by the message that tells so. */
    @Test
    public void goneAdIsCoveredByItsMessage() throws Exception {
        ProgramRunner.storeState(state("chats-state.json").toString());
        Activity ad = ProgramRunner.launch(SponsoredAdActivity.class.getName(), "sponsored_ad_id=gone1");
        ViewGroup content = (ViewGroup) ad.findViewById(android.R.id.content);
        View cover = content.getChildAt(content.getChildCount() - 1);
        assertTrue(cover.getBackground() instanceof ColorDrawable && ((ColorDrawable) cover.getBackground()).getAlpha() == 255);
        assertEquals(Arrays.asList("Ad not present"), ProgramRunner.texts(cover, new ArrayList<String>()));
    }

    /**
     * The own description is shown from the personal message and a change is saved to it;
     * renaming a contact sends the contact's nickname and no change of the own profile.
     */
    @Test
    public void profileEditorSavesTheShownDescription() throws Exception {
        startOnMainScreen(state("chats-state.json"));
        EditProfileNameActivity own = (EditProfileNameActivity) ProgramRunner.launch(EditProfileNameActivity.class.getName(), "user_uri=bbmpim://user/id/1");
        EditText description = (EditText) own.findViewById(R.id.profile_display_description);
        assertEquals("Out walking", description.getText().toString());
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        description.setText("At the lake");
        ReflectionHelpers.callInstanceMethod(own, "saveProfile");
        assertEquals("At the lake", sent("profileChange").get(sent("profileChange").size() - 1).optString("personalMessage"));
        assertFalse(sent.toString(), sent.toString().contains("statusMessage"));

        sent.clear();
        EditProfileNameActivity contact = (EditProfileNameActivity) ProgramRunner.launch(EditProfileNameActivity.class.getName(), "user_uri=bbmpim://user/id/2");
        ((EditText) contact.findViewById(R.id.profile_display_name)).setText("Bo");
        ReflectionHelpers.callInstanceMethod(contact, "saveProfile");
        assertEquals("Bo", sent("requestListChange").get(0).getJSONArray("elements").getJSONObject(0).getString("nickname"));
        assertTrue(sent.toString(), sent("profileChange").isEmpty());
    }

    /**
     * Only the chosen custom status shows its edit and delete buttons (none while Available is
     * chosen, none on Available and Busy), and its delete removes that status alone.
     */
    @Test
    public void onlyTheChosenCustomStatusShowsItsDelete() throws Exception {
        ProgramRunner.storeState(state("chats-state.json").toString());
        Activity status = ProgramRunner.launch(UpdateStatusActivity.class.getName(), "");
        ListView rows = (ListView) status.findViewById(R.id.change_status_list);
        assertEquals(Arrays.asList(false, false, false), deleteShown(rows));
        rows.performItemClick(rows.getChildAt(2), 2, rows.getAdapter().getItemId(2));
        settle(1);
        assertEquals(Arrays.asList(false, false, true), deleteShown(rows));
        assertTrue(rows.getChildAt(2).findViewById(R.id.status_edit).isShown());
        rows.getChildAt(2).findViewById(R.id.status_delete).performClick();
        settle(1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        JSONArray left = ProgramRunner.stored().getJSONObject("Core").getJSONArray("status");
        assertTrue(left.toString(), left.length() == 2 && !left.toString().contains("On the trail"));
        assertEquals(Arrays.asList(false, false), deleteShown(rows));
    }

    /** Whether each status row shows its delete button. */
    private static List<Boolean> deleteShown(ListView rows) {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(rows.getChildAt(i).findViewById(R.id.status_delete).isShown());
        }
        return shown;
    }

    /**
     * Profile and broadcast: the emoticon button opens the emoticon picker and gives its place to the
     * keyboard button, which closes the picker again; the own profile shows no chat's member count,
     * and the broadcast's add button shows and opens the contact picker.
     */
    @Test
    public void emoticonAndKeyboardButtonsSwap() throws Exception {
        startOnMainScreen(state("chats-state.json"));
        Activity profile = ProgramRunner.launch(EditProfileNameActivity.class.getName(), "user_uri=bbmpim://user/id/1");
        assertFalse(profile.findViewById(R.id.chat_icon_textview).isShown());
        assertSwaps(profile, R.id.emoticon_button);
        // the broadcast screen starts with the keyboard button, which opens the picker
        Activity broadcast = ProgramRunner.launch(BroadcastActivity.class.getName(), "");
        assertSwaps(broadcast, R.id.keyboard_button);
        assertSwaps(broadcast, R.id.emoticon_button);
        View add = broadcast.findViewById(R.id.broadcast_contact_add);
        assertTrue(add.isShown() && add.getWidth() > 0);
        add.performClick();
        assertEquals(SelectContactActivity.class.getName(), shadowOf(broadcast).getNextStartedActivity().getComponent().getClassName());
    }

    /** Tapping the shown opener shows the picker and only the keyboard button; tapping that closes the picker and shows only the emoticon button. */
    private static void assertSwaps(Activity screen, int opener) throws Exception {
        assertEquals(Arrays.asList(true, false), shown(screen, opener, R.id.emoticon_picker));
        screen.findViewById(opener).performClick();
        settle(1);
        assertEquals(Arrays.asList(false, true, true), shown(screen, R.id.emoticon_button, R.id.keyboard_button, R.id.emoticon_picker));
        screen.findViewById(R.id.keyboard_button).performClick();
        settle(1);
        assertEquals(Arrays.asList(true, false, false), shown(screen, R.id.emoticon_button, R.id.keyboard_button, R.id.emoticon_picker));
    }

    private static List<Boolean> shown(Activity screen, int... ids) {
        List<Boolean> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(screen.findViewById(id).isShown());
        }
        return shown;
    }

    /** The default avatars are offered, and picking one hands its file back. */
    @Test
    public void defaultAvatarCanBePicked() throws Exception {
        Activity icons = ProgramRunner.launch(ProfileDefaultIconActivity.class.getName(), "");
        GridView grid = (GridView) icons.findViewById(R.id.profile_icons_grid);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertTrue(icons.isFinishing());
        String file = shadowOf(icons).getResultIntent().getStringExtra("file");
        assertTrue(file, new File(file).isFile());
    }

    /**
     * The add button opens the contact picker; two contacts picked there start a team chat
     * with both. The picker offers protected contacts only, and each member is known by registration id.
     */
    @Test
    public void teamChatStartsWithTwoPickedContacts() throws Exception {
        JSONObject state = state("chats-state.json");
        for (String list : new String[] {"user", "contact"}) {
            JSONArray users = state.getJSONObject("Core").getJSONArray(list);
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                user.put("regId", user.getString("uri").substring(user.getString("uri").lastIndexOf('/') + 1)).put("flags", "Q");
            }
        }
        startOnMainScreen(state);
        TeamChatSetupActivity setup = (TeamChatSetupActivity) ProgramRunner.launch(TeamChatSetupActivity.class.getName(), "");
        setup.findViewById(R.id.add_bbm_contact).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(SelectContactActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1002, picker.requestCode);

        SelectContactActivity select = Robolectric.buildActivity(SelectContactActivity.class, picker.intent).setup().get();
        settle(2);
        ListView rows = (ListView) select.findViewById(R.id.startchat_target_list);
        for (int i = 0; i < 2; i++) {
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getAdapter().getItemId(i));
        }
        select.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        shadowOf(setup).receiveResult(picker.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        ((EditText) setup.findViewById(R.id.edit_chat_subject)).setText("Rota");
        setup.findViewById(R.id.toolbar_done_button).performClick();
        JSONArray invitees = sent("startConference").get(0).getJSONArray("invitees");
        assertEquals(invitees.toString(), 2, invitees.length());
        assertEquals(ConversationActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    /** The team chat barcode shows the subject though the user denies the camera, which only the scan needs. */
    @Test
    public void teamChatBarcodeShowsWithTheCameraDenied() throws Exception {
        Activity setup = ProgramRunner.launch(TeamChatSetupActivity.class.getName(), "");
        ((EditText) setup.findViewById(R.id.edit_chat_subject)).setText("Rota");
        setup.findViewById(R.id.scan_subject_button).performClick();
        Activity scan = Robolectric.buildActivity(TeamChatBarcodeActivity.class, shadowOf(setup).getNextStartedActivityForResult().intent).setup().get();
        scan.onRequestPermissionsResult(23, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNotNull(((ImageView) scan.findViewById(R.id.generic_barcode_image_view)).getDrawable());
    }

    /** The problem report shows only its own fields. */
    @Test
    public void problemReportShowsOnlyItsOwnFields() throws Exception {
        Activity report = ProgramRunner.launch(ReportProblemActivity.class.getName(), "");
        for (int id : new int[] {R.id.contextual_select_all, R.id.accept_pending_invite, R.id.menu_profile_icon_source, R.id.group_profile_menu_edit}) {
            assertNull(report.getResources().getResourceEntryName(id), report.findViewById(id));
        }
        assertTrue(report.findViewById(R.id.report_problem_step_list).isShown());
    }
    /**
     * A first setup with two phone contacts, once the user allows contact access and upload, offers to invite
     * them (finding them on the network is the lookup service's, which has no server here, so nobody is found to add).
     */
    @Test
    public void setupOffersToInviteThePhoneContacts() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ProgramRunner.storeState(state("setup-complete-state.json").toString());
        Activity front = ProgramRunner.launch("", "");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        shadowOf(front.getApplication()).grantPermissions(request.requestedPermissions);
        front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        for (int second = 0; second < 12; second++) {
            System.gc(); // as the device's runtime collects garbage meanwhile
            settle(1);
        }
        assertEquals(SetupState.STATE_PYK_INVITE, Alaskaki.setupManager.activeScreenSource.get().state);
        // the launcher, which the prompt returns to, routes by that state
        Activity invite = ProgramRunner.launch("", "");
        assertTrue(invite.getClass().getName(), invite instanceof PykInviteFriendsActivity);
        settle(1);
        List<String> shown = ProgramRunner.texts(invite.findViewById(R.id.inviteFriendsList), new ArrayList<String>());
        // its section counts the two, the first of which shows on the screen
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2", "Jon Pike")));
    }

    /**
     * The platform reports the user's PIN once it is known: the setup's credentials monitor notes in the
     * app's log that the PIN is no longer empty, without writing the PIN itself.
     */
    @Test
    public void credentialsChangeIsLoggedWithoutThePin() throws Exception {
        ReflectionHelpers.setStaticField(BbmLog.class, "bufferedFileWriter", null);
        startOnMainScreen(state("chats-state.json"));
        UserState known = new UserState();
        known.pin = "2b1c2d3e";
        Alaskaki.chatStateHolder.setSource(Optional.<ObservableValue<UserState>>of(new ObservableVar<UserState>(known)));
        settle(1);
        String changed = null;
        for (String line : Files.readAllLines(Paths.get(BbmLog.getLogDirectory(), "bbmui.txt"), StandardCharsets.UTF_8)) {
            changed = line.contains("monitorBbidCredentials - BBID credentials changed") ? line : changed;
        }
        assertTrue(changed, changed.contains("pin is not empty (was empty)"));
        assertFalse(changed, changed.contains("2b1c2d3e"));
    }

    /** A screen's part that asks for a permission: it keeps the request code of the answer it gets. */
    public static final class AskingFragment extends android.support.v4.app.Fragment {
        int answeredCode = -1;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answeredCode = requestCode;
        }
    }

    /**
     * A permission's rationale shown for a screen's fragment: its OK asks from the fragment, so the
     * user's answer reaches the fragment with its request code.
     */
    @Test
    public void permissionRationaleForAFragmentAnswersTheFragment() throws Exception {
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) ProgramRunner.launch(ReportProblemActivity.class.getName(), "");
        AskingFragment fragment = new AskingFragment();
        screen.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        com.melralin.util.PermissionUtils.requestWithRationale(screen, null, "SMS lets setup read the code.", Manifest.permission.RECEIVE_SMS, 40, fragment, com.melralin.util.PermissionUtils.DEFAULT_ON_DENIED);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(40, fragment.answeredCode);
    }

    /** The phone's contacts, as its contacts provider lists them: two people with a mobile number each. */
    public static final class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (String[] person : new String[][] {{"ivy", "Ivy Moss", "+15550100"}, {"jon", "Jon Pike", "+15550101"}}) {
                rows.newRow().add(ContactsContract.Data._ID, person[0]).add(ContactsContract.Data.LOOKUP_KEY, person[0])
                        .add(ContactsContract.Data.DISPLAY_NAME, person[1]).add(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .add(Phone.NUMBER, person[2]).add(Phone.NORMALIZED_NUMBER, person[2]).add(Phone.TYPE, Phone.TYPE_MOBILE);
            }
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
