/*
 * Receives Binder transactions for the Places service and turns each one into a call on the
 * GooglePlacesService method that matches its code. onTransact checks the interface token, reads
 * the arguments from the request parcel in a fixed order, and calls the abstract method a subclass
 * implements. It then writes an empty exception header into the reply. Each Parcelable argument is
 * preceded by an int flag: nonzero means an object follows, zero means null. The callback binder
 * is read last and wrapped through the matching stub's asInterface.
 */
package com.google.android.gms.location.places.internal;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.places.PlaceRequest;
import com.google.android.gms.location.places.UserDataType;
import com.google.android.gms.location.places.personalized.PlaceAlias;
import com.google.android.gms.location.places.personalized.PlaceAliasCallbacksStub;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLngBoundsCreator;
import com.google.android.gms.maps.model.LatLngCreator;

import java.util.List;

/**
 * Abstract because the service methods and asBinder are left to a subclass. This class only
 * supplies the unmarshalling.
 */
public abstract class GooglePlacesServiceStub
	extends Binder
	implements GooglePlacesService
{
	/**
	 * Returns null for a null binder. Otherwise queryLocalInterface with the service descriptor
	 * finds an implementation living in this process. Any other binder, including one from a
	 * remote process, is wrapped in a PlacesServiceProxy.
	 */
	public static GooglePlacesService asInterface(IBinder paramIBinder)
	{
		GooglePlacesService localObject;
		if (paramIBinder == null) {
			localObject = null;
		} else {
			IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
			// The instanceof test covers a local object registered under the same descriptor that
			// does not implement GooglePlacesService. Such an object falls through to the proxy.
			if ((localIInterface != null) && ((localIInterface instanceof GooglePlacesService))) {
				localObject = (GooglePlacesService) localIInterface;
			} else {
				localObject = new PlacesServiceProxy(paramIBinder);
			}
		}
		return localObject;
	}

	/**
	 * Dispatches on the transaction code, and returning true tells Binder the code was handled.
	 * One read out of order shifts every later field, so each case must read exactly what the
	 * sender wrote, in the same sequence.
	 */
	@Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
			throws RemoteException
	{
		LatLngBounds localLatLngBounds2;
		PlaceFilter localPlaceFilter6;
		AutocompleteFilter localAutocompleteFilter;
		// Starts as null and is set only when the PlacesParams flag is nonzero, so a zero flag
		// passes null to the service method. One shared variable is enough because only one case
		// runs per call.
		PlacesParams localPlacesParams1 = null;
		// Holds the case's first Parcelable, whatever its type, and is cast back to that type when
		// passed on.
		Object localObject;
		List<String> localList1;
		switch (paramInt1)
		{
			// Code 22 layout: a flag and LatLng, a flag and PlacesParams, then the callback
			// binder.
			case 22:
			{
				// enforceInterface throws SecurityException, before any argument is read, when the
				// parcel's leading token is not this service's descriptor.
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = LatLngCreator.createLatLng(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				// The callback binder is read last because it follows all the data fields. A null
				// binder becomes a null callback through asInterface.
				getPlacesAtLatLng((LatLng) localObject, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				// Writes the no-exception header so that readException on the calling side sees
				// success.
				paramParcel2.writeNoException();
				break;
			}
			// Code 21 layout: a flag and PlaceAlias, a flag and PlacesParams, then a
			// PlaceAliasCallbacks binder.
			case 21:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = PlaceAlias.CREATOR.createPlaceAlias(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				deletePlaceAlias((PlaceAlias) localObject, localPlacesParams1, PlaceAliasCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 20 layout: a String, three ints, a flag and PlacesParams, then a
			// PhotosCallbacks binder. The ints carry no presence flag because primitives cannot be
			// null.
			case 20:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				String str2 = paramParcel1.readString();
				int n2 = paramParcel1.readInt();
				int n3 = paramParcel1.readInt();
				int n4 = paramParcel1.readInt();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getScaledPlacePhoto(str2, n2, n3, n4, localPlacesParams1, PhotosCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 19 layout: a String, a flag and PlacesParams, then a PhotosCallbacks binder.
			// readString yields null if the sender wrote a null string.
			case 19:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				String str1 = paramParcel1.readString();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlacePhotoMetadata(str1, localPlacesParams1, PhotosCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 18 layout: a String, an int, a flag and PlacesParams, then the callback binder.
			case 18:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				String str3 = paramParcel1.readString();
				int n1 = paramParcel1.readInt();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlaceAtPosition(str3, n1, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 17: createStringArrayList returns null when the sender wrote a negative length,
			// and otherwise a new list holding the strings.
			case 17:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				List<String> localList2 = paramParcel1.createStringArrayList();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlaceDetailsList(localList2, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 16 layout: a flag and PlaceAlias, two Strings, a flag and PlacesParams, then a
			// PlaceAliasCallbacks binder.
			case 16:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = PlaceAlias.CREATOR.createPlaceAlias(paramParcel1);
				} else {
					localObject = null;
				}
				String str5 = paramParcel1.readString();
				String str6 = paramParcel1.readString();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				createPlaceAlias((PlaceAlias) localObject, str5, str6, localPlacesParams1, PlaceAliasCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 15 reads no binder, so nothing after PlacesParams is consumed.
			case 15:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = PlaceReport.CREATOR.createFromParcel(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				reportPlace((PlaceReport) localObject, localPlacesParams1);
				paramParcel2.writeNoException();
				break;
			}
			// Code 14 layout: a flag and AddPlaceRequest, a flag and PlacesParams, then the
			// callback binder.
			case 14:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = AddPlaceRequest.CREATOR.createFromParcel(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				addPlace((AddPlaceRequest) localObject, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 13 has three flagged Parcelables after the String. For example, flags 1, 0, 1
			// give a LatLngBounds, a null AutocompleteFilter and a PlacesParams.
			case 13:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				String str4 = paramParcel1.readString();
				if (paramParcel1.readInt() != 0) {
					localObject = LatLngBoundsCreator.createLatLngBounds(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localAutocompleteFilter = AutocompleteFilter.CREATOR.createAutocompleteFilter(paramParcel1);
				} else {
					localAutocompleteFilter = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getAutocompletePredictions(str4, (LatLngBounds) localObject, localAutocompleteFilter, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 12 layout: a flag and PlacesParams first, then a flag and PendingIntent. The
			// intent's flag is read inside the call's argument list, after the block above has
			// consumed the params.
			case 12:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				removeNearbyAlert(localPlacesParams1, paramParcel1.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(paramParcel1) : null);
				paramParcel2.writeNoException();
				break;
			}
			// Code 11 layout: a flag and NearbyAlertRequest, a flag and PlacesParams, then a flag
			// and PendingIntent. No callback binder follows.
			case 11:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = NearbyAlertRequest.CREATOR.createNearbyAlertRequest(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				addNearbyAlert((NearbyAlertRequest) localObject, localPlacesParams1, paramParcel1.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(paramParcel1) : null);
				paramParcel2.writeNoException();
				break;
			}
			// Code 10 uses the same layout as code 12: a flag and PlacesParams, then a flag and
			// PendingIntent.
			case 10:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				removePlaceUpdates(localPlacesParams1, paramParcel1.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(paramParcel1) : null);
				paramParcel2.writeNoException();
				break;
			}
			// Code 9 layout: a flag and PlaceRequest, a flag and PlacesParams, then a flag and
			// PendingIntent.
			case 9:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = PlaceRequest.CREATOR.createFromParcel(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				requestPlaceUpdates((PlaceRequest) localObject, localPlacesParams1, paramParcel1.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(paramParcel1) : null);
				paramParcel2.writeNoException();
				break;
			}
			// Code 8 layout: a flag and UserDataType, a flag and LatLngBounds, a string list with
			// no flag, a flag and PlacesParams, then the callback binder.
			case 8:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = UserDataType.CREATOR.createUserDataType(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localLatLngBounds2 = LatLngBoundsCreator.createLatLngBounds(paramParcel1);
				} else {
					localLatLngBounds2 = null;
				}
				localList1 = paramParcel1.createStringArrayList();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPersonalizedPlaces((UserDataType) localObject, localLatLngBounds2, localList1, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 7 layout: a string list, a flag and PlacesParams, then the callback binder.
			case 7:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				localList1 = paramParcel1.createStringArrayList();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlacesByIds(localList1, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Codes 6 and 3 share one layout: a String, a flag and PlacesParams, then the callback
			// binder.
			case 6:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				String localObject3 = paramParcel1.readString();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlaceDetails(localObject3, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 5 layout: a flag and PlaceFilter, a flag and PlacesParams, then the callback
			// binder.
			case 5:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = PlaceFilter.CREATOR.createPlaceFilter(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getCurrentPlaces((PlaceFilter) localObject, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 4 layout: a flag and LatLng, a flag and PlaceFilter, a flag and PlacesParams,
			// then the callback binder.
			case 4:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = LatLngCreator.createLatLng(paramParcel1);
				} else {
					localObject = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlaceFilter6 = PlaceFilter.CREATOR.createPlaceFilter(paramParcel1);
				} else {
					localPlaceFilter6 = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getNearbyPlaces((LatLng) localObject, localPlaceFilter6, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			case 3:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				String localObject2 = paramParcel1.readString();
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlaceById(localObject2, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// Code 2 layout: a flag and LatLngBounds, an int, a String, a flag and PlaceFilter, a
			// flag and PlacesParams, then the callback binder. For example, flags 1, 0, 1 yield
			// bounds, a null filter and params.
			case 2:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IGooglePlacesService");
				if (paramParcel1.readInt() != 0) {
					localObject = LatLngBoundsCreator.createLatLngBounds(paramParcel1);
				} else {
					localObject = null;
				}
				int m = paramParcel1.readInt();
				String str1 = paramParcel1.readString();
				if (paramParcel1.readInt() != 0) {
					localPlaceFilter6 = PlaceFilter.CREATOR.createPlaceFilter(paramParcel1);
				} else {
					localPlaceFilter6 = null;
				}
				if (paramParcel1.readInt() != 0) {
					localPlacesParams1 = PlacesParams.CREATOR.createPlacesParams(paramParcel1);
				}
				getPlacesInBounds((LatLngBounds) localObject, m, str1, localPlaceFilter6, localPlacesParams1, PlacesCallbacksStub.asInterface(paramParcel1.readStrongBinder()));
				paramParcel2.writeNoException();
				break;
			}
			// IBinder.INTERFACE_TRANSACTION asks which interface this binder implements. The reply
			// is only the descriptor, with no token check and no exception header.
			case 1598968902:
			{
				paramParcel2.writeString("com.google.android.gms.location.places.internal.IGooglePlacesService");
				break;
			}
			default:
				// Other codes go to Binder.onTransact, which returns false for codes it does not
				// recognise.
				return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
		}
		return true;
	}
}
