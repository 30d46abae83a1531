/*
 * Receiving side of the point-of-interest click listener. onTransact checks the interface token,
 * rebuilds the clicked point from the parcel and calls the abstract onPointOfInterestClick. It
 * then writes an empty success reply.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.PointOfInterest;

public abstract class OnPoiClickStub extends Binder implements OnPointOfInterestClickListener
{
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = true;
        switch (code)
        {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IOnPoiClickListener");
                PointOfInterest param = null;
                // The flag must be read before any point data because the proxy writes it first. A
                // zero flag means null was sent, and nothing further is read.
                if (data.readInt() != 0)
                	param = PointOfInterest.CREATOR.readFromParcel(data); 
                onPointOfInterestClick(param);
                reply.writeNoException();
                break;
            // Answers with the descriptor string without checking a token.
            case 1598968902:
            	reply.writeString("com.google.android.gms.maps.internal.IOnPoiClickListener");
            	break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
