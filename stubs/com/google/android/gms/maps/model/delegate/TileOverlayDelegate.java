// Stands in for the Maps ITileOverlayDelegate binder interface; the callers only pass it on.
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface TileOverlayDelegate extends IInterface {
}
