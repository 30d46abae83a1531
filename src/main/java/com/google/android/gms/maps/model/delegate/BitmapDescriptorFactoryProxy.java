/*
 * Client side of a Binder interface that asks the object behind an IBinder to build marker images.
 * Every method except asBinder follows the same pattern. It obtains a request and a reply parcel
 * and writes the interface descriptor and any argument. It then calls transact with a fixed code
 * and lets readException rethrow any failure reported by the far side. Finally it wraps the
 * returned strong binder with ObjectWrapperStub.asInterface. The codes and argument layouts must
 * match what the receiving dispatcher reads, because nothing else ties a method to its handler.
 */
package com.google.android.gms.maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;

final class BitmapDescriptorFactoryProxy
  implements BitmapDescriptorFactoryDelegate
{

  /**
   * The binder that every call is sent through. The constructor sets it once, and asBinder hands
   * it back so this proxy's identity can be passed on.
   */
  private IBinder remote;

  /**
   * Stores the binder without checking it; a null here would only fail, with a
   * NullPointerException, at the first transact call.
   */
  BitmapDescriptorFactoryProxy(IBinder iBinder)
  {
    this.remote = iBinder;
  }

  @Override
  public final IObjectWrapper defaultMarker()
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      // Flags 0 makes this a blocking two-way call, so the reply parcel is filled before transact
      // returns; code 4 carries nothing beyond the descriptor.
      remote.transact(4, parcel, localParcel, 0);
      // Must come before any other read, because it consumes the status header the far side writes
      // first. It rethrows a reported failure here, so a failed call never reaches
      // readStrongBinder.
      localParcel.readException();
      // The result arrives as a binder, not a value; asInterface turns it into an IObjectWrapper
      // that the caller can hand to other remote calls.
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
    }
    finally
    {
      // Both parcels go back to the pool in finally, whether the call returns normally or throws a
      // RemoteException.
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final IObjectWrapper defaultMarkerWithHue(float hue)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      // The hue is sent as a raw float with no range check here, so an out-of-range value such as
      // 400 reaches the far side unchanged.
      parcel.writeFloat(hue);
      remote.transact(5, parcel, localParcel, 0);
      localParcel.readException();
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final IObjectWrapper fromResource(int resourceId)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      parcel.writeInt(resourceId);
      remote.transact(1, parcel, localParcel, 0);
      localParcel.readException();
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final IObjectWrapper fromBitmap(Bitmap bitmap)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");

      // A leading int marks whether a Bitmap follows: 1 and then the bitmap's own parcel form, or
      // 0 alone for null. This lets a null argument be sent instead of failing locally.
      if (bitmap != null) {
        parcel.writeInt(1);
        bitmap.writeToParcel(parcel, 0);
      } else {
        parcel.writeInt(0);
      }

      remote.transact(6, parcel, localParcel, 0);
      localParcel.readException();
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final IObjectWrapper fromAsset(String assertName)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      // writeString accepts null, so a null name is sent as a null string rather than rejected
      // here.
      parcel.writeString(assertName);
      remote.transact(2, parcel, localParcel, 0);
      localParcel.readException();
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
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
    // Returns the same binder used for the transactions, which lets this proxy be compared by
    // identity or written into another parcel.
    return remote;
  }

  @Override
  public final IObjectWrapper fromFile(String fileName)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      parcel.writeString(fileName);
      // fromFile and fromPath send the same single string and differ only in code, 3 here and 7 in
      // fromPath. Swapping the codes would silently route each call to the other handler.
      remote.transact(3, parcel, localParcel, 0);
      localParcel.readException();
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }

  @Override
  public final IObjectWrapper fromPath(String path)
    throws RemoteException
  {
    Parcel parcel = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    
    try {
      parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      parcel.writeString(path);
      remote.transact(7, parcel, localParcel, 0);
      localParcel.readException();
      IObjectWrapper localIObjectWrapper = ObjectWrapperStub.asInterface(localParcel.readStrongBinder());
      return localIObjectWrapper;
    }
    finally
    {
      localParcel.recycle();
      parcel.recycle();
    }
  }
}
