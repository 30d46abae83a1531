// Stands in for the renamed Maps GoogleMap.OnMapClickListener as the app's obfuscated code sees it.
package com.garraro.android.gms.maps;

import com.garraro.android.gms.maps.model.LatLng;

public interface h {
    void a(LatLng point);
}
