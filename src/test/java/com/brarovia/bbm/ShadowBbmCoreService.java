package com.brarovia.bbm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plain stand-in for the core service's native side, which is not on this machine: the core
 * starts as a fresh install's does, with no account and nothing set up. It reports ready when
 * started and stopped when stopped, and takes the app's messages without answering them.
 */
@Implements(BbmCoreService.class)
public class ShadowBbmCoreService {
    @RealObject
    private BbmCoreService core;

    @Implementation
    protected boolean prv_startService() {
        ReflectionHelpers.callInstanceMethod(core, "prv_serviceReady");
        return true;
    }

    @Implementation
    protected boolean prv_stopService() {
        ReflectionHelpers.callInstanceMethod(core, "prv_serviceStopped", ReflectionHelpers.ClassParameter.from(boolean.class, false));
        return true;
    }

    /** Takes every queued message, as the native side polls them; no account, so no answer. */
    @Implementation
    protected boolean prv_msgToService() {
        while (ReflectionHelpers.callInstanceMethod(core, "prv_getNextMessage") != null) {
            // dropped
        }
        return true;
    }
}
