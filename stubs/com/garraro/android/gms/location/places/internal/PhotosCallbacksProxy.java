// Sending side of the PhotosCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.garraro.android.gms.location.places.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.garraro.android.gms.location.places.PlacePhotoMetadataResult;
import com.garraro.android.gms.location.places.PlacePhotoResult;

final class PhotosCallbacksProxy implements PhotosCallbacks {

    private final IBinder remote;

    PhotosCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onPlacePhotoResult(PlacePhotoResult paramPlacePhotoResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPhotosCallbacks");
            if (paramPlacePhotoResult != null) {
                data.writeInt(1);
                paramPlacePhotoResult.writeToParcel(data, 0);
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
    public void onPlacePhotoMetadata(PlacePhotoMetadataResult paramPlacePhotoMetadataResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.location.places.internal.IPhotosCallbacks");
            if (paramPlacePhotoMetadataResult != null) {
                data.writeInt(1);
                paramPlacePhotoMetadataResult.writeToParcel(data, 0);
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
}
