/*
 * Adapts an InfoWindowAdapter to the delegate interface. Each request arrives with a
 * MarkerDelegate, which is wrapped in a new Marker for the adapter, and the adapter's result is
 * wrapped with ObjectWrapper.wrap for return.
 */
package com.google.android.gms.maps;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapper;
import com.google.android.gms.maps.internal.InfoWindowAdapterDelegate;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public final class InfoWindowAdapterWrapper extends InfoWindowAdapterDelegate
{
	final GoogleMap googleMap;
	final InfoWindowAdapter adapter;
	
	public InfoWindowAdapterWrapper(GoogleMap googleMap, InfoWindowAdapter adapter)
	{
		this.googleMap = googleMap;
		this.adapter = adapter;
	}
	
	@Override
	public final IObjectWrapper getInfoWindow(MarkerDelegate markerDelegate)
	   {
	     // A fresh Marker is built on every call, so the adapter gets a different Marker object
	     // each time, even for the same marker.
	     return ObjectWrapper.wrap(this.adapter.getInfoWindow(new Marker(markerDelegate)));
	   }
	   
	   @Override
	   public final IObjectWrapper getInfoContents(MarkerDelegate markerDelegate)
	   {
	     return ObjectWrapper.wrap(this.adapter.getInfoContents(new Marker(markerDelegate)));
	   }
}
