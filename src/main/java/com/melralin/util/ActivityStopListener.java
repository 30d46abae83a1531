/*
 * When the user leaves an activity, drops every queued fetch and preload made for it while holding
 * the shared queue lock. Each dropped fetch is marked ready and woken, so its blocked thread
 * returns and, not being active, yields null. scheduleNext then hands the remaining slots to other
 * requests.
 */
package com.melralin.util;

import android.app.Activity;

import com.melralin.BbmLog;
import com.melralin.ui.lifecycle.LifecycleAdapter;

import java.util.Iterator;

final class ActivityStopListener extends LifecycleAdapter
{
	@Override
	public final void onUserLeaveHint(Activity activity)
	{
		synchronized (QueuedUrlLoader.pendingQueue)
		{
			for (final Iterator<FetchRequest> i = QueuedUrlLoader.pendingQueue.iterator(); i.hasNext(); )
			{
				final FetchRequest req = i.next();
				if (activity.equals(req.activity))
				{
					BbmLog.logVerbose("Queue remove stopped " + req.url);
					i.remove();

					synchronized (req)
					{
						req.ready = true;
						req.notifyAll();
					}
				}
			}

			for (final Iterator<FetchRequest> i = QueuedUrlLoader.preloadQueue.iterator(); i.hasNext(); )
			{
				final FetchRequest req = i.next();
				if (activity.equals(req.activity))
				{
					BbmLog.logVerbose("Preload remove stopped " + req.url);
					i.remove();
				}
			}

			QueuedUrlLoader.scheduleNext();
		}
	}
}
