/*
 * Robolectric tests that render screens with native graphics and check their layout and links.
 * Each test builds its core state from the sample JSON files, edits it, stores it through
 * ProgramRunner and then launches a screen. They then check either view geometry (heights,
 * bottoms, left and right edges) or the texts a screen shows and the intents its taps start. The
 * open helper waits for store screens to fill in, and endProcess undoes each test's host pointing,
 * identity and process so the next test starts fresh.
 */
package com.melralin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.invite.InvitesActivity;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.StoreHomeActivity;
import com.zennonix.ap.ShadowLn;

import example.Hosts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Feeds list's height, the store details' vendor links and the headers' spacing, as the screens show them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreFeedsLayoutsJobsTest {

    /** The Feeds list takes its tab's height, so two updates show one under the other. */
    @Test
    public void feedsListTakesTheTabsHeight() throws Exception {
        // Both sample files are read into one state object, so the channels data sits beside the
        // chats data under Core.
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject core = state.getJSONObject("Core");
        JSONObject post = core.getJSONArray("channelPost").getJSONObject(0);
        // Each entry is a fresh parse of the post's JSON, so giving the second one its own id,
        // title and time leaves the first entry and the original post unchanged; the Feeds list
        // then has two updates.
        core.put("recentChannelPosts", new JSONArray().put(new JSONObject(post.toString()))
                .put(new JSONObject(post.toString()).put("id", "p2").put("title", "Trail closed").put("timePosted", "1700000100000")));
        ProgramRunner.storeState(state.toString());
        // A ListView only makes child views for rows that fit, so on a shorter screen the count of
        // two could fail.
        RuntimeEnvironment.setQualifiers("+h1400dp"); // a screen that holds both updates
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Page index 1 holds the Feeds tab; passing false switches to it without the scroll
        // animation.
        pager.setCurrentItem(1, false);
        ProgramRunner.settle();
        ListView feeds = pager.findViewById(R.id.feeds_list);
        View statusBar = pager.findViewById(R.id.feeds_personal_status_emoticon);
        // The list must fill its parent's height minus the status row's height; with a parent of
        // 1000 and a row of 100 the list is 900.
        assertEquals(((View) statusBar.getParent()).getHeight() - statusBar.getHeight(), feeds.getHeight());
        assertEquals(2, feeds.getChildCount());
        // The second update's bottom must lie inside the list, so it is fully visible.
        assertTrue(feeds.getChildAt(1).getBottom() <= feeds.getHeight());
    }

    /** An app's details show no vendor link without the vendor's website and channel; with them they show and open them. */
    @Test
    public void storeDetailsShowVendorLinksOnlyWithTheirData() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json");
        // Only the good at index 1 gains a website and a channel PIN; the details opened as
        // summitlog below are the ones expected to show links.
        state.getJSONObject("virtualGoodsContent").getJSONObject("Services").getJSONArray("virtualGoods").getJSONObject(1)
                .getJSONObject("vendor").put("websiteUrl", "cairnlabs.example").put("bbmChannelPin", "C00999");
        ProgramRunner.storeState(state.toString());
        // The hosts now answer from the state file just stored; endProcess points them back with
        // null.
        Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));

        // The store home is opened first, and the test waits until it lists Summit Log.
        open(StoreHomeActivity.class.getName(), "storeInvokeSource=i:0", "Summit Log");
        View trailMap = open(StoreHomeActivity.class.getName(), "app_id=trailmap", "By Ridge Works").getWindow().getDecorView();
        View riverPack = open(StoreHomeActivity.class.getName(), "pack_id=river-pack", "Oskar Reed").getWindow().getDecorView();
        // The "|" separator between the two links must be absent too, not only the links.
        for (String link : new String[] {"Website", "Channel", "|", "Link", "Promotion"}) {
            assertNull(link, ProgramRunner.shown(trailMap, link));
            assertNull(link, ProgramRunner.shown(riverPack, link));
        }

        Activity summitLog = open(StoreHomeActivity.class.getName(), "app_id=summitlog", "By Cairn Labs");
        ProgramRunner.shown(summitLog.getWindow().getDecorView(), "Website").performClick();
        Intent website = shadowOf(summitLog).getNextStartedActivity();
        assertEquals("http://cairnlabs.example", website.getStringExtra("browser_url"));
        assertTrue(ProgramRunner.shown(summitLog.getWindow().getDecorView(), "|") != null);
        ProgramRunner.shown(summitLog.getWindow().getDecorView(), "Channel").performClick();
        assertEquals("bbmi:///C00999", shadowOf(summitLog).getNextStartedActivity().getDataString());
    }

    /** The group chat's header and the invitations' header keep a space between their texts. */
    @Test
    public void headersSpaceTheirTexts() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("preferences").put("has_shown_outer_circle_conversation_tip", true);
        ProgramRunner.storeState(state.toString());
        // Two extras are separated by ";": the group and its conversation.
        Activity chat = ProgramRunner.launch(GroupConversationActivity.class.getName(), "groupUri=bbgroup://group/1;groupConversationUri=bbgpim://group/1/conversation/1");
        View name = ProgramRunner.shown(chat.getWindow().getDecorView(), "Hiking Club");
        View count = ProgramRunner.shown(chat.getWindow().getDecorView(), "0 members");
        // A gap wider than zero between the name's right edge and the count's left edge means the
        // texts do not touch.
        assertTrue(count.getLeft() - name.getRight() > 0);

        View invites = ProgramRunner.launch(InvitesActivity.class.getName(), "").getWindow().getDecorView();
        View label = invites.findViewById(R.id.label);
        assertEquals("Invites", ProgramRunner.texts(label, new ArrayList<String>()).get(0));
        // The count is found through the label's parent, and the same positive-gap rule applies.
        assertTrue(((View) label.getParent()).findViewById(R.id.count).getLeft() - label.getRight() > 0);
    }

    // Launches the screen and allows up to 20 settle rounds for the text to appear. The first
    // round always settles, because shown starts empty. If the text never appears, the failure
    // message lists every text that was shown.
    private static Activity open(String screen, String extras, String text) throws Exception {
        Activity front = ProgramRunner.launch(screen, extras);
        List<String> shown = new ArrayList<>();
        for (int round = 0; round < 20 && !shown.contains(text); round++) {
            ProgramRunner.settle();
            shown = ProgramRunner.texts(front.getWindow().getDecorView(), new ArrayList<String>());
        }
        assertTrue(shown.toString(), shown.contains(text));
        return front;
    }

    @After
    public void endProcess() throws Exception {
        // A null argument drops the host pointing set by the store test, before the identity is
        // cleared and the process is ended.
        Hosts.point(null);
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
