package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.invite.InviteHelper;
import com.melralin.invite.InvitesActivity;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.InviteActivity;
import com.melralin.ui.activities.MpcDetailsActivity;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts and invites with the core holding chats-state.json: the invitations screen, its barcode scan,
 * the invite form and a multi-person chat's participants, driven through their own views; the requests the app
 * sends to the core are read as they go out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsInvitesJobsTest {

    private final List<ProtocolMessage> sent = new ArrayList<>();
    private JSONObject state;

    @Before
    public void sampleState() throws Exception {
        // Process-wide singletons: this test's application gets its own, as a new process would.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ReflectionHelpers.setStaticField(InviteHelper.class, "instance", null);
        // The invite helper keeps the models of the application that loaded it in a final field.
        java.lang.reflect.Field models = InviteHelper.class.getDeclaredField("appServices");
        sun.misc.Unsafe unsafe = ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
        unsafe.putObject(unsafe.staticFieldBase(models), unsafe.staticFieldOffset(models), Alaskaki.getAppModels());
        state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** An incoming invitation's row names the user who sent it, who is not a contact yet. */
    @Test
    public void invitationRowNamesItsSender() throws Exception {
        Activity front = open(InvitesActivity.class, "");
        List<String> rows = ProgramRunner.texts(front.findViewById(R.id.addContactsList), new ArrayList<String>());
        assertTrue(rows.toString(), rows.contains("Fay Quinn"));
    }

    /** A scanned barcode of a user's PIN (prefix, PIN, two blocks) sends that user an invitation. */
    @Test
    public void scannedBarcodeInvitesThePinsUser() throws Exception {
        Activity invites = open(InvitesActivity.class, "");
        invites.findViewById(R.id.barcode_scan).performClick();
        Intent scan = shadowOf(invites).getNextStartedActivityForResult().intent;
        // a device with a camera, which the user lets the app use
        shadowOf(invites.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(invites.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureBarcodeActivity capture = Robolectric.buildActivity(CaptureBarcodeActivity.class, scan).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        settle();
        // the camera's frame decodes to the code's text
        Message.obtain(capture.getDecodeHandler(), R.id.decode_succeeded,
                new Result("ABCD31728394XXXXXXXX12345678", null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        settle();
        assertTrue(capture.isFinishing());
        shadowOf(invites).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        settle();
        List<JSONObject> invitations = ProgramRunner.sent(sent, "contactInvitation");
        assertEquals(invitations.toString(), 1, invitations.size());
        assertEquals("31728394", invitations.get(0).getString("pin"));
        assertTrue(invitations.get(0).getString("greeting").startsWith("ABCDXXXXXXXX31728394"));
    }

    /** Tapping a chat participant whom the user already invited sends the invitation again. */
    @Test
    public void invitedParticipantIsInvitedAgain() throws Exception {
        JSONObject core = state.getJSONObject("Core");
        core.getJSONArray("user").put(new JSONObject().put("uri", "bbmpim://user/id/8").put("pins", new JSONArray().put("31728394")).put("displayName", "Hal Ives"));
        core.getJSONArray("pinToUser").put(new JSONObject().put("pin", "31728394").put("userUri", "bbmpim://user/id/8"));
        core.getJSONArray("participant").put(new JSONObject().put("conversationUri", "bbmpim://conversation/2").put("userUri", "bbmpim://user/id/8").put("state", "Active"));
        core.getJSONArray("conversation").getJSONObject(1).getJSONArray("participants").put("bbmpim://user/id/8");
        core.getJSONArray("pendingContact").put(new JSONObject().put("id", "pc5").put("incoming", false).put("userUri", "bbmpim://user/id/8").put("status", "New"));
        Activity front = open(MpcDetailsActivity.class, "MPCUri=bbmpim://conversation/2");
        RecyclerView participants = (RecyclerView) front.findViewById(R.id.participant_list);
        participants.scrollToPosition(2); // the user scrolls down to the third
        settle();
        View hal = null;
        for (int i = 0; i < participants.getChildCount(); i++) {
            hal = ProgramRunner.texts(participants.getChildAt(i), new ArrayList<String>()).contains("Hal Ives") ? participants.getChildAt(i) : hal;
        }
        // one tap resends
        hal.performClick();
        settle();
        List<JSONObject> invitations = ProgramRunner.sent(sent, "contactInvitation");
        assertEquals(invitations.toString(), 1, invitations.size());
        assertEquals("31728394", invitations.get(0).getString("pin"));
    }

    /**
     * A chat's header strip tells an invitation received (Accept, which accepts it, and the strip goes) from one the user sent,
     * and stands at the same place in each chat opened, below a band of its label line's height.
     */
    @Test
    public void chatHeaderTellsReceivedFromSentInvitation() throws Exception {
        JSONObject core = state.getJSONObject("Core");
        core.getJSONArray("pendingContact").getJSONObject(0).remove("securityQuestion"); // Eli's pc1, with no question to answer
        core.getJSONArray("pendingContact").getJSONObject(0).remove("answer");
        core.getJSONArray("user").put(new JSONObject().put("uri", "bbmpim://user/id/8").put("pins", new JSONArray().put("31728394")).put("displayName", "Hal Ives"));
        core.getJSONArray("pendingContact").put(new JSONObject().put("id", "pc5").put("incoming", false).put("userUri", "bbmpim://user/id/8").put("status", "New"));
        for (int id = 5; id <= 8; id += 3) { // chats with Eli and with Hal
            core.getJSONArray("conversation").put(new JSONObject().put("conversationUri", "bbmpim://conversation/" + id)
                    .put("participants", new JSONArray().put("bbmpim://user/id/" + id)).put("isEnabled", true).put("numMessages", "0").put("subject", ""));
            core.getJSONArray("participant").put(new JSONObject().put("conversationUri", "bbmpim://conversation/" + id).put("userUri", "bbmpim://user/id/" + id).put("state", "Active"));
        }
        View header = open(ConversationActivity.class, "conversation_uri=bbmpim://conversation/5").findViewById(R.id.conversation_contact_header);
        settle();
        assertEquals("[Accept, Invitation received]", ProgramRunner.texts(header, new ArrayList<String>()).toString());
        int[] first = new int[2];
        header.findViewById(R.id.conversation_add_contact).getLocationOnScreen(first);
        header.findViewById(R.id.conversation_add_contact).performClick();
        settle();
        assertEquals("pc1", ProgramRunner.sent(sent, "contactInvitationAccept").get(0).getString("id"));
        // Eli is a contact now: no strip, none of its words, no room kept for them above the messages
        assertEquals("[] 0", ProgramRunner.texts(header, new ArrayList<String>()) + " " + header.getHeight());
        header = open(ConversationActivity.class, "conversation_uri=bbmpim://conversation/8").findViewById(R.id.conversation_contact_header);
        settle();
        assertEquals("[Add contact, Invitation sent]", ProgramRunner.texts(header, new ArrayList<String>()).toString());
        // opened after another chat, whose lists are in already: the strip stands where the first chat's stood
        int[] again = new int[2];
        header.findViewById(R.id.conversation_add_contact).getLocationOnScreen(again);
        assertEquals(first[1] + " " + header.findViewById(R.id.conversation_add_contact_label).getHeight(), again[1] + " " + header.getPaddingTop());
    }

    /** The invite form shows the security question fields only while security questions are on; typing a PIN hides the options. */
    @Test
    public void inviteFormShowsQuestionFieldsOnlyWithSecurityOn() throws Exception {
        Activity off = open(InviteActivity.class, "");
        assertTrue(off.findViewById(R.id.invite_category_spinner).isShown());
        assertFalse(off.findViewById(R.id.invite_security_custom_question).isShown());
        assertFalse(off.findViewById(R.id.invite_security_custom_response).isShown());
        ((EditText) off.findViewById(R.id.invite_pin)).setText("3");
        assertFalse(off.findViewById(R.id.invite_category_spinner).isShown());

        state.put("preferences", state.getJSONObject("preferences").put("security_question_invite", true));
        Activity on = open(InviteActivity.class, "");
        Spinner questions = (Spinner) on.findViewById(R.id.invite_security_spinner);
        questions.setSelection(questions.getCount() - 1); // the user's own question
        settle();
        assertTrue(on.findViewById(R.id.invite_security_custom_question).isShown());
        assertTrue(on.findViewById(R.id.invite_security_custom_response).isShown());
    }

    private Activity open(Class<? extends Activity> screen, String extras) throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        ProgramRunner.recordSent(Alaskaki.stateStore, sent);
        return front;
    }

    /** As a user waits a moment: the core's answers, decoded off the main thread, come in. */
    private static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 3 && round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(30);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }
}
