package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.LocationTrigger;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.api.TimedTrigger;
import com.briroto.android.api.Ticket;
import com.briroto.android.api.Trigger;
import com.briroto.android.api.TriggerCondition;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.hal.ValueMap;

/**
 * Owns every trigger in a list and a key map, hands location triggers to a monitor and timed
 * triggers to a scheduler, and persists the set per user.
 */
final class TriggersManager implements CommandListener
{
	/**
	 * An unknown key does nothing; a fired trigger is removed and the remaining set is saved
	 * again.
	 */
	void fireTriggerByKey(String key)
	{
		// Get the trigger.
		Trigger trigger = triggersById.get(key);
		if (trigger != null)
		{
			// Fire it.
			fireTrigger(trigger);

			// If we still have a session, remove the fired trigger.
			if ((trigger != null) && ((briroto != null)))
			{
				// Look the trigger up again by its key.
				String triggerKey = trigger.getKey();
				// Firing dispatches to listeners first, so the key is looked up again in case the
				// trigger is already gone.
				Trigger triggerRemove = triggersById.get(triggerKey);
				if (triggerRemove != null)
				{
					// Remove it.
					removeTrigger(triggerRemove);

					// Update the storage.
					Document storage = new DataValue(2);
					// Storage is rebuilt from the whole remaining list; each trigger writes into
					// its own object, which is then merged into the array.
					int size = triggerList.size();
					Document items = new DataValue(1);
					for (int i=0; i<size; ++i)
					{
						Trigger t = triggerList.elementAt(i);
						Document item = new DataValue(2);
						t.applyAt(item, 0);
						items.merge(item);
					}
					storage.putObject(StringUtils.text("triggers"), items);
					triggerStorage.save(storage);
				}
			}
		}
	}

	/**
	 * Storage is only opened in onSession, once the user is known.
	 */
	public TriggersManager()
	{
		// Create the storage for triggers.
		triggerStorage = new StorageUnit();

		// Create the trigger list.
		triggerList = new CopyableVector<Trigger>();

		// Allocate the hash map for triggers.
		triggersById = new ValueMap<String, Trigger>();

		// Allocate the event sink.
		dispatcher = new CommonSink(StringUtils.text("TriggersManager"));
	}

