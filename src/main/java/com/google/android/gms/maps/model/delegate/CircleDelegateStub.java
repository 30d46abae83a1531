/*
 * Server side of the circle Binder interface: a concrete subclass supplies the circle operations,
 * and this Binder turns incoming transactions into calls on them. asInterface is the entry point
 * for callers that hold an IBinder; it returns either a locally attached CircleDelegate or a
 * CircleDelegateProxy. onTransact first checks the interface descriptor, then reads arguments in
 * the order the proxy wrote them and calls the matching method. It writes a status header followed
 * by any result, the order in which the proxy calls readException and its read.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class CircleDelegateStub extends Binder
  implements CircleDelegate
{

  /**
   * Null maps to null. queryLocalInterface returns an object only if one was attached to this
   * binder under the descriptor. When that object is a CircleDelegate it is used directly with no
   * parceling; otherwise calls go through a new CircleDelegateProxy.
   */
  public static CircleDelegate asInterface(IBinder iBinder)
  {
    CircleDelegate localCircleDelegate;

    if (iBinder == null) {
      localCircleDelegate = null;
    } else {
      IInterface localIInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");

      if ((localIInterface != null) && ((localIInterface instanceof CircleDelegate)))
        localCircleDelegate = (CircleDelegate)localIInterface;
      else
        localCircleDelegate = new CircleDelegateProxy(iBinder);
    }

    return localCircleDelegate;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	  // Stays true for every code in the switch; only unknown codes return something else, taken
	  // from Binder's own handling.
	  boolean handled = true;

	    LatLng latlng;
	    switch(code) {
	    case 1:
	      // enforceInterface reads the token the proxy wrote first and throws if it names another
	      // interface. A request meant for a different interface is therefore rejected before any
	      // argument is read.
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      this.remove();
	      // The status header must precede any result, because the proxy reads it first. If the
	      // called method throws, this line is skipped and the exception leaves onTransact.
	      reply.writeNoException();
	      break;
	    case 2:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      String id = this.getId();
	      reply.writeNoException();
	      reply.writeString(id);
	      break;
	    case 3:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      // Mirrors the proxy's presence marker: 0 means no LatLng follows, and setCenter then
	      // receives null.
	      if(data.readInt() != 0) {
	        latlng = LatLng.CREATOR.fromParcel(data);
	      } else {
	        latlng = null;
	      }

	      this.setCenter(latlng);
	      reply.writeNoException();
	      break;
	    case 4:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      LatLng center = this.getCenter();
	      reply.writeNoException();
	      if(center != null) {
	        reply.writeInt(1);
	        // The flag passed here is 1, the parcelable flag for return values, whereas the proxy
	        // writes its argument with 0.
	        center.writeToParcel(reply, 1);
	      } else {
	        reply.writeInt(0);
	      }
	      break;
	    case 5:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      double radius = data.readDouble();
	      this.setRadius(radius);
	      reply.writeNoException();
	      break;
	    case 6:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      double currentRadius = this.getRadius();
	      reply.writeNoException();
	      reply.writeDouble(currentRadius);
	      break;
	    case 7:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      float width = data.readFloat();
	      this.setStrokeWidth(width);
	      reply.writeNoException();
	      break;
	    case 8:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      float currentWidth = this.getStrokeWidth();
	      reply.writeNoException();
	      reply.writeFloat(currentWidth);
	      break;
	    case 9:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      int strokeColor = data.readInt();
	      this.setStrokeColor(strokeColor);
	      reply.writeNoException();
	      break;
	    case 10:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      int currentStrokeColor = this.getStrokeColor();
	      reply.writeNoException();
	      reply.writeInt(currentStrokeColor);
	      break;
	    case 11:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      int fillColor = data.readInt();
	      this.setFillColor(fillColor);
	      reply.writeNoException();
	      break;
	    case 12:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      int currentFillColor = this.getFillColor();
	      reply.writeNoException();
	      reply.writeInt(currentFillColor);
	      break;
	    case 13:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      float zIndex = data.readFloat();
	      this.setZIndex(zIndex);
	      reply.writeNoException();
	      break;
	    case 14:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      float currentZIndex = this.getZIndex();
	      reply.writeNoException();
	      reply.writeFloat(currentZIndex);
	      break;
	    case 15:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      boolean visible;
	      if(data.readInt() != 0) {
	        // handled is true at this point, so any nonzero int sets visible to true.
	        visible = handled;
	      } else {
	        visible = false;
	      }

	      this.setVisible(visible);
	      reply.writeNoException();
	      break;
	    case 16:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      boolean visibleState = this.isVisible();
	      reply.writeNoException();
	      reply.writeInt(visibleState?1:0);
	      break;
	    case 17:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      // The incoming binder may be null, local or remote; asInterface turns it into null, the
	      // attached local object or a proxy, and equalsRemote receives whichever results.
	      CircleDelegate delegate = asInterface(data.readStrongBinder());
	      boolean equal = this.equalsRemote(delegate);
	      reply.writeNoException();
	      reply.writeInt(equal?1:0);
	      break;
	    case 18:
	      data.enforceInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      int hashCode = this.hashCodeRemote();
	      reply.writeNoException();
	      reply.writeInt(hashCode);
	      break;
	    case 1598968902:
	      // interface descriptor query
	      reply.writeString("com.google.android.gms.maps.model.internal.ICircleDelegate");
	      break;
	    default:
	      // Codes outside this set are left to Binder.onTransact, and its return value is passed
	      // back unchanged.
	      return super.onTransact(code, data, reply, flags);
	    }

	    return handled;
  }
}
