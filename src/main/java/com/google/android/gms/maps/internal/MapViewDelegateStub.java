/*
 * Receives binder calls for the map view delegate and dispatches each transaction code to the
 * matching abstract MapViewDelegate method. asInterface gives callers the local object when it
 * lives in the same process, or a MapViewDelegateProxy around the binder otherwise. The codes here
 * are numbered for this interface alone and do not line up with those of the fragment delegate;
 * for example, 1 here is getView while onCreate is 2.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;

/**
 * Subclasses implement the MapViewDelegate methods; this class handles parcel reading, writing and
 * interface-token checks.
 */
public abstract class MapViewDelegateStub extends Binder implements MapViewDelegate {
    public static MapViewDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
        // Falls back to a proxy when no local object is found or the local one is not a
        // MapViewDelegate.
        return (iInterface == null || !(iInterface instanceof MapViewDelegate)) ? new MapViewDelegateProxy(binder) : (MapViewDelegate) iInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only case 7 uses this variable; it remains null when the bundle marker is 0.
        Bundle bundle = null;
        MapDelegate view;
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                view = getView();
                reply.writeNoException();
                // getView yields a MapDelegate, sent as its binder or as a null binder when
                // absent.
                reply.writeStrongBinder(view != null ? view.asBinder() : null);
                return true;
            case 2:
                Bundle savedState = null;
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                // An int marker precedes the optional Bundle; 0 means the saved state is null.
                if (data.readInt() != 0) {
                    savedState = Bundle.CREATOR.createFromParcel(data);
                }
                onCreate(savedState);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                onResume();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                onPause();
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                onStop();
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                onDestroy();
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }
                // Case 7 treats the Bundle as in-out: the same object passed to
                // onSaveInstanceState is parcelled into the reply, so anything it stores goes back
                // to the caller.
                onSaveInstanceState(bundle);
                reply.writeNoException();
                if (bundle != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, as this write is part of
                    // the result.
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 8:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                IObjectWrapper map = getMap();
                reply.writeNoException();
                // getMap yields an IObjectWrapper here, written as its binder or null.
                reply.writeStrongBinder(map != null ? map.asBinder() : null);
                return true;
            case 9:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                // The callback binder is wrapped by OnMapReadyCallbackStub.asInterface before the
                // call, so a null binder arrives as null.
                getMapAsync(OnMapReadyCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 10:
                Bundle restoredState = null;
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                if (data.readInt() != 0) {
                    restoredState = Bundle.CREATOR.createFromParcel(data);
                }
                // Unlike case 7, the restored Bundle is not written back; the reply holds only the
                // no-exception marker.
                restoreInstanceState(restoredState);
                reply.writeNoException();
                return true;
            case 11:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
                onLowMemory();
                reply.writeNoException();
                return true;
            // Replies to the interface-descriptor query with the descriptor string and does not
            // call enforceInterface.
            case INTERFACE_TRANSACTION /*1598968902*/:
                reply.writeString("com.google.android.gms.maps.internal.IMapViewDelegate");
                return true;
            default:
                // Any other code is left to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
