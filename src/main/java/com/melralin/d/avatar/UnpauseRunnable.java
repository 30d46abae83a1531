/*
 * Posted by scheduleProcessing; resets the cached-load counter and allows the next reset to be
 * scheduled.
 */
package com.melralin.d.avatar;

final class UnpauseRunnable implements Runnable
{
	final AvatarManager manager;

	UnpauseRunnable(final AvatarManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		this.manager.processScheduled = false;
		this.manager.loadingCount = 0;
	}
}
