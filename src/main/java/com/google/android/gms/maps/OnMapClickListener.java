package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Receives the LatLng of each map click forwarded by OnMapClickWrapper.
 */
public interface OnMapClickListener
{
	public abstract void onMapClick(LatLng latlng);
}
