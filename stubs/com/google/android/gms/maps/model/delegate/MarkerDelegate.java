// Stands in for Maps IMarkerDelegate: a marker held by the map service. a(float) and
// a(LatLng) are the names the app's obfuscated code uses for setRotation and setPosition.
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId() throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    String getTitle() throws RemoteException;

    String getSnippet() throws RemoteException;

    boolean isDraggable() throws RemoteException;

    void showInfoWindow() throws RemoteException;

    void hideInfoWindow() throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    boolean isVisible() throws RemoteException;

    boolean equalsRemote(MarkerDelegate other) throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    boolean isFlat() throws RemoteException;

    void setRotation(float rotation) throws RemoteException;

    float getRotation() throws RemoteException;

    float getAlpha() throws RemoteException;

    void setTitle(String title) throws RemoteException;

    void setSnippet(String snippet) throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setIcon(IObjectWrapper icon) throws RemoteException;

    void setAnchor(float anchorU, float anchorV) throws RemoteException;

    void setFlat(boolean flat) throws RemoteException;

    void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException;

    void setAlpha(float alpha) throws RemoteException;

    default void a(float rotation) throws RemoteException {
        setRotation(rotation);
    }

    default void a(LatLng position) throws RemoteException {
        setPosition(position);
    }
}
