/*
 * Runs on the tracker's handler once the impression delay has elapsed. It logs the event and
 * records it as a Banner action for the ad at the tracker's position. It then cancels any pending
 * timer and stops the checker.
 */
package com.melralin.bali.ui.banner;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ads.TrackAdSlotKind;

final class ImpressionReporter implements Runnable
{
	final ImpressionTimerTask task;

	ImpressionReporter(final ImpressionTimerTask task)
	{
		super();
		this.task = task;
	}

	@Override
	public final void run()
	{
		AppLog.logDebug("ADS: Ad marked as " + this.task.tracker.event.toString() + " - id:"
		        + this.task.tracker.ad.id);
		Alaskaki.getConversationModel().adStore2.trackAction(this.task.tracker.ad,
		        this.task.tracker.event, TrackAdSlotKind.Banner, this.task.tracker.position);
		if (this.task.tracker.timerScheduled)
		{
			this.task.tracker.timer.cancel();
			this.task.tracker.timer.purge();
			this.task.tracker.timerScheduled = false;
		}

		this.task.tracker.checker.stop();
	}
}
