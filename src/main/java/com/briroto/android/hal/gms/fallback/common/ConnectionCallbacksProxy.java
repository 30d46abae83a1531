/*
 * Builds a dynamic proxy that implements the native connection-callbacks interface and routes its
 * calls to a ConnectionListener. onConnected and onDisconnected go to the listener's matching
 * methods, and the onConnected Bundle argument is dropped. Any other method is invoked
 * reflectively on the listener, and every exception is swallowed so the proxy returns null.
 */
package com.briroto.android.hal.gms.fallback.common;

import com.briroto.android.hal.gms.common.ConnectionListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ConnectionCallbacksProxy implements InvocationHandler {
	
	private ConnectionListener  listener  = null;

	/**
	 * Private constructor
	 * @param listener -  listener object
	 */
	private ConnectionCallbacksProxy(ConnectionListener listener) {
		this.listener = listener;		
	}	
	
	public static Object create(ConnectionListener listener) {
		// Needs ConnectionCallbacksHelper.init to have set callbacksClass; if it is null this
		// throws NullPointerException.
		ClassLoader classLoader = ConnectionCallbacksHelper.callbacksClass.getClassLoader();
		
		return  Proxy.newProxyInstance(classLoader, 
				new Class[] { ConnectionCallbacksHelper.callbacksClass }, new ConnectionCallbacksProxy(listener));
	}	
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = null;
		
		try {
			if(m.equals(ConnectionCallbacksHelper.onConnectedMethod)) {
				listener.onConnected();
			} else if(m.equals(ConnectionCallbacksHelper.onDisconnectedMethod)) {
				listener.onDisconnected();
			} else {
				result = m.invoke(listener, args);		
			}
		} catch (Throwable e) {	
		}

		return result;
	}

}
