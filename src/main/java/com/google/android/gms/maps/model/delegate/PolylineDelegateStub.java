/*
 * Server side of PolylineDelegate: a concrete subclass supplies the eighteen methods dispatched
 * here, and onTransact turns each incoming transaction code into a call on one of them, writing
 * the result after the no-exception marker. asInterface gives callers a PolylineDelegate for any
 * binder, and onTransact also uses it to decode the argument of equalsRemote. Codes here and in
 * PolylineDelegateProxy must stay paired.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public abstract class PolylineDelegateStub extends Binder implements PolylineDelegate {

	/**
	 * A null binder gives null; a binder whose queryLocalInterface finds a PolylineDelegate in
	 * this process is used directly with no parceling, and any other is wrapped in a new
	 * PolylineDelegateProxy.
	 */
	public static PolylineDelegate asInterface(IBinder binder) {
		PolylineDelegate polylineDelegate;
		if (binder == null)
			polylineDelegate = null;
		else {
			IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			if (iInterface != null && iInterface instanceof PolylineDelegate)
				polylineDelegate = (PolylineDelegate) iInterface;
			else
				polylineDelegate = new PolylineDelegateProxy(binder);
		}
		return polylineDelegate;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Odd codes from 5 to 13 set a property and the next even code reads it back (5/6 width,
		// 7/8 color, 9/10 z-index, 11/12 visible, 13/14 geodesic), and 17/18 do the same for
		// clickable.
		switch (code) {
		case 1:
			// enforceInterface consumes the token the proxy wrote and throws SecurityException if
			// it names another interface, so it must come before any argument is read.
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			remove();
			// Void calls reply with only the no-exception marker, which the proxy's readException
			// consumes.
			reply.writeNoException();
			return true;

		case 2:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			String id = getId();
			reply.writeNoException();
			reply.writeString(id);
			return true;

		case 3:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// A count of -1 yields a null list, so setPoints may receive null as well as an empty
			// list.
			setPoints(data.createTypedArrayList(LatLng.CREATOR));
			reply.writeNoException();
			return true;

		case 4:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			List<LatLng> list = getPoints();
			reply.writeNoException();
			reply.writeTypedList(list);
			return true;

		case 5:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			setWidth(data.readFloat());
			reply.writeNoException();
			return true;

		case 6:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			float width = getWidth();
			reply.writeNoException();
			reply.writeFloat(width);
			return true;

		case 7:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			setColor(data.readInt());
			reply.writeNoException();
			return true;

		case 8:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			int color = getColor();
			reply.writeNoException();
			reply.writeInt(color);
			return true;

		case 9:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			setZIndex(data.readFloat());
			reply.writeNoException();
			return true;

		case 10:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			float zIndex = getZIndex();
			reply.writeNoException();
			reply.writeFloat(zIndex);
			return true;

		case 11:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// Any nonzero int counts as true, matching the 1 or 0 the proxy writes.
			setVisible(data.readInt() != 0);
			reply.writeNoException();
			return true;

		case 12:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			boolean visible = isVisible();
			reply.writeNoException();
			reply.writeInt(((visible) ? 1 : 0));
			return true;

		case 13:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			setGeodesic(data.readInt() != 0);
			reply.writeNoException();
			return true;

		case 14:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			boolean geodesic = isGeodesic();
			reply.writeNoException();
			reply.writeInt(((geodesic) ? 1 : 0));
			return true;

		case 15:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// The other polyline arrives as a binder; asInterface maps a null binder to null and a
			// same-process one to its local object before the comparison runs.
			boolean equals = equalsRemote(asInterface(data.readStrongBinder()));
			reply.writeNoException();
			reply.writeInt(equals ? 1 : 0);
			return true;

		case 16:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			int hashCode = hashCodeRemote();
			reply.writeNoException();
			reply.writeInt(hashCode);
			return true;

		case 17:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			setClickable(data.readInt() != 0);
			reply.writeNoException();
			return true;

		case 18:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			boolean clickable = isClickable();
			reply.writeNoException();
			reply.writeInt(((clickable) ? 1 : 0));
			return true;

		// Lets the framework ask this binder for its descriptor; the string matches the one
		// checked in every case above.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
