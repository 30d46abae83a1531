/*
 * Builds the map view delegate lazily, once a creation listener is supplied.
 * createDelegate(listener) stores the listener and calls createDelegate(). That method runs
 * MapsInitializer, loads the creator, builds a MapViewDelegate from the context and options, and
 * passes a new MapFragmentDelegate to the listener. Callbacks queued in pendingCallbacks are then
 * handed to getMapAsync, and the queue is cleared.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.lifecycle.DelegateHolder;
import com.google.android.gms.lifecycle.ObjectWrapper;
import com.google.android.gms.lifecycle.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.MapCreatorLoader;
import com.google.android.gms.maps.internal.MapViewDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MapViewDelegateCreator extends DelegateHolder<MapFragmentDelegate>
{
	/**
	 * Callbacks waiting for the delegate; they are passed on and cleared after creation.
	 */
	private final List<OnMapReadyListener> pendingCallbacks = new ArrayList<>();
	private final ViewGroup container;
	private final Context context;
	private final GoogleMapOptions options;
	/**
	 * Set by createDelegate(listener); until then the no-argument createDelegate returns without
	 * doing anything.
	 */
	protected OnDelegateCreatedListener<MapFragmentDelegate> lazyDelegate;

	public final void createDelegate()
	{
	    if (this.lazyDelegate == null) {
	      return;
	    }
	    // Stops a second creation once the holder already has a delegate.
	    if (this.delegate != null) {
	      return;
	    }
	    try
	    {
	      MapsInitializer.initialize(this.context);
	      MapViewDelegate delegate = MapCreatorLoader.load(this.context).createMapViewDelegate(ObjectWrapper.wrap(this.context), this.options);
	      // If the creator returns null, nothing is created and the pending callbacks stay queued.
	      if (delegate == null) {
	        return;
	      }
	      this.lazyDelegate.onDelegateCreated(new MapFragmentDelegate(this.container, delegate));
	      // Hand the callbacks queued before creation to the new delegate
	      Iterator<OnMapReadyListener> iterator = this.pendingCallbacks.iterator();
	      while (iterator.hasNext())
	      {
	        OnMapReadyListener callback = iterator.next();
	        // Reads the holder's delegate field after onDelegateCreated was called with the new
	        // MapFragmentDelegate.
	        MapFragmentDelegate mapDelegate = this.delegate;
	        try
	        {
	          mapDelegate.delegate.getMapAsync(new OnMapReadyWrapper(mapDelegate, callback));
	        }
	        catch (RemoteException e)
	        {
	          throw new RuntimeRemoteException(e);
	        }
	      }
	      // Cleared only after every callback was passed on; a RemoteException partway through
	      // leaves the queue as it was.
	      this.pendingCallbacks.clear();
	      return;
	    }
	    catch (RemoteException e)
	    {
	      throw new RuntimeRemoteException(e);
	    }
	    catch (GooglePlayServicesNotAvailableException e) {}
	  }

	MapViewDelegateCreator(ViewGroup container, Context context)
	{
	    this.container = container;
	    this.context = context;
	    // Instances built by this constructor have null options, and that null is passed to
	    // createMapViewDelegate.
	    this.options = null;
	}

	@Override
	public final void createDelegate(
			OnDelegateCreatedListener<MapFragmentDelegate> lazyDelegate)
	{
		this.lazyDelegate = lazyDelegate;
		createDelegate();
	}
}
