/*
 * Declares the camera-update factory calls: single zoom steps in and out, zoom to a level or by an
 * amount, scrolling by pixels, zooming about a screen point, and moving to a camera position, a
 * point, a point with zoom, or bounds with padding.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Every factory method returns an IObjectWrapper, not a camera value. As an IInterface, each call
 * may cross a binder and can fail with RemoteException.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
    IObjectWrapper zoomIn() throws RemoteException;

    IObjectWrapper zoomTo(float zoom) throws RemoteException;

    IObjectWrapper scrollBy(float xPixel, float yPixel) throws RemoteException;

    /**
     * amount is a float zoom change, while the focus point is given as integer screen coordinates.
     */
    IObjectWrapper zoomByAt(float amount, int focusX, int focusY) throws RemoteException;

    IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

    IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

    IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

    IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException;

    /**
     * Same as newLatLngBounds, but it also takes a width and a height alongside the padding.
     */
    IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;

    IObjectWrapper zoomOut() throws RemoteException;

    IObjectWrapper zoomBy(float amount) throws RemoteException;
}
