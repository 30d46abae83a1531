package com.melralin.ui.lifecycle;

/**
 * Interface for objects that can be told to refresh themselves.
 */
public interface Refreshable {
	/**
	 * Refresh the Refreshable object.
	 */
	public void refresh();
}
