/*
 * Calls each receiver's onReceive directly with the Robolectric application. The test then
 * inspects the effect through shadows of the package manager, alarm manager, notification manager
 * and started-service queue, or through shared preferences and a fake delegate connection. setUp
 * first drains the service starts queued while the app was created, so each test sees only the
 * starts its receiver makes.
 */
package com.melralin.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.app.RemoteInput;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmService;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolState;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.messages.SwitchableConnection;
import com.melralin.ui.voice.MediaServiceChangeReceiver;
import com.zennonix.ap.ShadowLn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each receiver gets the broadcast its manifest entry declares and leaves the effect its code
 * computes: without an account boot disables the receivers and schedules the setup reminder, a
 * connectivity change starts the service at most once in 15 s, the install referrer keeps its utm
 * values, the setup alarm shows the setup notification until setup is done and a reply typed into
 * a notification is sent to its conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        while (host.getNextStartedService() != null) {
            // the app's own start, not a receiver's
        }
    }

    // Reads the setting the package manager holds for the receiver; DEFAULT means nothing has set
    // it.
    private int enabledState(Class<?> receiver) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    @Test
    public void bootWithoutAccountDisablesReceiversAndSchedulesSetupReminder() {
        long before = System.currentTimeMillis();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the work the receiver posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();
        int disabled = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        assertEquals(disabled, enabledState(BootCompletedReceiver.class));
        assertEquals(disabled, enabledState(LocationTimeZoneChangedReceiver.class));
        assertEquals(disabled, enabledState(NetworkChangeMonitor.class));
        assertEquals(disabled, enabledState(ConnectivityChangeReceiver.class));
        // Among the receivers checked, only NotifyBbmSetupReceiver is left at DEFAULT.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, enabledState(NotifyBbmSetupReceiver.class));
        long reminder = PreferenceManager.getDefaultSharedPreferences(app).getLong("notify_setup_bbm_timestamp", 0);
        // Ten days is 864,000,000 ms. The stored reminder must fall between ten days after the
        // test began and ten days after now, so it was computed from the current time.
        long tenDays = 10L * 24 * 3600 * 1000;
        assertTrue(reminder >= before + tenDays && reminder <= System.currentTimeMillis() + tenDays);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm triggers at exactly the stored reminder time.
        assertEquals(reminder, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void connectivityChangeStartsServiceOnceIn15Seconds() {
        ShadowApplication host = shadowOf(app);
        ConnectivityChangeReceiver receiver = new ConnectivityChangeReceiver();
        receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Intent started = host.getNextStartedService();
        assertEquals(BbmService.class.getName(), started.getComponent().getClassName());
        // A second change right after the first, well inside 15 s, starts nothing.
        receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertNull(host.getNextStartedService());
    }

    @Test
    public void installReferrerKeepsUtmValues() {
        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=mail&utm_medium=link&other=x&utm_campaign=spring&utm_source=web"));
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = Alaskaki.getPreferences();
        assertEquals("web", prefs.getString("install_attribution_referrer_utm_source", null));
        assertEquals("link", prefs.getString("install_attribution_referrer_utm_medium", null));
        assertEquals("spring", prefs.getString("install_attribution_referrer_utm_campaign", null));
        assertTrue(!prefs.contains("install_attribution_referrer_other"));
    }

    @Test
    public void setupAlarmShowsSetupNotificationUntilSetupIsDone() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notify_setup_bbm_done true, the alarm broadcast must post nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notify_setup_bbm_done", true).commit();
        new NotifyBbmSetupReceiver().onReceive(app, new Intent(app, NotifyBbmSetupReceiver.class));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notify_setup_bbm_done", false).commit();
        new NotifyBbmSetupReceiver().onReceive(app, new Intent(app, NotifyBbmSetupReceiver.class));
        // After the flag is cleared, the same broadcast posts exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void notificationReplyIsSentToItsConversation() throws Exception {
        final List<ProtocolMessage> sent = new ArrayList<>();
        ((SwitchableConnection) Alaskaki.getMessageStore()).setDelegate(Optional.<ProtocolConnection>of(new ProtocolConnection() {
            public void addListener(Listener listener) { }
            public void removeListener(Listener listener) { }
            public ProtocolState getState() { return null; }
            public void send(ProtocolMessage message) { sent.add(message); }
        }));
        Intent reply = new Intent(app, MediaServiceChangeReceiver.class).putExtra("conversationUri", "bbmpim://conversation/c1");
        Bundle typed = new Bundle();
        typed.putCharSequence("remoteInputVoice", "On my way");
        // Stores the typed text under the key remoteInputVoice, the key the receiver reads back
        // from the intent.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("remoteInputVoice").build()}, reply, typed);
        new MediaServiceChangeReceiver().onReceive(app, reply);
        // The last sent message must be the text message.
        ProtocolMessage last = sent.get(sent.size() - 1);
        assertEquals("textMessage", last.key);
        assertEquals("On my way", last.body.getString("text"));
        // The conversationUri extra becomes the first recipient in the message's to array.
        assertEquals("bbmpim://conversation/c1", last.body.getJSONArray("to").getString(0));
    }
}
