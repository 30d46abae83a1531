package com.melralin;

import android.app.Activity;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.setup.BbmLoginActivity;
import com.melralin.setup.SetupState;
import com.zennonix.ap.ShadowLn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program as ProgramRunner does: the Application's onCreate runs, the launcher routes,
 * and on a first start (no account on the device) setup asks for the sign-in: the front screen is
 * the sign-in screen.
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
        assertTrue(front.getClass().getName(), front instanceof BbmLoginActivity);
    }
}
