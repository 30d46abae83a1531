package com.briroto.android.core;

final class ScheduledTask implements Runnable {
	public ScheduledTask(TaskScheduler pending, Runnable task) {
		this.owner = pending;
		this.task = task;
	}

	/**
	 * Runs only while still pending, and unregisters before running, so a cancelled wrapper stays
	 * silent and the task may reschedule itself.
	 */
	@Override
	public final void run() {
		TaskScheduler pending = this.owner;
		Runnable scheduled = com.briroto.android.hal.StringUtils.identity(this);
		Runnable task = this.task;

		if (pending.pendingDeadlines.containsKey(scheduled)) {
			pending.pendingDeadlines.remove(scheduled);
			pending.pendingTasks.remove(task);
			task.run();
		}
	}

	private TaskScheduler owner;
	private Runnable task;
}
