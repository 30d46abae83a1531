// Stands in for Maps Polyline as the app's obfuscated code sees it; a.a() removes the
// line from the map.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolylineDelegate;

public final class e_2 {
    public final Delegate a;

    public e_2(PolylineDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.a = new Delegate(delegate);
    }

    /** The line's delegate under the names the obfuscated code calls. */
    public static final class Delegate {
        private final PolylineDelegate delegate;

        Delegate(PolylineDelegate delegate) {
            this.delegate = delegate;
        }

        /** Removes the line. */
        public final void a() throws RemoteException {
            delegate.remove();
        }
    }
}
