/*
 * Receives photo-request results over Binder and forwards them to PhotosCallbacks methods that a
 * subclass implements. Code 2 carries a flagged PlacePhotoResult and code 3 a flagged
 * PlacePhotoMetadataResult, and either becomes null when its flag is zero. Neither case writes to
 * the reply parcel. asInterface turns a received binder into a usable PhotosCallbacks, as
 * GooglePlacesServiceStub does when unpacking photo requests.
 */
package com.google.android.gms.location.places.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;

public abstract class PhotosCallbacksStub
	extends Binder
	implements PhotosCallbacks
{
	/**
	 * Registering this object under the descriptor lets queryLocalInterface return it. asInterface
	 * in the same process can then call it directly without a proxy.
	 */
	public PhotosCallbacksStub()
	{
		attachInterface(this, "com.google.android.gms.location.places.internal.IPhotosCallbacks");
	}

	/**
	 * A null binder gives null. A binder with a local PhotosCallbacks is cast and returned, and
	 * anything else is wrapped in a PhotosCallbacksProxy.
	 */
	public static PhotosCallbacks asInterface(IBinder paramIBinder)
	{
		PhotosCallbacks localObject;
		if (paramIBinder == null) {
			localObject = null;
		} else {
			IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.location.places.internal.IPhotosCallbacks");
			if ((localIInterface != null) && ((localIInterface instanceof PhotosCallbacks))) {
				localObject = (PhotosCallbacks) localIInterface;
			} else {
				localObject = new PhotosCallbacksProxy(paramIBinder);
			}
		}
		return localObject;
	}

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
			case 2:
			{
				// Checks the descriptor token first, and a mismatched parcel raises
				// SecurityException.
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPhotosCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = PlacePhotoResult.CREATOR.createFromParcel(paramParcel1);
				} else {
					localObject = null;
				}
				onPlacePhotoResult((PlacePhotoResult) localObject);
				bool = true;
				break;
			}
			case 3:
			{
				paramParcel1.enforceInterface("com.google.android.gms.location.places.internal.IPhotosCallbacks");
				if (paramParcel1.readInt() != 0) {
					localObject = PlacePhotoMetadataResult.CREATOR.createFromParcel(paramParcel1);
				} else {
					localObject = null;
				}
				onPlacePhotoMetadata((PlacePhotoMetadataResult) localObject);
				bool = true;
				break;
			}
			// INTERFACE_TRANSACTION: the reply holds only the descriptor.
			case 1598968902:
			{
				paramParcel2.writeString("com.google.android.gms.location.places.internal.IPhotosCallbacks");
				bool = true;
				break;
			}
			// Unknown codes fall back to Binder's own handling.
			default:
				bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
				break;
		}
		return bool;
	}
}
