/*
 * Server side of the projection delegate: onTransact checks the interface token, unpacks
 * arguments, calls the abstract ProjectionDelegate method and parcels the result. Nullable
 * parcelables travel behind an int marker (1 present, 0 null), matching what
 * ProjectionDelegateProxy writes and reads. asInterface picks the local object within one process
 * and a proxy otherwise.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class ProjectionDelegateStub extends Binder implements ProjectionDelegate {
    public static ProjectionDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
        // A null binder returns null from the check above; otherwise the result is never null.
        return (iInterface == null || !(iInterface instanceof ProjectionDelegate)) ? new ProjectionDelegateProxy(binder) : (ProjectionDelegate) iInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        LatLng latLng;
        VisibleRegion region;
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                // The screen point arrives as a binder and is wrapped before the call, so a null
                // binder becomes a null argument.
                latLng = fromScreenLocation(ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // A null LatLng is sent as a lone 0 so the proxy returns null instead of reading
                // an object.
                if (latLng != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, as this LatLng is a
                    // return value.
                    latLng.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 2:
                // Stays null when the incoming marker is 0.
                LatLng location = null;
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                if (data.readInt() != 0) {
                    location = LatLng.CREATOR.fromParcel(data);
                }
                IObjectWrapper screenLocation = toScreenLocation(location);
                reply.writeNoException();
                // The result goes back as a binder, or a null binder when toScreenLocation returns
                // null.
                reply.writeStrongBinder(screenLocation != null ? screenLocation.asBinder() : null);
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                region = getVisibleRegion();
                reply.writeNoException();
                if (region != null) {
                    reply.writeInt(1);
                    region.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            // Replies with the descriptor string only, without an interface-token check.
            case INTERFACE_TRANSACTION /*1598968902*/:
                reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
                return true;
            default:
                // Other codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
