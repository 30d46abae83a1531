package com.jalsafen.plentycore.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dispatchers for sql task on background thread.
 */
public final class BackgroundExecutors {
  /**
   * Primary executor for sql task. Should be used for all events queue and storage query.
   */
  public static final ExecutorService primaryExecutor = Executors.newSingleThreadExecutor();

  /**
   * Secondary single-thread executor.
   */
  public static final ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor();
}
