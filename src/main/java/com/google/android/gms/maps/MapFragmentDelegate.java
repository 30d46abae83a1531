/*
 * Adapts a remote map view delegate to the MapCreatorDelegate lifecycle, forwarding each callback
 * to the delegate. onCreate also places the map's unwrapped View in the given container. The
 * constructor passes both arguments through zzx.zzz and stores what it returns. onStart forwards
 * nothing and onCreateView is refused.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.lifecycle.ObjectWrapper;
import com.google.android.gms.maps.internal.MapCreatorDelegate;
import com.google.android.gms.maps.internal.MapViewDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Forwards lifecycle calls to the remote MapViewDelegate. Every method rethrows RemoteException as
 * RuntimeRemoteException.
 */
final class MapFragmentDelegate implements MapCreatorDelegate
{
	final MapViewDelegate delegate;
	private final ViewGroup container;
	/**
	 * Set by onCreate and null until then.
	 */
	private View view;

	public MapFragmentDelegate(ViewGroup container, MapViewDelegate delegate)
	{
	    this.delegate = zzx.zzz(delegate);
	    this.container = zzx.zzz(container);
	}
	   
	@Override
	public final void onResume()
	{
	    try
	    {
	      this.delegate.onResume();
	      return;
	    }
	    catch (RemoteException e)
	    {
	      // RuntimeRemoteException is unchecked, as no method here declares RemoteException, so
	      // lifecycle callers need no remote-failure handling; every forwarding method wraps the
	      // same way.
	      throw new RuntimeRemoteException(e);
	    }
	}

	@Override
	public final void onCreate(Bundle arguments)
	{
	    try
	    {
	      this.delegate.onCreate(arguments);
	      // Replace the container's content with the map's view
	      this.view = ((View)ObjectWrapper.unwrap(this.delegate.getMap()));
	      // The unwrapped object is cast to View, so any other type throws ClassCastException.
	      // Emptying the container first leaves the map view as its only child, even if onCreate
	      // runs again.
	      this.container.removeAllViews();
	      this.container.addView(this.view);
	      return;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	}

	@Override
	public final void onPause()
	{
	    try
	    {
	      this.delegate.onPause();
	      return;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
	    try
	    {
	      // outState goes to the delegate to fill, and nothing of this class's own, such as view,
	      // is saved.
	      this.delegate.onSaveInstanceState(outState);
	      return;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	}

	@Override
	public final void onDestroy()
	{
	   try
	   {
	      this.delegate.onDestroy();
	      return;
	   }
	   catch (RemoteException e)
	   {
	       throw new RuntimeRemoteException(e);
	   }
	}

	@Override
	public final void onLowMemory()
	{
	   try
	   {
	      this.delegate.onLowMemory();
	      return;
	   }
	   catch (RemoteException e)
	   {
	       throw new RuntimeRemoteException(e);
	   }
	}

	/**
	 * Nothing is forwarded on start; the delegate receives onResume and onPause from this class,
	 * but no start call.
	 */
	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onCreateView(Bundle savedInstanceState)
	{
	    // The view is built in onCreate from the delegate's map, so this entry point only throws
	    // UnsupportedOperationException.
	    throw new UnsupportedOperationException("onCreateView not allowed on MapFragmentDelegate");
	}
}