	@Override
	public final void onSession(BrirotoSession session)
	{
		// Store a reference to our owner.
		briroto = session;

		// Create the appropriate trigger monitor. A location trigger monitor is used when
		// we're active, while an event trigger monitor is used when we're not.
		if (briroto.getSessionData().isActive())
		{
			monitor = new LocationTriggerMonitor();
		}
		else
		{
			monitor = new EventTriggerMonitor();
		}

		// Start the monitor and the delayed trigger scheduler.
		monitor.start(briroto, StringUtils.identity(this));
		delayedScheduler = new DelayedTriggerScheduler();
		delayedScheduler.start(briroto, StringUtils.identity(this));

		// Open and load the trigger storage.
		triggerStorage.openStorage(briroto.getContext(), briroto.getUserId(), StringUtils.text("triggers_v2"));
		Document storage = triggerStorage.load();
		if (storage != null)
		{
			// Recreate each trigger.
			Document items = storage.getObject(StringUtils.text("triggers"));
			if (items != null)
			{
				int size = items.length();
				for (int i=0; i<size; ++i)
				{
					// Create the trigger.
					Document item = items.getObjectAt(i);
					Trigger trigger = null;
					int type = (int)item.getLong(StringUtils.text("type"));
					// Only types 1 and 2 are rebuilt; an entry with any other type is skipped.
					switch (type)
					{
						case 1:
						{
							trigger = new RegionState();
							break;
						}

						case 2:
						{
							trigger = new TimedEntry();
							break;
						}
					}

					// Apply the values.
					if (trigger != null)
					{
						trigger.apply(item);

						// If we have a key, we're good.
						if (!StringUtils.isEmpty(trigger.getKey()))
						{
							// Add it to our containers.
							triggerList.addElement(trigger);
							triggersById.put(trigger.getKey(), trigger);

							// Add it to the relevant sub-container.
							switch (trigger.getType())
							{
								case 1:
								{
									LocationTrigger locationTrigger = (LocationTrigger)trigger;
									monitor.addTrigger(locationTrigger.getWaypoint());
									break;
								}

								case 2:
								{
									TimedTrigger timedTrigger = (TimedTrigger)trigger;
									// The stored value is passed as an absolute time; one that has
									// already passed fires at once, during loading.
									delayedScheduler.schedule(timedTrigger.getDelay(), trigger.getKey());
									break;
								}
							}

							// Let our listeners know.
							dispatchEvents(briroto, 15, 1, trigger);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onReset()
	{
		// Remove each trigger.
		while (triggerList.size() > 0)
		{
			Trigger t = triggerList.elementAt(0);
			removeTrigger(t);
		}

		// Close the trigger storage.
		triggerStorage.close();

		// Stop the trigger monitor.
		monitor.stop();
		monitor = null;

		// Stop the delayed trigger scheduler.
		delayedScheduler.stop();
		delayedScheduler = null;

		// Clear our reference to the owner.
		briroto = null;
	}

	//----------------------------------------------------------------
	// Subscriber Interface
	//----------------------------------------------------------------

	@Override
	/*virtual*/ public final void onAdded(Waypoint waypoint)
	{
		// Get the relevant trigger.
		Trigger trigger = triggersById.get(waypoint.getLabel());
		if (trigger != null)
		{
			// Fire it, if necessary.
			fireTriggerIfFlagged(trigger, 1);
		}
	}

	@Override
	/*virtual*/ public final void onRemoved(Waypoint waypoint)
	{
		// Get the relevant trigger.
		Trigger trigger = triggersById.get(waypoint.getLabel());
		if (trigger != null)
		{
			// Fire it, if necessary.
			fireTriggerIfFlagged(trigger, 2);
		}
	}

	//----------------------------------------------------------------
	// Trigger Management Methods
	//----------------------------------------------------------------

	private void removeTrigger(Trigger trigger)
	{
		// Remove it from the appropriate sub-container.
		switch (trigger.getType())
		{
			case 1:
			{
				LocationTrigger locationTrigger = (LocationTrigger)trigger;
				monitor.removeTrigger(locationTrigger.getWaypoint());
				break;
			}

			case 2:
			{
				delayedScheduler.cancel(trigger.getKey());
				break;
			}
		}

		// Remove the trigger from our maps.
		triggerList.removeElement(trigger);
		// Type 15 events: flag 1 means added, 2 means removed, 4 means fired.
		triggersById.remove(trigger.getKey());

		// Let our listeners know.
		dispatchEvents(briroto, 15, 2, trigger);
	}

	private void fireTriggerIfFlagged(Trigger trigger, int flag)
	{
		// The cast assumes a location trigger; this is only reached from waypoint callbacks.
		LocationTrigger locationTrigger = (LocationTrigger)trigger;
		if (locationTrigger != null && ((locationTrigger.getFlags() & flag) != 0))
		{
			fireTrigger(trigger);
		}
	}

	private void fireTrigger(Trigger trigger)
	{
		// Make sure the trigger can fire.
		TriggerCondition condition = trigger.getCondition();
		// A trigger with no condition always fires.
		if ((condition == null) || condition.isSatisfied())
		{
			// Notify listeners.
			dispatchEvents(briroto, 15, 4, trigger);

			// Do any work attached to this.
			if (trigger.hasTicket())
			{
				Ticket ticket = trigger.getTicket();
				if (ticket != null)
				{
					// Get the parent ticket.
					Ticket t = ticket.getParentTicket();

					// Start the ticket.
					briroto.addTicket((com.facebook.ads.internal.j.Ticket)t);
				}
			}
		}
	}

	//----------------------------------------------------------------
	// EventSource Implementation
	//----------------------------------------------------------------

	@Override
	final public boolean addListener(BrirotoEvent listener)
	{
		return dispatcher.addListener(listener);
	}

	@Override
	final public boolean removeListener(BrirotoEvent listener)
	{
		return dispatcher.removeListener(listener);
	}

	@Override
	final public ItemList<BrirotoEvent> getListeners()
	{
		return dispatcher.listeners;
	}

	@Override
	final public void dispatchEvents(Session session, int type, int flags, Object data)
	{
		dispatcher.eventsOccurred(StringUtils.identity(this), session, type, flags, data);
	}

	@Override
	final public void putValue(long key, Object value)
	{
		dispatcher.putValue(key, value);
	}

	//----------------------------------------------------------------
	// Data
	//----------------------------------------------------------------

	CopyableVector<Trigger> triggerList;
	ValueMap<String, Trigger> triggersById;
	StorageUnit triggerStorage;
	BrirotoSession briroto;

	private CommonSink dispatcher;

	private TriggerMonitor monitor;
	private TriggerScheduler delayedScheduler;
}
