/*
 * Client side of the ground overlay click callback: forwards onGroundOverlayClick to a remote
 * binder as transaction 1, carrying the overlay's binder or null.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.OverlayDelegate;

  final class OnGroundOverlayClickListenerProxy
    implements IMapLongClickListener
  {
    /**
     * Binder of the remote listener; every call goes through it, and asBinder returns it
     * unchanged.
     */
    private IBinder remote;

    OnGroundOverlayClickListenerProxy(IBinder paramIBinder)
    {
      this.remote = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
      return this.remote;
    }

    @Override
    public final void onGroundOverlayClick(OverlayDelegate paramIOverlayDelegate)
      throws RemoteException
    {
      // Both parcels come from the pool and are recycled in finally, so they are returned even
      // when transact or readException throws.
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
        localParcel1.writeStrongBinder(paramIOverlayDelegate != null ? paramIOverlayDelegate.asBinder() : null);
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
