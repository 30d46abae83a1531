/*
 * Declares the remote Places service as a Binder interface. Each call carries its request and a
 * PlacesParams value, and most also carry a callback object or a PendingIntent that delivers
 * results later. Every method returns void and may throw RemoteException when the Binder call
 * fails, so no result ever comes back as a return value. GooglePlacesServiceStub unpacks incoming
 * transactions into these methods. Its asInterface gives callers either a local implementation or
 * a proxy over a remote IBinder.
 */
package com.google.android.gms.location.places.internal;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.places.PlaceRequest;
import com.google.android.gms.location.places.UserDataType;
import com.google.android.gms.location.places.personalized.PlaceAlias;
import com.google.android.gms.location.places.personalized.PlaceAliasCallbacks;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Extends IInterface so an implementation can hand out its IBinder through asBinder, which lets it
 * travel to another process.
 */
public abstract interface GooglePlacesService
	extends IInterface
{
	/**
	 * Dispatched from transaction code 2. The int and String arguments sit between the bounds and
	 * the filter in the parcel.
	 */
	public abstract void getPlacesInBounds(LatLngBounds paramLatLngBounds, int paramInt, String paramString, PlaceFilter paramPlaceFilter, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	/**
	 * Dispatched from transaction code 3.
	 */
	public abstract void getPlaceById(String paramString, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void getNearbyPlaces(LatLng paramLatLng, PlaceFilter paramPlaceFilter, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void getCurrentPlaces(PlaceFilter paramPlaceFilter, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void getPlaceDetails(String paramString, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void getPlacesByIds(List<String> paramList, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void getPersonalizedPlaces(UserDataType paramUserDataType, LatLngBounds paramLatLngBounds, List<String> paramList, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	/**
	 * Transaction code 9. A PendingIntent, not a callback object, is the target here.
	 * removePlaceUpdates on code 10 also takes a PendingIntent.
	 */
	public abstract void requestPlaceUpdates(PlaceRequest paramPlaceRequest, PlacesParams paramPlacesParams, PendingIntent paramPendingIntent)
			throws RemoteException;

	public abstract void removePlaceUpdates(PlacesParams paramPlacesParams, PendingIntent paramPendingIntent)
			throws RemoteException;

	/**
	 * Code 11, paired with removeNearbyAlert on code 12. Both pass the PendingIntent as their last
	 * argument.
	 */
	public abstract void addNearbyAlert(NearbyAlertRequest paramNearbyAlertRequest, PlacesParams paramPlacesParams, PendingIntent paramPendingIntent)
			throws RemoteException;

	public abstract void removeNearbyAlert(PlacesParams paramPlacesParams, PendingIntent paramPendingIntent)
			throws RemoteException;

	public abstract void getAutocompletePredictions(String paramString, LatLngBounds paramLatLngBounds, AutocompleteFilter paramAutocompleteFilter, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void addPlace(AddPlaceRequest paramAddPlaceRequest, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	/**
	 * Code 15. It is the only method here with neither a callback nor a PendingIntent, so nothing
	 * reports its outcome to the caller.
	 */
	public abstract void reportPlace(PlaceReport paramPlaceReport, PlacesParams paramPlacesParams)
			throws RemoteException;

	/**
	 * Code 16. Results go to a PlaceAliasCallbacks rather than a PlacesCallbacks, as they do for
	 * deletePlaceAlias on code 21, declared next.
	 */
	public abstract void createPlaceAlias(PlaceAlias paramPlaceAlias, String paramString1, String paramString2, PlacesParams paramPlacesParams, PlaceAliasCallbacks paramPlaceAliasCallbacks)
			throws RemoteException;

	public abstract void deletePlaceAlias(PlaceAlias paramPlaceAlias, PlacesParams paramPlacesParams, PlaceAliasCallbacks paramPlaceAliasCallbacks)
			throws RemoteException;

	/**
	 * Code 17, declared after deletePlaceAlias even though that one uses code 21. Declaration
	 * order here does not follow code order.
	 */
	public abstract void getPlaceDetailsList(List<String> paramList, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	public abstract void getPlaceAtPosition(String paramString, int paramInt, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;

	/**
	 * This method (code 19) and getScaledPlacePhoto (code 20) answer through PhotosCallbacks. The
	 * scaled variant's three ints arrive in the order they were read from the parcel.
	 */
	public abstract void getPlacePhotoMetadata(String paramString, PlacesParams paramPlacesParams, PhotosCallbacks paramPhotosCallbacks)
			throws RemoteException;

	public abstract void getScaledPlacePhoto(String paramString, int paramInt1, int paramInt2, int paramInt3, PlacesParams paramPlacesParams, PhotosCallbacks paramPhotosCallbacks)
			throws RemoteException;

	/**
	 * Code 22, the highest code the stub dispatches.
	 */
	public abstract void getPlacesAtLatLng(LatLng paramLatLng, PlacesParams paramPlacesParams, PlacesCallbacks paramPlacesCallbacks)
			throws RemoteException;
}
