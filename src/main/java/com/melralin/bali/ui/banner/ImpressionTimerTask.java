/*
 * Fires on the Timer's background thread and posts an ImpressionReporter to the tracker's Handler,
 * so the reporting runs on that handler's thread.
 */
package com.melralin.bali.ui.banner;

import java.util.TimerTask;

final class ImpressionTimerTask extends TimerTask
{
	final ScrollImpressionTracker tracker;

	ImpressionTimerTask(final ScrollImpressionTracker tracker)
	{
		super();
		this.tracker = tracker;
	}

	@Override
	public final void run()
	{
		this.tracker.handler.post(new ImpressionReporter(this));
	}
}
