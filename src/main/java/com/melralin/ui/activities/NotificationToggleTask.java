package com.melralin.ui.activities;

import android.os.Handler;
import android.os.Looper;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * A task that monitors the tab toggle flag and applies it to the main fragment. When tab 4 is
 * selected and the flag is set, tab 2 is selected first and the flag is applied after a delay.
 */
final class NotificationToggleTask extends ObservableMonitor {
    final MainActivity activity;

    NotificationToggleTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    protected final void evaluate() throws ObservableException {
        boolean enabled = Alaskaki.getAdsModel().isChannelTabHidden();

        if (activity.mainFragment != null) {
            int selectedTab =
                    activity.mainFragment == null ? -1 : activity.mainFragment.getCurrentTab();
            // When tab 4 is showing and the flag is on, tab 2 is selected first. The flag is then
            // applied 200 ms later on the main looper instead of at once.
            if (selectedTab == 4 && enabled) {
                activity.mainFragment.setCurrentTab(2);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DelayedToggleRunnable(this), 200);
            } else {
                // In every other case the flag is applied at once, whether it is true or false.
                activity.mainFragment.setFeedEnabled(enabled);
            }
        }
    }
}
