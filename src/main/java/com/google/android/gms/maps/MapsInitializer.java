/*
 * Sets the static factory delegates used by CameraUpdateFactory and BitmapDescriptorFactory from
 * the loaded map creator. This happens once per process. initialize returns 0 on success or when
 * setup is already done. If loading fails, it returns the error code from
 * GooglePlayServicesNotAvailableException.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.maps.internal.MapCreatorLoader;
import com.google.android.gms.maps.internal.MapsInitializerDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.delegate.BitmapDescriptorFactoryDelegate;

public final class MapsInitializer
{
	/**
	 * Set only after both factory delegates are stored, so a failed call leaves it false and a
	 * later call tries again.
	 */
	private static boolean initialized = false;
	
	  /**
	   * Synchronized on the class, so concurrent callers cannot run the setup twice.
	   */
	  public static synchronized int initialize(Context context)
	  {
	    zzx.zzb(context, "Context is null");
	    if (initialized) {
	      return 0;
	    }
	    MapsInitializerDelegate delegate;
	    try
	    {
	      delegate = MapCreatorLoader.load(context);
	    }
	    catch (GooglePlayServicesNotAvailableException e)
	    {
	      return e.errorCode;
	    }
	    try
	    {
	      CameraUpdateFactory.delegate = zzx.zzz(delegate.getCameraUpdateFactory());
	      BitmapDescriptorFactoryDelegate bitmapFactoryDelegate = delegate.getBitmapDescriptorFactory();
	      // An existing BitmapDescriptorFactory delegate is kept; the camera factory delegate is
	      // replaced each time this block runs.
	      if (BitmapDescriptorFactory.delegate == null) {
	        BitmapDescriptorFactory.delegate = zzx.zzz(bitmapFactoryDelegate);
	      }
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	    initialized = true;
	    return 0;
	  }
}
