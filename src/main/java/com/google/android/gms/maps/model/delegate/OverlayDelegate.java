/*
 * Declares the remote operations on a placed map image: position by a LatLng or by LatLngBounds,
 * size, bearing, transparency, z-index, visibility, clickability and removal. It extends
 * IInterface and every method declares RemoteException, so an implementation can be a Binder proxy
 * whose calls cross processes and can fail in transit.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract interface OverlayDelegate extends IInterface
{
  public abstract float getBearing()
    throws RemoteException;

  public abstract LatLngBounds getBounds()
    throws RemoteException;

  public abstract int getIndex()
    throws RemoteException;

  public abstract float getHeight()
    throws RemoteException;

  public abstract String getId()
    throws RemoteException;

  public abstract LatLng getPosition()
    throws RemoteException;

  public abstract float getTransparency()
    throws RemoteException;

  public abstract float getWidth()
    throws RemoteException;

  public abstract float getZIndexValue()
    throws RemoteException;

  public abstract void setBearing(float paramFloat)
    throws RemoteException;

  public abstract void setClickable(boolean paramBoolean)
    throws RemoteException;

  public abstract void setDimension(float paramFloat)
    throws RemoteException;

  public abstract void setDimensions(float paramFloat1, float paramFloat2)
    throws RemoteException;

  /**
   * Takes an IObjectWrapper, the same type the bitmap descriptor factory calls return, so such a
   * handle can be passed here.
   */
  public abstract void setImage(IObjectWrapper paramIObjectWrapper)
    throws RemoteException;

  public abstract void setPosition(LatLng paramLatLng)
    throws RemoteException;

  public abstract void setPositionFromBounds(LatLngBounds paramLatLngBounds)
    throws RemoteException;

  public abstract void setTransparency(float paramFloat)
    throws RemoteException;

  public abstract void setVisible(boolean paramBoolean)
    throws RemoteException;

  public abstract void setZIndex(float paramFloat)
    throws RemoteException;

  public abstract void remove()
    throws RemoteException;

  /**
   * Equality is a remote call like the rest, so unlike Object.equals it can throw RemoteException.
   */
  public abstract boolean equalsRemote(OverlayDelegate paramGroundOverlayDelegate)
    throws RemoteException;

  public abstract boolean isClickable()
    throws RemoteException;

  public abstract boolean isVisibleState()
    throws RemoteException;
}
