// Stands in for the Maps IGoogleMapDelegate binder interface under the names GoogleMapDelegateStub
// gives its calls. It is the same interface as GoogleMapDelegate: each of those names hands on to
// the GoogleMapDelegate call that has its transaction code; the two calls GoogleMapDelegate lacks
// (the info-window adapter and the ground-overlay click listener) are declared here.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.delegate.IIndoorBuildingDelegate;

/**
 * Each default method passes its arguments unchanged to one GoogleMapDelegate call, so an
 * implementer overrides that call rather than the name declared here; for example,
 * setInfoWindowAdapter runs moveCamera and setOnMapLoadedCallback runs animateCamera with a
 * duration. An implementer must write bodies for GoogleMapDelegate's own methods and for the two
 * abstract setters declared here.
 */
public interface MapDelegate extends GoogleMapDelegate {

    /** Code 33: the adapter that builds the info windows. */
    void setOnMapClickListener(InfoWindowAdapter adapter) throws RemoteException;

    /** Code 83: the ground-overlay click listener. */
    void setOnCameraIdleListener(IMapLongClickListener listener) throws RemoteException;

    default void setInfoWindowAdapter(IObjectWrapper update) throws RemoteException {
        moveCamera(update);
    }

    default void setOnMyLocationClickListener(IObjectWrapper update) throws RemoteException {
        animateCamera(update);
    }

    default void setOnMarkerClickListener(IObjectWrapper update, CancelableCallback callback) throws RemoteException {
        animateCamera(update, callback);
    }

    default void setOnMapLoadedCallback(IObjectWrapper update, int durationMs, CancelableCallback callback) throws RemoteException {
        animateCamera(update, durationMs, callback);
    }

    default void setOnMarkerDragListener(OnCameraChangeListener listener) throws RemoteException {
        setCameraChangeListener(listener);
    }

    default void setOnCameraMoveListener(OnMapClickListener listener) throws RemoteException {
        setMapClickListener(listener);
    }

    default void setOnMapLongClickListener(OnMapLongClickListener listener) throws RemoteException {
        setMapLongClickListener(listener);
    }

    default void setOnMarkerDragHandler(OnMarkerClickListener listener) throws RemoteException {
        setMarkerClickListener(listener);
    }

    default void setOnIndoorStateChangeListener(OnMarkerDragListener listener) throws RemoteException {
        setMarkerDragListener(listener);
    }

    default void setOnMyLocationButtonClickListener(OnInfoWindowClickListener listener) throws RemoteException {
        setInfoWindowClickListener(listener);
    }

    default void setOnMapTypeListener(OnMyLocationChangeListener listener) throws RemoteException {
        setMyLocationChangeListener(listener);
    }

    default void setOnMapLoadedListener(OnMyLocationButtonClickListener listener) throws RemoteException {
        setMyLocationButtonClickListener(listener);
    }

    default void setOnCameraChangeListener(ITileProvider callback, IObjectWrapper bitmap) throws RemoteException {
        setLegacyInfoWindowProxy(callback, bitmap);
    }

    default void setOnCameraMoveCanceledListener(OnMapLoadedCallback callback) throws RemoteException {
        setMapLoadedListener(callback);
    }

    default IIndoorBuildingDelegate getMapDataDelegate() throws RemoteException {
        return getFocusedBuilding();
    }

    default void setOnInfoWindowClickListener(OnIndoorStateChangeListener listener) throws RemoteException {
        setIndoorStateChangeListener(listener);
    }

    default void setOnInfoWindowLongClickListener(OnMapReadyCallback callback) throws RemoteException {
        setMapReadyCallback(callback);
    }

    default void setOnPoiClickListener(OnPointOfInterestClickListener listener) throws RemoteException {
        setPoiClickListener(listener);
    }

    default void setOnCameraMoveStartedListener(OnInfoWindowLongClickListener listener) throws RemoteException {
        setInfoWindowLongClickListener(listener);
    }

    default void setOnPolygonClickListener(OnPolygonClickListener listener) throws RemoteException {
        setPolygonClickListener(listener);
    }

    default void setOnMyLocationChangeListener(OnInfoWindowCloseListener listener) throws RemoteException {
        setInfoWindowCloseListener(listener);
    }

    default void setOnPolylineClickListener(OnPolylineClickListener listener) throws RemoteException {
        setPolylineClickListener(listener);
    }
}
