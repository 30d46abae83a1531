/*
 * Timeout callback posted by WebViewRenderTask.call. When it runs while the task is still marked
 * running, it logs a warning and cancels the task.
 */
package com.google.android.gms.cipher;

final class RenderTimeoutRunnable implements Runnable {
    final WebViewRenderTask task;

    @Override
    public final void run() {
        if (task.running.get()) {
            AdLog.warn("Timed out waiting for WebView to finish loading.");
            task.cancel();
        }
    }

    RenderTimeoutRunnable(WebViewRenderTask task) {
        this.task = task;
    }
}
