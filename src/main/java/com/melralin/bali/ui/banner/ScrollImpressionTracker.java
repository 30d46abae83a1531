/*
 * Holds the state shared by one ad's impression check: the ad, event, delay, slot position, timer
 * and its scheduled flag. The constructor creates and starts an ImpressionCheck, which schedules
 * an ImpressionTimerTask after the delay.
 */
package com.melralin.bali.ui.banner;

import android.os.Handler;
import android.view.View;

import com.melralin.ads.Ad;
import com.melralin.ads.TrackAdAction;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;

import java.util.Timer;

public final class ScrollImpressionTracker
{

	final Ad ad;

	final TrackAdAction event;

	final int delay;

	final int position;

	final ObservableMonitor checker;

	Timer timer;

	/**
	 * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
	 * tracker must be constructed on a thread that has one.
	 */
	final Handler handler = new Handler();

	boolean timerScheduled = false;

	public ScrollImpressionTracker(final Ad ad, final View view, final ScrollBoundsTracker scr,
	        final ObservableVar<Boolean> ready, final TrackAdAction event, final int minPercent,
	        final int delay, final int position)
	{
		this.ad = ad;
		this.event = event;
		this.delay = delay;
		this.position = position;
		this.checker = new ImpressionCheck(this, ready, scr, view, minPercent);
		this.checker.start();

	}

}
