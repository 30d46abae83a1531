/*
 * Builds a dynamic proxy for the native location listener interface around a LocationCallback and
 * passes each location change on to the callback. hashCode and equals are delegated to the wrapped
 * callback, so two proxies built around equal callbacks hash alike and compare equal. Any
 * exception is swallowed and yields null.
 */
package com.briroto.android.hal.gms.fallback.location;

import android.location.Location;

import com.briroto.android.hal.gms.location.LocationCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class LocationListenerProxy implements InvocationHandler {

	private LocationCallback listener = null;

	/**
	 * Private constructor
	 * @param listener -  listener object
	 */
	private LocationListenerProxy(LocationCallback listener) {
		this.listener = listener;		
	}	
	
	/**
	 * Factory
	 * @param listener -  listener object
	 * @return  instance  of the proxy
	 */
	public static Object create(LocationCallback listener) {
		ClassLoader classLoader = LocationClientWrapper.listenerClass.getClassLoader();
		
		return  Proxy.newProxyInstance(classLoader, 
				new Class<?>[] {LocationClientWrapper.listenerClass }, new LocationListenerProxy(listener));
	}	
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = null;
		
		try {
			if(m.equals(LocationClientWrapper.onLocationChangedMethod)) {
				listener.onLocationChanged((Location)args[0]);
			} else if(m.equals(LocationClientWrapper.hashCodeMethod)) {
				result = listener.hashCode();
			} else  if (m.equals(LocationClientWrapper.equalsMethod)) {
		        Object other = args[0];
		        
		        try {
		            // Comparing with null, with a non-proxy, or with a proxy that has another
		            // handler type throws here, so equals returns false.
		            LocationListenerProxy wrapper = (LocationListenerProxy) Proxy.getInvocationHandler(other);
		            result =  listener.equals(wrapper.listener);
		        } catch (Exception e) {
		            result = false;
		        }
		    } else {
				// Other Object methods such as toString run on the callback; any other native
				// method returns null.
				result = m.getDeclaringClass() == Object.class ? m.invoke(listener, args) : null;		
			}
		} catch (Throwable e) {	
		}

		return result;
	}

}
