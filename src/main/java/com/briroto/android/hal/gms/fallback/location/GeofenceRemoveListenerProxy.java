/*
 * Builds a dynamic proxy for the native remove-geofences result listener around a RemoveCallback.
 * Both result methods only unbox their integer status. Methods declared by Object run on the
 * wrapped callback, any other method returns null, and all exceptions are swallowed.
 */
package com.briroto.android.hal.gms.fallback.location;

import com.briroto.android.hal.gms.location.RemoveCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class GeofenceRemoveListenerProxy   implements InvocationHandler {
	
	private RemoveCallback listener = null;

	
	/**
	 * Private constructor
	 * @param listener -  listener object
	 */
	private GeofenceRemoveListenerProxy(RemoveCallback listener) {
		this.listener = listener;		
	}	
	
	/**
	 * Factory
	 * @param listener -  listener object
	 * @return  instance  of the proxy
	 */
	public static Object create(RemoveCallback listener) {
		// Needs LocationClientWrapper.init to have resolved removeGeofencesListenerClass; if it is
		// null this throws NullPointerException.
		ClassLoader classLoader = LocationClientWrapper.removeGeofencesListenerClass.getClassLoader();
		
		return  Proxy.newProxyInstance(classLoader, 
				new Class<?>[] {LocationClientWrapper.removeGeofencesListenerClass }, new GeofenceRemoveListenerProxy(listener));
	}	
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = null;
		
		try {
			if(m.equals(LocationClientWrapper.onRemoveByIntentResultMethod)) {
				((Integer) args[0]).intValue();
			} else  if(m.equals(LocationClientWrapper.onRemoveByRequestIdsResultMethod)) {
				((Integer) args[0]).intValue();
			} else {
				// Only Object's own methods are invoked on the callback, since a RemoveCallback
				// does not declare the native interface's methods.
				result = m.getDeclaringClass() == Object.class ? m.invoke(listener, args) : null;		
			}
											
		} catch (Throwable e) {	
		}

		return result;
	}	
	

}
