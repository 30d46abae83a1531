// Stands in for Maps UiSettings as the app's obfuscated code sees it; a.a(),
// a.b() and a.h() switch the zoom controls, the compass and all gestures.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.UiSettingsDelegate;

public final class p {
    public final Delegate a;

    p(UiSettingsDelegate delegate) {
        this.a = new Delegate(delegate);
    }

    /** The settings delegate under the names the obfuscated code calls. */
    public static final class Delegate {
        private final UiSettingsDelegate delegate;

        Delegate(UiSettingsDelegate delegate) {
            this.delegate = delegate;
        }

        public final void a(boolean enabled) throws RemoteException {
            delegate.setZoomControlsEnabled(enabled);
        }

        public final void b(boolean enabled) throws RemoteException {
            delegate.setCompassEnabled(enabled);
        }

        public final void h(boolean enabled) throws RemoteException {
            delegate.setAllGesturesEnabled(enabled);
        }
    }
}
