/*
 * Implements ActivityService on top of the native ActivityRecognitionClient, which is reached only
 * through reflection. loadMethods resolves the class, its three-argument constructor and the
 * connect, disconnect, request and remove methods into statics. Each instance then builds one
 * native client with proxies for the connection listeners and forwards its calls to that client.
 * Every call swallows exceptions, so a failed lookup or a failed construction leaves the instance
 * methods doing nothing.
 */
package com.briroto.android.hal.gms.fallback.location;

import android.app.PendingIntent;
import android.content.Context;

import com.briroto.android.hal.gms.common.ConnectionFailureListener;
import com.briroto.android.hal.gms.common.ConnectionListener;
import com.briroto.android.hal.gms.fallback.common.ConnectionCallbacksHelper;
import com.briroto.android.hal.gms.fallback.common.ConnectionCallbacksProxy;
import com.briroto.android.hal.gms.fallback.common.ConnectionFailedProxy;
import com.briroto.android.hal.gms.location.ActivityRecognitionWrapper;
import com.briroto.android.hal.gms.location.ActivityService;
import com.briroto.android.hal.gms.location.DetectedActivityWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ActivityRecognitionClientWrapper extends ActivityService {
	
	private static Class<?> clientClass  = null;
	
	private static Constructor<?>    constructor  = null;
	private static Method    connectMethod   = null;
	private static Method    disconnectMethod   = null;
	private static Method    requestUpdatesMethod   = null;
	private static Method    removeUpdatesMethod = null;
	
	private static Object  sentinel  = null;
	
	private Object client = null;
	
	public ActivityRecognitionClientWrapper(Context context,  ConnectionListener connectionListener, ConnectionFailureListener connectionFailedListener) {
		try {
			// The argument order must match the constructor signature from loadMethods (Context,
			// callbacks proxy, failure proxy); if the proxy factories or the constructor throw,
			// client stays null.
			client = constructor.newInstance(new Object[] {context, ConnectionCallbacksProxy.create(connectionListener),
					                         ConnectionFailedProxy.create(connectionFailedListener)});
						
		} catch(Throwable e) {		
			
		}		
	}		
	
	@Override
	public void connect() {		
		try {
			connectMethod.invoke(client,  new Object[]{});
		} catch(Throwable e) {				
		}
	}

	@Override
	public void disconnect() {
		try {
			disconnectMethod.invoke(client,  new Object[]{});
		} catch(Throwable e) {				
		}		
	}	
	

	@Override
	public void requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
		try {
			// The long is autoboxed into the varargs array, and Method.invoke unboxes it to match
			// the long parameter.
			requestUpdatesMethod.invoke(client, detectionIntervalMillis, callbackIntent);
		} catch(Throwable e) {				
		}		
	}

	@Override
	public void removeActivityUpdates(PendingIntent callbackIntent) {
		try {
			removeUpdatesMethod.invoke(client, callbackIntent);
		} catch(Throwable e) {				
		}		
	}	
	
	/**
	 * True once the client class, its constructor and every method lookup in loadMethods() succeeded.
	 */
	public static boolean supportsActivityRecognition() {
		return clientClass != null && constructor != null && connectMethod != null && disconnectMethod != null
				&& requestUpdatesMethod != null && removeUpdatesMethod != null;
	}
	
	public static boolean loadMethods() { 
		try {
			// Repeats lookups that PlayServicesHelper.initialize also runs; their results are
			// ignored here.
			DetectedActivityWrapper.loadMethods();
			ActivityRecognitionWrapper.loadMethods();
							
			clientClass = Class.forName("com.google.android.gms.location.ActivityRecognitionClient");			
			// Must run after ConnectionCallbacksHelper has set callbacksClass and
			// connectionFailedListenerClass, because those types make up the constructor signature
			// being looked up.
			constructor = clientClass.getConstructor(new Class[]{Context.class, ConnectionCallbacksHelper.callbacksClass, ConnectionCallbacksHelper.connectionFailedListenerClass});			
			connectMethod  = clientClass.getMethod("connect", new Class[]{});
			disconnectMethod  = clientClass.getMethod("disconnect", new Class[]{});
			requestUpdatesMethod = clientClass.getMethod("requestActivityUpdates", new Class[]{ long.class, PendingIntent.class});
			removeUpdatesMethod = clientClass.getMethod("removeActivityUpdates", new Class[]{PendingIntent.class});
			return true;
		} catch(Throwable e) {		
		}
		
		return false;
	}	
}
