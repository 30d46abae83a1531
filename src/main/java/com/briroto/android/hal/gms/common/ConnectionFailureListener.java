/*
 * Empty interface; ConnectionFailedProxy wraps an instance of it for native failure callbacks.
 */
package com.briroto.android.hal.gms.common;

public interface ConnectionFailureListener   {
	
}
