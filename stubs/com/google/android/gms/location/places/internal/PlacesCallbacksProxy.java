// Sending side of the PlacesCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.location.places.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class PlacesCallbacksProxy implements PlacesCallbacks {

    private final IBinder remote;

    PlacesCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onPlaceDetails(DataHolder paramDataHolder) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                _data.writeInt(1);
                paramDataHolder.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onNearbyPlaces(DataHolder paramDataHolder) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                _data.writeInt(1);
                paramDataHolder.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onAutocompleteResults(DataHolder paramDataHolder) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                _data.writeInt(1);
                paramDataHolder.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStatus(Status paramStatus) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramStatus != null) {
                _data.writeInt(1);
                paramStatus.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onPlaceLikelihoods(DataHolder paramDataHolder) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                _data.writeInt(1);
                paramDataHolder.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
