/*
 * Forwards indoor state callbacks to a remote binder. onIndoorBuildingFocused sends transaction 1
 * carrying only the interface token. onIndoorLevelActivated sends transaction 2 carrying the
 * building delegate's binder.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.IIndoorBuildingDelegate;

  final class OnIndoorStateChangeListenerProxy
    implements OnIndoorStateChangeListener
  {
    private IBinder remote;

    OnIndoorStateChangeListenerProxy(IBinder paramIBinder)
    {
      this.remote = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
      return this.remote;
    }

    @Override
    public final void onIndoorBuildingFocused()
      throws RemoteException
    {
      // Parcels are pooled and recycled in finally. Flags 0 makes transact wait for the reply,
      // which readException then checks for a remote exception.
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
        this.remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
      }
      finally
      {
        localParcel2.recycle();
        localParcel1.recycle();
      }
    }

    @Override
    public final void onIndoorLevelActivated(IIndoorBuildingDelegate paramIIndoorBuildingDelegate)
      throws RemoteException
    {
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
        // A null delegate is written as a null binder instead of failing on asBinder.
        localParcel1.writeStrongBinder(paramIIndoorBuildingDelegate != null ? paramIIndoorBuildingDelegate.asBinder() : null);
        // Code 2 must match the receiving stub's case for this callback; code 1 belongs to the
        // focus callback.
        this.remote.transact(2, localParcel1, localParcel2, 0);
        localParcel2.readException();
      }
      finally
      {
        localParcel2.recycle();
        localParcel1.recycle();
      }
    }
  }
