package com.d.tilecache;

import android.app.Activity;

import java.util.ArrayList;

/**
 * This is the parent activity to implement if you would like to use the
 * {@link MapView} in your activity.
 */
public abstract class MapActivity extends Activity {

    /**
     * The MapViews hosted by this activity. Each lifecycle callback below is forwarded to every
     * one of them.
     */
    ArrayList<MapView> mapViews = new ArrayList<MapView>();

    @Override
    protected void onPause() {
        // pause the MapViews being hosted
        for(MapView mapView : copyMapViews()){
            mapView.pause();
        }
            
        super.onPause();
    }

    @Override
    protected void onResume() {
        // resume the MapViews being hosted
        for(MapView mapView : copyMapViews()){
            mapView.resume();
        }
            
        super.onResume();
    }

    @Override
    protected void onStop() {
            // Only the secondary tile cache of each view is released. Views without a cacheManager
            // are skipped.
            for(MapView mapView : copyMapViews()){
                if(mapView.cacheManager != null){
                    TileCache2 tileCache = mapView.cacheManager.getCache(CacheType.SECONDARY);
                    if (tileCache != null) {
                        tileCache.release();
                    }
                }
            }
            
            super.onStop();
    }

    @Override
    protected void onDestroy() {
        for(MapView mapView : copyMapViews()){
            // Null entries in the list are skipped here.
            if (mapView != null) {
                mapView.destroy();
            }
        }
        super.onDestroy();
    }
    
    /**
     * Returns a copy of the {@link #mapViews} list.
     *
     * @return a shallow copy of the hosted map views.
     */
    private ArrayList<MapView> copyMapViews() {
        return (ArrayList<MapView>)mapViews.clone();
    }
}
