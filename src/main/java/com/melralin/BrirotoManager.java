package com.melralin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.briroto.android.a.ap;
import com.briroto.android.a.j;
import com.briroto.android.a.n;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.briroto.BrirotoShareCache;

/**
 * Owns the Briroto location-sharing session of the app: one instance (SessionHolder), started
 * when the location permission is held and cleared when it is lost. The share cache maps
 * conversations to their shares through the running session.
 */
public final class BrirotoManager {

    /** The running session, or null while stopped. */
    public n briroto;

    /** The conversation share cache; shareCache is the same object. */
    public final BrirotoShareCache locationHelper = new BrirotoShareCache();
    public final BrirotoShareCache shareCache = locationHelper;

    /** Passed from the session to a ticket once the ticket exists (see BrirotoEventListener). */
    final j brirotoListener = new BrirotoEventListener(this);

    /** Keeps the Briroto user's name and avatar in step with the local user. */
    public final ObservableMonitor userObserver = new AvatarSyncTask(this);

    /** True while a screen shows the shared locations. */
    boolean locationSharing;

    BrirotoManager() {
    }

    public static BrirotoManager getInstance() {
        return SessionHolder.session;
    }

    /**
     * Location sharing needs a location provider on the device.
     */
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }

    /**
     * Starts the session if it isn't running: takes the service's session or builds one, listens
     * to it, hands it to the share cache and starts syncing the user.
     */
    public void start(Context context) {
        if (briroto != null) {
            return;
        }
        AppLog.logInfo("BrirotoManager: starting session");
        briroto = ap.a(context, null, null);
        addListener(brirotoListener);
        locationHelper.briroto = briroto;
        userObserver.start();
    }

    public void setLocationSharing(boolean sharing) {
        locationSharing = sharing;
    }

    public void addListener(j listener) {
        if (briroto != null) {
            briroto.a(listener);
        }
    }

    public void removeListener(j listener) {
        if (briroto != null) {
            briroto.b(listener);
        }
    }
}
