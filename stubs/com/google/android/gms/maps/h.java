// Stands in for Maps GoogleMap.OnMapClickListener as the app's obfuscated code sees it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface h {
    void a(LatLng point);
}
