/*
 * Starts the app's services by hand, registers the provider under the com.zennonix authority, then
 * queries it through the content resolver from a separate thread while the main looper is idled.
 * The setup state is changed by dispatching a global listAdd message into the message store's
 * listener registry, the same path the core service's replies take. The tests check that
 * setup_state follows that global and that the Conversations query throws until setup succeeds.
 */
package com.melralin.providers;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.Alaskaki;
import com.melralin.messages.ListenerRegistry;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.zennonix.ap.ShadowLn;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The provider, queried through the content resolver as another app would, answers the setup state
 * that the app's own "setupState" global holds, and lists conversations only once setup succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class BBMContentProviderTest {

    // Both URIs use the authority that startServices registers the provider under.
    private static final Uri SETUP_STATE = Uri.parse("content://com.zennonix/SetupState");
    private static final Uri CONVERSATIONS = Uri.parse("content://com.zennonix/Conversations");

    /** As the OS would: the services the app started are created and hand their binders to its binds. */
    @Before
    @SuppressWarnings("unchecked")
    public void startServices() throws Exception {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = host.getNextStartedService(); intent != null; intent = host.getNextStartedService()) {
            // Each service is built from the class named in its intent, then taken through
            // onCreate and onStartCommand before its binder is registered for binds with that same
            // intent.
            Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).get();
            service.onCreate();
            service.onStartCommand(intent, 0, 1);
            host.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
        // Runs the work the services posted to the main thread before the provider is created.
        ShadowLooper.idleMainLooper();
        Robolectric.setupContentProvider(BBMContentProvider.class, "com.zennonix");
    }

    /** The core service's "global" list element for setupState, as it arrives on the app's connection. */
    private static void storeSetupState(String state) throws Exception {
        JSONObject body = new JSONObject().put("type", "global").put("elements", new org.json.JSONArray()
                .put(new JSONObject().put("name", "setupState").put("value", new JSONObject().put("state", state))));
        // The registry is read by reflection from the store's listeners field, so renaming that
        // field breaks every test here.
        ListenerRegistry listeners = ReflectionHelpers.getField(Alaskaki.getMessageStore(), "listeners");
        listeners.dispatch(new ProtocolMessage("listAdd", body));
        // Runs anything the dispatch posted to the main thread before the test queries again.
        ShadowLooper.idleMainLooper();
    }

    /** A provider is called on a binder thread, never on the main thread; the main looper keeps running. */
    private static Cursor query(final Uri uri) throws Throwable {
        final Application app = RuntimeEnvironment.getApplication();
        // One slot holds either the cursor or the throwable, so a single array serves both
        // outcomes of the thread.
        final Object[] result = new Object[1];
        Thread caller = new Thread(() -> {
            try {
                result[0] = app.getContentResolver().query(uri, null, null, null, null);
            } catch (Throwable e) {
                result[0] = e;
            }
        });
        caller.start();
        // Polls every 10 ms for up to 20 seconds and idles the main looper on each pass, so a
        // query that waits on main-thread work can finish.
        for (long end = System.currentTimeMillis() + 20000; caller.isAlive() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        if (result[0] instanceof Throwable) {
            // Rethrowing on the test thread lets a test catch the provider's exception, such as
            // the IllegalStateException checked below.
            throw (Throwable) result[0];
        }
        return (Cursor) result[0];
    }

    private static int setupState() throws Throwable {
        Cursor cursor = query(SETUP_STATE);
        // Exactly one row is expected, and the column is read by name, which throws if it is
        // missing.
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        return cursor.getInt(cursor.getColumnIndexOrThrow("setup_state"));
    }

    @Test
    public void setupStateFollowsTheStoredGlobal() throws Throwable {
        assertTrue(Alaskaki.isInitialized());
        assertEquals(0, setupState());
        storeSetupState("Ongoing");
        // Ongoing still reads as 0; only Success turns the column to 1.
        assertEquals(0, setupState());
        storeSetupState("Success");
        assertEquals(1, setupState());
    }

    @Test
    public void conversationsNeedSetup() throws Throwable {
        try {
            query(CONVERSATIONS);
            fail("conversations answered before setup");
        } catch (IllegalStateException expected) {
            assertEquals("BBM not setup yet", expected.getMessage());
        }
        storeSetupState("Success");
        Cursor cursor = query(CONVERSATIONS);
        // After setup the cursor has no rows, yet it already carries the conversation_read column.
        assertEquals(0, cursor.getCount());
        assertTrue(cursor.getColumnIndex("conversation_read") >= 0);
    }
}
