/*
 * Receiving side of the polygon click listener. onTransact verifies the token, turns the received
 * binder back into a PolygonDelegate and passes it to the abstract onPolygonClick. Unknown codes
 * go to Binder.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolygonDelegate;
import com.google.android.gms.maps.model.delegate.PolygonDelegateStub;

public abstract class OnPolygonClickStub extends Binder implements OnPolygonClickListener
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IOnPolygonClickListener");
                // Reads the binder in the same strong form the proxy wrote it.
                // PolygonDelegateStub.asInterface decides how it becomes a delegate, including a
                // null binder.
                PolygonDelegate param = PolygonDelegateStub.asInterface(data.readStrongBinder());
                onPolygonClick(param);
                reply.writeNoException();
                break;
            // Returns the descriptor string with no token check.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.IOnPolygonClickListener");
            	break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
