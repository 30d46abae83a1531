package com.melralin.ui.lifecycle;

/**
 * Common interface for components that generate lifecycle callbacks, and are what listeners
 * should use to register.
 *
 */
public interface LifecycleRegistry {
	/**
	 * Add an object to be called for life cycle events
	 * @param listener the object to callback upon life cycle events
	 */
	public void addListener2(LifecycleCallbacks listener);
	
	/**
	 * Remove an object that is registered for life cycle events
	 * @param listener the object to callback upon life cycle events
	 */
	public void removeListener(LifecycleCallbacks listener);
}
