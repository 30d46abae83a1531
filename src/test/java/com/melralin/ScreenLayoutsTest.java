package com.melralin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.invite.InvitesActivity;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.AppSubscriptionConfirmationActivity;
import com.melralin.ui.activities.BlockedContactsActivity;
import com.melralin.ui.activities.ChannelOwnerProfileActivity;
import com.melralin.ui.activities.GroupChatListActivity;
import com.melralin.ui.activities.InviteActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.PartnerWebViewActivity;
import com.melralin.ui.activities.PreviewChannelActivity;
import com.melralin.ui.activities.SearchResultsChannelsActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.activities.ShareToFeedActivity;
import com.melralin.ui.activities.StickerDetailsActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How the screens lay out what they show: the store details' buy buttons on the screen, the invitation and blocked
 * rows small with their picture beside the texts, the main toolbar's light title and actions, the channel and group
 * headers' texts and the store's vendor links on their rows, the channel lobby and owner profile reached by a scroll,
 * channel views that showed blank saying or drawing something, groups that the code shows or hides holding their
 * views, and messages and loading states saying their word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLayoutsTest {

    /**
     * An app's and a sticker pack's details show their buy button on the screen as they open, with the
     * error placeholder hidden, and the pack's "taking longer" note hidden before its delay.
     */
    @Test
    public void storeDetailsShowTheirBuyButton() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json").toString());
        Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));
        Activity app = ProgramRunner.launch(AppDetailsActivity.class.getName(), "app_id=trailmap");
        assertFalse(app.findViewById(R.id.app_details_error).isShown());
        assertOnScreen(app, app.findViewById(R.id.app_buy));
        Activity pack = ProgramRunner.launch(StickerDetailsActivity.class.getName(), "pack_id=river-pack");
        assertFalse(pack.findViewById(R.id.stickerpack_taking_longer_than_expected).isShown());
        assertFalse(pack.findViewById(R.id.sticker_details_error).isShown());
        assertOnScreen(pack, pack.findViewById(R.id.stickerpack_buy));
    }

    /** The invitations and the blocked contacts lists: each row is small, its picture beside its texts. */
    @Test
    public void listRowsAreSmallWithTheirPictureBesideTheTexts() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        Activity invites = ProgramRunner.launch(InvitesActivity.class.getName(), "");
        ViewGroup list = (ViewGroup) invites.findViewById(R.id.addContactsList);
        List<View> rows = new ArrayList<>();
        for (String name : new String[] {"Fay Quinn", "Eli Park"}) {
            rows.add(row(list, name, R.id.contact_avatar, R.id.contact_name));
        }
        assertTrue(rows.get(1).getBottom() <= list.getHeight());
        Activity blocked = ProgramRunner.launch(BlockedContactsActivity.class.getName(), "");
        row((ViewGroup) blocked.findViewById(R.id.blocked_items_list), "Gus Hale", R.id.item_avatar, R.id.item_name);
    }

    /** The main screen's toolbar title and its action are light on the dark bar; the list's titles stay dark. */
    @Test
    public void mainToolbarTitleAndActionsAreLight() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
        Activity main = ProgramRunner.launch("", "");
        View toolbar = main.findViewById(R.id.main_toolbar);
        assertTrue(luminance(text(toolbar, "Chats").getCurrentTextColor()) > 0.8);
        assertTrue(luminance(text(toolbar, "Search").getCurrentTextColor()) > 0.8);
        assertTrue(luminance(text(main.findViewById(R.id.chatslist), "Bo Renn").getCurrentTextColor()) < 0.3);
    }

    /**
     * Headers and links read on their rows: the own channel's description under its name, a group's member count whole
     * beside its long description, an app vendor's links "Website | Channel" on one row.
     */
    @Test
    public void headersAndLinksReadOnTheirRows() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json,src/test/resources/store-state.json");
        state.getJSONObject("Groups").getJSONArray("group").getJSONObject(0).put("description", "Weekend walks on the ridges and along the rivers");
        state.getJSONObject("virtualGoodsContent").getJSONObject("Services").getJSONArray("virtualGoods").getJSONObject(0)
                .getJSONObject("vendor").put("websiteUrl", "https://ridge.example/").put("bbmChannelPin", "C00789AB");
        ProgramRunner.storeState(state.toString());
        Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));
        Activity lobby = ProgramRunner.launch(OwnedChannelLobbyActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        TextView name = lobby.findViewById(R.id.actionbar_channel_name);
        TextView status = lobby.findViewById(R.id.actionbar_channel_status);
        assertWhole(name, "Ada's Hikes");
        assertWhole(status, "My own hikes");
        assertTrue(location(status)[1] >= location(name)[1] + name.getHeight());
        Activity group = ProgramRunner.launch(GroupChatListActivity.class.getName(), "groupUri=bbgroup://group/1");
        TextView count = group.findViewById(R.id.actionbar_group_count);
        assertWhole(count, count.getText().toString());
        Activity app = ProgramRunner.launch(AppDetailsActivity.class.getName(), "app_id=trailmap");
        View[] links = {app.findViewById(R.id.app_artist_website), app.findViewById(R.id.app_artist_separator), app.findViewById(R.id.app_artist_channel)};
        for (int i = 1; i < links.length; i++) {
            assertTrue(links[i].isShown() && location(links[i])[1] == location(links[0])[1]);
            assertTrue(location(links[i])[0] >= location(links[i - 1])[0] + links[i - 1].getWidth());
        }
    }

    /** The own channel's lobby scrolls to its chats pane, the channel owner's profile to its last field, Email. */
    @Test
    public void channelLobbyAndOwnerProfileReachTheirLastViews() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json").toString());
        Activity lobby = ProgramRunner.launch(OwnedChannelLobbyActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00789");
        assertReached(lobby, text(lobby.findViewById(R.id.channel_chats_area), "Chats (0)"));
        Activity profile = ProgramRunner.launch(ChannelOwnerProfileActivity.class.getName(), "");
        assertReached(profile, profile.findViewById(R.id.channel_owner__email));
    }

    /**
     * Channel views that showed blank say or draw something: a removed channel's lobby says it was removed, the
     * notifications tab with none says so, the new channel's icon picker and a found channel's add button draw.
     */
    @Test
    public void blankChannelViewsSayOrDrawSomething() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json").toString());
        Activity removed = ProgramRunner.launch(OwnedChannelLobbyActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00999");
        assertOnScreen(removed, text(removed.findViewById(R.id.channel_removed), "This channel was removed."));
        ChannelsMainActivity channels = (ChannelsMainActivity) ProgramRunner.launch(ChannelsMainActivity.class.getName(), "");
        channels.selectTab(2);
        ProgramRunner.settle();
        assertOnScreen(channels, text(channels.findViewById(R.id.notifications_none), "No notifications"));
        Activity newChannel = ProgramRunner.launch(NewChannelActivity.class.getName(), "");
        assertTrue(((ImageView) newChannel.findViewById(R.id.channel_icon_button)).getDrawable() != null);
        Activity search = ProgramRunner.launch(SearchResultsChannelsActivity.class.getName(), "searchId=trail");
        View row = (View) text(search.findViewById(R.id.search_results_list), "Peak Report").getParent();
        ImageView add = row.findViewById(R.id.search_results_add_channel_photo);
        assertTrue(add.isShown() && add.getDrawable() != null);
    }

    /**
     * Groups that the code shows or hides hold their views: the channel invite's message only on a channel invite, the
     * group invite's security answer only with security questions on, the shared text only once its app is known.
     */
    @Test
    public void groupsTheCodeShowsOrHidesHoldTheirViews() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("Core").put("partnerApp", new JSONArray().put(new JSONObject().put("appId", "app1").put("isRegistered", true)));
        ProgramRunner.storeState(state.toString());
        Activity contacts = ProgramRunner.launch(SelectContactActivity.class.getName(), "");
        assertFalse(contacts.findViewById(R.id.invite_message).isShown());
        Activity channelInvite = ProgramRunner.launch(SelectContactActivity.class.getName(), "channel_invite=b:true;invite_message=Join my channel");
        assertOnScreen(channelInvite, text(channelInvite.findViewById(R.id.invite_message_section), "Join my channel"));
        Activity invite = ProgramRunner.launch(InviteActivity.class.getName(), "group_invite=b:true;group_uri=bbgroup://group/1;group_name=Hikers");
        assertFalse(invite.findViewById(R.id.invite_security_custom_response).isShown());
        Activity unknownApp = ProgramRunner.launch(ShareToFeedActivity.class.getName(), "message=hello;appId=app9");
        assertFalse(unknownApp.findViewById(R.id.share_text).isShown());
        Activity share = ProgramRunner.launch(ShareToFeedActivity.class.getName(), "message=hello;appId=app1");
        assertOnScreen(share, text(share.findViewById(R.id.pa_share_content_container), "\"hello\""));
        assertFalse(share.findViewById(R.id.pa_loading_container_text).isShown());
    }

    /**
     * A missing channel's preview says so, the partner page says it is loading, the Sticker Club's confirmation shows
     * its link to the packs in place of the other subscriptions' feature rows.
     */
    @Test
    public void messagesAndLinksSayTheirWord() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json,src/test/resources/store-state.json");
        state.getJSONObject("virtualGoodsContent").getJSONObject("Services").getJSONArray("virtualGoods").put(new JSONObject()
                .put("id", "sticker_club").put("type", "SUBSCRIPTION").put("name", "Sticker Club").put("collections", new JSONArray().put("stickerpacks")));
        ProgramRunner.storeState(state.toString());
        Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));
        Activity missing = ProgramRunner.launch(PreviewChannelActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/NOPE99");
        assertOnScreen(missing, text(missing.findViewById(R.id.profile_overlay), "Channel does not exist"));
        Activity found = ProgramRunner.launch(PreviewChannelActivity.class.getName(), "bbm_channel_uri=bbmpim://channel/ex/C00456");
        assertFalse(found.findViewById(R.id.profile_overlay_message).isShown());
        Activity partner = ProgramRunner.launch(PartnerWebViewActivity.class.getName(), "initialUrl=https://partner.example/;appId=app1;partnerToken=b:true");
        assertOnScreen(partner, text(partner.findViewById(R.id.loading_container), "Loading..."));
        Activity club = ProgramRunner.launch(AppSubscriptionConfirmationActivity.class.getName(), "app_id=sticker_club;app_name=Sticker Club");
        assertOnScreen(club, text(club.findViewById(R.id.mainContent), "View the sticker packs"));
        assertFalse(ProgramRunner.texts(club.getWindow().getDecorView(), new ArrayList<String>()).contains("Customize your PIN"));
    }

    /** A group row chosen by a long press in the Groups tab is covered by its highlight; the other rows are not. */
    @Test
    public void longPressedGroupRowIsHighlighted() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/groups-state.json").toString());
        Activity main = ProgramRunner.launch(MainActivity.class.getName(), "");
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3, false);
        ProgramRunner.settle();
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.groups_list);
        View row = groups.getChildAt(0);
        ProgramRunner.longPress(groups, row);
        ProgramRunner.settle();
        View border = groups.getChildAt(0).findViewById(R.id.selection_border);
        assertTrue(border.isShown() && border.getBackground() != null);
        assertEquals(groups.getChildAt(0).getHeight(), border.getHeight());
        assertFalse(groups.getChildAt(1).findViewById(R.id.selection_border).isShown());
    }

    /** Checks that the text view shows the text on one line, whole, within the screen. */
    private static void assertWhole(TextView view, String text) {
        Rect shown = new Rect();
        assertEquals(text, view.getText().toString());
        assertTrue(text, view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        assertTrue(text, view.getLayout().getLineCount() == 1 && view.getLayout().getEllipsisCount(0) == 0
                && view.getLayout().getLineWidth(0) <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight());
    }

    private static int[] location(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    /** Checks that the view shows whole within the screen as it opens. */
    private static void assertOnScreen(Activity screen, View view) throws Exception {
        for (int round = 0; round < 20 && !view.isShown(); round++) {
            ProgramRunner.settle();
        }
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
        assertTrue(view.getHeight() > 0 && shown.bottom <= screen.getWindow().getDecorView().getHeight());
    }

    /** Checks that the view is brought onto the screen, as a user scrolls to it. */
    private static void assertReached(Activity screen, View view) throws Exception {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ProgramRunner.settle();
        assertOnScreen(screen, view);
    }

    /** The list's row that names the person: at most a fifth of the screen high, its picture small and beside the name. */
    private static View row(ViewGroup list, String name, int avatarId, int nameId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(nameId);
            if (title != null && name.contentEquals(title.getText())) {
                View avatar = row.findViewById(avatarId);
                int[] at = new int[2];
                int[] titleAt = new int[2];
                avatar.getLocationOnScreen(at);
                title.getLocationOnScreen(titleAt);
                assertTrue(avatar.isShown() && avatar.getHeight() > 0 && avatar.getWidth() < list.getWidth() / 4);
                assertTrue(at[0] + avatar.getWidth() <= titleAt[0]);
                assertTrue(row.getHeight() <= list.getRootView().getHeight() / 5);
                return row;
            }
        }
        throw new AssertionError(name + " has no row");
    }

    private static TextView text(View view, String text) {
        TextView found = find(view, text);
        assertTrue(text + " not found", found != null);
        return found;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void endProcess() throws Exception {
        Hosts.point(null);
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
