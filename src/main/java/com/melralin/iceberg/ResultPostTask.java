/*
 * Applies a finished lookup on the scheduler's thread: it merges the entries into the current
 * cache, saves and publishes the new map, clears the active fetch and schedules the next pull. If
 * keys are still queued, the next batch starts; otherwise both counters reset to 1, so the
 * published progress reads complete.
 */
package com.melralin.iceberg;

import com.garrobex.bbid.Logger;

import java.util.Map;

final class ResultPostTask implements Runnable {
  final LookupTask task;
  final Map resultMap;

  ResultPostTask(final LookupTask task, final Map enhancements) {
    this.task = task;
    resultMap = enhancements;
  }

  @Override
  public final void run() {
    final IcebergResultMap originalResult = task.fetcher.loadCacheHolder ().get2();
    final IcebergResultMap mergedCache = originalResult.merge (resultMap);
    task.fetcher.saveCache(mergedCache);
    task.fetcher.loadCacheHolder().set(mergedCache);
    task.fetcher.activeFetch = null;
    task.fetcher.scheduleNextPull();
    if (!task.fetcher.pendingEmails.isEmpty()) {
      Logger.debug ("Is queue empty:" + task.fetcher.pendingEmails.isEmpty() + " Process next batch size: " + task.fetcher.pendingEmails.size() + " Calling fetch from current thread");
      task.fetcher.fetchNextBatch();
    } else {
      task.fetcher.pendingCount = 1;
      task.fetcher.totalCount = 1;
      Logger.debug("All Queued items processed !!");
    }
    task.fetcher.publishProgress(task.fetcher.totalCount, task.fetcher.pendingCount);
  }
}
