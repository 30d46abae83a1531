/*
 * Client side of PolylineDelegate: each method writes the interface token and its arguments into a
 * request Parcel, sends it through the held IBinder with a fixed transaction code, rethrows any
 * exception reported in the reply, and then reads the result. The codes and argument encodings
 * must match PolylineDelegateStub.onTransact, or calls reach the wrong method or misread data.
 * PolylineDelegateStub.asInterface creates instances when the binder is not a local object, and
 * the class keeps no state besides that binder.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

final class PolylineDelegateProxy implements PolylineDelegate {

	/**
	 * Binder every call is sent through; asBinder returns it unchanged, so passing this proxy to
	 * another call, as equalsRemote does with its argument, sends the underlying binder.
	 */
	private IBinder binder;

	PolylineDelegateProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void remove() throws RemoteException {

		// Parcels come from a pool; both are recycled in the finally block even when transact or
		// readException throws, and any result is read from the reply before that happens.
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			// Must be the descriptor that PolylineDelegateStub checks with enforceInterface, or
			// the stub throws SecurityException.
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// Code 1 runs remove in the stub; flags 0 makes the call synchronous, so transact
			// waits for the reply.
			binder.transact(1, parcel, parcel1, 0);
			// Throws here if the far side wrote an exception into the reply instead of the
			// no-exception marker.
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setWidth(float width) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			parcel.writeFloat(width);
			// Code 5 runs setWidth on the stub, which reads the value back with readFloat.
			binder.transact(5, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setColor(int color) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			parcel.writeInt(color);
			binder.transact(7, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setPoints(List<LatLng> points) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// writeTypedList writes the element count and then each LatLng behind a presence
			// marker, with a null list written as count -1; the stub rebuilds it with
			// createTypedArrayList, so null arrives as null.
			parcel.writeTypedList(points);
			binder.transact(3, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setVisible(boolean visible) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// Booleans travel as int 1 or 0, and the stub treats any nonzero value as true.
			parcel.writeInt(visible ? 1 : 0);
			binder.transact(11, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final boolean equalsRemote(PolylineDelegate other) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// A null argument is sent as a null binder, which the stub's asInterface turns back
			// into null before calling equalsRemote.
			parcel.writeStrongBinder(other != null ? other.asBinder() : null);
			binder.transact(15, parcel, parcel1, 0);
			parcel1.readException();
			// The reply int is nonzero when the far side reports the two polylines equal.
			return parcel1.readInt() != 0;
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

	@Override
	public final String getId() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			binder.transact(2, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readString();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setZIndex(float zIndex) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			parcel.writeFloat(zIndex);
			binder.transact(9, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setGeodesic(boolean geodesic) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			parcel.writeInt(geodesic ? 1 : 0);
			binder.transact(13, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final List<LatLng> getPoints() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			binder.transact(4, parcel, parcel1, 0);
			parcel1.readException();
			// Rebuilds the list from the reply with LatLng.CREATOR; a count of -1 from a null list
			// gives null, not an empty list.
			return parcel1.createTypedArrayList(LatLng.CREATOR);
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final void setClickable(boolean clickable) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			parcel.writeInt(clickable ? 1 : 0);
			binder.transact(17, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final float getWidth() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// Codes 6, 8 and 10 read width, color and z-index in the same types the stub writes,
			// float, int and float respectively.
			binder.transact(6, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readFloat();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final int getColor() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			binder.transact(8, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readInt();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final float getZIndex() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			binder.transact(10, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readFloat();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final boolean isVisible() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			binder.transact(12, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readInt() != 0;
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final boolean isGeodesic() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			binder.transact(14, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readInt() != 0;
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final int hashCodeRemote() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// Code 16 returns the far object's hashCodeRemote value, not this proxy's own Java
			// hashCode.
			binder.transact(16, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readInt();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final boolean isClickable() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IPolylineDelegate");
			// Code 18 is the highest code the stub handles; isVisible and isGeodesic decode their
			// answers the same way with codes 12 and 14.
			binder.transact(18, parcel, parcel1, 0);
			parcel1.readException();
			return parcel1.readInt() != 0;
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}
}
