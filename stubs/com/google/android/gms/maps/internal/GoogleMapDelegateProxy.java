// Sending side of the IGoogleMapDelegate binder interface: writes each call's arguments in the order
// GoogleMapDelegateStub.onTransact reads them, under the transaction code of that call.
package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.delegate.CircleDelegate;
import com.google.android.gms.maps.model.delegate.CircleDelegateStub;
import com.google.android.gms.maps.model.delegate.GroundOverlayDelegateStub;
import com.google.android.gms.maps.model.delegate.IIndoorBuildingDelegate;
import com.google.android.gms.maps.model.delegate.IndoorBuildingDelegateStub;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;
import com.google.android.gms.maps.model.delegate.MarkerDelegateStub;
import com.google.android.gms.maps.model.delegate.OverlayDelegate;
import com.google.android.gms.maps.model.delegate.PolygonDelegate;
import com.google.android.gms.maps.model.delegate.PolygonDelegateStub;
import com.google.android.gms.maps.model.delegate.PolylineDelegate;
import com.google.android.gms.maps.model.delegate.PolylineDelegateStub;
import com.google.android.gms.maps.model.delegate.TileOverlayDelegate;
import com.google.android.gms.maps.model.delegate.TileOverlayDelegateStub;

final class GoogleMapDelegateProxy implements MapDelegate {

    private final IBinder remote;

    GoogleMapDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public CameraPosition getCameraPosition() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? CameraPosition.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public PolylineDelegate addPolyline(PolylineOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
            return PolylineDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public CircleDelegate addCircle(CircleOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(35, _data, _reply, 0);
            _reply.readException();
            return CircleDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public OverlayDelegate addGroundOverlay(GroundOverlayOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
            return GroundOverlayDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public MarkerDelegate addMarker(MarkerOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
            return MarkerDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public PolygonDelegate addPolygon(PolygonOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
            return PolygonDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public TileOverlayDelegate addTileOverlay(TileOverlayOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
            return TileOverlayDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMapType(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeInt(type);
            remote.transact(16, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeInt(left);
            _data.writeInt(top);
            _data.writeInt(right);
            _data.writeInt(bottom);
            remote.transact(39, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onCreate(Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (bundle != null) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(54, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void moveCamera(IObjectWrapper update) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(update != null ? update.asBinder() : null);
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void animateCamera(IObjectWrapper update, int durationMs, CancelableCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(update != null ? update.asBinder() : null);
            _data.writeInt(durationMs);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void animateCamera(IObjectWrapper update, CancelableCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(update != null ? update.asBinder() : null);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setLegacyInfoWindowProxy(ITileProvider provider, IObjectWrapper wrapper) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(provider != null ? provider.asBinder() : null);
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            remote.transact(38, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setCameraChangeListener(OnCameraChangeListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(27, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setCameraIdleListener(OnCameraIdleListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(99, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setCircleClickListener(OnCircleClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(89, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIndoorStateChangeListener(OnIndoorStateChangeListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(45, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setInfoWindowClickListener(OnInfoWindowClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(32, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setInfoWindowCloseListener(OnInfoWindowCloseListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(86, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(84, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMapClickListener(OnMapClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(28, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMapLoadedListener(OnMapLoadedCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(42, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMapLongClickListener(OnMapLongClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(29, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMapReadyCallback(OnMapReadyCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(53, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMarkerClickListener(OnMarkerClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(30, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMarkerDragListener(OnMarkerDragListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(31, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(37, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMyLocationChangeListener(OnMyLocationChangeListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(36, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPoiClickListener(OnPointOfInterestClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(80, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPolygonClickListener(OnPolygonClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(85, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPolylineClickListener(OnPolylineClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(87, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setLocationSource(LocationSourceDelegate source) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(source != null ? source.asBinder() : null);
            remote.transact(24, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMapStyle(String style) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeString(style);
            remote.transact(61, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeInt(enabled ? 1 : 0);
            remote.transact(18, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float getMaxZoomLevel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (bundle != null) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(60, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                bundle.readFromParcel(_reply);
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void animateCamera(IObjectWrapper update) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(update != null ? update.asBinder() : null);
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean setIndoorEnabled(boolean flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeInt(flag ? 1 : 0);
            remote.transact(20, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float getMinZoomLevel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            return _reply.readFloat();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onEnterAmbient(Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (bundle != null) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(81, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeInt(enabled ? 1 : 0);
            remote.transact(22, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void clear() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeInt(enabled ? 1 : 0);
            remote.transact(41, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void stopAnimation() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getMapType() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(15, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isTrafficEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(17, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isIndoorEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(19, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isMyLocationEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(21, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Location getMyLocation() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(23, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? Location.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public UiSettingsDelegate getUiSettings() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(25, _data, _reply, 0);
            _reply.readException();
            return UiSettingsDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public ProjectionDelegate getProjection() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(26, _data, _reply, 0);
            _reply.readException();
            return ProjectionDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isBuildingsEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(40, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IIndoorBuildingDelegate getFocusedBuilding() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(44, _data, _reply, 0);
            _reply.readException();
            return IndoorBuildingDelegateStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onResume() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(55, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onPause() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(56, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onDestroy() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(57, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onLowMemory() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(58, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(59, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onExitAmbient() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            remote.transact(82, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setOnMapClickListener(InfoWindowAdapter adapter) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(adapter != null ? adapter.asBinder() : null);
            remote.transact(33, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setOnCameraIdleListener(IMapLongClickListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(83, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
