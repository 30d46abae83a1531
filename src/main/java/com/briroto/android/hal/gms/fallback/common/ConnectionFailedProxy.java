/*
 * Builds a dynamic proxy for the native connection-failed listener interface around a
 * ConnectionFailureListener. An onConnectionFailed call only wraps its first argument in an
 * ActivityRecognitionResultHelper. Other calls are invoked reflectively on the listener, and
 * errors are swallowed so the proxy returns null.
 */
package com.briroto.android.hal.gms.fallback.common;

import com.briroto.android.hal.gms.common.ConnectionFailureListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ConnectionFailedProxy implements InvocationHandler {
	
	private ConnectionFailureListener  listener  = null;

	/**
	 * Private constructor
	 * @param listener -  listener object
	 */
	private ConnectionFailedProxy(ConnectionFailureListener listener) {
		this.listener = listener;		
	}	
	
	/**
	 * Factory
	 * @param listener -  listener object
	 * @return  instance  of the proxy
	 */
	public static Object create(ConnectionFailureListener listener) {
		// Needs connectionFailedListenerClass from ConnectionCallbacksHelper.init; if it is null
		// this throws NullPointerException.
		ClassLoader classLoader = ConnectionCallbacksHelper.connectionFailedListenerClass.getClassLoader();
		
		return  Proxy.newProxyInstance(classLoader, 
				new Class<?>[] {ConnectionCallbacksHelper.connectionFailedListenerClass }, new ConnectionFailedProxy(listener));
	}	
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = null;
		
		try {
			if(m.equals(ConnectionCallbacksHelper.onConnectionFailedMethod)) {
				new ActivityRecognitionResultHelper(args[0]);
			} else {
				// Object methods such as hashCode and toString arrive here and run on the wrapped
				// listener.
				result = m.invoke(listener, args);		
			}
		} catch (Throwable e) {	
		}

		return result;
	}
}
