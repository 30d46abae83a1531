package com.melralin;

import android.app.Activity;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.setup.BaseSetupActivity;
import com.melralin.ui.activities.StartupActivity;
import com.zennonix.ap.ShadowLn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program as ProgramRunner does: the Application's onCreate runs, the launcher routes,
 * and on a first start (setup not complete) the front screen is the launcher's splash or a setup
 * screen.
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
        assertTrue(front.getClass().getName(), front instanceof StartupActivity || front instanceof BaseSetupActivity);
    }
}
