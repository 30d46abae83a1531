/*
 * Clears the manager's streamPending flag and runs processQueue again, so the next queued avatar
 * is requested.
 */
package com.melralin.d.avatar;

final class ResumeRunnable implements Runnable
{
	final AvatarManager manager;

	ResumeRunnable(final AvatarManager manager)
	{
		this.manager = manager;
	}

	public void run()
	{
		this.manager.streamPending = false;
		this.manager.processQueue();
	}
}
