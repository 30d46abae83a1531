/*
 * Declares the operations one map exposes across a binder interface: it adds shapes, moves the
 * camera, switches layers on and off, reads map state, registers callbacks and receives host
 * lifecycle events. Each add method takes an options value and returns a separate delegate
 * interface for the new object. Camera moves go in as opaque IObjectWrapper updates, while camera
 * state comes back as a CameraPosition, so reads and writes use different types. The listener
 * arguments are IInterface callbacks, and in this package those callbacks travel as proxy and stub
 * pairs that use transaction 1.
 */
package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.delegate.CircleDelegate;
import com.google.android.gms.maps.model.delegate.IIndoorBuildingDelegate;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;
import com.google.android.gms.maps.model.delegate.OverlayDelegate;
import com.google.android.gms.maps.model.delegate.PolygonDelegate;
import com.google.android.gms.maps.model.delegate.PolylineDelegate;
import com.google.android.gms.maps.model.delegate.TileOverlayDelegate;

/**
 * Map operations reached through a binder interface. Every method may throw RemoteException when
 * the remote side fails, so each call needs its own handling.
 */
public abstract interface GoogleMapDelegate extends IInterface
{
	public abstract CameraPosition getCameraPosition() throws RemoteException;

	/**
	 * The polygon and polyline delegates returned by these add methods are what
	 * OnPolygonClickListener and OnPolylineClickListener later receive, sent as the delegate's
	 * binder.
	 */
	public abstract PolylineDelegate addPolyline( PolylineOptions options ) throws RemoteException;

	public abstract CircleDelegate addCircle( CircleOptions options ) throws RemoteException;

	public abstract OverlayDelegate addGroundOverlay( GroundOverlayOptions options ) throws RemoteException;

	public abstract MarkerDelegate addMarker( MarkerOptions options ) throws RemoteException;

	public abstract PolygonDelegate addPolygon( PolygonOptions options ) throws RemoteException;

	public abstract TileOverlayDelegate addTileOverlay( TileOverlayOptions options ) throws RemoteException;

	/**
	 * The type is a bare int, so any value compiles here, and getMapType returns the same kind of
	 * int.
	 */
	public abstract void setMapType( int type ) throws RemoteException;

	/**
	 * The argument order is left, top, right, bottom. All four are ints, so a swapped order still
	 * compiles.
	 */
	public abstract void setPadding( int left, int top, int right, int bottom ) throws RemoteException;

	/**
	 * The lifecycle methods here mirror those on MapFactoryDelegate, except that this interface
	 * has no onStart or onStop.
	 */
	public abstract void onCreate( Bundle bundle ) throws RemoteException;

	/**
	 * Takes the same IObjectWrapper update as the three animateCamera overloads, but with no
	 * duration and no callback.
	 */
	public abstract void moveCamera( IObjectWrapper update ) throws RemoteException;

	/**
	 * This is one of three animateCamera overloads and the only one that takes a duration, in
	 * milliseconds.
	 */
	public abstract void animateCamera( IObjectWrapper update, int durationMs, CancelableCallback callback ) throws RemoteException;

	/**
	 * This overload takes a callback but no duration; the argument list decides which overload is
	 * called.
	 */
	public abstract void animateCamera( IObjectWrapper update, CancelableCallback callback ) throws RemoteException;

	public abstract void setLegacyInfoWindowProxy( ITileProvider provider, IObjectWrapper wrapper ) throws RemoteException;

	/**
	 * The listener setters take IInterface types, so either a local stub or a proxy to another
	 * process can be passed.
	 */
	public abstract void setCameraChangeListener( OnCameraChangeListener listener ) throws RemoteException;

	public abstract void setCameraIdleListener( OnCameraIdleListener listener ) throws RemoteException;

	public abstract void setCircleClickListener( OnCircleClickListener listener ) throws RemoteException;

	public abstract void setIndoorStateChangeListener( OnIndoorStateChangeListener listener ) throws RemoteException;

	public abstract void setInfoWindowClickListener( OnInfoWindowClickListener listener ) throws RemoteException;

	public abstract void setInfoWindowCloseListener( OnInfoWindowCloseListener listener ) throws RemoteException;

	public abstract void setInfoWindowLongClickListener( OnInfoWindowLongClickListener listener ) throws RemoteException;

	public abstract void setMapClickListener( OnMapClickListener listener ) throws RemoteException;

	public abstract void setMapLoadedListener( OnMapLoadedCallback callback ) throws RemoteException;

