// Stands in for Maps info-window wrapper: hands the service's requests on to the app's
// adapter g.
package com.google.android.gms.maps;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapper;
import com.google.android.gms.maps.internal.at;
import com.google.android.gms.maps.model.d_2;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public final class f_2 implements at {
    final c_2 map;
    final g adapter;

    public f_2(c_2 map, g adapter) {
        this.map = map;
        this.adapter = adapter;
    }

    @Override
    public final IObjectWrapper a(MarkerDelegate marker) {
        return ObjectWrapper.wrap(adapter.a(new d_2(marker)));
    }

    @Override
    public final IObjectWrapper b(MarkerDelegate marker) {
        return ObjectWrapper.wrap(adapter.b(new d_2(marker)));
    }
}
