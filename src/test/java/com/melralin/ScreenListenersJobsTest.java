/*
 * Tests that act on real screens under Robolectric, each starting from a JSON sample state and
 * checking the result on screen. Each test stores a state with ProgramRunner.storeState, launches
 * a screen, works its views, dialogs or listeners, settles, then reads the lists, dialogs, started
 * intents, download requests or toasts that follow. The file picker tests share the emulated
 * public Downloads folder, and the dialog tests take whatever ShadowDialog last recorded, so a
 * dialog that opens in between would be read in its place.
 */
package com.melralin;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.BrowserActivity;
import com.melralin.ui.activities.ChannelDetailsActivity;
import com.melralin.ui.activities.FilePickerActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ReportProblemActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file picker's folder, sort and new-folder choices, the main screen's help choices and the browser's
 * downloads, from the chats sample state, as the user makes them on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ScreenListenersJobsTest {
    // Runs after every test so that the next test's stored state and launch begin from a new
    // process and a cleared identity.
    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    // The state is stored before the launch; helpChoice passes an empty screen name and then
    // checks that this opened MainActivity.
    private static Activity open(JSONObject state, String screen) throws Exception {
        ProgramRunner.storeState(state.toString());
        return ProgramRunner.launch(screen, "");
    }

    /** The names of the picker's list, top down. */
    private static List<String> shown(Activity picker) {
        // Each list item is cast to File, so an adapter holding anything else makes this throw
        // ClassCastException; only bare names are kept, not paths.
        ListView list = (ListView) picker.findViewById(R.id.file_picker_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((File) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    // The test settles after setSelection because Android delivers the spinner's item-selected
    // callback later, not inside setSelection.
    private static void choose(Activity picker, int spinner, int choice) throws Exception {
        ((Spinner) picker.findViewById(spinner)).setSelection(choice);
        ProgramRunner.settle();
    }

    /** The picker lists the folder's files by name, then by date as chosen, then in descending order as chosen. */
    @Test
    public void filePickerSortsByTheChosenKeyAndOrder() throws Exception {
        // The picker is expected to open this folder, which the asserts below read back.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        String[] names = {"b-notes.txt", "a-photo.png", "c-song.mp3"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(downloads, names[i]);
            Files.write(file.toPath(), names[i].getBytes());
            // The times step one minute apart: b-notes at the base, a-photo a minute later, c-song
            // two minutes later. That gives name order a, b, c, date order b, a, c, and reversed
            // date order c, a, b.
            file.setLastModified(1000000000000L + i * 60000L);
        }
        Activity picker = open(ProgramRunner.states("src/test/resources/chats-state.json"), FilePickerActivity.class.getName());
        // Both spinners are set to index 0 so the start does not hang on the picker's defaults;
        // index 0 sorts by name and ascending, as the first assert shows.
        choose(picker, R.id.file_picker_sort_type, 0);
        choose(picker, R.id.file_picker_sort_order, 0);
        assertEquals(Arrays.asList("a-photo.png", "b-notes.txt", "c-song.mp3"), shown(picker));
        choose(picker, R.id.file_picker_sort_type, 1);
        assertEquals(Arrays.asList("b-notes.txt", "a-photo.png", "c-song.mp3"), shown(picker));
        // The sort key stays on date (index 1), so descending order reverses b, a, c into c, a, b.
        choose(picker, R.id.file_picker_sort_order, 1);
        assertEquals(Arrays.asList("c-song.mp3", "a-photo.png", "b-notes.txt"), shown(picker));
    }

    /** New folder: the name typed in its dialog becomes a folder in the open one, listed at once. */
    @Test
    public void filePickerMakesANewFolderAndListsIt() throws Exception {
        Activity picker = open(ProgramRunner.states("src/test/resources/chats-state.json"), FilePickerActivity.class.getName());
        shadowOf(picker).clickMenuItem(R.id.file_picker_new_folder);
        ProgramRunner.settle();
        // The dialog is found through its fragment tag "BBInfoDialog"; if no fragment has that tag
        // this throws NullPointerException.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) picker).getSupportFragmentManager().findFragmentByTag("BBInfoDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_value)).setText("Trips");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Trips").isDirectory());
        // Passing the list as the message shows what the picker did list if "Trips" is missing.
        assertTrue(shown(picker).toString(), shown(picker).contains("Trips"));
    }

    /** The main screen shows its help choices when the service asks for them; the user taps the one at that row. */
    private static Intent helpChoice(int row) throws Exception {
        // Each call builds its own state, so adding this global entry never carries into the other
        // caller.
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "rateBbmNotification")
                .put("value", new JSONObject().put("enabled", true)));
        Activity main = open(state, "");
        assertEquals(MainActivity.class, main.getClass());
        // The most recent dialog is taken to be the choices dialog.
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView options = (ListView) choices.findViewById(R.id.options_listView);
        // getChildAt counts only laid-out children, so row must be on screen; position and id are
        // both the row. Row 0 opens support and row 1 the problem report.
        options.performItemClick(options.getChildAt(row), row, row);
        ProgramRunner.settle();
        assertFalse(choices.isShowing());
        // getNextStartedActivity returns null when the tap started nothing, and the caller would
        // then fail on getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void helpChoiceOpensSupport() throws Exception {
        Intent support = helpChoice(0);
        assertEquals(BrowserActivity.class.getName(), support.getComponent().getClassName());
        // The support intent must carry the help_url string under the "browser_url" extra.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.help_url), support.getStringExtra("browser_url"));
    }

    @Test
    public void helpChoiceOpensTheProblemReport() throws Exception {
        assertEquals(ReportProblemActivity.class.getName(), helpChoice(1).getComponent().getClassName());
    }

    /** View, Hide, View schedule on a channel's details: the day list shows, hides and shows again. */
    @Test
    public void channelScheduleShowsAgainAfterHiding() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json").toString());
        Activity details = ProgramRunner.launch(ChannelDetailsActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        TextView toggle = (TextView) details.findViewById(R.id.channel_schedule);
        View days = details.findViewById(R.id.channel_day_schedule);
        // Odd taps show the days and read "Hide schedule"; even taps hide them and read "View
        // schedule". For example tap 3 gives 3 % 2 == 1, so the days show again.
        for (int tap = 1; tap <= 3; tap++) {
            toggle.performClick();
            ProgramRunner.settle();
            assertEquals(tap % 2 == 1, days.isShown());
            assertEquals(tap % 2 == 1 ? "Hide schedule" : "View schedule", toggle.getText().toString());
        }
    }

    /**
     * Files that a page in the browser offers: one from a blob: address, which the download manager can't fetch,
     * is left alone; one from an address without a file name goes to Downloads under the name the server gives it.
     */
    @Test
    public void browserDownloadsFromAddressesWithoutAFileName() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        Activity browser = ProgramRunner.launch(BrowserActivity.class.getName(), "browser_url=https://example.com/");
        // The page's WebView is taken to be the first child of browser_layout.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.browser_layout)).getChildAt(0);
        // Calling the page's download listener directly stands for the page offering a file.
        DownloadListener downloads = shadowOf(page).getDownloadListener();
        downloads.onDownloadStart("blob:https://example.com/5f2c", "Mozilla/5.0", "attachment; filename=\"list.csv\"", "text/csv", 12);
        downloads.onDownloadStart("https://example.com/?file=7", "Mozilla/5.0", "attachment; filename=\"notes.txt\"", "text/plain", 12);
        ShadowDownloadManager queue = shadowOf((DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request: the blob: offer queued nothing and the second offer queued once.
        assertEquals(1, queue.getRequestCount());
        // The name comes from the Content-Disposition header, "notes.txt", since the address path
        // "/?file=7" has no file name.
        assertEquals("notes.txt", shadowOf(queue.getRequest(0)).getDestination().getLastPathSegment());
        assertFalse(browser.isFinishing());
    }

    /** Block chat on the book club's row of the chat list, confirmed unticked, leaves the chat, and its toast says so. */
    @Test
    public void leavingTheBookClubSaysTheChatWasLeft() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "dataBackup")
                .put("value", new JSONObject().put("backupFile", "backup.db")));
        Activity main = open(state, MainActivity.class.getName());
        ListView list = (ListView) main.findViewById(R.id.chatslist);
        // Moving to the last row lays out the Book club row so that ProgramRunner.shown can find
        // it.
        list.setSelection(list.getCount() - 1);
        ProgramRunner.settle();
        View club = ProgramRunner.shown(list, "Book club");
        // Climbs from the matched view to the list's direct child, which is the row that
        // getPositionForView expects.
        while (club.getParent() != list) {
            club = (View) club.getParent();
        }
        int row = list.getPositionForView(club);
        list.getOnItemLongClickListener().onItemLongClick(list, club, row, list.getItemIdAtPosition(row));
        ProgramRunner.settle();
        // The loop keeps the last ChatsFragment among the tab fragments; if there is none, chats
        // stays null and the next getField fails.
        Object chats = null;
        android.support.v4.app.Fragment tabs = ReflectionHelpers.getField(main, "mainFragment");
        for (android.support.v4.app.Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            chats = fragment instanceof com.melralin.ui.appdetails.ChatsFragment ? fragment : chats;
        }
        Object selection = ReflectionHelpers.getField(chats, "chatsSelection");
        android.view.ActionMode.Callback callback = ReflectionHelpers.getField(selection, "callback");
        // The block action goes straight to the selection's action-mode callback, with a null
        // ActionMode.
        callback.onActionItemClicked(null, new RoboMenuItem(R.id.contextual_block_chat));
        ProgramRunner.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
        // The toast must hold exactly one text, the left-chat-without-history string.
        List<String> toast = ProgramRunner.texts(ShadowToast.getLatestToast().getView(), new ArrayList<String>());
        assertEquals(Arrays.asList(main.getString(R.string.conversation_toast_left_chat_no_history)), toast);
    }
}
