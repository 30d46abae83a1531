/*
 * Binder interface for a location source that is started with a change listener and later stopped.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface LocationSourceDelegate extends IInterface
{
	public abstract void activate(OnLocationChangeListener listener) throws RemoteException;

	public abstract void deactivate() throws RemoteException;
}
