// Stands in for Maps marker-click wrapper: hands the service's clicks on to the app's
// listener i.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.OnMarkerClickListenerStub;
import com.google.android.gms.maps.model.d_2;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public final class e_2 extends OnMarkerClickListenerStub {
    final c_2 map;
    final i listener;

    public e_2(c_2 map, i listener) {
        this.map = map;
        this.listener = listener;
    }

    @Override
    public final boolean onMarkerClick(MarkerDelegate marker) {
        return listener.a(new d_2(marker));
    }
}
