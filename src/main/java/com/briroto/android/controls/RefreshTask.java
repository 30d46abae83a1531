/*
 * Repeats GTimerView.updateRemaining once per second by reposting itself until
 * onDetachedFromWindow removes it.
 */
package com.briroto.android.controls;

final class RefreshTask implements Runnable
{
    final GTimerView timerView;

    RefreshTask(GTimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public final void run()
    {
        timerView.updateRemaining();
        timerView.postDelayed(this, 1000);
    }
}
