/*
 * Receiving side of the panorama click listener. onTransact verifies the token, rebuilds the
 * orientation through its CREATOR when the flag is nonzero, and calls the abstract
 * onStreetViewPanoramaClick before writing an empty success reply.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class OnStreetViewPanoramaClickStub extends Binder implements OnStreetViewPanoramaClickListener
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
                // The long-click listener sends the same layout, so only this token check keeps a
                // long click from being handled as a click.
                data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener");
                StreetViewPanoramaOrientation param = null;
                if (data.readInt() != 0)
                	param = StreetViewPanoramaOrientation.CREATOR.readFromParcel(data); 
                onStreetViewPanoramaClick(param);
                reply.writeNoException();
                break;
            // Replies with the descriptor string, skipping the token check.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener");
            	break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
