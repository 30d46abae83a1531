// Stands in for Maps IInfoWindowAdapter as the app's obfuscated code sees it:
// a(marker) gives the window, b(marker) its contents, each wrapped.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public interface at {
    IObjectWrapper a(MarkerDelegate marker) throws RemoteException;

    IObjectWrapper b(MarkerDelegate marker) throws RemoteException;
}
