/*
 * Receives place-query results over Binder and forwards each one to the PlacesCallbacks method a
 * subclass implements. Codes 1, 2, 3 and 5 each carry one flagged DataHolder, routed to
 * onPlaceDetails, onNearbyPlaces, onAutocompleteResults and onPlaceLikelihoods. Code 4 carries a
 * flagged Status for onStatus. A zero flag passes null instead of reading an object. No case
 * writes to the reply, so the sender gets no exception header back. GooglePlacesServiceStub wraps
 * the callback binders it receives through asInterface here.
 */
package com.google.android.gms.location.places.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class PlacesCallbacksStub
	extends Binder
	implements PlacesCallbacks
{
	/**
	 * Attaching itself under the descriptor makes queryLocalInterface find this object, so
	 * asInterface in the same process returns it without a proxy.
	 */
	public PlacesCallbacksStub()
	{
		attachInterface(this, "com.google.android.gms.location.places.internal.IPlacesCallbacks");
	}

	/**
	 * A null binder yields null. A local PlacesCallbacks found by descriptor is returned as is,
	 * and any other binder gets a PlacesCallbacksProxy.
	 */
	public static PlacesCallbacks asInterface(IBinder paramIBinder)
	{
		PlacesCallbacks localObject;
		if (paramIBinder == null) {
			localObject = null;
		} else {
			IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.location.places.internal.IPlacesCallbacks");
			if ((localIInterface != null) && ((localIInterface instanceof PlacesCallbacks))) {
				localObject = (PlacesCallbacks) localIInterface;
			} else {
				localObject = new PlacesCallbacksProxy(paramIBinder);
			}
		}
		return localObject;
	}

	/**
	 * Returns this Binder itself, so the callback can be written into a parcel as its own binder.
	 */
	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
			throws RemoteException
	{
		Object localObject;
		boolean bool;
		switch (paramInt1)
		{
			// Code 5 parses the same way as codes 1 to 3, and only the target method differs.
			// Changing one code's routing therefore leaves the DataHolder parsing untouched.
			case 5:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPlacesCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = DataHolder.CREATOR.createDataHolder(paramParcel1);
				} else {
					localObject = null;
				}
				onPlaceLikelihoods((DataHolder) localObject);
				bool = true;
				break;
			}
			// Code 4 is the only case that parses a Status rather than a DataHolder.
			case 4:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPlacesCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = Status.CREATOR.createFromParcel(paramParcel1);
				} else {
					localObject = null;
				}
				onStatus((Status) localObject);
				bool = true;
				break;
			}
			case 3:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPlacesCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = DataHolder.CREATOR.createDataHolder(paramParcel1);
				} else {
					localObject = null;
				}
				onAutocompleteResults((DataHolder) localObject);
				bool = true;
				break;
			}
			case 2:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPlacesCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = DataHolder.CREATOR.createDataHolder(paramParcel1);
				} else {
					localObject = null;
				}
				onNearbyPlaces((DataHolder) localObject);
				bool = true;
				break;
			}
			case 1:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPlacesCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = DataHolder.CREATOR.createDataHolder(paramParcel1);
				} else {
					localObject = null;
				}
				onPlaceDetails((DataHolder) localObject);
				bool = true;
				break;
			}
			// INTERFACE_TRANSACTION: the reply holds the descriptor and nothing else.
			case 1598968902:
			{
				paramParcel2.writeString("com.google.android.gms.location.places.internal.IPlacesCallbacks");
				bool = true;
				break;
			}
			// Codes other than 1 to 5 and the interface query go to Binder.onTransact.
			default:
				bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
				break;
		}
		return bool;
	}
}
