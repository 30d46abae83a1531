// Stands in for Maps GoogleMap as the app's obfuscated code sees it: a is the map's
// delegate (listeners), a(update) moves and b(update) animates the camera, a(options) adds a
// marker or a line, a() gives the UI settings.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.internal.at;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.d_2;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;
import com.google.android.gms.maps.model.e_2;
import com.google.android.gms.maps.model.f_2;

public final class c_2 {
    public final Delegate a;
    private p uiSettings;

    c_2(GoogleMapDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.a = new Delegate(delegate);
    }

    /** The map delegate under the names the obfuscated code calls. */
    public static final class Delegate {
        final GoogleMapDelegate delegate;
        private at infoWindowAdapter;

        Delegate(GoogleMapDelegate delegate) {
            this.delegate = delegate;
        }

        public final void a(com.google.android.gms.maps.e_2 listener) throws RemoteException {
            delegate.setMarkerClickListener(listener);
        }

        public final void a(com.google.android.gms.maps.d_2 listener) throws RemoteException {
            delegate.setMapClickListener(listener);
        }

        /** Keeps the adapter that builds the info windows; null drops it. */
        public final void a(at adapter) throws RemoteException {
            infoWindowAdapter = adapter;
        }
    }

    public final void a(CameraUpdate update) {
        try {
            a.delegate.moveCamera(update.delegate);
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    public final void b(CameraUpdate update) {
        try {
            a.delegate.animateCamera(update.delegate);
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    public final d_2 a(MarkerOptions options) {
        try {
            MarkerDelegate marker = a.delegate.addMarker(options);
            return marker != null ? new d_2(marker) : null;
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    public final e_2 a(PolylineOptions options) {
        try {
            return new e_2(a.delegate.addPolyline(options));
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    public final p a() {
        try {
            if (uiSettings == null) {
                uiSettings = new p(a.delegate.getUiSettings());
            }
            return uiSettings;
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }
}
