/*
 * Server side of the BitmapDescriptorFactoryDelegate Binder interface: a concrete subclass
 * supplies the seven factory methods, and onTransact decodes each incoming call, runs the matching
 * method and writes the returned wrapper back as a binder. asInterface does the reverse for
 * callers, giving back either a local object or a BitmapDescriptorFactoryProxy around the binder.
 * Caller and stub must agree on the descriptor string and on the code for each method.
 */
package com.google.android.gms.maps.model.delegate;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract class BitmapDescriptorFactoryDelegateStub extends Binder implements BitmapDescriptorFactoryDelegate {

	/**
	 * A null binder gives null; queryLocalInterface returns an object only for a binder living in
	 * this process, so a remote binder yields null here and is wrapped in a proxy instead.
	 */
	public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
		BitmapDescriptorFactoryDelegate bitmapDescriptorFactoryDelegate;
		if (binder == null)
			bitmapDescriptorFactoryDelegate = null;
		else {
			IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			if (iInterface != null && iInterface instanceof BitmapDescriptorFactoryDelegate)
				bitmapDescriptorFactoryDelegate = (BitmapDescriptorFactoryDelegate) iInterface;
			else
				bitmapDescriptorFactoryDelegate = new BitmapDescriptorFactoryProxy(binder);
		}
		return bitmapDescriptorFactoryDelegate;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes map 1 fromResource, 2 fromAsset, 3 fromFile, 4 defaultMarker, 5
		// defaultMarkerWithHue, 6 fromBitmap, 7 fromPath, and the caller must send the same
		// numbers; each case first checks the interface token, so a parcel meant for another
		// interface throws SecurityException before any argument is read.
		switch (code) {
		case 1:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			IObjectWrapper resourceWrapper = fromResource(data.readInt());
			// The no-exception marker goes before the result so the caller's readException finds
			// no error and can then read the binder.
			reply.writeNoException();
			// A null wrapper is sent as a null binder instead of failing on asBinder.
			IBinder resourceBinder = resourceWrapper != null ? resourceWrapper.asBinder() : null;
			reply.writeStrongBinder(resourceBinder);
			return true;

		case 2:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			IObjectWrapper assetWrapper = fromAsset(data.readString());
			reply.writeNoException();
			IBinder assetBinder = assetWrapper != null ? assetWrapper.asBinder() : null;
			reply.writeStrongBinder(assetBinder);
			return true;

		case 3:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			IObjectWrapper fileWrapper = fromFile(data.readString());
			reply.writeNoException();
			IBinder fileBinder = fileWrapper != null ? fileWrapper.asBinder() : null;
			reply.writeStrongBinder(fileBinder);
			return true;

		case 4:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			IObjectWrapper defaultWrapper = defaultMarker();
			reply.writeNoException();
			IBinder defaultBinder = defaultWrapper != null ? defaultWrapper.asBinder() : null;
			reply.writeStrongBinder(defaultBinder);
			return true;

		case 5:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			IObjectWrapper hueWrapper = defaultMarkerWithHue(data.readFloat());
			reply.writeNoException();
			IBinder hueBinder = hueWrapper != null ? hueWrapper.asBinder() : null;
			reply.writeStrongBinder(hueBinder);
			return true;

		case 6:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

			Bitmap bitmap;
			// The caller writes a nonzero int before a parcelled Bitmap and zero when it passes
			// null, so fromBitmap can receive null.
			if (data.readInt() != 0)
				bitmap = Bitmap.CREATOR.createFromParcel(data);
			else
				bitmap = null;

			IObjectWrapper bitmapWrapper = fromBitmap(bitmap);
			reply.writeNoException();
			IBinder bitmapBinder = bitmapWrapper != null ? bitmapWrapper.asBinder() : null;
			reply.writeStrongBinder(bitmapBinder);
			return true;

		case 7:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			IObjectWrapper pathWrapper = fromPath(data.readString());
			reply.writeNoException();
			IBinder pathBinder = pathWrapper != null ? pathWrapper.asBinder() : null;
			reply.writeStrongBinder(pathBinder);
			return true;

		// Answers the framework's descriptor query with the same string used by every
		// enforceInterface call above.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}
