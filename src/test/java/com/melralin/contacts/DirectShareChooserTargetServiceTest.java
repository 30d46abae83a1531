/*
 * Checks which direct-share targets the chooser service offers once the group lists are known.
 * Each test first starts the services the app queued and binds their binders by hand. It then
 * feeds the conversation, group and group-conversation lists as core-service messages through the
 * connections' listener registries. Last, it calls the service from a second thread while the main
 * looper is idled, and checks the targets that come back.
 */
package com.melralin.contacts;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.chooser.ChooserTarget;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.Alaskaki;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The direct-share service offers a group's default conversation, titled with the group's name,
 * when the share filter takes text or images; other group conversations and other share types get
 * no group target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class DirectShareChooserTargetServiceTest {

    // Set in startServices and used to name the sharing component in targetsFor.
    private Application app;

    /** As the OS would: the services the app started are created and hand their binders to its binds. */
    @Before
    @SuppressWarnings("unchecked")
    public void startServices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        // Drains the queue of started services: each one gets onCreate before onStartCommand, and
        // its onBind binder is registered so that later binds to the same intent receive it.
        for (Intent intent = host.getNextStartedService(); intent != null; intent = host.getNextStartedService()) {
            Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).get();
            service.onCreate();
            service.onStartCommand(intent, 0, 1);
            host.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
        // Runs the work that the started services posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The core service's answer to a whole-list request: listAll, then the last chunk. */
    private static void answerList(ProtocolConnection connection, String type, JSONArray elements) throws Exception {
        // The connection keeps its listeners in a private field, so it is read by reflection and
        // messages are dispatched as if the core service had sent them.
        ListenerRegistry listeners = ReflectionHelpers.getField(connection, "listeners");
        listeners.dispatch(new ProtocolMessage("listAll", new JSONObject().put("type", type)));
        // The chunk marked "last" is the final one, so the list is complete after this single
        // chunk.
        listeners.dispatch(new ProtocolMessage("listChunk", new JSONObject().put("type", type).put("last", true).put("elements", elements)));
        ShadowLooper.idleMainLooper();
    }

    private void storeGroups() throws Exception {
        // Each list is read, and the looper idled, before any answer is dispatched below.
        Alaskaki.getModel().getConversations().get();
        Alaskaki.getGroupsModel().getGroups().get();
        Alaskaki.getGroupsModel().getGroupConversations().get();
        ShadowLooper.idleMainLooper();
        // The group lists arrive on this static connection, not on the message store.
        ProtocolConnection groups = ReflectionHelpers.getStaticField(Alaskaki.class, "stateStore");
        // An empty conversation list, so only groups can yield targets.
        answerList(Alaskaki.getMessageStore(), "conversation", new JSONArray());
        answerList(groups, "group", new JSONArray()
                .put(new JSONObject().put("uri", "bbgpim://group/g1").put("name", "Team"))
                .put(new JSONObject().put("uri", "bbgpim://group/g2").put("name", "Family")));
        // Only g1's conversation is the default; g2's has the later timestamp (9000 against 5000),
        // so a target for g1 alone shows the choice follows the default flag, not recency.
        answerList(groups, "groupConversation", new JSONArray()
                .put(new JSONObject().put("uri", "bbgpim://groupConversation/g1/c0").put("groupUri", "bbgpim://group/g1")
                        .put("name", "General").put("latestTimestamp", "5000").put("defaultConversation", true))
                .put(new JSONObject().put("uri", "bbgpim://groupConversation/g2/c7").put("groupUri", "bbgpim://group/g2")
                        .put("name", "Trip").put("latestTimestamp", "9000").put("defaultConversation", false)));
    }

    /** The chooser asks on a binder thread; the main looper keeps running meanwhile. */
    @SuppressWarnings("unchecked")
    private List<ChooserTarget> targetsFor(String dataType) throws Exception {
        final DirectShareChooserTargetService service = Robolectric.buildService(DirectShareChooserTargetService.class).create().get();
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType(dataType);
        final Object[] result = new Object[1];
        // A one-element array lets the lambda hand its result back to this thread.
        Thread binder = new Thread(() -> result[0] = service.onGetChooserTargets(new ComponentName(app, "other.ShareActivity"), filter));
        binder.start();
        // The main looper is idled every 10 ms while the call runs, for at most 20 s; if the
        // thread is still running after that, result[0] may still be null.
        for (long end = System.currentTimeMillis() + 20000; binder.isAlive() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        return (List<ChooserTarget>) result[0];
    }

    @Test
    public void defaultGroupConversationIsOfferedForText() throws Exception {
        storeGroups();
        List<ChooserTarget> targets = targetsFor("text/*");
        // g2's conversation "Trip" is not its group's default, so it gives no target.
        assertEquals(1, targets.size());
        ChooserTarget target = targets.get(0);
        assertEquals("Team", target.getTitle().toString());
        assertEquals(1.0f, target.getScore(), 0.0f);
        // The extras carry both the group's uri and its default conversation's uri.
        assertEquals("bbgpim://group/g1", target.getIntentExtras().getString("directShareGroupUri"));
        assertEquals("bbgpim://groupConversation/g1/c0", target.getIntentExtras().getString("directShareGroupConv"));
    }

    @Test
    public void noGroupTargetForOtherTypes() throws Exception {
        storeGroups();
        // For a video type the service returns an empty list, not null.
        assertTrue(targetsFor("video/*").isEmpty());
    }
}
