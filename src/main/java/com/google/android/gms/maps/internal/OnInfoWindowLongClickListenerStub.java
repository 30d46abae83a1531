/*
 * Receives info window long-click transactions and calls the abstract onInfoWindowLongClick with
 * the marker rebuilt through MarkerDelegateStub.asInterface.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegateStub;

public abstract class OnInfoWindowLongClickListenerStub extends Binder
  implements OnInfoWindowLongClickListener
{
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = true;
    switch (paramInt1)
    {
    case 1:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
      onInfoWindowLongClick(MarkerDelegateStub.asInterface(paramParcel1.readStrongBinder()));
      // Writing the marker after the callback returns lets the waiting caller's readException
      // pass.
      paramParcel2.writeNoException();
      break;
    // Interface-query code: answers with the descriptor only.
    case 1598968902:
      paramParcel2.writeString("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
      break;
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
