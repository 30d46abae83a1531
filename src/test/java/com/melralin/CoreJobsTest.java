package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.ui.activities.ChannelOwnerProfileActivity;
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
import org.robolectric.annotation.Config;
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
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    /** A chat started with a contact who has none opens empty; two messages sent in it show as two bubbles. */
    @Test
    public void newChatShowsTwoSentMessages() throws Exception {
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        // Start chat, and the contact picked there as the start-chat screen hands it back.
        ChatLauncher.showStartChat(main);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.melralin.selectedcontactsuris", new ArrayList<>(Arrays.asList("bbmpim://user/id/4"))));
        ProgramRunner.settle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=" + opened.getStringExtra("conversation_uri"));
        RecyclerView bubbles = (RecyclerView) chat.findViewById(R.id.list_messages);
        assertEquals(0, bubbles.getAdapter().getItemCount());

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
        newGroup.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        assertTrue(newGroup.isFinishing());
        Intent opened = shadowOf(newGroup).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), opened.getComponent().getClassName());
        Activity group = ProgramRunner.launch(GroupChatListActivity.class.getName(), "groupUri=" + opened.getStringExtra("groupUri"));
        assertTrue(shown(group).toString(), shown(group).contains("Weekend Riders"));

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
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(newChannel).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("path", icon.getAbsolutePath()));
        ProgramRunner.settle();
        newChannel.findViewById(R.id.toolbar_done_button).performClick();
        ProgramRunner.settle();
        // The user has no owner profile yet: the owner-profile screen comes first, and its name saved, the channel follows.
        Intent asked = shadowOf(newChannel).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(ChannelOwnerProfileActivity.class, asked).setup().get();
        ((EditText) profile.findViewById(R.id.channel_owner_user_name)).setText("Ada Lind");
        profile.findViewById(R.id.toolbar_done_button).performClick();
        shadowOf(newChannel).receiveResult(asked, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        ProgramRunner.settle();
        assertTrue(newChannel.isFinishing());

        ChannelsMainActivity channels = (ChannelsMainActivity) ProgramRunner.launch(ChannelsMainActivity.class.getName(), "");
        channels.selectTab(1);
        ProgramRunner.settle();
        assertTrue(shown(channels).toString(), shown(channels).contains("Trail Reports"));
    }

    /** The store home lists the services that the state's store content holds. */
    @Test
    public void storeHomeListsTheStateItems() throws Exception {
        List<String> shown = shown(ProgramRunner.launch(StoreHomeActivity.class.getName(), "storeInvokeSource=i:0"));
        assertTrue(shown.toString(), shown.contains("Trail Stickers") && shown.contains("Picks of the Week"));
    }

    /** A problem report's logs are collected and encrypted: the report goes on past "Collecting logs". */
    @Test
    public void problemReportGoesPastCollectingLogs() throws Exception {
        Activity report = ProgramRunner.launch(ReportProblemActivity.class.getName(), "");
        ListView steps = (ListView) report.findViewById(R.id.report_problem_step_list);
        steps.performItemClick(steps.getChildAt(0), 0, 0);
        ListView categories = (ListView) report.findViewById(R.id.report_problem_category_list);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ((EditText) report.findViewById(R.id.report_problem_subject)).setText("Chat list");
        ((EditText) report.findViewById(R.id.report_problem_description)).setText("The list stays empty");
        report.findViewById(R.id.toolbar_done_button).performClick();
        TextView status = (TextView) report.findViewById(R.id.report_problem_status);
        assertEquals(report.getString(R.string.report_problem_activity_collecting_logs), status.getText().toString());
        ProgramRunner.settle();
        assertEquals(report.getString(R.string.report_problem_activity_sending_report), status.getText().toString());
    }

    private static List<String> shown(Activity screen) {
        screen.getWindow().getDecorView().measure(0, 0);
        return ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void endProcess() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
