// Stands in for Maps Marker as the app's obfuscated code sees it: a() position,
// b() id, c() shows the info window; a is the marker's delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegate;

/**
 * Exposes only position, id and showing the info window, while the library's Marker also sets and
 * reads title, icon, visibility and more through the same delegate.
 */
public final class d_2 {
    public final MarkerDelegate a;

    public d_2(MarkerDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("null reference");
        }
        this.a = delegate;
    }

    public final LatLng a() {
        try {
            return a.getPosition();
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    public final String b() {
        try {
            return a.getId();
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    public final void c() {
        try {
            a.showInfoWindow();
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof d_2)) {
            return false;
        }
        try {
            return a.equalsRemote(((d_2) other).a);
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return a.hashCodeRemote();
        } catch (RemoteException e) {
            throw new f_2(e);
        }
    }
}
