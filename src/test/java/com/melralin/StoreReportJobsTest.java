package com.melralin;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.CustomPinSubscriptionActivity;
import com.melralin.ui.activities.GenericTextActivity;
import com.melralin.ui.activities.LegalActivity;
import com.melralin.ui.activities.ReportProblemActivity;
import com.melralin.ui.activities.StickerPackListActivity;
import com.melralin.ui.activities.StoreHomeActivity;
import com.zennonix.ap.ShadowLn;

import example.Hosts;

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
     * Job 10: the store home lists the state's own services with their icons; each one's details show its own texts, and the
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
     * Job 10: the sticker pack list lists the state's packs, and a pack's details show its title and artist; a collection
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

    /** Job 9: a problem report with a subject and a description is sent, and the sent dialog shows. */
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
