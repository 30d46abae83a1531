// Sending side of the CameraUpdateFactoryDelegate binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

final class CameraUpdateFactoryDelegateProxy implements CameraUpdateFactoryDelegate {

    private final IBinder remote;

    CameraUpdateFactoryDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public IObjectWrapper zoomIn() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            _data.writeFloat(zoom);
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper scrollBy(float xPixel, float yPixel) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            _data.writeFloat(xPixel);
            _data.writeFloat(yPixel);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper zoomByAt(float amount, int focusX, int focusY) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            _data.writeFloat(amount);
            _data.writeInt(focusX);
            _data.writeInt(focusY);
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (cameraPosition != null) {
                _data.writeInt(1);
                cameraPosition.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (latLng != null) {
                _data.writeInt(1);
                latLng.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (latLng != null) {
                _data.writeInt(1);
                latLng.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeFloat(zoom);
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (bounds != null) {
                _data.writeInt(1);
                bounds.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeInt(padding);
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (bounds != null) {
                _data.writeInt(1);
                bounds.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeInt(width);
            _data.writeInt(height);
            _data.writeInt(padding);
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper zoomOut() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper zoomBy(float amount) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            _data.writeFloat(amount);
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
