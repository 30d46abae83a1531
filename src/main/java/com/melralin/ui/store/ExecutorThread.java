package com.melralin.ui.store;

import android.os.Handler;
import android.os.HandlerThread;

final class ExecutorThread extends HandlerThread {
  final HandlerExecutor executor;
  /**
   * Set by HandlerExecutor.start() once this thread's looper exists.
   */
  Handler handler;

  ExecutorThread(final HandlerExecutor executor, final String name) {
    super(name);
    this.executor = executor;
  }
}
