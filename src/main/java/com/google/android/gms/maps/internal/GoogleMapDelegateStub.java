/*
 * Receives Binder transactions for the map delegate interface and turns each one into a call on
 * the abstract MapDelegate methods that a subclass implements. asInterface gives a caller a
 * MapDelegate for an IBinder: the object itself when it lives in this process, otherwise a
 * GoogleMapDelegateProxy that sends calls across processes. onTransact switches on the transaction
 * code, checks the interface token, and reads arguments from the request parcel in a fixed order.
 * It then calls the matching method and writes a no-exception header, followed by any result, into
 * the reply parcel. Nullable objects travel as a 1/0 flag followed by the object, and callback
 * binders are wrapped in listener types before they are handed on.
 */
package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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
import com.google.android.gms.lifecycle.ObjectWrapperStub;

/**
 * Abstract because the map behaviour itself comes from a subclass that implements MapDelegate.
 * This class only supplies the Binder plumbing that unpacks requests and packs replies around
 * those methods.
 */
public abstract class GoogleMapDelegateStub extends Binder implements MapDelegate {

	/**
	 * Returns null for a null binder. It returns the binder's own MapDelegate when the binder is
	 * in the same process, so calls skip parcel marshalling. Any other binder is wrapped in a
	 * proxy that forwards each call as a transaction.
	 */
	public static MapDelegate asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		// Binder.queryLocalInterface returns the object attached under this descriptor only when
		// the binder lives in this process. A remote binder reference yields null here, which
		// sends control to the proxy branch.
		final IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
		if (iInterface != null && (iInterface instanceof MapDelegate)) {
			return (MapDelegate) iInterface;
		}
		// The binder belongs to another process, or exposes no matching local object, so calls
		// must be marshalled through a proxy.
		return new GoogleMapDelegateProxy(binder);
	}



	/**
	 * Arguments: n is the transaction code, parcel is the request, parcel2 is the reply and n2
	 * holds the call flags. Each case must read values in exactly the order the calling proxy
	 * wrote them, because a parcel is a sequential stream. One misplaced read shifts every later
	 * value. Each handled code ends in a break and reports true.
	 */
	@Override
	public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
		switch (n) {
		default:
			// Codes with no case here go to Binder.onTransact, which deals with the standard
			// system codes and returns false for anything else. The caller then sees the
			// transaction as unhandled.
			return super.onTransact(n, parcel, parcel2, n2);
		// Unlike the numbered cases, this one checks no request header and writes no exception
		// marker. The reply holds only the descriptor string.
		case 1598968902:
			// INTERFACE_TRANSACTION: report the interface descriptor
			parcel2.writeString("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			break;
		case 1:
			// enforceInterface reads the interface token that the caller wrote first and throws
			// SecurityException if it does not match this descriptor. It must be the first read so
			// that the argument reads which follow start at the right position.
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			final CameraPosition cameraPosition = this.getCameraPosition();
			// The exception header has to come before any result, because the client reads and
			// checks it before it reads the payload.
			parcel2.writeNoException();
			// A nullable Parcelable goes out as a presence flag followed by its fields. A camera
			// position gives 1 and then the object, while null gives only 0. The client reads the
			// flag to decide whether to build an object.
			if (cameraPosition != null) {
				parcel2.writeInt(1);
				cameraPosition.writeToParcel(parcel2, 1);
				// This break keeps the 0 flag below from also being written after a non-null
				// object.
				break;
			}
			parcel2.writeInt(0);
			break;
		case 2:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			final float maxZoomLevel = this.getMaxZoomLevel();
			parcel2.writeNoException();
			// The float goes out raw with no flag, so the client must read exactly one float after
			// the header.
			parcel2.writeFloat(maxZoomLevel);
			break;
		case 3:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			final float minZoomLevel = this.getMinZoomLevel();
			parcel2.writeNoException();
			parcel2.writeFloat(minZoomLevel);
			break;
		case 4:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The binder is converted through ObjectWrapperStub.asInterface before it reaches the
			// setter. The setter therefore receives that wrapper type and not the raw IBinder.
			this.setInfoWindowAdapter(ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			break;
		case 5:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			this.setOnMyLocationClickListener(ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			break;
		case 6:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Two binders are read in sequence. The first becomes the wrapper argument and the
			// second goes through AdScriptProvider.asInterface, so the proxy must write them in
			// that same order.
			this.setOnMarkerClickListener(ObjectWrapperStub.asInterface(parcel.readStrongBinder()), AdScriptProvider.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			break;
		case 7:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Java evaluates arguments left to right, so the reads happen in this order: a binder,
			// then an int, then a second binder. The caller's writes must follow the same order.
			this.setOnMapLoadedCallback(ObjectWrapperStub.asInterface(parcel.readStrongBinder()), parcel.readInt(), AdScriptProvider.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			break;
		case 8:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			this.stopAnimation();
			parcel2.writeNoException();
			break;
		case 9:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			PolylineOptions polylineOptions;
			// A zero flag means the caller sent no options, and addPolyline then receives null.
			// Any non-zero flag means the options' fields follow in the stream.
			if (parcel.readInt() != 0) {
				polylineOptions = PolylineOptions.CREATOR.readFromParcel(parcel);
			} else {
				polylineOptions = null;
			}
			// The returned delegate goes back as its binder, so the client can make further calls
			// on that shape. A null delegate is sent as a null binder.
			final PolylineDelegate addPolyline = this.addPolyline(polylineOptions);
			parcel2.writeNoException();
			IBinder binder2 = null;
			if (addPolyline != null) {
				binder2 = addPolyline.asBinder();
			}
			parcel2.writeStrongBinder(binder2);
			break;
		case 10:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Works like the polyline case. Here the flag check and the options read are folded
			// into one conditional expression.
			final PolygonDelegate addPolygon = this.addPolygon((parcel.readInt() != 0) ? PolygonOptions.CREATOR.readFromParcel(parcel) : null);
			parcel2.writeNoException();
			IBinder binder3;
			if (addPolygon != null) {
				binder3 = addPolygon.asBinder();
			} else {
				binder3 = null;
			}
			parcel2.writeStrongBinder(binder3);
			break;
		case 11:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			MarkerOptions markerOptions;
			if (parcel.readInt() != 0) {
				markerOptions = MarkerOptions.CREATOR.readFromParcel(parcel);
			} else {
				markerOptions = null;
			}
			// As in the polyline case, a marker delegate returned by the subclass reaches the
			// client only as the binder from asBinder.
			final MarkerDelegate addMarker = this.addMarker(markerOptions);
			parcel2.writeNoException();
			IBinder binder4 = null;
			if (addMarker != null) {
				binder4 = addMarker.asBinder();
			}
			parcel2.writeStrongBinder(binder4);
			break;
		case 12:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			GroundOverlayOptions overlayOptions;
			if (parcel.readInt() != 0) {
				overlayOptions = GroundOverlayOptions.CREATOR.readFromParcel(parcel);
			} else {
				overlayOptions = null;
			}
			// The ground overlay result goes back the same way: its binder, or null when
			// addGroundOverlay returns null.
			final OverlayDelegate addGroundOverlay = this.addGroundOverlay(overlayOptions);
			parcel2.writeNoException();
			IBinder binder5 = null;
			if (addGroundOverlay != null) {
				binder5 = addGroundOverlay.asBinder();
			}
			parcel2.writeStrongBinder(binder5);
			break;
		case 13:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			TileOverlayOptions tileOverlayOptions;
			if (parcel.readInt() != 0) {
				tileOverlayOptions = TileOverlayOptions.CREATOR.readFromParcel(parcel);
			} else {
				tileOverlayOptions = null;
			}
			// The tile overlay result goes back as its binder, or as null when addTileOverlay
			// returns null.
			final TileOverlayDelegate addTileOverlay = this.addTileOverlay(tileOverlayOptions);
			parcel2.writeNoException();
			IBinder binder6 = null;
			if (addTileOverlay != null) {
				binder6 = addTileOverlay.asBinder();
			}
			parcel2.writeStrongBinder(binder6);
			break;
		case 14:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Takes no arguments and sends no result. The client only learns that clear ran
			// without throwing.
			this.clear();
			parcel2.writeNoException();
			break;
		case 15:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			final int mapType = this.getMapType();
			parcel2.writeNoException();
			// The map type int is sent back unchanged. This layer does not check its range.
			parcel2.writeInt(mapType);
			break;
		case 16:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Whatever int the caller sent is passed straight to setMapType, with no range check
			// at this level.
			this.setMapType(parcel.readInt());
			parcel2.writeNoException();
			break;
		case 17:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			final boolean trafficEnabled = this.isTrafficEnabled();
			parcel2.writeNoException();
			// Booleans travel as ints, with true sent as 1 and false as 0.
			parcel2.writeInt(trafficEnabled ? 1 : 0);
			break;
		case 18:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Decoding treats any non-zero int as true. A caller that writes 2 or -1 still enables
			// traffic.
			this.setTrafficEnabled(parcel.readInt() != 0);
			parcel2.writeNoException();
			break;
		case 19:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Replies with the result of isIndoorEnabled as 1 or 0.
			final boolean myLocationEnabled = this.isIndoorEnabled();
			parcel2.writeNoException();
			parcel2.writeInt(myLocationEnabled ? 1 : 0);
			break;
		case 20:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// setIndoorEnabled returns a boolean, which is sent back as 1 or 0 after the header.
			// The client must therefore read one int in the reply.
			final boolean buildingsEnabled2 = this.setIndoorEnabled(parcel.readInt() != 0);
			parcel2.writeNoException();
			parcel2.writeInt(buildingsEnabled2 ? 1 : 0);
			break;
		case 21:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Replies with the result of isMyLocationEnabled as 1 or 0.
			final boolean indoorEnabled2 = this.isMyLocationEnabled();
			parcel2.writeNoException();
			parcel2.writeInt(indoorEnabled2 ? 1 : 0);
			break;
		case 22:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			this.setMyLocationEnabled(parcel.readInt() != 0);
			parcel2.writeNoException();
			break;
		case 23:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			final Location myLocation = this.getMyLocation();
			parcel2.writeNoException();
			// Location is a Parcelable, so it uses the same 1-then-object or 0-for-null flag
			// convention as the camera position.
			if (myLocation != null) {
				parcel2.writeInt(1);
				myLocation.writeToParcel(parcel2, 1);
				break;
			}
			parcel2.writeInt(0);
			break;
		case 24: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// A null binder leaves the delegate null, and null is what setLocationSource receives.
			// A binder from this process is used directly. Any other binder is wrapped in a proxy
			// that forwards calls back to the caller.
			final IBinder strongBinder = parcel.readStrongBinder();
			LocationSourceDelegate locationSourceDelegate = null;
			if (strongBinder != null) {
				final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.ILocationSourceDelegate");
				if (queryLocalInterface != null && queryLocalInterface instanceof LocationSourceDelegate) {
					locationSourceDelegate = (LocationSourceDelegate) queryLocalInterface;
				} else {
					locationSourceDelegate = new LocationSourceDelegateProxy(strongBinder);
				}
			}
			this.setLocationSource(locationSourceDelegate);
			parcel2.writeNoException();
			break;
		}
		case 25:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The settings object is not copied into the reply. Only its binder is sent, so the
			// client works on it through further transactions.
			final UiSettingsDelegate uiSettings = this.getUiSettings();
			parcel2.writeNoException();
			IBinder binder7 = null;
			if (uiSettings != null) {
				binder7 = uiSettings.asBinder();
			}
			parcel2.writeStrongBinder(binder7);
			break;
		case 26:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The projection also goes back as a binder reference, or as null when getProjection
			// returns null.
			final ProjectionDelegate projection = this.getProjection();
			parcel2.writeNoException();
			IBinder binder8 = null;
			if (projection != null) {
				binder8 = projection.asBinder();
			}
			parcel2.writeStrongBinder(binder8);
			break;
		case 27: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The listener is resolved against the IOnCameraChangeListener descriptor. The
			// transaction code, not the method name, decides which setter runs, so code 27 with
			// this binder reaches setOnMarkerDragListener.
			final IBinder strongBinder2 = parcel.readStrongBinder();
			OnCameraChangeListener cameraChangeListener = null;
			if (strongBinder2 != null) {
				final IInterface queryLocalInterface2 = strongBinder2.queryLocalInterface("com.google.android.gms.maps.internal.IOnCameraChangeListener");
				if (queryLocalInterface2 != null && queryLocalInterface2 instanceof OnCameraChangeListener) {
					cameraChangeListener = (OnCameraChangeListener) queryLocalInterface2;
				} else {
					cameraChangeListener = new OnCameraChangeListenerProxy(strongBinder2);
				}
			}
			setOnMarkerDragListener(cameraChangeListener);
			parcel2.writeNoException();
			break;
		}
		case 28: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMapClickListener descriptor. Code 28 hands the result to
			// setOnCameraMoveListener.
			final IBinder strongBinder3 = parcel.readStrongBinder();
			OnMapClickListener onMapClickListener = null;
			if (strongBinder3 != null) {
				final IInterface queryLocalInterface3 = strongBinder3.queryLocalInterface("com.google.android.gms.maps.internal.IOnMapClickListener");
				if (queryLocalInterface3 != null && queryLocalInterface3 instanceof OnMapClickListener) {
					onMapClickListener = (OnMapClickListener) queryLocalInterface3;
				} else {
					onMapClickListener = new OnMapClickListenerProxy(strongBinder3);
				}
			}
			this.setOnCameraMoveListener(onMapClickListener);
			parcel2.writeNoException();
			break;
		}
		case 29: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMapLongClickListener descriptor. A null binder reaches
			// setOnMapLongClickListener as null.
			final IBinder strongBinder4 = parcel.readStrongBinder();
			OnMapLongClickListener onMapLongClickListener = null;
			if (strongBinder4 != null) {
				final IInterface queryLocalInterface4 = strongBinder4.queryLocalInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");
				if (queryLocalInterface4 != null && queryLocalInterface4 instanceof OnMapLongClickListener) {
					onMapLongClickListener = (OnMapLongClickListener) queryLocalInterface4;
				} else {
					onMapLongClickListener = new OnMapLongClickListenerProxy(strongBinder4);
				}
			}
			this.setOnMapLongClickListener(onMapLongClickListener);
			parcel2.writeNoException();
			break;
		}
		case 30: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMarkerClickListener descriptor. Code 30 hands the result to
			// setOnMarkerDragHandler.
			final IBinder strongBinder5 = parcel.readStrongBinder();
			OnMarkerClickListener onMarkerClickListener = null;
			if (strongBinder5 != null) {
				final IInterface queryLocalInterface5 = strongBinder5.queryLocalInterface("com.google.android.gms.maps.internal.IOnMarkerClickListener");
				if (queryLocalInterface5 != null && queryLocalInterface5 instanceof OnMarkerClickListener) {
					onMarkerClickListener = (OnMarkerClickListener) queryLocalInterface5;
				} else {
					onMarkerClickListener = new OnMarkerClickListenerProxy(strongBinder5);
				}
			}
			this.setOnMarkerDragHandler(onMarkerClickListener);
			parcel2.writeNoException();
			break;
		}
		case 31: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMarkerDragListener descriptor. Code 31 hands the result to
			// setOnIndoorStateChangeListener.
			final IBinder strongBinder6 = parcel.readStrongBinder();
			OnMarkerDragListener onMarkerDragListener = null;
			if (strongBinder6 != null) {
				final IInterface queryLocalInterface6 = strongBinder6.queryLocalInterface("com.google.android.gms.maps.internal.IOnMarkerDragListener");
				if (queryLocalInterface6 != null && queryLocalInterface6 instanceof OnMarkerDragListener) {
					onMarkerDragListener = (OnMarkerDragListener) queryLocalInterface6;
				} else {
					onMarkerDragListener = new OnMarkerDragListenerProxy(strongBinder6);
				}
			}
			this.setOnIndoorStateChangeListener(onMarkerDragListener);
			parcel2.writeNoException();
			break;
		}
		case 32: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnInfoWindowClickListener descriptor. Code 32 hands the result
			// to setOnMyLocationButtonClickListener.
			final IBinder strongBinder7 = parcel.readStrongBinder();
			OnInfoWindowClickListener onInfoWindowClickListener = null;
			if (strongBinder7 != null) {
				final IInterface queryLocalInterface7 = strongBinder7.queryLocalInterface("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
				if (queryLocalInterface7 != null && queryLocalInterface7 instanceof OnInfoWindowClickListener) {
					onInfoWindowClickListener = (OnInfoWindowClickListener) queryLocalInterface7;
				} else {
					onInfoWindowClickListener = new OnInfoWindowClickListenerProxy(strongBinder7);
				}
			}
			this.setOnMyLocationButtonClickListener(onInfoWindowClickListener);
			parcel2.writeNoException();
			break;
		}
		case 33: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IInfoWindowAdapter descriptor. Code 33 hands the result to
			// setOnMapClickListener.
			final IBinder strongBinder8 = parcel.readStrongBinder();
			InfoWindowAdapter onMapClickListener2 = null;
			if (strongBinder8 != null) {
				final IInterface queryLocalInterface8 = strongBinder8.queryLocalInterface("com.google.android.gms.maps.internal.IInfoWindowAdapter");
				if (queryLocalInterface8 != null && queryLocalInterface8 instanceof InfoWindowAdapter) {
					onMapClickListener2 = (InfoWindowAdapter) queryLocalInterface8;
				} else {
					onMapClickListener2 = new InfoWindowAdapterProxy(strongBinder8);
				}
			}
			this.setOnMapClickListener(onMapClickListener2);
			parcel2.writeNoException();
			break;
		}
		case 35:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The circle options flag and fields are read inline. The circle delegate is returned
			// as its binder, or as null.
			final CircleDelegate addCircle = this.addCircle((parcel.readInt() != 0) ? CircleOptions.CREATOR.readFromParcel(parcel) : null);
			parcel2.writeNoException();
			IBinder binder9;
			if (addCircle != null) {
				binder9 = addCircle.asBinder();
			} else {
				binder9 = null;
			}
			parcel2.writeStrongBinder(binder9);
			break;
		case 36: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMyLocationChangeListener descriptor. Code 36 hands the
			// result to setOnMapTypeListener.
			final IBinder strongBinder9 = parcel.readStrongBinder();
			OnMyLocationChangeListener onMyLocationChangeListener = null;
			if (strongBinder9 != null) {
				final IInterface queryLocalInterface9 = strongBinder9.queryLocalInterface("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
				if (queryLocalInterface9 != null && queryLocalInterface9 instanceof OnMyLocationChangeListener) {
					onMyLocationChangeListener = (OnMyLocationChangeListener) queryLocalInterface9;
				} else {
					onMyLocationChangeListener = new OnMyLocationChangeListenerProxy(strongBinder9);
				}
			}
			this.setOnMapTypeListener(onMyLocationChangeListener);
			parcel2.writeNoException();
			break;
		}
		case 37: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMyLocationButtonClickListener descriptor. Code 37 hands the
			// result to setOnMapLoadedListener.
			final IBinder strongBinder10 = parcel.readStrongBinder();
			OnMyLocationButtonClickListener onMyLocationButtonClickListener = null;
			if (strongBinder10 != null) {
				final IInterface queryLocalInterface10 = strongBinder10.queryLocalInterface("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
				if (queryLocalInterface10 != null && queryLocalInterface10 instanceof OnMyLocationButtonClickListener) {
					onMyLocationButtonClickListener = (OnMyLocationButtonClickListener) queryLocalInterface10;
				} else {
					onMyLocationButtonClickListener = new OnMyLocationButtonClickListenerProxy(strongBinder10);
				}
			}
			this.setOnMapLoadedListener(onMyLocationButtonClickListener);
			parcel2.writeNoException();
			break;
		}
		case 38: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The first binder is resolved against the ISnapshotReadyCallback descriptor and typed
			// as ITileProvider. It must be read before the second binder, which is read inside the
			// call below.
			final IBinder strongBinder11 = parcel.readStrongBinder();
			ITileProvider iTileProvider = null;
			if (strongBinder11 != null) {
				final IInterface queryLocalInterface11 = strongBinder11.queryLocalInterface("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
				if (queryLocalInterface11 != null && queryLocalInterface11 instanceof ITileProvider) {
					iTileProvider = (ITileProvider) queryLocalInterface11;
				} else {
					iTileProvider = new SnapshotReadyCallbackProxy(strongBinder11);
				}
			}
			// The second argument comes from the next binder in the request, wrapped by
			// ObjectWrapperStub.asInterface.
			this.setOnCameraChangeListener(iTileProvider, ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			break;
		}
		case 39:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The four ints are read left to right into the four parameters. A caller that writes
			// 10, 20, 30 and 40 produces setPadding(10, 20, 30, 40), and the values are not
			// checked here.
			this.setPadding(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
			parcel2.writeNoException();
			break;
		case 40:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Replies with the result of isBuildingsEnabled as 1 or 0.
			final boolean buildingsEnabled = this.isBuildingsEnabled();
			parcel2.writeNoException();
			parcel2.writeInt(buildingsEnabled ? 1 : 0);
			break;
		case 41:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Any non-zero int turns buildings on, and zero turns them off.
			this.setBuildingsEnabled(parcel.readInt() != 0);
			parcel2.writeNoException();
			break;
		case 42: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnMapLoadedCallback descriptor. Code 42 hands the result to
			// setOnCameraMoveCanceledListener.
			final IBinder strongBinder12 = parcel.readStrongBinder();
			OnMapLoadedCallback onMapLoadedCallback = null;
			if (strongBinder12 != null) {
				final IInterface queryLocalInterface12 = strongBinder12.queryLocalInterface("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
				if (queryLocalInterface12 != null && queryLocalInterface12 instanceof OnMapLoadedCallback) {
					onMapLoadedCallback = (OnMapLoadedCallback) queryLocalInterface12;
				} else {
					onMapLoadedCallback = new OnMapLoadedCallbackProxy(strongBinder12);
				}
			}
			this.setOnCameraMoveCanceledListener(onMapLoadedCallback);
			parcel2.writeNoException();
			break;
		}
		case 44: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// The result of getMapDataDelegate goes back as a binder, or as null when none is
			// returned.
			final IIndoorBuildingDelegate mapDataDelegate = this.getMapDataDelegate();
			parcel2.writeNoException();
			IBinder binder11 = null;
			if (mapDataDelegate != null) {
				binder11 = mapDataDelegate.asBinder();
			}
			parcel2.writeStrongBinder(binder11);
			break;
		}
		case 45: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnIndoorStateChangeListener descriptor. Code 45 hands the
			// result to setOnInfoWindowClickListener.
			final IBinder strongBinder13 = parcel.readStrongBinder();
			OnIndoorStateChangeListener onInfoWindowClickListener2 = null;
			if (strongBinder13 != null) {
				final IInterface queryLocalInterface13 = strongBinder13.queryLocalInterface("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
				if (queryLocalInterface13 != null && queryLocalInterface13 instanceof OnIndoorStateChangeListener) {
					onInfoWindowClickListener2 = (OnIndoorStateChangeListener) queryLocalInterface13;
				} else {
					onInfoWindowClickListener2 = new OnIndoorStateChangeListenerProxy(strongBinder13);
				}
			}
			this.setOnInfoWindowClickListener(onInfoWindowClickListener2);
			parcel2.writeNoException();
			break;
		}
		case 53:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// This code converts its binder through OnMapReadyCallbackStub.asInterface and not
			// through a descriptor check written inline.
			this.setOnInfoWindowLongClickListener(OnMapReadyCallbackStub.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			break;
		case 54:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			Bundle bundle;
			// Bundle uses the same presence flag. A zero flag means onCreate receives null rather
			// than an empty Bundle.
			if (parcel.readInt() != 0) {
				bundle = Bundle.CREATOR.createFromParcel(parcel);
			} else {
				bundle = null;
			}
			this.onCreate(bundle);
			parcel2.writeNoException();
			break;
		case 55:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Each of these lifecycle codes forwards a call with no arguments and no result. This
			// dispatcher does not check the order in which they arrive.
			this.onResume();
			parcel2.writeNoException();
			break;
		case 56:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			this.onPause();
			parcel2.writeNoException();
			break;
		case 57:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			this.onDestroy();
			parcel2.writeNoException();
			break;
		case 58:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			this.onLowMemory();
			parcel2.writeNoException();
			break;
		case 59:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Replies with the result of isReady as 1 or 0.
			final boolean ready = this.isReady();
			parcel2.writeNoException();
			parcel2.writeInt(ready ? 1 : 0);
			break;
		case 60:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			Bundle bundle2;
			if (parcel.readInt() != 0) {
				bundle2 = Bundle.CREATOR.createFromParcel(parcel);
			} else {
				bundle2 = null;
			}
			// The Bundle read from the request is passed to onSaveInstanceState and then written
			// back into the reply. Whatever the method puts into it returns to the caller. For
			// example, flag 1 plus a bundle gives a reply of 1 and the bundle with its contents.
			this.onSaveInstanceState(bundle2);
			parcel2.writeNoException();
			// With no bundle sent, the method receives null and the reply carries only the 0 flag.
			// The client then has no saved state to read.
			if (bundle2 != null) {
				parcel2.writeInt(1);
				bundle2.writeToParcel(parcel2, 1);
				break;
			}
			parcel2.writeInt(0);
			break;
		case 61:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// readString may produce null, and that value goes to setMapStyle unchanged.
			this.setMapStyle(parcel.readString());
			parcel2.writeNoException();
			break;
		case 80: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnPoiClickListener descriptor. A binder from another process
			// is wrapped in OnPoiClickProxy.
			final IBinder strongBinder14 = parcel.readStrongBinder();
			OnPointOfInterestClickListener onPoiClickListener = null;
			if (strongBinder14 != null) {
				final IInterface queryLocalInterface14 = strongBinder14.queryLocalInterface("com.google.android.gms.maps.internal.IOnPoiClickListener");
				if (queryLocalInterface14 != null && queryLocalInterface14 instanceof OnPointOfInterestClickListener) {
					onPoiClickListener = (OnPointOfInterestClickListener) queryLocalInterface14;
				} else {
					onPoiClickListener = new OnPoiClickProxy(strongBinder14);
				}
			}
			this.setOnPoiClickListener(onPoiClickListener);
			parcel2.writeNoException();
			break;
		}
		case 81:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			Bundle bundle3;
			if (parcel.readInt() != 0) {
				bundle3 = Bundle.CREATOR.createFromParcel(parcel);
			} else {
				bundle3 = null;
			}
			// The ambient bundle uses the same flag-then-fields encoding, and a zero flag passes
			// null.
			this.onEnterAmbient(bundle3);
			parcel2.writeNoException();
			break;
		case 82:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Takes no arguments and sends no result beyond the exception header.
			this.onExitAmbient();
			parcel2.writeNoException();
			break;
		case 83: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnGroundOverlayClickListener descriptor and typed as
			// IMapLongClickListener. Code 83 hands the result to setOnCameraIdleListener.
			final IBinder strongBinder15 = parcel.readStrongBinder();
			IMapLongClickListener onGroundOverlayClickListener = null;
			if (strongBinder15 != null) {
				final IInterface queryLocalInterface15 = strongBinder15.queryLocalInterface("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
				if (queryLocalInterface15 != null && queryLocalInterface15 instanceof IMapLongClickListener) {
					onGroundOverlayClickListener = (IMapLongClickListener) queryLocalInterface15;
				} else {
					onGroundOverlayClickListener = new OnGroundOverlayClickListenerProxy(strongBinder15);
				}
			}
			this.setOnCameraIdleListener(onGroundOverlayClickListener);
			parcel2.writeNoException();
			break;
		}
		case 84: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnInfoWindowLongClickListener descriptor. Code 84 hands the
			// result to setOnCameraMoveStartedListener.
			final IBinder strongBinder16 = parcel.readStrongBinder();
			OnInfoWindowLongClickListener onInfoWindowLongClickListener = null;
			if (strongBinder16 != null) {
				final IInterface queryLocalInterface16 = strongBinder16.queryLocalInterface("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
				if (queryLocalInterface16 != null && queryLocalInterface16 instanceof OnInfoWindowLongClickListener) {
					onInfoWindowLongClickListener = (OnInfoWindowLongClickListener) queryLocalInterface16;
				} else {
					onInfoWindowLongClickListener = new OnInfoWindowLongClickListenerProxy(strongBinder16);
				}
			}
			this.setOnCameraMoveStartedListener(onInfoWindowLongClickListener);
			parcel2.writeNoException();
			break;
		}
		case 85: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnPolygonClickListener descriptor. A null binder reaches
			// setOnPolygonClickListener as null.
			final IBinder strongBinder17 = parcel.readStrongBinder();
			OnPolygonClickListener onPolygonClickListener = null;
			if (strongBinder17 != null) {
				final IInterface queryLocalInterface17 = strongBinder17.queryLocalInterface("com.google.android.gms.maps.internal.IOnPolygonClickListener");
				if (queryLocalInterface17 != null && queryLocalInterface17 instanceof OnPolygonClickListener) {
					onPolygonClickListener = (OnPolygonClickListener) queryLocalInterface17;
				} else {
					onPolygonClickListener = new OnPolygonClickProxy(strongBinder17);
				}
			}
			this.setOnPolygonClickListener(onPolygonClickListener);
			parcel2.writeNoException();
			break;
		}
		case 86: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnInfoWindowCloseListener descriptor. Code 86 hands the result
			// to setOnMyLocationChangeListener.
			final IBinder strongBinder18 = parcel.readStrongBinder();
			OnInfoWindowCloseListener onInfoWindowCloseListener = null;
			if (strongBinder18 != null) {
				final IInterface queryLocalInterface18 = strongBinder18.queryLocalInterface("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
				if (queryLocalInterface18 != null && queryLocalInterface18 instanceof OnInfoWindowCloseListener) {
					onInfoWindowCloseListener = (OnInfoWindowCloseListener) queryLocalInterface18;
				} else {
					onInfoWindowCloseListener = new OnInfoWindowCloseListenerProxy(strongBinder18);
				}
			}
			this.setOnMyLocationChangeListener(onInfoWindowCloseListener);
			parcel2.writeNoException();
			break;
		}
		case 87: {
			parcel.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
			// Resolved against the IOnPolylineClickListener descriptor. A binder from another
			// process is wrapped in OnPolylineClickProxy.
			final IBinder strongBinder19 = parcel.readStrongBinder();
			OnPolylineClickListener onPolylineClickListener = null;
			if (strongBinder19 != null) {
				final IInterface queryLocalInterface19 = strongBinder19.queryLocalInterface("com.google.android.gms.maps.internal.IOnPolylineClickListener");
				if (queryLocalInterface19 != null && queryLocalInterface19 instanceof OnPolylineClickListener) {
					onPolylineClickListener = (OnPolylineClickListener) queryLocalInterface19;
				} else {
					onPolylineClickListener = new OnPolylineClickProxy(strongBinder19);
				}
			}
			this.setOnPolylineClickListener(onPolylineClickListener);
			parcel2.writeNoException();
			break;
		}
		}
		// Reached only through a break from a handled case. True tells the Binder framework that
		// the transaction was consumed and that the reply is ready to send back.
		return true;
	}
}