	public abstract void setMapLongClickListener( OnMapLongClickListener listener ) throws RemoteException;

	public abstract void setMapReadyCallback( OnMapReadyCallback callback ) throws RemoteException;

	public abstract void setMarkerClickListener( OnMarkerClickListener listener ) throws RemoteException;

	public abstract void setMarkerDragListener( OnMarkerDragListener listener ) throws RemoteException;

	public abstract void setMyLocationButtonClickListener( OnMyLocationButtonClickListener listener ) throws RemoteException;

	public abstract void setMyLocationChangeListener( OnMyLocationChangeListener listener ) throws RemoteException;

	/**
	 * Unlike the polygon and polyline listeners, this one receives a parcelled PointOfInterest
	 * behind a 1 or 0 presence flag rather than a binder.
	 */
	public abstract void setPoiClickListener( OnPointOfInterestClickListener listener ) throws RemoteException;

	/**
	 * OnPolygonClickProxy sends a null binder when it is given no polygon, so a listener behind a
	 * stub can receive null.
	 */
	public abstract void setPolygonClickListener( OnPolygonClickListener listener ) throws RemoteException;

	public abstract void setPolylineClickListener( OnPolylineClickListener listener ) throws RemoteException;

	/**
	 * LocationSourceDelegateStub hands activate a null listener when the binder is null. Otherwise
	 * it uses the same-process listener, or wraps the binder in OnLocationChangeProxy.
	 */
	public abstract void setLocationSource( LocationSourceDelegate source ) throws RemoteException;

	public abstract void setMapStyle( String style ) throws RemoteException;

	public abstract void setTrafficEnabled( boolean enabled ) throws RemoteException;

	/**
	 * Both zoom bounds come back as floats from separate calls, so reading both takes two round
	 * trips.
	 */
	public abstract float getMaxZoomLevel() throws RemoteException;

	public abstract void onSaveInstanceState( Bundle bundle ) throws RemoteException;

	/**
	 * The single-argument form carries neither a duration nor a callback.
	 */
	public abstract void animateCamera( IObjectWrapper update ) throws RemoteException;

	/**
	 * Unlike the other enable setters, which return void, this one returns a boolean;
	 * isIndoorEnabled reads the setting back separately.
	 */
	public abstract boolean setIndoorEnabled( boolean flag ) throws RemoteException;

	public abstract float getMinZoomLevel() throws RemoteException;

	/**
	 * Pairs with onExitAmbient, which takes no Bundle.
	 */
	public abstract void onEnterAmbient( Bundle bundle ) throws RemoteException;

	/**
	 * setMyLocationEnabled pairs with isMyLocationEnabled; getMyLocation returns an
	 * android.location.Location value rather than a delegate.
	 */
	public abstract void setMyLocationEnabled( boolean enabled ) throws RemoteException;

	public abstract void clear() throws RemoteException;

	public abstract void setBuildingsEnabled( boolean enabled ) throws RemoteException;

	public abstract void stopAnimation() throws RemoteException;

	/**
	 * Reads back the int set through setMapType.
	 */
	public abstract int getMapType() throws RemoteException;

	public abstract boolean isTrafficEnabled() throws RemoteException;

	public abstract boolean isIndoorEnabled() throws RemoteException;

	public abstract boolean isMyLocationEnabled() throws RemoteException;

	public abstract Location getMyLocation() throws RemoteException;

	/**
	 * getUiSettings and getProjection return further delegate interfaces rather than plain values,
	 * so calls on them also go through a binder.
	 */
	public abstract UiSettingsDelegate getUiSettings() throws RemoteException;

	public abstract ProjectionDelegate getProjection() throws RemoteException;

	public abstract boolean isBuildingsEnabled() throws RemoteException;

	/**
	 * Returns a delegate interface for the building, not a model value.
	 */
	public abstract IIndoorBuildingDelegate getFocusedBuilding() throws RemoteException;

	/**
	 * onResume, onPause, onDestroy and onLowMemory carry no arguments. Only onCreate and
	 * onSaveInstanceState exchange a Bundle.
	 */
	public abstract void onResume() throws RemoteException;

	public abstract void onPause() throws RemoteException;

	public abstract void onDestroy() throws RemoteException;

	public abstract void onLowMemory() throws RemoteException;

	/**
	 * MapFactoryDelegate also declares an isReady of its own, so there are two such checks, one on
	 * the factory and one on the map.
	 */
	public abstract boolean isReady() throws RemoteException;

	public abstract void onExitAmbient() throws RemoteException;
}
