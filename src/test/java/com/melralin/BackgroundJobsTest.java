package com.melralin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.gcm.BbmGcmListenerService;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.providers.BBMContentProvider;
import com.melralin.receiver.BootCompletedReceiver;
import com.melralin.setup.BbmLoginActivity;
import com.melralin.sms.SmsPinReceiver;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.InviteActivity;
import com.melralin.ui.activities.OpenInBbmActivity;
import com.melralin.ui.activities.PartnerWebViewActivity;
import com.melralin.receiver.ConnectivityChangeReceiver;
import com.melralin.receiver.LocationTimeZoneChangedReceiver;
import com.melralin.receiver.NetworkChangeMonitor;
import com.melralin.ui.widget.AppWidgetService;
import com.melralin.ui.widget.ChatWidgetProvider;
import com.melralin.ui.widget.LoadingOverlay;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs from the start with the sample chats state: what the OS and
 * other apps hand the app reaches the part that serves it, and the user sees the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class BackgroundJobsTest {

    private Application app;
    private JSONObject state;

    @Before
    public void sampleState() throws Exception {
        // The call manager and the widget's overlay are process-wide singletons: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LoadingOverlay.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** An element the core adds, as it tells the app: a listAdd of its list (a message's names the chat's short id). */
    private static void deliver(String type, JSONObject element) throws Exception {
        fromCore(new ProtocolMessage("listAdd", new JSONObject().put("type", type)
                .putOpt("id", element.optString("conv", null)).put("elements", new JSONArray().put(element))));
    }

    /** A message of the core on the app's connection; then a moment passes, so the app's monitors and the core's answers run. */
    private static void fromCore(ProtocolMessage message) throws Exception {
        ListenerRegistry listeners = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        listeners.dispatch(message);
        aMomentPasses();
    }

    private static void aMomentPasses() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(30);
        }
    }

    /** A message that arrives in a chat posts a notification with its sender and text. */
    @Test
    public void incomingMessagePostsNotificationWithSenderAndText() throws Exception {
        JSONObject message = new JSONObject().put("conv", "1").put("id", "3").put("incoming", true)
                .put("message", "Lunch at noon?").put("senderUri", "bbmpim://user/id/2").put("status", "Delivered")
                .put("timestamp", "1700000200").put("type", "Text");
        state.getJSONObject("Core").getJSONArray("message").put(message);
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        deliver("message", message);
        Notification chat = null;
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            chat = "Bo Renn".equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE))) ? posted : chat;
        }
        assertNotNull(chat);
        assertEquals("Lunch at noon?", String.valueOf(chat.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** Another app reads one chat, sends to it and deletes it through the provider, as its content resolver calls it. */
    @Test
    public void providerServesTheGivenConversation() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        Robolectric.setupContentProvider(BBMContentProvider.class, "com.zennonix");
        List<ProtocolMessage> sent = ProgramRunner.recordSent(Alaskaki.messageStore, new ArrayList<ProtocolMessage>());
        final ContentResolver resolver = app.getContentResolver();
        Cursor one = onBinderThread(() -> resolver.query(Uri.parse("content://com.zennonix/Conversations/bbmpim://conversation/1"), null, null, null, null));
        assertEquals(1, one.getCount());
        assertTrue(one.moveToFirst());
        assertEquals("bbmpim://conversation/1", one.getString(0));

        ContentValues text = new ContentValues();
        text.put("outgoing_message_text", "Sent from the calendar");
        assertEquals(Uri.parse("content://com.zennonix/Conversations/bbmpim://conversation/1"),
                onBinderThread(() -> resolver.insert(Uri.parse("content://com.zennonix/SendText/bbmpim://conversation/1"), text)));
        JSONObject send = last(sent, "textMessage");
        assertEquals("bbmpim://conversation/1", send.getJSONArray("to").getString(0));
        assertEquals("Sent from the calendar", send.getString("text"));

        onBinderThread(() -> resolver.delete(Uri.parse("content://com.zennonix/Conversations/bbmpim://conversation/1"), null, null));
        JSONObject remove = last(sent, "requestListRemove");
        assertEquals("bbmpim://conversation/1", remove.getJSONArray("elements").getJSONObject(0).getString("conversationUri"));
        JSONArray stored = new JSONObject(new String(Files.readAllBytes(new java.io.File(app.getFilesDir(), CoreStateStore.FILE_NAME).toPath()),
                StandardCharsets.UTF_8)).getJSONObject("Core").getJSONArray("conversation");
        assertEquals(1, stored.length());
        assertEquals("bbmpim://conversation/2", stored.getJSONObject(0).getString("conversationUri"));
    }

    /**
     * A widget on the home screen, placed before the app's service starts (as on the device's next start), lists the
     * chats by name and reloads them when a chat is added.
     */
    @Test
    public void widgetListsChatsByNameAndUpdates() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName(app, ChatWidgetProvider.class);
        widgets.addInstalledProvider(installed);
        int widget = widgets.createWidget(ChatWidgetProvider.class, R.layout.widget_chats);
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN); // the user leaves the app
        final int[] refreshed = new int[1];
        LoadingOverlay.create(app).listener = () -> refreshed[0]++;
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(AppWidgetService.class).create().get()
                .onGetViewFactory(new Intent().putExtra("appWidgetId", widget));
        rows.onDataSetChanged();
        assertEquals(Arrays.asList("Bo Renn", "Book club"), titles(rows));

        deliver("conversation", new JSONObject().put("conversationUri", "bbmpim://conversation/3")
                .put("participants", new JSONArray().put("bbmpim://user/id/4")).put("isEnabled", true)
                .put("messageTimestamp", "1700000300").put("subject", ""));
        assertTrue(refreshed[0] > 0);
        rows.onDataSetChanged();
        assertEquals(Arrays.asList("Dev Oakes", "Bo Renn", "Book club"), titles(rows));
    }

    /** Once signed in, the receivers of boot, connectivity and time-zone broadcasts are enabled, so the OS delivers to them. */
    @Test
    public void receiversEnabledAfterSignIn() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        for (Class<?> receiver : new Class<?>[] {BootCompletedReceiver.class, ConnectivityChangeReceiver.class,
                NetworkChangeMonitor.class, LocationTimeZoneChangedReceiver.class}) {
            assertEquals(receiver.getSimpleName(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver)));
        }
    }

    /** Once signed in, an older version's "BBM Groups" account gives way to the groups calendar account. */
    @Test
    public void legacyGroupsAccountReplacedAfterSignIn() throws Exception {
        AccountManager accounts = AccountManager.get(app);
        accounts.addAccountExplicitly(new Account("BBM Groups", "com.melralin.account"), null, null);
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        List<String> names = new ArrayList<>();
        for (Account account : accounts.getAccountsByType("com.melralin.account")) {
            names.add(account.name);
        }
        assertEquals(Arrays.asList(app.getString(R.string.bbm_account_groups_calendar_user_name)), names);
    }

    /** A push, as the push service broadcasts it to the app, reaches the app's push service, which takes it in. */
    @Test
    public void pushReachesPushService() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("from", "186619366116").putExtra("mID", "m1"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BbmGcmListenerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BbmGcmListenerService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("mix_panel_gcm_received_count", 0));
    }

    /** An app connecting through the SDK screen is named by its package and signature, and gets its code once the user allows it. */
    @Test
    public void sdkConnectGivesTheAppItsCode() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.partner";
        partner.signatures = new Signature[] {new Signature("30820122")};
        shadowOf(app.getPackageManager()).installPackage(partner);
        List<ProtocolMessage> sent = ProgramRunner.recordSent(Alaskaki.messageStore, new ArrayList<ProtocolMessage>());
        ActivityController<SdkInterfaceActivity> controller = Robolectric.buildActivity(SdkInterfaceActivity.class,
                new Intent("com.melralin.intent.action.CONNECT_TO_BBM").putExtra("appId", "app1").putExtra("minApiVersion", "1.0"));
        shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.partner", "com.example.partner.Main"));
        SdkInterfaceActivity screen = controller.setup().get();
        aMomentPasses();
        assertEquals("com.example.partner", ((TextView) screen.findViewById(R.id.app_display_name)).getText().toString());
        assertEquals("Ada Lind", ((TextView) screen.findViewById(R.id.bbid)).getText().toString());
        screen.findViewById(R.id.allow).performClick();
        aMomentPasses();
        JSONObject allow = last(sent, "authorizeApp");
        assertEquals("com.example.partner", allow.getString("packageName"));
        assertEquals(64, allow.getString("fingerprint").length());
        assertTrue(allow.has("serviceId"));

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(16, shadowOf(screen).getResultIntent().getStringExtra("code").length());
    }

    /**
     * A PIN link opened from another app, first thing on a signed-in device (which runs the app from boot): a contact's
     * opens the chat with the contact, an unknown PIN's the invite to it.
     */
    @Test
    public void pinLinkOpensChatOrInvite() throws Exception {
        ProgramRunner.storeState(state.toString());
        System.setProperty("start.data", "bbm://2B1C2D3E");
        Activity chat;
        try {
            chat = ProgramRunner.launch(OpenInBbmActivity.class.getName(), "");
        } finally {
            System.clearProperty("start.data");
        }
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("bbmpim://conversation/1", chat.getIntent().getStringExtra("conversation_uri"));
        Intent invite = opened("bbm://2F0E0D0C");
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("2F0E0D0C", invite.getStringExtra("extra_user_pin"));
    }

    /** A partner app's page that needs no token opens at once: the page is loaded and shown, the loading view goes. */
    @Test
    public void partnerPageWithoutTokensIsShown() throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity page = ProgramRunner.launch(PartnerWebViewActivity.class.getName(), "initialUrl=https://partner.example/;appId=app1");
        aMomentPasses();
        assertEquals("https://partner.example/", shadowOf((WebView) ReflectionHelpers.getField(page, "webView")).getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.partnerWebView).isShown());
        assertFalse(page.findViewById(R.id.loading_container).isShown());
    }

    /** On a fresh install, a text with the setup PIN, as the OS broadcasts it, is handed to the sign-in screen. */
    @Test
    public void smsPinGoesToSignIn() throws Exception {
        ProgramRunner.launch("", ""); // the sign-in screen asks for the SMS permission, which the user allows
        assertTrue(SmsPinReceiver.isRegistered());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened is not the text's doing
        }
        app.sendBroadcast(com.melralin.sms.SmsPinReceiverTest.smsReceived("Your BBM PIN is 482915"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BbmLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4829", started.getStringExtra("pin"));
    }

    /** The screen that a link, opened as another app opens it, leads to. */
    private Intent opened(String link) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was opened before is not this link's doing
        }
        Robolectric.buildActivity(OpenInBbmActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        aMomentPasses();
        Intent next = shadowOf(app).getNextStartedActivity();
        for (Intent later = next; later != null; later = shadowOf(app).getNextStartedActivity()) {
            next = later;
        }
        return next;
    }

    /** The rows' titles, as the home screen shows them. */
    private List<String> titles(RemoteViewsService.RemoteViewsFactory rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getViewAt(i).apply(app, new FrameLayout(app));
            titles.add(((TextView) row.findViewById(R.id.widget_chat_title)).getText().toString());
        }
        return titles;
    }

    /** The last of the requests with the key (the app sends others meanwhile, as its screens load). */
    private static JSONObject last(List<ProtocolMessage> sent, String key) {
        List<JSONObject> bodies = ProgramRunner.sent(sent, key);
        assertFalse(key, bodies.isEmpty());
        return bodies.get(bodies.size() - 1);
    }

    /** A provider is called on a binder thread, never on the main thread; the main looper keeps running. */
    private static <T> T onBinderThread(final Callable<T> call) throws Exception {
        final Object[] result = new Object[1];
        Thread caller = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                result[0] = e;
            }
        });
        caller.start();
        for (long end = System.currentTimeMillis() + 20000; caller.isAlive() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        if (result[0] instanceof Exception) {
            throw (Exception) result[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
    /** Another app asks the SDK screen to verify a user id: the signed-in user's verifies, another user's does not. */
    @Test
    public void sdkVerifiesOnlyTheOwnUserId() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        Intent verify = new Intent("com.melralin.intent.action.VERIFY_BBMID").putExtra("minApiVersion", "1.0").putExtra("context", "c1");
        SdkInterfaceActivity own = Robolectric.buildActivity(SdkInterfaceActivity.class, new Intent(verify).putExtra("bbmId", "1001")).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
        assertEquals("c1", shadowOf(own).getResultIntent().getStringExtra("context"));
        SdkInterfaceActivity other = Robolectric.buildActivity(SdkInterfaceActivity.class, new Intent(verify).putExtra("bbmId", "1002")).setup().get();
        assertEquals("NoMatchingBbmId", shadowOf(other).getResultIntent().getStringExtra("error"));
    }

    /** An app that asks the SDK screen to verify a user id but names no API version gets an error back. */
    @Test
    public void sdkVerifyWithoutApiVersionGivesAnError() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        Intent verify = new Intent("com.melralin.intent.action.VERIFY_BBMID").putExtra("context", "c1").putExtra("bbmId", "1001");
        SdkInterfaceActivity screen = Robolectric.buildActivity(SdkInterfaceActivity.class, verify).setup().get();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        assertEquals("GeneralError", shadowOf(screen).getResultIntent().getStringExtra("error"));
    }

    /** A voice command to send a contact a message, as the search app hands it to the app's voice command screen, sends it to the chat. */
    @Test
    public void voiceCommandSendsTheMessage() throws Exception {
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        List<ProtocolMessage> sent = ProgramRunner.recordSent(Alaskaki.messageStore, new ArrayList<ProtocolMessage>());
        Robolectric.buildActivity(com.melralin.contacts.VoiceCommandActivity.class, new Intent("com.google.android.voicesearch.SEND_MESSAGE_TO_CONTACTS")
                .putExtra("com.google.android.voicesearch.extra.RECIPIENT_CONTACT_CHAT_ID", "bbmpim://user/id/2").putExtra(Intent.EXTRA_TEXT, "On my way")).setup();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.melralin.contacts.VoiceCommandService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 40 && ProgramRunner.sent(sent, "textMessage").isEmpty(); i++) {
            aMomentPasses(); // the service's thread waits for the main thread to send
        }
        JSONObject text = last(sent, "textMessage");
        assertEquals("bbmpim://conversation/1", text.getJSONArray("to").getString(0));
        assertEquals("On my way", text.getString("text"));
    }
}
