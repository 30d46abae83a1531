/*
 * Client side of the info window long-click callback: sends transaction 1 to the remote binder,
 * carrying the marker delegate's binder or null.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegate;

  final class OnInfoWindowLongClickListenerProxy
    implements OnInfoWindowLongClickListener
  {
    /**
     * Remote binder that receives the transaction; asBinder exposes it unchanged.
     */
    private IBinder remote;

    OnInfoWindowLongClickListenerProxy(IBinder paramIBinder)
    {
      this.remote = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
      return this.remote;
    }

    @Override
    public final void onInfoWindowLongClick(MarkerDelegate paramIMarkerDelegate)
      throws RemoteException
    {
      // Parcels are obtained from the pool and recycled in finally. Flags 0 waits for the reply,
      // and readException rethrows a remote error.
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
        localParcel1.writeStrongBinder(paramIMarkerDelegate != null ? paramIMarkerDelegate.asBinder() : null);
        this.remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
      }
      finally
      {
        localParcel2.recycle();
        localParcel1.recycle();
      }
    }
  }
