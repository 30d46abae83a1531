/*
 * Receives camera-update requests over Binder and hands each one to an abstract factory method
 * that a subclass implements. asInterface turns a raw IBinder into a CameraUpdateFactoryDelegate.
 * onTransact decodes each numbered call in four steps: it checks the interface token, reads the
 * arguments in the order the caller wrote them, calls the matching method, and replies with a
 * success marker followed by the returned wrapper's binder. The calling side must use the same
 * transaction numbers and argument order.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CameraPositionCreator;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLngBoundsCreator;
import com.google.android.gms.maps.model.LatLngCreator;

public abstract class CameraUpdateFactoryStub extends Binder
  implements CameraUpdateFactoryDelegate
{
  /**
   * Returns null for a null binder. Otherwise it asks the binder for a local object registered
   * under the descriptor. A same-process implementation comes back as is, so calls skip parceling;
   * any other binder is wrapped in a proxy that sends transactions to it.
   */
  public static CameraUpdateFactoryDelegate asInterface(IBinder paramIBinder)
  {
    CameraUpdateFactoryDelegate localDelegate;
    if (paramIBinder == null)
    {
      localDelegate = null;
    }
    else
    {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
      // The instanceof test guards the cast: a local object of another type falls through to the
      // proxy instead of throwing ClassCastException.
      if ((localIInterface != null) && ((localIInterface instanceof CameraUpdateFactoryDelegate)))
        localDelegate = (CameraUpdateFactoryDelegate)localIInterface;
      else
        localDelegate = new CameraUpdateFactoryDelegateProxy(paramIBinder);
    }
    return localDelegate;
  }

  /**
   * Returns true for each handled code. For codes 1 to 11 the reply is the no-exception marker and
   * then one strong binder, which is null when the factory method returns null.
   */
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean paramBoolean;
    switch (paramInt1)
    {
    case 1:
      {
        // Checks the token the caller wrote first; on a mismatch it throws before any argument is
        // read. Every case repeats this check.
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        IObjectWrapper localWrapper = zoomIn();
        // The marker must precede the result so the caller's readException sees success and then
        // finds the binder next.
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 2:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        IObjectWrapper localWrapper = zoomOut();
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 3:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        // Java evaluates arguments left to right, so the first float read becomes the first
        // argument; swapping the reads would swap the two values.
        IObjectWrapper localWrapper = scrollBy(paramParcel1.readFloat(), paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 4:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        IObjectWrapper localWrapper = zoomTo(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 5:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        IObjectWrapper localWrapper = zoomBy(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 6:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        IObjectWrapper localWrapper = zoomByAt(paramParcel1.readFloat(), paramParcel1.readInt(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 7:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        CameraPosition localCameraPosition;
        // A leading int flags whether a parcelable follows. Nonzero means the CameraPosition
        // fields come next; zero means the caller sent null and nothing more is read for it. Cases
        // 8 to 11 use the same flag.
        if (paramParcel1.readInt() != 0)
          localCameraPosition = CameraPositionCreator.fromParcel(paramParcel1);
        else
          localCameraPosition = null;
        IObjectWrapper localWrapper = newCameraPosition(localCameraPosition);
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 8:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        LatLng localLatLng;
        if (paramParcel1.readInt() != 0)
          localLatLng = LatLngCreator.fromParcel(paramParcel1);
        else
          localLatLng = null;
        IObjectWrapper localWrapper = newLatLng(localLatLng);
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 9:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        LatLng localLatLng;
        if (paramParcel1.readInt() != 0)
          localLatLng = LatLngCreator.fromParcel(paramParcel1);
        else
          localLatLng = null;
        // The zoom float sits after the LatLng data. For a null LatLng the parcel holds 0 followed
        // directly by the float, so newLatLngZoom(null, zoom) is called.
        IObjectWrapper localWrapper = newLatLngZoom(localLatLng, paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 10:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        LatLngBounds localLatLngBounds;
        if (paramParcel1.readInt() != 0)
          localLatLngBounds = LatLngBoundsCreator.fromParcel(paramParcel1);
        else
          localLatLngBounds = null;
        IObjectWrapper localWrapper = newLatLngBounds(localLatLngBounds, paramParcel1.readInt());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    case 11:
      {
        paramParcel1.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        LatLngBounds localLatLngBounds;
        if (paramParcel1.readInt() != 0)
          localLatLngBounds = LatLngBoundsCreator.fromParcel(paramParcel1);
        else
          localLatLngBounds = null;
        // After the bounds, three ints are read in order as the second, third and fourth
        // arguments.
        IObjectWrapper localWrapper = newLatLngBoundsWithSize(localLatLngBounds, paramParcel1.readInt(), paramParcel1.readInt(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localWrapper != null ? localWrapper.asBinder() : null);
        paramBoolean = true;
        break;
      }
    // Interface-query code: writes only the descriptor, with no token check and no no-exception
    // marker.
    case 1598968902:
      paramParcel2.writeString("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
      paramBoolean = true;
      break;
    default:
      // Any other code goes to Binder, which reports false for codes it does not handle.
      paramBoolean = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return paramBoolean;
  }
}
