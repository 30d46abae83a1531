// Stands in for Maps GoogleMap.OnMarkerClickListener as the app's obfuscated code sees
// it; true means the click was handled.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d_2;

public interface i {
    boolean a(d_2 marker);
}
