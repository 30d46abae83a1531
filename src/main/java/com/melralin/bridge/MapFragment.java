/*
 * Hosts whichever MapDelegate MapFactory builds and forwards the fragment lifecycle to it. The
 * delegate is made in onAttach, which Android runs before onCreate, so onCreate and onCreateView
 * already see it. onCreateView returns the delegate's own view as the fragment's content. Each
 * forwarding callback runs the superclass step first, then the delegate's.
 */
package com.melralin.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment
{

    public MapDelegate mapView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // When no map library is present, this null return leaves the fragment with no view.
        return mapView != null ? mapView.getView() : null;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // This is null when neither map library is present. Every forward in this class
        // checks it first.
        mapView = MapFactory.createMapView(activity);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }
}
