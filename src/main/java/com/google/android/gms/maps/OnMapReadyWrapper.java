/*
 * Pairs a MapFragmentDelegate with an OnMapReadyListener as an OnMapReadyCallbackStub.
 * MapViewDelegateCreator passes one to getMapAsync for each queued callback, and onMapReady wraps
 * the incoming GoogleMapDelegate in a new GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.OnMapReadyCallbackStub;
import com.google.android.gms.maps.internal.GoogleMapDelegate;

final class OnMapReadyWrapper extends OnMapReadyCallbackStub
{
	final MapFragmentDelegate mapViewDelegate;
	final OnMapReadyListener callback;

	OnMapReadyWrapper(MapFragmentDelegate mapViewDelegate, OnMapReadyListener callback)
	{
		this.mapViewDelegate = mapViewDelegate;
		this.callback = callback;
	}

	@Override
	public final void onMapReady(GoogleMapDelegate delegate)
			throws RemoteException
	{
		new GoogleMap(delegate);
	}
}
