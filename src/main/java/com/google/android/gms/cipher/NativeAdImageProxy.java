/*
 * Sends each image query to a remote binder and decodes the reply; NativeAdImageStub.asInterface
 * creates this proxy when the binder is not local. Every method writes the interface token,
 * transacts with its code, and reads the exception marker before the value, in the layout the stub
 * writes.
 */
package com.google.android.gms.cipher;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;

/**
 * Client side of INativeAdImage. Each call blocks until the reply arrives, then recycles both
 * parcels.
 */
final class NativeAdImageProxy implements NativeAdImage {
    /**
     * The binder every transact goes to; it is set once in the constructor and never reassigned.
     */
    private IBinder remote;

    NativeAdImageProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IObjectWrapper getImageDrawable()
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            // Reads the binder the stub wrote for the drawable wrapper, which is null when the
            // remote wrapper was null.
            IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(_reply.readStrongBinder());
            return localIObjectWrapper;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Returns the remote binder, so passing this proxy onward sends the original binder.
     */
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Uri getUri()
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // A zero flag means the remote Uri was null; Uri data follows only a non-zero flag.
            if (_reply.readInt() != 0) {
                // Uri.CREATOR reads exactly what uri.writeToParcel wrote in the stub, so nothing
                // may be read between the flag and this call.
                Uri uri = Uri.CREATOR.createFromParcel(_reply);
                return uri;
            }
            return null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final double getScale()
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // Read order mirrors the stub: exception marker first, then the double.
            double d = _reply.readDouble();
            return d;
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }
}
