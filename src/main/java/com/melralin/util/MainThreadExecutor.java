/*
 * Adapts an Android Handler to TaskScheduler. Tasks run on the handler's looper, and create binds
 * that looper to the main thread.
 */
package com.melralin.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor implements TaskScheduler
{
	private final Handler handler;

	public MainThreadExecutor(final Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void post(final Runnable task)
	{
		handler.post(task);
	}

	@Override
	public final void postDelayed(final Runnable task, final long delayMs)
	{
		handler.postDelayed(task, delayMs);
	}

	@Override
	public final void cancel(final Runnable task)
	{
		handler.removeCallbacks(task);
	}

	public static MainThreadExecutor create()
	{
		return new MainThreadExecutor(new Handler(Looper.getMainLooper()));
	}

	@Override
	public final void runNow(final Runnable task)
	{
		// Still asynchronous: the task jumps ahead of queued messages but runs later.
		handler.postAtFrontOfQueue(task);
	}
}
