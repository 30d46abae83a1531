/*
 * Decides, each time this monitor re-evaluates, whether an ad view is visible enough inside the
 * list's on-screen bounds, and then arms or cancels the shared tracker's delayed impression timer.
 * The bounds getters call DependencyTracker.collect, so a scroll that changes them can trigger a
 * new evaluation. The timer and its flag live on ScrollImpressionTracker, which ImpressionReporter
 * also clears.
 */
package com.melralin.bali.ui.banner;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;

import java.util.Timer;

final class ImpressionCheck extends ObservableMonitor
{
	final ScrollImpressionTracker tracker;

	final ObservableVar ready;

	final ScrollBoundsTracker scr;

	final View view;

	final int minPercent;

	ImpressionCheck(final ScrollImpressionTracker tracker, final ObservableVar ready,
	        final ScrollBoundsTracker scr, final View view, final int minPercent)
	{
		super((byte) 0);
		this.tracker = tracker;
		this.ready = ready;
		this.scr = scr;
		this.view = view;
		this.minPercent = minPercent;
	}

	@Override
	protected final void evaluate() throws ObservableException
	{
		boolean impressionVisible = false;

		if (((Boolean) this.ready.get2()).booleanValue())
		{
			final int top = this.scr.getTop2();
			final int bottom = this.scr.getBottom();
			final int adTop;

			final int[] listViewCoordinates = new int[2];
			view.getLocationOnScreen(listViewCoordinates);
			adTop = listViewCoordinates[1];
			final int adHeight = this.view.getHeight();
			// Overlap of the ad's vertical span with the list bounds; e.g. ad top 900, height 200,
			// list 100..1000 gives min(1100,1000) - max(900,100) = 100.
			final int shown = Math.min(adTop + adHeight, bottom) - Math.max(adTop, top);
			final int scrollSize = bottom - top;
			if (!view.isDirty() && shown > 0)
			{
				// Uses integer percent: height 200 with minPercent 50 needs 100 px. It also passes
				// when the overlap equals the whole list height, for ads taller than the list.
				if (shown >= adHeight * this.minPercent / 100 || shown == scrollSize)
				{
					impressionVisible = true;
				}
				// The flag keeps repeated evaluations from stacking timers.
				if (impressionVisible && !this.tracker.timerScheduled)
				{
					this.tracker.timerScheduled = true;
					this.tracker.timer = new Timer();
					this.tracker.timer.schedule(new ImpressionTimerTask(this.tracker),
					        this.tracker.delay);
				}
			}
		}
		// Any failed check (not ready, dirty or off screen) cancels a pending timer, so the delay
		// must pass in one unbroken visible stretch.
		if (!impressionVisible && this.tracker.timerScheduled)
		{
			this.tracker.timer.cancel();
			this.tracker.timer.purge();
			this.tracker.timerScheduled = false;
		}
	}
}
