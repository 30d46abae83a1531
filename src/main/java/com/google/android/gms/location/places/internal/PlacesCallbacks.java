/*
 * Declares the methods that carry places results back to the caller: one takes a Status, and the
 * other four take a DataHolder.
 */
package com.google.android.gms.location.places.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/**
 * Results of places requests. PlacesCallbacksStub maps codes 1 to 5 onto these methods.
 */
public abstract interface PlacesCallbacks
	extends IInterface
{
	/**
	 * Reached through code 4, and it receives null when the sender's presence flag is zero.
	 */
	public abstract void onStatus(Status paramStatus)
			throws RemoteException;

	public abstract void onPlaceDetails(DataHolder paramDataHolder)
			throws RemoteException;

	public abstract void onNearbyPlaces(DataHolder paramDataHolder)
			throws RemoteException;

	public abstract void onAutocompleteResults(DataHolder paramDataHolder)
			throws RemoteException;

	public abstract void onPlaceLikelihoods(DataHolder paramDataHolder)
			throws RemoteException;
}
