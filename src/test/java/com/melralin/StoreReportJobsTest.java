package com.melralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.ui.activities.AppSubscriptionConfirmationActivity;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.ui.activities.CustomPinSubscriptionActivity;
import com.melralin.ui.activities.GenericTextActivity;
import com.melralin.ui.activities.LegalActivity;
import com.melralin.ui.activities.ReportProblemActivity;
import com.melralin.ui.activities.StickerPackListActivity;
import com.melralin.ui.activities.StoreHomeActivity;
import com.melralin.ui.appdetails.AppDetailsFragment;
import com.zennonix.ap.ShadowLn;

import example.Hosts;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's screens and the problem report, whose servers are stand-ins here (example.Hosts points
 * their hosts at them): what the servers answer from the stored state shows on the screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreReportJobsTest {

    @Before
    public void storeState() throws Exception {
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json").toString());
        Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));
    }

    /**
     * The store home lists the state's own services with their icons; each one's details show its own texts, and the
     * details of an app that the store does not have tell so and close.
     */
    @Test
    public void storeHomeAndDetailsShowTheStateItems() throws Exception {
        Activity home = ProgramRunner.launch(StoreHomeActivity.class.getName(), "storeInvokeSource=i:0");
        waitFor(home, "Trail Map", "Summit Log");
        for (String name : new String[] {"Trail Map", "Summit Log"}) {
            ImageView icon = (ImageView) ((ViewGroup) find(home.getWindow().getDecorView(), name).getParent()).findViewById(R.id.service_image);
            assertNotNull(name, icon.getDrawable());
        }
        Activity trailMap = ProgramRunner.launch(StoreHomeActivity.class.getName(), "app_id=trailmap");
        waitFor(trailMap, "Trail Map", "Offline maps of marked trails, with the huts along them.", "By Ridge Works");
        Activity summitLog = ProgramRunner.launch(StoreHomeActivity.class.getName(), "app_id=summitlog");
        waitFor(summitLog, "Summit Log", "Keeps the peaks you climbed, with the day and the weather.", "By Cairn Labs");
        Activity unknown = ProgramRunner.launch(StoreHomeActivity.class.getName(), "app_id=nosuchapp");
        for (int round = 0; round < 20 && !unknown.isFinishing(); round++) {
            ProgramRunner.settle();
        }
        assertTrue(unknown.isFinishing());
        List<String> toast = ProgramRunner.texts(ShadowToast.getLatestToast().getView(), new ArrayList<String>());
        assertTrue(toast.toString(), toast.contains(unknown.getString(R.string.app_store_invalid_app_id)));
    }

    /**
     * The sticker pack list lists the state's packs, and a pack's details show its title and artist; a collection
     * lists the state's items in it.
     */
    @Test
    public void storeListsShowTheStateItems() throws Exception {
        waitFor(ProgramRunner.launch(StickerPackListActivity.class.getName(), ""), "Alpine Friends", "River Days");
        waitFor(ProgramRunner.launch(StoreHomeActivity.class.getName(), "pack_id=river-pack"), "River Days", "Oskar Reed", "Canoes, otters and wet socks.");
        Activity collection = ProgramRunner.launch(StoreHomeActivity.class.getName(), "collection_id=outdoors");
        waitFor(collection, "Trail Map", "Summit Log");
        assertFalse(collection.findViewById(R.id.server_unavailable_message).isShown());
    }

    /** A store link opens its app's details once: the store home made again (the device turned) opens them no second time. */
    @Test
    public void storeLinkOpensItsDetailsOnceWhenTheHomeIsMadeAgain() throws Exception {
        ProgramRunner.launch(StoreHomeActivity.class.getName(), "storeInvokeSource=i:0");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra("app_id", "trailmap");
        org.robolectric.android.controller.ActivityController<StoreHomeActivity> home = Robolectric.buildActivity(StoreHomeActivity.class, link).setup();
        assertEquals(AppDetailsActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.recreate();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    /** A problem report with a subject and a description is sent, and the sent dialog shows. */
    @Test
    public void problemReportEndsInItsSentDialog() throws Exception {
        Activity report = ProgramRunner.launch(ReportProblemActivity.class.getName(), "");
        ListView steps = (ListView) report.findViewById(R.id.report_problem_step_list);
        steps.performItemClick(steps.getChildAt(0), 0, 0);
        ListView categories = (ListView) report.findViewById(R.id.report_problem_category_list);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ((EditText) report.findViewById(R.id.report_problem_subject)).setText("Store");
        ((EditText) report.findViewById(R.id.report_problem_description)).setText("The packs list stays empty");
        report.findViewById(R.id.toolbar_done_button).performClick();
        for (int round = 0; round < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; round++) {
            ProgramRunner.settle();
        }
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(report.getString(R.string.report_problem_activity_report_sent), shadowOf(sent).getMessage().toString());
    }

    /** A support incident's report goes up with the token that the incident's registration gave: the send-again choices follow. */
    @Test
    public void incidentReportIsUploadedWithItsToken() throws Exception {
        Activity report = ProgramRunner.launch(ReportProblemActivity.class.getName(), "incidentId=00123456");
        ((EditText) report.findViewById(R.id.report_problem_email)).setText("ada@mail.example");
        report.findViewById(R.id.report_problem_upload_button).performClick();
        View resend = report.findViewById(R.id.report_problem_resend);
        for (int round = 0; round < 20 && !resend.isShown(); round++) {
            ProgramRunner.settle();
        }
        assertTrue(resend.isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The custom PIN's terms show their text, with the link to the terms page that the legal screen names. */
    @Test
    public void customPinTermsShowTheirTextAndLink() throws Exception {
        Activity pin = ProgramRunner.launch(CustomPinSubscriptionActivity.class.getName(), "");
        pin.findViewById(R.id.custom_pin_learn_more).performClick();
        Activity terms = Robolectric.buildActivity(GenericTextActivity.class, shadowOf(pin).getNextStartedActivity()).setup().get();
        Spanned text = (Spanned) ((TextView) terms.findViewById(R.id.app_clickable_link)).getText();
        assertTrue(text.toString(), text.toString().contains("the custom PIN is released"));
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        String[] legal = ReflectionHelpers.getStaticField(LegalActivity.class, "legalUrls");
        assertEquals(legal[2], links[0].getURL());
    }

    /**
     * Behind the custom PIN's purchase, which the test's own call makes, a PIN that another user holds is refused, a
     * temporary failure reads as one, and a free PIN becomes the own user's and shows.
     */
    @Test
    public void customPinBehindThePurchaseIsRefusedOrSet() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json");
        state.getJSONObject("Core").getJSONArray("user").getJSONObject(1).put("vanityPin", "BORENN");
        // the core's record of the purchase that the test makes below
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "vanityPinEntitlement").put("value", new JSONObject().put("state", "Entitled")));
        state.getJSONObject("virtualGoodsContent").getJSONObject("Services").getJSONArray("virtualGoods").put(new JSONObject().put("id", "custom_pin")
                .put("type", "SUB").put("sku", "custom_pin").put("name", "Custom PIN").put("vendor", new JSONObject().put("name", "Ridge Works")));
        ProgramRunner.storeState(state.toString());
        // the own barcode screen, seen before the purchase, has the app read the PIN's entitlement
        ProgramRunner.launch(CaptureBarcodeActivity.class.getName(), "BARCODE_TYPE=i:1000;user_uri=bbmpim://user/id/1");
        ProgramRunner.settle();
        Activity details = ProgramRunner.launch(AppDetailsActivity.class.getName(), "app_id=custom_pin");
        waitFor(details, "Custom PIN", "Not available");
        // the test's own call: the store's billing completes the purchase
        ReflectionHelpers.callStaticMethod(AppDetailsFragment.class, "onPurchaseCompleted",
                ClassParameter.from(AppDetailsFragment.class, ReflectionHelpers.getField(details, "fragment")), ClassParameter.from(Boolean.class, false));
        Intent pinIntent = shadowOf(details).getNextStartedActivity();
        Activity pin = Robolectric.buildActivity(CustomPinSubscriptionActivity.class, pinIntent).setup().get();
        TextView error = (TextView) pin.findViewById(R.id.custom_pin_error_text);
        // "HE", typed as HERON_42 and cut (the check as one types leaves the button on), is no custom PIN
        ((EditText) pin.findViewById(R.id.custom_pin_edit_text)).setText("HERON_42");
        confirmPin(pin, "HE");
        assertEquals(pin.getString(R.string.set_vanitypin_result_invalid), error.getText().toString());
        assertEquals("", ProgramRunner.stored().getJSONObject("Core").getJSONArray("user").getJSONObject(0).optString("vanityPin"));
        confirmPin(pin, "BORENN");
        assertEquals(pin.getString(R.string.set_vanitypin_result_refused), error.getText().toString());
        ListenerRegistry core = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        core.dispatch(new ProtocolMessage("setVanityPinResult", new JSONObject().put("result", "TemporaryFailure")));
        assertEquals(pin.getString(R.string.set_vanitypin_result_temporary_failure), error.getText().toString());
        confirmPin(pin, "ADALIND");
        assertEquals("ADALIND", ProgramRunner.stored().getJSONObject("Core").getJSONArray("user").getJSONObject(0).getString("vanityPin"));
        // the new PIN shared to the feed from the dialog that follows
        ((android.support.v7.app.AlertDialog) ((DialogFragment) ((FragmentActivity) pin).getSupportFragmentManager().findFragmentByTag("BBInfoDialog")).getDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
        assertTrue(ProgramRunner.stored().toString().contains("\"newData\":\"New PIN: ADALIND\""));
        // the purchase's confirmation follows, with no restore of the subscriptions running
        shadowOf(details).receiveResult(pinIntent, shadowOf(pin).getResultCode(), null);
        Activity confirmation = Robolectric.buildActivity(AppSubscriptionConfirmationActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ProgramRunner.settle();
        assertFalse(ProgramRunner.texts(confirmation.getWindow().getDecorView(), new ArrayList<String>()).contains(pin.getString(R.string.subscriptions_restoring)));
        // the own barcode screen labels the code with the new PIN
        waitFor(ProgramRunner.launch(CaptureBarcodeActivity.class.getName(), "BARCODE_TYPE=i:1000;user_uri=bbmpim://user/id/1"), "PIN: ADALIND");
    }

    /** With the custom PIN's subscription active and no custom PIN yet, the purchase's confirmation prompts for one on its underlined row. */
    @Test
    public void subscribedWithoutCustomPinTheConfirmationPromptsForOne() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json");
        state.getJSONObject("Core").put("subscription", new org.json.JSONArray().put(new JSONObject().put("id", "custom_pin").put("active", true).put("expiry", 4102444800000L)));
        ProgramRunner.storeState(state.toString());
        Activity confirmation = ProgramRunner.launch(AppSubscriptionConfirmationActivity.class.getName(), "app_id=custom_pin;app_name=Custom PIN;appUpdateAfterPurchase=b:true");
        TextView row = (TextView) confirmation.findViewById(R.id.subscription_feature_customize_pin);
        for (int round = 0; round < 20 && (row.getPaintFlags() & android.graphics.Paint.UNDERLINE_TEXT_FLAG) == 0; round++) {
            ProgramRunner.settle();
        }
        assertEquals(confirmation.getString(R.string.custom_pin_not_subscribed), row.getText().toString());
    }

    /** The no-ads confirmation shows its one feature row and no placeholder words; the scan screen of a channel not yet loaded shows no made-up name. */
    @Test
    public void confirmationAndScanScreenShowNoPlaceholderWords() throws Exception {
        Activity noAds = ProgramRunner.launch(AppSubscriptionConfirmationActivity.class.getName(), "app_id=no_ads;app_name=No Ads");
        List<String> shown = ProgramRunner.texts(noAds.findViewById(R.id.mainContent), new ArrayList<String>());
        assertEquals(java.util.Arrays.asList("No Ads", noAds.getString(R.string.app_store_subscribed_app_no_ads_description)), shown);
        Activity scan = ProgramRunner.launch(CaptureBarcodeActivity.class.getName(), "BARCODE_TYPE=i:1001;channel_uri=bbmpim://channel/ex/NOPE99");
        shown = ProgramRunner.texts(scan.getWindow().getDecorView(), new ArrayList<String>());
        assertFalse(shown.toString(), shown.contains("Name") || shown.contains("Description"));
    }

    /** A Sticker Club confirmation whose bundle the store doesn't hold logs the failed fetch and stays open. */
    @Test
    public void stickerClubConfirmationOutlivesAFailedBundleFetch() throws Exception {
        Activity club = ProgramRunner.launch(AppSubscriptionConfirmationActivity.class.getName(), "app_id=sticker_club;app_name=Sticker Club");
        ProgramRunner.settle();
        assertFalse(club.isFinishing());
    }

    /**
     * A channel's like, listed among the channels' notifications, gives way to a comment on a post that names none of its
     * comments: the row no longer shows the like.
     */
    @Test
    public void channelNotificationRowShowsNoEarlierNotification() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject source = new JSONObject().put("channelUri", "bbmpim://channel/ex/C00123").put("postId", "p1");
        state.getJSONObject("Core").put("channelNotification", new org.json.JSONArray().put(new JSONObject().put("id", "n1")
                .put("type", "FavoriteChannelPost").put("count", 1).put("timestamp", System.currentTimeMillis()).put("sourceId", source)));
        ProgramRunner.storeState(state.toString());
        ChannelsMainActivity channels = (ChannelsMainActivity) ProgramRunner.launch(ChannelsMainActivity.class.getName(), "");
        channels.selectTab(2);
        String like = channels.getString(R.string.notification_content_favourite_single, "Trail News");
        waitFor(channels, like);
        ListenerRegistry core = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        core.dispatch(new ProtocolMessage("listRemove", new JSONObject().put("type", "channelNotification").put("elements", new org.json.JSONArray().put(new JSONObject().put("id", "n1")))));
        core.dispatch(new ProtocolMessage("listAdd", new JSONObject().put("type", "channelNotification").put("elements", new org.json.JSONArray().put(new JSONObject().put("id", "n2")
                .put("type", "CommentOnPost").put("count", 1).put("timestamp", System.currentTimeMillis()).put("sourceId", source)))));
        for (int round = 0; round < 5; round++) {
            ProgramRunner.settle();
        }
        List<String> shown = ProgramRunner.texts(channels.getWindow().getDecorView(), new ArrayList<String>());
        assertFalse(shown.toString(), shown.contains(like));
    }

    /** A channel's notification shown on the device goes when the core marks it read. */
    @Test
    public void channelNotificationReadElsewhereLeavesTheDevice() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/channels-state.json");
        JSONObject notification = new JSONObject().put("id", "n1").put("type", "FavoriteChannelPost").put("count", 1).put("timestamp", System.currentTimeMillis())
                .put("sourceId", new JSONObject().put("channelUri", "bbmpim://channel/ex/C00123").put("postId", "p1"));
        state.getJSONObject("Core").put("channelNotification", new org.json.JSONArray().put(notification));
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        ListenerRegistry core = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        core.dispatch(new ProtocolMessage("listAdd", new JSONObject().put("type", "channelNotification").put("elements", new org.json.JSONArray().put(notification))));
        android.app.NotificationManager device = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (int round = 0; round < 20 && shadowOf(device).getNotification(2) == null; round++) {
            ProgramRunner.settle();
        }
        assertNotNull(shadowOf(device).getNotification(2));
        core.dispatch(new ProtocolMessage("listChange", new JSONObject().put("type", "channelNotification").put("elements", new org.json.JSONArray().put(new JSONObject().put("id", "n1").put("read", true)))));
        ProgramRunner.settle();
        assertNull(shadowOf(device).getNotification(2));
    }

    /** A task handed to the store's serial executor right after it starts runs. */
    @Test
    public void serialExecutorRunsATaskSubmittedRightAfterStart() throws Exception {
        java.util.concurrent.CountDownLatch ran = new java.util.concurrent.CountDownLatch(1);
        com.melralin.component.AppModule.provideSerialExecutor().execute(ran::countDown);
        assertTrue(ran.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    /** The user types the PIN, taps the enabled confirm button and confirms it in its dialog. */
    private static void confirmPin(Activity pin, String text) throws Exception {
        ((EditText) pin.findViewById(R.id.custom_pin_edit_text)).setText(text);
        View confirm = pin.findViewById(R.id.header_action_bar_positive_button);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ProgramRunner.settle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ((DialogFragment) ((FragmentActivity) pin).getSupportFragmentManager().findFragmentByTag("BBInfoDialog")).getDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ProgramRunner.settle();
    }

    private static void waitFor(Activity screen, String... texts) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int round = 0; round < 20; round++) {
            shown = ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>());
            if (shown.containsAll(java.util.Arrays.asList(texts))) {
                return;
            }
            ProgramRunner.settle();
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " shows " + shown);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void endProcess() throws Exception {
        Hosts.point(null);
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
