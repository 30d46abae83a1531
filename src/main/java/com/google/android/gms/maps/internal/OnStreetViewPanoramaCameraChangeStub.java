/*
 * Receiving side of the panorama camera listener. onTransact checks the token, rebuilds the camera
 * with its CREATOR when the flag says one was sent, passes it to the abstract handler and
 * acknowledges with an empty success reply.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public abstract class OnStreetViewPanoramaCameraChangeStub extends Binder implements OnStreetViewPanoramaCameraChangeListener
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
                StreetViewPanoramaCamera param = null;
                // A zero flag leaves the parameter null, matching the proxy's null case.
                if (data.readInt() != 0)
                	param = StreetViewPanoramaCamera.CREATOR.readFromParcel(data); 
                onStreetViewPanoramaCameraChange(param);
                reply.writeNoException();
                break;
            // Answers with the descriptor string, with no token check.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
            	break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
