/*
 * Relays waypoint additions and removals from the session's contacts navigator to a subscriber.
 * start registers this object as the navigator's listener, and the add and remove trigger calls
 * hand waypoints to that navigator. onEvent turns type-8 events into onAdded or onRemoved calls.
 * stop unregisters and drops both references, so any later event is skipped by the null listener
 * check.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Subscriber;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.StringUtils;

final class EventTriggerMonitor implements BrirotoEvent, TriggerMonitor
{
	@Override
	/*virtual*/ public final void start(BrirotoSession briroto, Subscriber listener)
	{
		contacts = briroto.getContacts();
		listenerRef = listener;

		contacts.setListener(StringUtils.identity(this));
	}

	@Override
	/*virtual*/ public final void stop()
	{
		contacts.removeListener(StringUtils.identity(this));
		contacts = null;
		listenerRef = null;
	}

	@Override
	/*virtual*/ public final void addTrigger(Waypoint waypoint)
	{
		contacts.addWaypoint(waypoint);
	}

	@Override
	/*virtual*/ public final void removeTrigger(Waypoint waypoint)
	{
		contacts.removeWaypoint(waypoint);
	}

	/**
	 * Other event types are ignored, and flag 0x10 is tested first, so an event carrying both bits
	 * is reported only as an addition.
	 */
	@Override
	public final void onEvent(Session from, int type, int flags, Object object)
	{
		// Check for a waypoint event.
		if (8 == type)
		{
			// Check for the addition.
			if ((flags & 0x10) != 0)
			{
				// Tell the listener.
				if (listenerRef != null)
				{
					Waypoint waypoint = (Waypoint)object;
					listenerRef.onAdded(waypoint);
				}
			}
			// Check for a removal.
			else if ((flags & 0x20) != 0)
			{
				// Tell the listener.
				if (listenerRef != null)
				{
					Waypoint waypoint = (Waypoint)object;
					listenerRef.onRemoved(waypoint);
				}
			}
		}
	}

	private Navigator contacts;
	private Subscriber listenerRef;
}
