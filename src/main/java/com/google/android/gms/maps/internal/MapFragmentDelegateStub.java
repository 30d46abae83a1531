/*
 * Receives binder calls for the map fragment delegate and turns each transaction code into a call
 * on the abstract MapFragmentDelegate methods that a subclass implements. asInterface is the
 * client-side entry point: it returns the local object when caller and implementation share a
 * process, and otherwise wraps the binder in MapFragmentDelegateProxy. onTransact reads arguments
 * in the same order the proxy writes them, runs the method, then writes a no-exception marker
 * ahead of any result.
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
import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Subclasses supply the MapFragmentDelegate methods; this class only unpacks and packs parcels
 * around them.
 */
public abstract class MapFragmentDelegateStub extends Binder implements MapFragmentDelegate {
    /**
     * Returns null for a null binder, so callers must handle a missing service themselves.
     */
    public static MapFragmentDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
        // The instanceof test keeps a local object of some other type, registered under the same
        // descriptor, from being cast; any such case falls back to a proxy.
        return (iInterface == null || !(iInterface instanceof MapFragmentDelegate)) ? new MapFragmentDelegateProxy(binder) : (MapFragmentDelegate) iInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        MapDelegate mapDelegate;
        IObjectWrapper wrapper;
        GoogleMapOptions options;
        IObjectWrapper view;
        Bundle state;
        // Shared by cases 3 and 10 and starts as null, so an absent-bundle marker (0) leaves the
        // method with a null argument.
        Bundle bundle = null;
        switch (code) {
            case 1:
                // Rejects a parcel whose leading interface token does not match this descriptor
                // before any argument is read.
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                mapDelegate = getMapDelegate();
                // The proxy calls readException first, so this marker must come before the result
                // binder.
                reply.writeNoException();
                // A null delegate goes out as a null binder rather than failing on asBinder().
                reply.writeStrongBinder(mapDelegate != null ? mapDelegate.asBinder() : null);
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                wrapper = ObjectWrapperStub.asInterface(data.readStrongBinder());
                // A leading int flags whether the options follow: 0 means null, any other value
                // means a GoogleMapOptions is parcelled next.
                if (data.readInt() != 0) {
                    options = GoogleMapOptions.CREATOR.readFromParcel(data);
                } else {
                    options = null;
                }
                // Arguments are read in order (wrapper, optional options, optional Bundle);
                // reordering these reads would misparse the parcel.
                initialize(wrapper, options, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }
                onCreate(bundle);
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                // The two binders are read in parcel order; swapping these reads would hand each
                // wrapper to the other parameter of createView.
                IObjectWrapper firstWrapper = ObjectWrapperStub.asInterface(data.readStrongBinder());
                wrapper = ObjectWrapperStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    state = Bundle.CREATOR.createFromParcel(data);
                } else {
                    state = null;
                }
                view = createView(firstWrapper, wrapper, state);
                reply.writeNoException();
                reply.writeStrongBinder(view != null ? view.asBinder() : null);
                return true;
            case 5:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onResume();
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onPause();
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onDestroy();
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onLowMemory();
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onStart();
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }
                // The Bundle is an in-out argument: onSaveInstanceState may fill it, and the same
                // object is written back so the caller gets the saved state.
                onSaveInstanceState(bundle);
                reply.writeNoException();
                // Without an incoming bundle nothing is written back but the 0 marker.
                if (bundle != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this write as a
                    // return value.
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 11:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                boolean isReady = isReady();
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false.
                reply.writeInt(isReady ? 1 : 0);
                return true;
            case 12:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                // A null binder yields a null callback, since the stub's asInterface returns null
                // for null.
                getMapAsync(OnMapReadyCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 13:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onInflate(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                onStop();
                reply.writeNoException();
                return true;
            // Answers the interface-descriptor query with the descriptor string alone, so no
            // interface token is checked here.
            case INTERFACE_TRANSACTION /*1598968902*/:
                reply.writeString("com.google.android.gms.maps.internal.IMapFragmentDelegate");
                return true;
            default:
                // Codes not listed here go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
