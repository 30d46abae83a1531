/*
 * Builds a dynamic proxy for the native add-geofences result listener around a GeofenceCallback.
 * onAddGeofencesResult only unboxes its integer status. Methods declared by Object run on the
 * wrapped callback, other methods return null, and exceptions are swallowed.
 */
package com.briroto.android.hal.gms.fallback.location;

import com.briroto.android.hal.gms.location.GeofenceCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class GeofenceResultListenerProxy   implements InvocationHandler {
	
	private GeofenceCallback listener = null;

	/**
	 * Private constructor
	 * @param listener -  listener object
	 */
	private GeofenceResultListenerProxy(GeofenceCallback listener) {
		this.listener = listener;		
	}		
	
	/**
	 * Factory
	 * @param listener -  listener object
	 * @return  instance  of the proxy
	 */
	public static Object create(GeofenceCallback listener) {
		// Needs LocationClientWrapper.init to have resolved addGeofencesListenerClass; if it is
		// null this throws NullPointerException.
		ClassLoader classLoader = LocationClientWrapper.addGeofencesListenerClass.getClassLoader();
		
		return  Proxy.newProxyInstance(classLoader, 
				new Class<?>[] {LocationClientWrapper.addGeofencesListenerClass }, new GeofenceResultListenerProxy(listener));
	}	
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = null;
		
		try {
			if(m.equals(LocationClientWrapper.onAddGeofencesResultMethod)) {
				((Integer) args[0]).intValue();
			} else {
				// Restricting reflective calls to Object's methods stops native listener methods
				// from being invoked on a GeofenceCallback, which does not declare them.
				result = m.getDeclaringClass() == Object.class ? m.invoke(listener, args) : null;		
			}
		} catch (Throwable e) {	
		}

		return result;
	}	


}
