package com.briroto.android.core;

import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.HandlerExecutor;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.hal.ValueMap;
import java.util.Enumeration;

/**
 * Posts one runnable per trigger key, and keeps the runnables by key so they can be cancelled.
 */
final class DelayedTriggerScheduler implements TriggerScheduler
{
	@Override
	/*virtual*/ public final void start(BrirotoSession brirotoRef, TriggersManager manager)
	{
		briroto = brirotoRef;
		triggerMan = manager;
		timer = new HandlerExecutor();
		pendingTriggers = new ValueMap<String, Runnable>();
	}

	@Override
	/*virtual*/ public final void stop()
	{
		// Every pending runnable is cancelled before the map is dropped, so none fires after stop.
		Enumeration<String> e = pendingTriggers.keys();
		while (e.hasMoreElements())
		{
			String key = e.nextElement();
			Runnable r = pendingTriggers.get(key);
			timer.cancel(r);
		}
		pendingTriggers.clear();
		pendingTriggers = null;
	}

	@Override
	/*virtual*/ public final void schedule(long time, String id)
	{
		// Calculate the difference.
		long diff = time - briroto.getTime();

		// If the difference is non-positive, fire.
		if (diff <= 0)
		{
			triggerMan.fireTriggerByKey(id);
		}
		else
		{
			// Create the runnable.
			TriggerRunnable r = new TriggerRunnable(StringUtils.identity(this), id);

			// Add it to the queue and have it postponed.
			pendingTriggers.put(id, r);
			timer.postDelayed(r, diff);
		}
	}

	@Override
	/*virtual*/ public final void cancel(String id)
	{
		// Get and remove it, if necessary.
		Runnable r = pendingTriggers.get(id);
		if (r != null)
		{
			// Remove it.
			timer.cancel(r);
			pendingTriggers.remove(id);
		}
	}

	private BrirotoSession briroto;
	/*package*/ TriggersManager triggerMan;
	/*package*/ ValueMap<String, Runnable> pendingTriggers;
	private Scheduler timer;
}
