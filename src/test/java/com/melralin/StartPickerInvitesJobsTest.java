package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.invite.InvitesActivity;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.FilePickerActivity;
import com.melralin.ui.activities.SentPendingInviteActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file picker's search, the invitations screen's refresh and a sent invitation's screen, from the chats sample
 * state, as the user uses them on the screen (the fresh start's sign-in result is StartupTest's, the long video's range
 * VideoSendJobsTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class StartPickerInvitesJobsTest {
    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** The user opens the picker's search and types the word: the files whose names start with it are listed. */
    private static List<String> search(Activity picker, String word) throws Exception {
        MenuItem item = ((Toolbar) picker.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.file_picker_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(word, false);
        ProgramRunner.settle();
        ListView list = (ListView) picker.findViewById(R.id.file_picker_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((File) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** In Download, which the picker opens, a word that starts two of the user's file names lists those two; one that starts none lists none. */
    @Test
    public void filePickerSearchListsTheMatchingFiles() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (String name : new String[] {"trip-map.pdf", "trip-notes.txt", "budget.xls"}) {
            Files.write(new File(downloads, name).toPath(), name.getBytes());
        }
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        Activity picker = ProgramRunner.launch(FilePickerActivity.class.getName(), "");
        assertEquals(Arrays.asList("trip-map.pdf", "trip-notes.txt"), search(picker, "trip"));
        assertEquals(new ArrayList<String>(), search(picker, "zebra"));
    }

    /** After a tap on the empty invitations screen, an invitation that arrives from the core shows. */
    @Test
    public void invitationArrivingAfterTheRefreshTapShows() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("Core").put("pendingContact", new JSONArray());
        ProgramRunner.storeState(state.toString());
        Activity invites = ProgramRunner.launch(InvitesActivity.class.getName(), "");
        invites.findViewById(R.id.nocontactsfound_layout).performClick();
        ProgramRunner.settle();
        JSONObject invitation = new JSONObject().put("id", "pc3").put("incoming", true).put("userUri", "bbmpim://user/id/7")
                .put("greeting", "Hello from Gus").put("status", "New").put("timestamp", "1700000500");
        // the core tells the app of the invitation that came in
        ListenerRegistry listeners = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        listeners.dispatch(new ProtocolMessage("listAdd", new JSONObject().put("type", "pendingContact").put("elements", new JSONArray().put(invitation))));
        ProgramRunner.settle();
        List<String> rows = ProgramRunner.texts(invites.findViewById(R.id.addContactsList), new ArrayList<String>());
        assertTrue(rows.toString(), rows.contains("Gus Hale"));
    }

    /**
     * An invitation the user sent shows its greeting when its screen is the first thing opened (before the app has the
     * invitations); opened from its chat's "Invitation sent", it reads "Pending" until the core tells it was declined.
     */
    @Test
    public void sentInvitationReadsPendingUntilDeclined() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        JSONObject core = state.getJSONObject("Core");
        JSONObject invitation = new JSONObject().put("id", "pc5").put("incoming", false).put("userUri", "bbmpim://user/id/8").put("status", "New")
                .put("greeting", "Quinn, it is me from the ferry");
        core.getJSONArray("pendingContact").put(invitation);
        core.getJSONArray("user").put(new JSONObject().put("uri", "bbmpim://user/id/8").put("pins", new JSONArray().put("31728394")).put("displayName", "Hal Ives"));
        core.getJSONArray("conversation").put(new JSONObject().put("conversationUri", "bbmpim://conversation/8")
                .put("participants", new JSONArray().put("bbmpim://user/id/8")).put("isEnabled", true).put("numMessages", "0").put("subject", ""));
        core.getJSONArray("participant").put(new JSONObject().put("conversationUri", "bbmpim://conversation/8").put("userUri", "bbmpim://user/id/8").put("state", "Active"));
        ProgramRunner.storeState(state.toString());
        Activity first = ProgramRunner.launch(SentPendingInviteActivity.class.getName(), "pending_contact_id=pc5");
        List<String> firstTexts = ProgramRunner.texts(first.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(firstTexts.toString(), firstTexts.contains("Quinn, it is me from the ferry"));
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent().putExtra("conversation_uri", "bbmpim://conversation/8")).setup().get();
        ProgramRunner.settle();
        ProgramRunner.shown(chat.findViewById(R.id.conversation_contact_header), "Invitation sent").performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SentPendingInviteActivity.class, opened).setup().get();
        ProgramRunner.settle();
        List<String> texts = ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Pending"));
        // the core tells the app that Hal declined it
        ListenerRegistry listeners = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        listeners.dispatch(new ProtocolMessage("listChange", new JSONObject().put("type", "pendingContact").put("elements", new JSONArray().put(invitation.put("status", "Rejected")))));
        ProgramRunner.settle();
        texts = ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Declined"));
    }
}
