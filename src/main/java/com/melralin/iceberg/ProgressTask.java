/*
 * Adds a batch's count to the fetcher's done total, capped at the pending total; e.g. 90 done plus
 * 100 with 150 pending gives 150. It then publishes both totals.
 */
package com.melralin.iceberg;

final class ProgressTask implements Runnable {
  final LookupTask task;
  final int count;

  ProgressTask(final LookupTask task, final int count) {
    this.task = task;
    this.count = count;
  }

  @Override
  public final void run() {
    task.fetcher.totalCount = Math.min(task.fetcher.totalCount + count, task.fetcher.pendingCount);
    task.fetcher.publishProgress(task.fetcher.totalCount, task.fetcher.pendingCount);
  }
}
