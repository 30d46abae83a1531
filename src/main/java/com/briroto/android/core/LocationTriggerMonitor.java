package com.briroto.android.core;

import com.briroto.android.common.Relay;
import com.briroto.android.common.Subscriber;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.HalFactory;

/**
 * Relays waypoints to a location provider created from the Android context; the provider reports
 * entries and exits to the subscriber.
 */
final class LocationTriggerMonitor implements TriggerMonitor
{
	@Override
	/*virtual*/ public final void start(BrirotoSession briroto, Subscriber listener)
	{
		// Create the locationProvider and add the listener.
		locationProvider = HalFactory.createLocationProvider(briroto.getContext().getAndroidContext());
		locationProvider.addSubscriber(listener);
	}

	@Override
	/*virtual*/ public final void stop()
	{
		// Clear the subscriber and drain the waypoints, then release the provider.
		if (locationProvider != null)
		{
			locationProvider.addSubscriber(null);
			locationProvider.getItems();
		}
		locationProvider = null;
	}

	@Override
	/*virtual*/ public final void addTrigger(Waypoint waypoint)
	{
		// Defer to relay.
		if (locationProvider != null)
		{
			locationProvider.add(waypoint);
		}
	}

	@Override
	/*virtual*/ public final void removeTrigger(Waypoint waypoint)
	{
		// Defer to relay.
		if (locationProvider != null)
		{
			locationProvider.remove(waypoint);
		}
	}

	private Relay locationProvider;
}
