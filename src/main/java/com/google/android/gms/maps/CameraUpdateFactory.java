/*
 * Builds CameraUpdate objects by asking the shared factory delegate for a wrapped object and
 * putting it in a new CameraUpdate. MapsInitializer.initialize sets that delegate, so it must run
 * before any of these methods. Each method rethrows RemoteException as the unchecked
 * RuntimeRemoteException, so callers need no checked handler.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class CameraUpdateFactory
{
	  /**
	   * Static and shared by every caller; MapsInitializer.initialize writes it, and the methods
	   * here read it only through getFactory.
	   */
	  static CameraUpdateFactoryDelegate delegate;
	  
	  public static CameraUpdate zoomToDefault()
	  {
	    try
	    {
	      // The fixed value 14.0 is passed to zoomTo on every call.
	      return new CameraUpdate(getFactory().zoomTo(14.0F));
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  public static CameraUpdate newLatLng(LatLng latlng)
	  {
	    try
	    {
	      return new CameraUpdate(getFactory().newLatLng(latlng));
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  public static CameraUpdate newLatLngBounds(LatLngBounds bounds)
	  {
	    try
	    {
	      // A fixed 100 is passed as the second argument on every call.
	      return new CameraUpdate(getFactory().newLatLngBounds(bounds, 100));
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
	  private static CameraUpdateFactoryDelegate getFactory()
	  {
	    // Every factory method here reads the delegate only through this zzx.zzb call.
	    return zzx.zzb(delegate, "CameraUpdateFactory is not initialized");
	  }
	  
	  public static CameraUpdate newLatLngZoom(LatLng latlng)
	  {
	    try
	    {
	      // The fixed value 17.0 is passed along with latlng on every call.
	      return new CameraUpdate(getFactory().newLatLngZoom(latlng, 17.0F));
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	  }
	  
}
