// Stands in for Maps MapView as the app's obfuscated code sees it: a frame holding the
// project's MapView; getMap() gives the map once the map service made one, else null. The
// lifecycle calls go on to that MapView.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class j extends FrameLayout {
    private final MapView mapView;
    private c_2 map;

    public j(Context context) {
        super(context);
        mapView = new MapView(context);
        addView(mapView);
    }

    public final c_2 getMap() {
        if (map == null) {
            GoogleMap googleMap = mapView.getMap();
            if (googleMap == null) {
                return null;
            }
            map = new c_2(googleMap.delegate);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
