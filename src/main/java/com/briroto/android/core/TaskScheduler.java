package com.briroto.android.core;

import java.util.Enumeration;

/**
 * Keeps each scheduled task with an absolute deadline. While not running nothing is posted, and
 * resuming reposts each task with only its remaining delay.
 */
final class TaskScheduler implements Ticker {
	com.briroto.android.hal.LookupTable<Runnable, Runnable> pendingTasks;
	com.briroto.android.hal.LookupTable<Runnable, Long> pendingDeadlines;

	public TaskScheduler(com.briroto.android.common.Scheduler input) {
		this.scheduler = input;
		this.pendingDeadlines = new com.briroto.android.hal.LookupTable<Runnable, Long>();
		this.pendingTasks = new com.briroto.android.hal.LookupTable<Runnable, Runnable>();
	}

	/**
	 * Cancels every posted wrapper and forgets all pending tasks. A wrapper that still fires later
	 * does nothing, because ScheduledTask checks pendingDeadlines first.
	 */
	@Override
	public final void start() {
		Enumeration<Runnable> pending = this.pendingDeadlines.keys();
		while (pending.hasMoreElements()) {
			Runnable current = pending.nextElement();
			this.scheduler.cancel(current);
		}

		this.pendingDeadlines.clear();
		this.pendingTasks.clear();
	}

	@Override
	public final void setRunning(boolean flag) {
		this.running = flag;
		if (this.running) {
			int size = this.pendingDeadlines.size();
			com.briroto.android.hal.CopyableVector<Runnable> tasks = new com.briroto.android.hal.CopyableVector<Runnable>(size);
			// Due tasks are only collected here and run after the walk, because running one
			// removes it from pendingDeadlines during the enumeration.
			Enumeration<Runnable> pending = this.pendingDeadlines.keys();
			while (pending.hasMoreElements()) {
				Runnable current = pending.nextElement();
				long deadline = this.pendingDeadlines.get(current).longValue();
				long now = System.currentTimeMillis();
				if (deadline > now) {
					this.scheduler.postDelayed(current, deadline - now);
				}
				else {
					tasks.addElement(current);
				}
			}

			// Tasks whose deadline already passed run right away
			size = tasks.size();
			for (int i=0; i<size; ++i) {
				tasks.elementAt(i).run();
			}
		}
		else {
			// Posts are cancelled but deadlines are kept, so a later setRunning(true) can repost
			// them.
			Enumeration<Runnable> pending = this.pendingDeadlines.keys();
			while (pending.hasMoreElements()) {
				Runnable current = pending.nextElement();
				this.scheduler.cancel(current);
			}
		}
	}

	/**
	 * A delay of 500 at time 10,000 stores deadline 10,500. pendingTasks maps the caller's task to
	 * its wrapper.
	 */
	@Override
	public final void schedule(Runnable task, long delay) {
		Runnable scheduled = new ScheduledTask(com.briroto.android.hal.StringUtils.identity(this), task);
		long deadline = System.currentTimeMillis() + delay;
		this.pendingDeadlines.put(scheduled, deadline);
		this.pendingTasks.put(task, scheduled);

		if (this.running) {
			this.scheduler.postDelayed(scheduled, delay);
		}
	}

	private com.briroto.android.common.Scheduler scheduler;
	private boolean running = false;
}
