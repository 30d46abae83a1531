/*
 * Receiving side of the panorama location listener. onTransact checks the token, reads a presence
 * flag, rebuilds the location through its CREATOR only when the flag is nonzero, and calls the
 * abstract onStreetViewPanoramaChange. Other codes go to Binder.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public abstract class OnStreetViewPanoramaChangeStub extends Binder implements OnStreetViewPanoramaChangeListener
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener");
                StreetViewPanoramaLocation param = null;
                // The sender must write this int before the location. Zero means null, and no
                // location data is read.
                if (data.readInt() != 0)
                	param = StreetViewPanoramaLocation.CREATOR.readFromParcel(data);
                onStreetViewPanoramaChange(param);
                reply.writeNoException();
                break;
            // Returns the descriptor string without enforcing a token.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener");
            	break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
