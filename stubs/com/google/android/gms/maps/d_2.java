// Stands in for Maps map-click wrapper: hands the service's clicks on to the app's
// listener h.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.OnMapClickListenerStub;
import com.google.android.gms.maps.model.LatLng;

public final class d_2 extends OnMapClickListenerStub {
    final c_2 map;
    final h listener;

    public d_2(c_2 map, h listener) {
        this.map = map;
        this.listener = listener;
    }

    @Override
    public final void onMapClick(LatLng point) {
        listener.a(point);
    }
}
