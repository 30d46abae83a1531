// Sending side of the OverlayDelegate binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

final class GroundOverlayDelegateProxy implements OverlayDelegate {

    private final IBinder remote;

    GroundOverlayDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public float getBearing() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public LatLngBounds getBounds() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? LatLngBounds.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getIndex() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float getHeight() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public LatLng getPosition() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? LatLng.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float getTransparency() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float getWidth() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float getZIndexValue() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setBearing(float paramFloat) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeFloat(paramFloat);
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setClickable(boolean paramBoolean) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeInt(paramBoolean ? 1 : 0);
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setDimension(float paramFloat) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeFloat(paramFloat);
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setDimensions(float paramFloat1, float paramFloat2) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeFloat(paramFloat1);
            _data.writeFloat(paramFloat2);
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setImage(IObjectWrapper paramIObjectWrapper) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeStrongBinder(paramIObjectWrapper != null ? paramIObjectWrapper.asBinder() : null);
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPosition(LatLng paramLatLng) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            if (paramLatLng != null) {
                _data.writeInt(1);
                paramLatLng.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPositionFromBounds(LatLngBounds paramLatLngBounds) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            if (paramLatLngBounds != null) {
                _data.writeInt(1);
                paramLatLngBounds.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(16, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setTransparency(float paramFloat) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeFloat(paramFloat);
            remote.transact(17, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setVisible(boolean paramBoolean) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeInt(paramBoolean ? 1 : 0);
            remote.transact(18, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setZIndex(float paramFloat) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeFloat(paramFloat);
            remote.transact(19, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void remove() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(20, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean equalsRemote(OverlayDelegate paramGroundOverlayDelegate) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            _data.writeStrongBinder(paramGroundOverlayDelegate != null ? paramGroundOverlayDelegate.asBinder() : null);
            remote.transact(21, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isClickable() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(22, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isVisibleState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            remote.transact(23, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
