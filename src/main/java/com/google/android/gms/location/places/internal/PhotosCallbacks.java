/*
 * Binder callback interface for photo requests: one method receives a photo metadata result and
 * the other a single photo result.
 */
package com.google.android.gms.location.places.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;

public abstract interface PhotosCallbacks
	extends IInterface
{
	public abstract void onPlacePhotoMetadata(PlacePhotoMetadataResult paramPlacePhotoMetadataResult)
			throws RemoteException;

	public abstract void onPlacePhotoResult(PlacePhotoResult paramPlacePhotoResult)
			throws RemoteException;
}
