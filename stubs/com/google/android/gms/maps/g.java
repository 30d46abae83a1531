// Stands in for Maps GoogleMap.InfoWindowAdapter as the app's obfuscated code sees it:
// a(marker) gives the info window, b(marker) its contents.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.d_2;

public interface g {
    View a(d_2 marker);

    View b(d_2 marker);
}
