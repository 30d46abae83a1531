/*
 * Sends map clicks to a remote listener as transaction 1, writing the interface token and then the
 * LatLng behind a presence flag.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

  final class OnMapClickListenerProxy
    implements OnMapClickListener
  {
    /**
     * Remote listener's binder; each call goes through it.
     */
    private IBinder remote;

    OnMapClickListenerProxy(IBinder paramIBinder)
    {
      this.remote = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
      return this.remote;
    }

    @Override
    public final void onMapClick(LatLng paramLatLng)
      throws RemoteException
    {
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapClickListener");
        // The flag tells the receiver whether LatLng fields follow: 1 followed by the fields, or 0
        // alone for null. The stub's readInt check expects this layout.
        if (paramLatLng != null)
        {
          localParcel1.writeInt(1);
          paramLatLng.writeToParcel(localParcel1, 0);
        }
        else
        {
          localParcel1.writeInt(0);
        }
        this.remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
      }
      finally
      {
        // Recycling in finally returns both pooled parcels even if transact throws.
        localParcel2.recycle();
        localParcel1.recycle();
      }
    }
  }
