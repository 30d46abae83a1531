// Stands in for the Maps ITileProviderDelegate binder interface: the tile at x, y and zoom.
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {

    Tile getTile(int x, int y, int zoom) throws RemoteException;
}
