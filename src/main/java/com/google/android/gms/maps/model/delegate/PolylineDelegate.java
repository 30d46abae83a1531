/*
 * Declares the Binder interface for a polyline's state as seen across processes: removal, id,
 * points, width, color, z-index, visibility, geodesic and clickable flags, plus equality and a
 * hash computed on the far side. PolylineDelegateProxy and PolylineDelegateStub implement it on
 * either end and fix a numeric transaction code for each method, independent of the order of
 * declarations here.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PolylineDelegate extends IInterface {

	void remove() throws RemoteException;

	void setWidth(float width) throws RemoteException;

	void setColor(int color) throws RemoteException;

	void setPoints(List<LatLng> points) throws RemoteException;

	void setVisible(boolean visible) throws RemoteException;
	
	boolean equalsRemote(PolylineDelegate other) throws RemoteException;

	String getId() throws RemoteException;

	void setZIndex(float zIndex) throws RemoteException;

	void setGeodesic(boolean geodesic) throws RemoteException;

	List<LatLng> getPoints() throws RemoteException;

	void setClickable(boolean clickable) throws RemoteException;

	float getWidth() throws RemoteException;

	int getColor() throws RemoteException;

	float getZIndex() throws RemoteException;

	boolean isVisible() throws RemoteException;

	boolean isGeodesic() throws RemoteException;

	int hashCodeRemote() throws RemoteException;

	boolean isClickable() throws RemoteException;
}
