package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Supplies Views for a marker's info window. It is called through InfoWindowAdapterWrapper.
 */
public interface InfoWindowAdapter
{
	public abstract View getInfoWindow(Marker marker);
	
	public abstract View getInfoContents(Marker marker);
}
