/*
 * Declares the Binder interface whose seven factory methods each return an IObjectWrapper built
 * from a default, a hue, a resource id, a Bitmap, an asset name, a file name or a path.
 * BitmapDescriptorFactoryDelegateStub serves them by transaction code, and any of them may throw
 * RemoteException.
 */
package com.google.android.gms.maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

	com.google.android.gms.lifecycle.IObjectWrapper defaultMarker() throws RemoteException;

	com.google.android.gms.lifecycle.IObjectWrapper defaultMarkerWithHue(float hue) throws RemoteException;

	com.google.android.gms.lifecycle.IObjectWrapper fromResource(int resourceId) throws RemoteException;

	com.google.android.gms.lifecycle.IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

	com.google.android.gms.lifecycle.IObjectWrapper fromAsset(String assetName) throws RemoteException;

	com.google.android.gms.lifecycle.IObjectWrapper fromFile(String fileName) throws RemoteException;

	com.google.android.gms.lifecycle.IObjectWrapper fromPath(String path) throws RemoteException;
}
