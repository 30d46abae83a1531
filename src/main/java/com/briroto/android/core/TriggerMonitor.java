/*
 * Lifecycle contract for waypoint watchers: start binds a session and subscriber, then waypoints
 * are added or removed until stop.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.common.Subscriber;
import com.briroto.android.common.Waypoint;

interface TriggerMonitor extends Marker
{
	void start(BrirotoSession briroto, Subscriber listener);
	void stop();

	void addTrigger(Waypoint waypoint);
	void removeTrigger(Waypoint waypoint);
}
