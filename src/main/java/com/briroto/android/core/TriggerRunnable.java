package com.briroto.android.core;

public final class TriggerRunnable implements Runnable
{
    public TriggerRunnable(DelayedTriggerScheduler manager, String id)
    {
    	mgr = manager;
    	triggerId = id;
    }

    @Override
    /*virtual*/ public final void run()
    {
		// Remove it from our scheduled list.
		mgr.pendingTriggers.remove(triggerId);

		// Just notify the parent to fire it.
		mgr.triggerMan.fireTriggerByKey(triggerId);
    }

    private DelayedTriggerScheduler mgr;
    private String triggerId;
}
