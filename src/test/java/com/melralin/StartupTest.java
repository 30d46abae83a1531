package com.melralin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.BbidErrorActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.setup.SetupState;
import com.zennonix.ap.ShadowLn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program as ProgramRunner does: the Application's onCreate runs, the launcher routes,
 * and on a first start (no account on the device) setup asks for the sign-in: the sign-in screen,
 * finding no account to sign in, hands its result back and the user sees the sign-in error screen;
 * once setup is complete, the front screen is the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class StartupTest {

    @Test
    public void firstStartShowsSetup() throws Exception {
        Activity front = ProgramRunner.launch("", "");
        assertNotNull(Alaskaki.getInstance());
        assertNotNull(Alaskaki.setupManager);
        assertNotNull(front);
        assertEquals(SetupState.STATE_BBID_REGISTRATION, Alaskaki.setupManager.activeScreenSource.get().state);
        assertTrue(front.getClass().getName(), front instanceof BbidErrorActivity);
    }

    /**
     * A device whose setup is complete, as the core's stored state holds it, and whose user signed in
     * earlier (and answered the contact-upload prompt then): the launcher shows the main screen, with
     * its tabs and the drawer that shows the user.
     */
    @Test
    public void completedSetupShowsMainScreen() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/setup-complete-state.json")), StandardCharsets.UTF_8));
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("has_shown_contact_upload", true).commit();
        Activity front = ProgramRunner.launch("", "");
        assertTrue(front.getClass().getName(), front instanceof MainActivity);
        assertEquals(SetupState.STATE_MAIN_UI, Alaskaki.setupManager.activeScreenSource.get().state);
        assertTrue(((ViewPager) front.findViewById(R.id.main_viewpager)).getAdapter().getCount() > 1);
        assertNotNull(front.findViewById(R.id.main_tabstrip));
        ListView drawer = (ListView) front.findViewById(R.id.drawer_items_list);
        ((DrawerLayout) front.findViewById(R.id.main_drawer)).openDrawer(drawer, false);
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.getAdapter().getCount() > 1);
        assertTrue(ProgramRunner.texts(drawer, new ArrayList<String>()).toString(), ProgramRunner.texts(drawer, new ArrayList<String>()).contains("Ada Lind"));
    }

    /**
     * The identity library's start after the device restarted (a new process, the library's stored boot time an
     * earlier one's): it drops every relying-party token it stored, the cross-platform API's one too.
     */
    @Test
    public void startAfterARebootDropsTheStoredTokens() throws Exception {
        ReflectionHelpers.setStaticField(IDS.class, "mInitialized", false);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.SharedPreferences ids = app.getSharedPreferences("com.garrobex.ids.PREFERENCES", android.content.Context.MODE_PRIVATE);
        // The earlier boot a day before this one.
        long bootTime = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
        ids.edit().putLong("LAST_BOOT_TIME", bootTime - 86400000L).putString("BBM_TOKEN", "stand-in token")
                .putString("XPLAT_BBMAPI_TOKEN", "stand-in token").commit();
        // The library's start, as the app's identity start makes it.
        IDS.init_with_ecosystem(app, "production");
        assertFalse(ids.contains("BBM_TOKEN"));
        assertFalse(ids.contains("XPLAT_BBMAPI_TOKEN"));
    }

    /** The earlier sign-in stays in the identity library's storage: the library's own sign-out ends it. */
    @After
    public void signOut() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }
}
