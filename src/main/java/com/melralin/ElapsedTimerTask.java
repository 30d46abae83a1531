package com.melralin;

final class ElapsedTimerTask implements Runnable {
    final ElapsedTimer timer;

    ElapsedTimerTask(ElapsedTimer elapsedTimer) {
        timer = elapsedTimer;
    }

    @Override
    public final void run() {
        // keep running while the timer was updated within the last interval,
        // otherwise stop the timer and log the elapsed time
        if (System.currentTimeMillis() - timer.lastUpdateTime < timer.intervalMillis) {
            timer.running = true;
            // Reposts through the timer's handler, so every check runs on the looper of the thread
            // that created the timer.
            timer.handler.postDelayed(timer.tickRunnable, timer.intervalMillis);
        } else {
            timer.running = false;
            // Measured up to the last update, not to now: start 1000 and last update 4500 log
            // 3500.
            final long elapsedTime = timer.lastUpdateTime - timer.startTime;
            timer.startTime = 0;
            BbmLog.logInfo("Timer " + timer.label + " completed. Elapsed time: " + elapsedTime);
        }
    }
}
