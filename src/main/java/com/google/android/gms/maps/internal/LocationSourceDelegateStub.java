/*
 * Receiving side of the location source interface. onTransact decodes each incoming Binder
 * transaction and forwards it to activate or deactivate, which a subclass supplies. Code 1 carries
 * a listener binder and code 2 carries nothing. Both write an empty success reply after the call
 * returns. Codes this class does not know go to Binder's own handling.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationSourceDelegateStub extends Binder implements LocationSourceDelegate
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
            {
                // Rejects a parcel whose interface token does not match, so data meant for another
                // interface is never read as a listener.
                data.enforceInterface("com.google.android.gms.maps.internal.ILocationSourceDelegate");
                IBinder binder = data.readStrongBinder();
                OnLocationChangeListener param;
                // A null binder is passed on as a null listener, so activate can receive null.
                if (binder == null)
                    param = null;
                else
                {
                    // Use the local listener when in the same process, otherwise wrap the remote binder
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                    param = local != null && local instanceof OnLocationChangeListener ? (OnLocationChangeListener) local : new OnLocationChangeProxy(binder);
                }
                activate(param);
                // Lets the caller's readException return normally.
                reply.writeNoException();
                break;
            }
            case 2:
                data.enforceInterface("com.google.android.gms.maps.internal.ILocationSourceDelegate");
                deactivate();
                reply.writeNoException();
                break;
            // Replies with the descriptor string without enforcing a token, so a caller can ask
            // which interface this binder serves.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.ILocationSourceDelegate");
            	break;
            default:
                // The result of Binder's handling is returned as is.
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
