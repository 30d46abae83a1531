package com.melralin.ui.store;

import android.os.Handler;
import android.os.HandlerThread;

final class ExecutorThread extends HandlerThread {
  final HandlerExecutor executor;
  Handler handler;

  ExecutorThread(final HandlerExecutor executor, final String name) {
    super(name);
    this.executor = executor;
  }

  @Override
  protected final void onLooperPrepared() {
    super.onLooperPrepared();
    // Created on this thread once its looper exists, so handler stays null until then.
    handler = new Handler(getLooper());
  }
}
