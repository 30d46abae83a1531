/*
 * Sets up the fallback layer by reflection: resolves the native connection-callback and
 * connection-failed listener interfaces and their methods into shared statics, which the proxy
 * classes compare incoming calls against, then runs the activity-recognition and location client
 * lookups that need those types. init returns false only if a step before the final two calls
 * throws.
 */
package com.briroto.android.hal.gms.fallback.common;

import android.os.Bundle;

import com.briroto.android.hal.gms.common.ServiceBase;
import com.briroto.android.hal.gms.fallback.location.ActivityRecognitionClientWrapper;
import com.briroto.android.hal.gms.fallback.location.LocationClientWrapper;

import java.lang.reflect.Method;

public final class ConnectionCallbacksHelper extends ServiceBase {
			
	public static Class<?> callbacksClass = null; 
	
	static Method onConnectedMethod  = null;
	static Method onDisconnectedMethod = null;
	
	public static Class<?>  connectionFailedListenerClass  = null;
	
	static Method onConnectionFailedMethod = null;	
	
	public static boolean  init() {
		try {
						
			// Has to run first because the onConnectionFailed lookup below uses resultClass; its
			// boolean result is ignored here.
			ActivityRecognitionResultHelper.init();
			
			callbacksClass = Class.forName("com.google.android.gms.common.GooglePlayServicesClient$ConnectionCallbacks");
			onConnectedMethod = callbacksClass.getMethod("onConnected", new Class<?>[] {Bundle.class});
			onDisconnectedMethod = callbacksClass.getMethod("onDisconnected", new Class<?>[] {});
			
			
            connectionFailedListenerClass = Class.forName("com.google.android.gms.common.GooglePlayServicesClient$OnConnectionFailedListener");
			onConnectionFailedMethod = connectionFailedListenerClass.getMethod("onConnectionFailed", new Class<?>[] {ActivityRecognitionResultHelper.resultClass});
			
			// Both catch their own errors, so once these lines are reached init returns true even
			// if they fail; they rely on callbacksClass and connectionFailedListenerClass set
			// above.
			ActivityRecognitionClientWrapper.loadMethods();
			LocationClientWrapper.init();
			
			return true;
			
		} catch(Throwable err) {
		}
		
		return false;
	}		
}
