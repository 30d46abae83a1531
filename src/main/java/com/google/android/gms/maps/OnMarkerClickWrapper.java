/*
 * Adapts an OnMarkerClickListener to OnMarkerClickListenerStub. Each click's MarkerDelegate is
 * wrapped in a new Marker, and the listener's boolean is returned as the click result.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.OnMarkerClickListenerStub;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public final class OnMarkerClickWrapper extends OnMarkerClickListenerStub
{
	final GoogleMap googleMap;
	  final OnMarkerClickListener listener;
	  
	  public OnMarkerClickWrapper(GoogleMap googleMap, OnMarkerClickListener listener)
	  {
	    this.googleMap = googleMap;
	    this.listener = listener;
	  }
	  
	  @Override
	  public final boolean onMarkerClick(MarkerDelegate markerDelegate)
	  {
	    return this.listener.onMarkerClick(new Marker(markerDelegate));
	  }
}
