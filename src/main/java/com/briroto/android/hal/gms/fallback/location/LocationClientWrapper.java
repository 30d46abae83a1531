/*
 * Implements LocationService on the native LocationClient through reflection. The static init
 * resolves several things into package-level statics shared with the proxy classes and
 * GeofenceIntentHelper: the listener interfaces the proxies implement, Object's hashCode and
 * equals, and the client class with its constructor and its connection, location, geofence and
 * intent-parsing methods. Each instance creates one native client and forwards calls to it,
 * wrapping callbacks in fresh proxies. All exceptions are swallowed, so a failure shows up only as
 * no effect or a null result.
 */
package com.briroto.android.hal.gms.fallback.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.briroto.android.hal.gms.common.ConnectionFailureListener;
import com.briroto.android.hal.gms.common.ConnectionListener;
import com.briroto.android.hal.gms.fallback.common.ConnectionCallbacksHelper;
import com.briroto.android.hal.gms.fallback.common.ConnectionCallbacksProxy;
import com.briroto.android.hal.gms.fallback.common.ConnectionFailedProxy;
import com.briroto.android.hal.gms.location.GeofenceCallback;
import com.briroto.android.hal.gms.location.GeofenceWrapper;
import com.briroto.android.hal.gms.location.RemoveCallback;
import com.briroto.android.hal.gms.location.LocationCallback;
import com.briroto.android.hal.gms.location.LocationRequestWrapper;
import com.briroto.android.hal.gms.location.LocationService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public final class LocationClientWrapper extends LocationService {

	private static Class<?> clientClass = null;

	private static Constructor<?> constructor = null;
	private static Method connectMethod = null;
	private static Method disconnectMethod = null;	  

    private static Method requestLocationUpdatesMethod = null;
    private static Method removeLocationUpdatesMethod = null;
    
	private static Method getLastLocationMethod = null;
	
	private static Method addGeofencesMethod = null;
	private static Method removeGeofencesByRequestIdsMethod = null;
	private static Method removeGeofencesByIntentMethod = null;
	
	//GeofenceIntentHelper methods	
	static Method hasErrorMethod = null;	
	/**
	 * These three are static on the native client class; GeofenceIntentHelper invokes them with a
	 * null target and the Intent.
	 */
	static Method getGeofenceTransitionMethod = null;
	static Method getTriggeringGeofencesMethod = null;

	private Object client = null;

	//listener objects 
	static Class<?>  listenerClass  = null;
	
	/**
	 * LocationListenerProxy compares incoming calls against this to decide when to forward a
	 * location to its callback.
	 */
	static Method onLocationChangedMethod = null;
	
	/**
	 * LocationListenerProxy compares against these two so that proxies around equal callbacks hash
	 * and compare alike.
	 */
	static Method hashCodeMethod = null;
    static Method equalsMethod = null;

	/**
	 * The interface GeofenceResultListenerProxy implements, with the result method it recognises.
	 */
	static Class<?> addGeofencesListenerClass  = null;
	static Method onAddGeofencesResultMethod  = null;
	
	/**
	 * The interface GeofenceRemoveListenerProxy implements, with its two result methods.
	 */
	static Class<?> removeGeofencesListenerClass  = null;	
	static Method onRemoveByIntentResultMethod = null;
	static Method onRemoveByRequestIdsResultMethod  = null;

	public LocationClientWrapper(Context context,  ConnectionListener connectionListener, ConnectionFailureListener connectionFailedListener) {
		try {
			// Needs both ConnectionCallbacksHelper's listener types and the constructor from init;
			// if either is missing, client stays null and every later call does nothing or returns
			// null.
			client = constructor.newInstance(new Object[] {context, ConnectionCallbacksProxy.create(connectionListener),
					                         ConnectionFailedProxy.create(connectionFailedListener)});					
		} catch(Throwable e) {		
			
		}		
	}
	
	@Override	
	public void start() {
		try {
			connectMethod.invoke(client, new Object[] {});
		} catch(Throwable e) {
		}
	}

	@Override
	public void stop() {
		try {
			disconnectMethod.invoke(client, new Object[] {});
		} catch(Throwable e) {
		}		
	}
	

	@Override
	public void requestLocationUpdates(LocationRequestWrapper request, LocationCallback listener) {
		try {
			// A new proxy is created on each call, and the native request object comes from the
			// wrapper's request field.
			requestLocationUpdatesMethod.invoke(client,request.request, LocationListenerProxy.create(listener));
		} catch(Throwable e) {
		}
	}	
	

	@Override
	public Location getLastLocation() {
		try {
			// Returns null when the client is missing, the method is unresolved or the native call
			// throws.
			return  (Location) getLastLocationMethod.invoke(client, new Object[] {});
		} catch(Throwable e) {
			
		}

		return null;
	}	
	
	@Override
	public void addGeofences(List<GeofenceWrapper> geofences, PendingIntent pendingIntent, GeofenceCallback listener)
	{
		try {
		    // Unwraps each GeofenceWrapper to its native geofence in the original order; a Vector
		    // matches the List parameter type used in the lookup.
		    Vector<Object> nativeGeofences = new Vector<Object>(geofences.size());
			for(GeofenceWrapper entry: geofences) {
				nativeGeofences.addElement(entry.geofence);
			}
			
			Object nativeListener = GeofenceResultListenerProxy.create(listener);
			
			addGeofencesMethod.invoke(client, nativeGeofences, pendingIntent, nativeListener);
				
		} catch(Throwable e) {
		}
	}

	@Override
	public void removeGeofences(List<String> geofenceIds, RemoveCallback listener) {
		try {
			Object nativeListener = GeofenceRemoveListenerProxy.create(listener);
			// Calls the List overload of removeGeofences, passing the ids list through unchanged.
			removeGeofencesByRequestIdsMethod.invoke(client, geofenceIds, nativeListener);
		} catch(Throwable e) {
		}
	}
	
	/**
	 * True once the client class loaded and addGeofences resolved; lookups that come after
	 * addGeofences in init may still have failed.
	 */
	public static boolean supportsGeofencing() {
		return clientClass != null && addGeofencesMethod != null;
	}
	
	/**
	 * requestLocationUpdates is looked up after the listener types, the client class and its
	 * constructor, so a non-null value means all those earlier steps succeeded.
	 */
	public static boolean supportsLocationUpdates() {
		return clientClass != null && requestLocationUpdatesMethod != null;
	}
	
	static public boolean init() {
		// Lookups run in order and stop at the first failure, leaving the later fields null, yet
		// init reports success whenever clientClass loaded. Example: if only
		// getTriggeringGeofences were missing, init would still return true and that one field
		// would stay null.
		try {

			//listener objects 
			listenerClass = Class.forName("com.google.android.gms.location.LocationListener");		
            onLocationChangedMethod = listenerClass.getMethod("onLocationChanged", new Class[]{Location.class});
            // These come from Object because a proxy receives hashCode and equals as Object's
            // Method instances, which LocationListenerProxy compares with equals.
            hashCodeMethod  = Object.class.getMethod("hashCode", new Class[] {});
            equalsMethod = Object.class.getMethod("equals", new Class[] {Object.class});

            addGeofencesListenerClass = Class.forName("com.google.android.gms.location.LocationClient$OnAddGeofencesResultListener");
            onAddGeofencesResultMethod = addGeofencesListenerClass.getMethod("onAddGeofencesResult", new Class[] {Integer.TYPE, String[].class});

            removeGeofencesListenerClass = Class.forName("com.google.android.gms.location.LocationClient$OnRemoveGeofencesResultListener");
            onRemoveByIntentResultMethod = removeGeofencesListenerClass.getMethod("onRemoveGeofencesByPendingIntentResult", new Class[]{Integer.TYPE, PendingIntent.class});
            onRemoveByRequestIdsResultMethod = removeGeofencesListenerClass.getMethod("onRemoveGeofencesByRequestIdsResult", new Class[]{Integer.TYPE, String[].class});

			// The constructor signature uses the types from ConnectionCallbacksHelper, so that
			// class must be initialised first.
			clientClass = Class.forName("com.google.android.gms.location.LocationClient");			
			constructor = clientClass.getConstructor(new Class[]{Context.class, 
					ConnectionCallbacksHelper.callbacksClass, ConnectionCallbacksHelper.connectionFailedListenerClass});			
			
			connectMethod  = clientClass.getMethod("connect", new Class[]{});			
			disconnectMethod  = clientClass.getMethod("disconnect", new Class[]{});
			
			//location updates
			requestLocationUpdatesMethod = clientClass.getMethod("requestLocationUpdates", new Class[]{LocationRequestWrapper.requestClass, listenerClass});
            removeLocationUpdatesMethod = clientClass.getMethod("removeLocationUpdates", new Class[] {listenerClass});
			                                         
			getLastLocationMethod = clientClass.getMethod("getLastLocation", new Class[]{});
			 
			//geofencing
			addGeofencesMethod = clientClass.getMethod("addGeofences", new Class[] { List.class, PendingIntent.class, addGeofencesListenerClass});
			removeGeofencesByRequestIdsMethod = clientClass.getMethod("removeGeofences", new Class[] {List.class, removeGeofencesListenerClass});
            removeGeofencesByIntentMethod = clientClass.getMethod("removeGeofences", new Class[] {PendingIntent.class, removeGeofencesListenerClass});

			//GeofenceIntentHelper
			hasErrorMethod = clientClass.getMethod("hasError", new Class[] {Intent.class});	
			getGeofenceTransitionMethod = clientClass.getMethod("getGeofenceTransition", new Class[] {Intent.class});	
			getTriggeringGeofencesMethod = clientClass.getMethod("getTriggeringGeofences", new Class[] {Intent.class});

			
		} catch(Throwable e) {
		}	
		
		return clientClass == null ? false : true;
	}	


}
