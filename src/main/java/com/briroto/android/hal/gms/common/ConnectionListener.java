/*
 * Connection callbacks; ConnectionCallbacksProxy forwards native connect and disconnect events to
 * the first two.
 */
package com.briroto.android.hal.gms.common;

public interface ConnectionListener  {
	void onConnected();
	void onDisconnected();
	void onError();
}
