/*
 * Forwards each map click's LatLng unchanged to the wrapped OnMapClickListener, adapting that
 * listener to the OnMapClickListenerStub type.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.OnMapClickListenerStub;
import com.google.android.gms.maps.model.LatLng;

public final class OnMapClickWrapper extends OnMapClickListenerStub
{
	final GoogleMap googleMap;
	  final OnMapClickListener listener;
	  
	  public OnMapClickWrapper(GoogleMap googleMap, OnMapClickListener listener)
	  {
	    this.googleMap = googleMap;
	    this.listener = listener;
	  }
	  
	  @Override
	  public final void onMapClick(LatLng latlng)
	  {
	    this.listener.onMapClick(latlng);
	  }
}
