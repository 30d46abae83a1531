/*
 * Binder interface for indoor-map callbacks: one callback takes no arguments, and the other passes
 * an indoor building delegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.IIndoorBuildingDelegate;

public abstract interface OnIndoorStateChangeListener extends IInterface
{
  public abstract void onIndoorBuildingFocused()
    throws RemoteException;

  public abstract void onIndoorLevelActivated(IIndoorBuildingDelegate paramIIndoorBuildingDelegate)
    throws RemoteException;
}
