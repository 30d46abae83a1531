/*
 * Client side of the circle Binder interface: each method sends one request through the stored
 * IBinder and decodes the reply, so a circle owned elsewhere can be read and changed as if it were
 * local. Setters write the descriptor and one argument, then read back only the status header.
 * Getters send just the descriptor and read one typed value after the status. Codes 3 to 16 pair
 * each setter with the next number for its getter. All codes match, one for one, the switch in
 * CircleDelegateStub.onTransact, and CircleDelegateStub.asInterface decides when this proxy is
 * used.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

final class CircleDelegateProxy
  implements CircleDelegate
{
  /**
   * Binder for the remote circle, shared by every call. asBinder returns it, which is what
   * equalsRemote sends when another circle is passed across.
   */
  private IBinder remote;

  /**
   * Keeps the binder as given. CircleDelegateStub.asInterface creates this proxy only for a
   * non-null binder whose local interface is not a CircleDelegate.
   */
  CircleDelegateProxy(IBinder iBinder)
  {
    this.remote = iBinder;
  }

  @Override
  public final void remove()
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      // remove has no arguments and no result, but readException still runs so that a failure on
      // the far side surfaces here as an exception.
      remote.transact(1, parcel, localParcel, 0);
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final void setRadius(double radius)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      parcel.writeDouble(radius);
      // The radius goes out as an unchecked double; a negative or NaN value is sent unchanged.
      remote.transact(5, parcel, localParcel, 0);
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final void setStrokeWidth(float width)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      parcel.writeFloat(width);
      remote.transact(7, parcel, localParcel, 0);
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final void setStrokeColor(int color)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      parcel.writeInt(color);
      // Colors travel as one packed int, which case 9 of the stub reads back unchanged.
      remote.transact(9, parcel, localParcel, 0);
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final void setCenter(LatLng center)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      // Same presence marker that the stub's case 3 reads: 1 followed by the LatLng's fields, or 0
      // alone, which the stub turns back into a null center.
      if (center != null) {
        parcel.writeInt(1);
        center.writeToParcel(parcel, 0);
      } else {
        parcel.writeInt(0);
      }

      remote.transact(3, parcel, localParcel, 0);
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final void setVisible(boolean visible)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      // True is written as 1 and false as 0; the stub's case 15 treats any nonzero int as true.
      parcel.writeInt(visible ? 1 : 0);
      remote.transact(15, parcel, localParcel, 0);
      localParcel.readException();
      return;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final boolean equalsRemote(CircleDelegate circleDelegate)
    throws RemoteException
  {
    boolean bool = false;
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      // Circles are compared by binder, not by value. The other circle is reduced to its IBinder,
      // and a null binder is written when no circle is given.
      IBinder localIBinder = null;

      if (circleDelegate != null) {
        localIBinder = circleDelegate.asBinder();
      }
      
      parcel.writeStrongBinder(localIBinder);
      // On the far side, case 17 rebuilds a CircleDelegate from this binder with asInterface, so
      // it may receive a local object or another proxy.
      remote.transact(17, parcel, localParcel, 0);
      localParcel.readException();
      // Any nonzero reply counts as equal: a reply of 1 returns true and 0 returns false.
      int i = localParcel.readInt();

      if (i != 0) {
        bool = true;
      } else {
        bool = false;
      }

      return bool;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final IBinder asBinder()
  {
    return remote;
  }

  @Override
  public final String getId()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The stub writes the id with writeString, so a null id on the far side comes back here as
      // null.
      String str = localParcel2.readString();
      return str;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final void setZIndex(float zIndex)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      localParcel1.writeFloat(zIndex);
      remote.transact(13, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final void setFillColor(int color)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      localParcel1.writeInt(color);
      remote.transact(11, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final LatLng getCenter()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    LatLng localLatLng;
    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
      
      // The stub writes 1 and the LatLng when there is a center, or 0 when there is none, so a
      // reply of 0 yields null. The new LatLng is returned after the finally block, once both
      // parcels are recycled.
      if (localParcel2.readInt() != 0)
        localLatLng = LatLng.CREATOR.fromParcel(localParcel2);
      else
        localLatLng = null;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }

    return localLatLng;
  }

  @Override
  public final double getRadius()
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(6, parcel, localParcel, 0);
      localParcel.readException();
      // The reply is read in the same type the stub wrote with writeDouble; reading any other type
      // here would misparse the bytes.
      double d = localParcel.readDouble();
      return d;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final float getStrokeWidth()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(8, localParcel1, localParcel2, 0);
      localParcel2.readException();
      float f = localParcel2.readFloat();
      return f;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final int getStrokeColor()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(10, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      return i;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final int getFillColor()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(12, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      return i;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final float getZIndex()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      remote.transact(14, localParcel1, localParcel2, 0);
      localParcel2.readException();
      float f = localParcel2.readFloat();
      return f;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final boolean isVisible()
    throws RemoteException
  {
    boolean bool = false;
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();

    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      // Code 16 is the getter paired with setVisible's 15; the reply int is mapped to a boolean
      // the same way as in equalsRemote.
      remote.transact(16, parcel, localParcel, 0);
      localParcel.readException();
      int i = localParcel.readInt();

      if (i != 0) {
        bool = true;
      } else {
        bool = false;
      }
      
      return bool;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final int hashCodeRemote()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();

    try {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.model.internal.ICircleDelegate");
      // The hash comes from the far side's hashCodeRemote, not from this proxy object, so it
      // follows the remote circle rather than the local wrapper.
      remote.transact(18, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      return i;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
