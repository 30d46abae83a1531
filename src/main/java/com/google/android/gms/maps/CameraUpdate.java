/*
 * Holds the wrapped object that CameraUpdateFactory builds and that GoogleMap.moveCamera and
 * animateCamera hand back to the map delegate.
 */
package com.google.android.gms.maps;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.lifecycle.IObjectWrapper;

public final class CameraUpdate
{
	final IObjectWrapper delegate;
	  
	  CameraUpdate(IObjectWrapper delegate)
	  {
	    this.delegate = zzx.zzz(delegate);
	  }
}
