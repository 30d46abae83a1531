// Stands in for an earlier sign-in on a device: stores it through the identity library's own storage calls.
package com.garrobex.ids;

import android.content.Context;

/**
 * A device on which the user signed in earlier: the identity library holds that sign-in in its own
 * storage. This stores it through the library's write path, as LoginActivity does on a completed
 * sign-in (the request token with its key and challenge code, then the auth state), without the
 * token refresh that asks the server. The values are placeholders that no server issued; the
 * library keeps them as stored state and checks no signature on them.
 */
public final class StoredSignIn {
    private StoredSignIn() {
    }

    public static void store(Context appContext) {
        // The library's start, as the app's identity start makes it; once it runs, later calls skip.
        IDS.init_with_ecosystem(appContext, "production");
        synchronized (IDS.getStorage()) {
            IDS.getStorage().saveAuthState("stand-in entropy", "stand-in key", "stand-in request token", "stand-in challenge");
        }
        UserAuthState.setAuthState(UserAuthState.AuthState.AUTHENTICATED);
    }
}
