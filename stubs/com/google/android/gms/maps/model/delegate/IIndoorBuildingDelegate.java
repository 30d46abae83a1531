// Stands in for the Maps IIndoorBuildingDelegate binder interface: a building's levels.
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface IIndoorBuildingDelegate extends IInterface {

    int getActiveLevelIndex() throws RemoteException;

    int getDefaultLevelIndex() throws RemoteException;

    List<IBinder> getLevels() throws RemoteException;

    boolean isUnderground() throws RemoteException;

    boolean isSameAs(IIndoorBuildingDelegate paramIIndoorBuildingDelegate) throws RemoteException;

    int getLevelCount() throws RemoteException;
}
