/*
 * Decodes location callbacks. Code 1 hands a wrapped object to onLocationSourceChanged, and code 2
 * hands a Location or null to onLocationChanged. The codes follow neither the method names nor the
 * order the interface declares them in.
 */
package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.ObjectWrapperStub;

public abstract class OnLocationChangeListenerStub extends Binder
  implements OnLocationChangeListener
{
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = true;
    switch (paramInt1)
    {
    case 1:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
      // ObjectWrapperStub.asInterface turns the incoming binder into an IObjectWrapper for the
      // callback.
      onLocationSourceChanged(ObjectWrapperStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      break;
    case 2:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
      // A nonzero flag means Location fields follow, and Location.CREATOR builds the object from
      // them. A zero flag yields null with nothing more read.
      onLocationChanged(paramParcel1.readInt() != 0 ? Location.CREATOR.createFromParcel(paramParcel1) : null);
      paramParcel2.writeNoException();
      break;
    case 1598968902:
      paramParcel2.writeString("com.google.android.gms.maps.internal.IOnLocationChangeListener");
      break;
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
