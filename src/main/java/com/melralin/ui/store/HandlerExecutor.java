package com.melralin.ui.store;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
  private ExecutorThread exc;

  /**
   * Idempotent. It is synchronized so two callers cannot start two threads. It returns once the
   * thread has prepared its looper, so a task submitted right after it is posted.
   */
  public final synchronized void start() {
    if (exc == null) {
      exc = new ExecutorThread(this, "");
      exc.start();
      exc.handler = new Handler(exc.getLooper());
    }
  }

  @Override
  public final synchronized void execute(final Runnable command) {
    // Does nothing until start() has run.
    if (exc != null) {
      if (exc.handler != null) {
        exc.handler.post(command);
      }
    }
  }
}
