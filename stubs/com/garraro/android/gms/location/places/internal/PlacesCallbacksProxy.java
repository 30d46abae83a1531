// Sending side of the PlacesCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.garraro.android.gms.location.places.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.garraro.android.gms.common.api.Status;
import com.garraro.android.gms.common.data.DataHolder;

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
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                data.writeInt(1);
                paramDataHolder.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onNearbyPlaces(DataHolder paramDataHolder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                data.writeInt(1);
                paramDataHolder.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onAutocompleteResults(DataHolder paramDataHolder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                data.writeInt(1);
                paramDataHolder.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStatus(Status paramStatus) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramStatus != null) {
                data.writeInt(1);
                paramStatus.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onPlaceLikelihoods(DataHolder paramDataHolder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPlacesCallbacks");
            if (paramDataHolder != null) {
                data.writeInt(1);
                paramDataHolder.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
