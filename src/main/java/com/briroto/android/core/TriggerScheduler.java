/*
 * Contract for timing triggers: start with a session and manager, schedule or cancel by key, then
 * stop.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

interface TriggerScheduler extends Marker
{
	void start(BrirotoSession briroto, TriggersManager manager);
	void stop();

	void schedule(long time, String key);
	void cancel(String key);
}
