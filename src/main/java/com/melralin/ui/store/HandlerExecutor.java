package com.melralin.ui.store;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
  private ExecutorThread exc;

  /**
   * Idempotent. It is synchronized so two callers cannot start two threads.
   */
  public final synchronized void start() {
    if (exc == null) {
      exc = new ExecutorThread(this, "");
      exc.start();
    }
  }

  @Override
  public final void execute(final Runnable command) {
    // Does nothing until start() has run and the thread has prepared its looper.
    if (exc != null) {
      if (exc.handler != null) {
        exc.handler.post(command);
      }
    }
  }
}
