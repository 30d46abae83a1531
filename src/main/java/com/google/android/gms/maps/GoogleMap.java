/*
 * Wraps a map delegate and forwards camera moves, marker and polyline creation and UI settings
 * access to it. Each call turns RemoteException into RuntimeRemoteException. CameraUpdate
 * arguments are unwrapped to the object they hold before forwarding. Results from the delegate
 * come back wrapped in Marker, Polyline or UiSettings objects.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public final class GoogleMap
{
	public final GoogleMapDelegate delegate;
	/**
	 * Filled on the first getUiSettings call and reused afterwards.
	 */
	private UiSettings uiSettings;

	  public final void moveCamera(CameraUpdate update)
	  {
	    try
	    {
	      // Sends the wrapped object held inside the CameraUpdate, not the CameraUpdate itself;
	      // animateCamera does the same.
	      this.delegate.moveCamera(update.delegate);
	      return;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  public final void animateCamera(CameraUpdate update)
	  {
	    try
	    {
	      this.delegate.animateCamera(update.delegate);
	      return;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  protected GoogleMap(GoogleMapDelegate delegate)
	  {
	    this.delegate = zzx.zzz(delegate);
	  }
	  
	  public final Marker addMarker(MarkerOptions options)
	  {
	    try
	    {
	      MarkerDelegate delegate = this.delegate.addMarker(options);
	      // A null result from the delegate is returned as null rather than wrapped in a Marker.
	      if (delegate != null) {
	        return new Marker(delegate);
	      }
	      return null;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  public final Polyline addPolyline(PolylineOptions options)
	  {
	    try
	    {
	      // Unlike addMarker, the delegate result is wrapped here without a null check.
	      return new Polyline(this.delegate.addPolyline(options));
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  public final UiSettings getUiSettings()
	  {
	    try
	    {
	      // Only the first call reaches the delegate; later calls return the cached wrapper.
	      if (this.uiSettings == null) {
	        this.uiSettings = new UiSettings(this.delegate.getUiSettings());
	      }
	      return this.uiSettings;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
}
