package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Receives a new Marker for each click. The return value is passed back unchanged.
 */
public abstract interface OnMarkerClickListener
{
  public abstract boolean onMarkerClick(Marker marker);
}
