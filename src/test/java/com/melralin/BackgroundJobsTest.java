package com.melralin;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs (HANDBOOK job 15 and 16) from the start with the sample chats state: what the OS and
 * other apps hand the app reaches the part that serves it, and the user sees the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class BackgroundJobsTest {

    private Application app;
    private JSONObject state;

    @Before
    public void sampleState() throws Exception {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        state = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    /** A message the core delivers, as it does: a listAdd of the chat's message list, named by the chat's short id. */
    private static void deliver(JSONObject message) throws Exception {
        ListenerRegistry listeners = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        listeners.dispatch(new ProtocolMessage("listAdd", new JSONObject().put("type", "message")
                .put("id", message.getString("conv")).put("elements", new JSONArray().put(message))));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void incomingMessagePostsNotificationWithSenderAndText() throws Exception {
        JSONObject message = new JSONObject().put("conv", "1").put("id", "3").put("incoming", true)
                .put("message", "Lunch at noon?").put("senderUri", "bbmpim://user/id/2").put("status", "Delivered")
                .put("timestamp", "1700000200").put("type", "Text");
        state.getJSONObject("Core").getJSONArray("message").put(message);
        ProgramRunner.storeState(state.toString());
        ProgramRunner.launch("", "");
        deliver(message);
        Notification chat = null;
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            chat = "Bo Renn".equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE))) ? posted : chat;
        }
        assertNotNull(chat);
        assertEquals("Lunch at noon?", String.valueOf(chat.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
