/*
 * Client side of TileProviderDelegate: getTile sends x, y and zoom as three ints under code 1
 * through the held binder, rethrows any remote exception, and rebuilds the reply into a Tile
 * before both parcels are recycled.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

final class TileProviderDelegateProxy implements TileProviderDelegate {

	private IBinder binder;

	TileProviderDelegateProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final Tile getTile(int x, int y, int zoom) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
			parcel.writeInt(x);
			parcel.writeInt(y);
			parcel.writeInt(zoom);
			binder.transact(1, parcel, parcel1, 0);
			parcel1.readException();
			Tile tile;
			// A zero marker int means the far side returned no tile, so null is returned and
			// nothing more is read.
			if (parcel1.readInt() != 0)
				tile = com.google.android.gms.maps.model.Tile.CREATOR.readTile(parcel1);
			else
				tile = null;
			return tile;
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
