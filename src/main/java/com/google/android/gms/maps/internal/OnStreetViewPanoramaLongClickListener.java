/*
 * Binder callback interface that receives the orientation at which a street view panorama was
 * long-clicked.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract interface OnStreetViewPanoramaLongClickListener extends IInterface
{
	public abstract void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
