/*
 * Client side of the projection delegate: each method writes the interface token and its arguments
 * into a fresh parcel, sends a synchronous transaction to the remote binder, rethrows any remote
 * exception and then reads the result. Codes 1, 2 and 3 must match the ones ProjectionDelegateStub
 * dispatches on.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

final class ProjectionDelegateProxy implements ProjectionDelegate {
    /**
     * Set once at construction; every call goes through this binder.
     */
    private IBinder remote;

    ProjectionDelegateProxy(IBinder remoteIn) {
        remote = remoteIn;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public IObjectWrapper toScreenLocation(LatLng location) throws RemoteException {
        Parcel data = Parcel.obtain();
        // Both parcels come from the shared pool and are handed back in the finally block, even if
        // the transaction throws.
        Parcel reply = Parcel.obtain();
        try {
            // The stub checks this token first, so it has to be written before any argument.
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
            // A 1 marker followed by the LatLng, or a lone 0 for null; the stub reads the same int
            // first.
            if (location != null) {
                data.writeInt(1);
                location.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 makes this a two-way call that waits for the reply.
            this.remote.transact(2, data, reply, 0);
            // Rethrows an exception the remote side recorded, before the result is read.
            reply.readException();
            IObjectWrapper in = ObjectWrapperStub.asInterface(reply.readStrongBinder());
            return in;
        } finally {
            // Recycling after return is allowed because the result has already been unpacked into
            // Java objects.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
            // The point is sent as its binder, or a null binder when point is null.
            data.writeStrongBinder(point != null ? point.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            // A 0 marker means the remote side returned null.
            LatLng _result = reply.readInt() != 0 ? LatLng.CREATOR.fromParcel(reply) : null;
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public VisibleRegion getVisibleRegion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
            // Sends only the interface token; the reply carries the marker and, if nonzero, a
            // VisibleRegion.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            VisibleRegion _result = reply.readInt() != 0 ? VisibleRegion.CREATOR.fromParcel(reply) : null;
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
