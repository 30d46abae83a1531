// Sending side of the PhotosCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.location.places.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;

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
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPhotosCallbacks");
            if (paramPlacePhotoResult != null) {
                _data.writeInt(1);
                paramPlacePhotoResult.writeToParcel(_data, 0);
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
    public void onPlacePhotoMetadata(PlacePhotoMetadataResult paramPlacePhotoMetadataResult) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.location.places.internal.IPhotosCallbacks");
            if (paramPlacePhotoMetadataResult != null) {
                _data.writeInt(1);
                paramPlacePhotoMetadataResult.writeToParcel(_data, 0);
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
}
