/*
 * Server side of the map click callback. It registers itself as the local implementation of the
 * descriptor, returns itself as its binder, and decodes transaction 1 into a call to the abstract
 * onMapClick.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngCreator;

public abstract class OnMapClickListenerStub extends Binder
  implements OnMapClickListener
{
  public OnMapClickListenerStub()
  {
    // Registering under the descriptor lets queryLocalInterface on this binder return this object,
    // so same-process callers can skip parceling.
    attachInterface(this, "com.google.android.gms.maps.internal.IOnMapClickListener");
  }

  @Override
  public IBinder asBinder()
  {
    // The stub itself is the Binder, so no separate remote object exists.
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool;
    switch (paramInt1)
    {
    case 1:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IOnMapClickListener");
        LatLng localLatLng;
        // Reads the presence flag first: nonzero means LatLngCreator parses the following fields,
        // and zero passes null to onMapClick.
        if (paramParcel1.readInt() != 0)
          localLatLng = LatLngCreator.fromParcel(paramParcel1);
        else
          localLatLng = null;
        onMapClick(localLatLng);
        paramParcel2.writeNoException();
        bool = true;
        break;
      }
    // Interface-query code: replies with the descriptor only.
    case 1598968902:
      paramParcel2.writeString("com.google.android.gms.maps.internal.IOnMapClickListener");
      bool = true;
      break;
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
