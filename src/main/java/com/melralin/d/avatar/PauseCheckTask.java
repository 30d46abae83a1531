/*
 * Watches a model flag and pauses or resumes the AvatarManager's request queue to match it; the
 * manager creates and starts this monitor in its constructor.
 */
package com.melralin.d.avatar;

import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.SetupStateComputed;
import com.melralin.model.UserDataModel;

import java.lang.ref.WeakReference;

final class PauseCheckTask extends ObservableMonitor
{
	final AvatarManager manager;

	PauseCheckTask(final AvatarManager manager)
	{
		super((byte) 0);
		this.manager = manager;
	}

	@Override
	protected void evaluate()
			throws ObservableException
	{
		if (this.manager.settings != null)
		{
			final UserDataModel settings = this.manager.settings;
			// The computed value is created lazily and held weakly by the model
			Computed adsEnabled = settings.flagSourceCache.get();
			// If the weakly held computed value was collected or never set, a new one is built and
			// the weak reference is replaced.
			if (adsEnabled == null)
			{
				adsEnabled = new SetupStateComputed(settings);
				settings.flagSourceCache = new WeakReference<Computed<Boolean>>(adsEnabled);
			}

			// Resuming also clears streamPending and drains the queue, while pausing only sets the
			// flag.
			if ((Boolean) adsEnabled.get2())
			{
				this.manager.resumeRequests();
			}
			else
			{
				BbmLog.logDebug("Paused avatar request queue");
				this.manager.paused = true;
			}
		}
	}
}
