/*
 * Looks up the native ActivityRecognitionResult class and its getErrorCode method by reflection,
 * and init returns false if either lookup throws. resultClass is also read by
 * ConnectionCallbacksHelper to build the onConnectionFailed signature; instances only store the
 * object they are given.
 */
package com.briroto.android.hal.gms.fallback.common;

import com.briroto.android.hal.gms.common.ClientBase;

import java.lang.reflect.Method;

public final class ActivityRecognitionResultHelper  extends ClientBase {
			
	private static Method getErrorCodeMethod  = null;
	
	private Object result = null;
	
	public static Class<?> resultClass  = null;
	
	static public boolean init() {
		try {
			resultClass = Class.forName("com.google.android.gms.location.ActivityRecognitionResult");
			
			getErrorCodeMethod = resultClass.getMethod("getErrorCode",  new Class[]{} );
			
			return true;

		} catch(Throwable err) {
			
		}
		
		return false;
	}
	
	public ActivityRecognitionResultHelper(Object value) {
		result = value;
	}	
}
