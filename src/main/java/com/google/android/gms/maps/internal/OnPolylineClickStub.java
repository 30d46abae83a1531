/*
 * Receiving side of the polyline click listener. onTransact checks the token, converts the
 * incoming binder into a PolylineDelegate through PolylineDelegateStub, calls the abstract
 * onPolylineClick and writes an empty success reply.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolylineDelegate;
import com.google.android.gms.maps.model.delegate.PolylineDelegateStub;

public abstract class OnPolylineClickStub extends Binder implements OnPolylineClickListener
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IOnPolylineClickListener");
                // Mirrors the proxy's writeStrongBinder. How a null binder is mapped is left to
                // asInterface.
                PolylineDelegate param = PolylineDelegateStub.asInterface(data.readStrongBinder());
                onPolylineClick(param);
                reply.writeNoException();
                break;
            // Replies with the descriptor string without reading a token.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.IOnPolylineClickListener");
            	break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
