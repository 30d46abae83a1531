/*
 * Keeps the main fragment's tab badges in step with the app counters each time the monitor
 * re-evaluates. Tabs 0 and 1 follow the enabled flag of the notification and updates counters, and
 * tab 4 follows the channel badge while the channel tab is not hidden.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.MixpanelContactsLoader;
import com.melralin.messaging.OptionPair;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * This task updates the tab badges of the main fragment from the counters.
 */
final class MenuStateUpdateTask extends ObservableMonitor {
    final MainActivity activity;

    MenuStateUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (activity.mainFragment != null) {
            ContentHub appModels = Alaskaki.getAppModels();
            // The notification counter is created lazily on the shared ContentHub, so the first
            // evaluation stores it and every later one reuses it.
            if (appModels.notificationCounter == null) {
                appModels.notificationCounter = new MixpanelContactsLoader(appModels);
            }
            OptionPair notificationCount = appModels.notificationCounter.get();
            // A missing pair counts as false, so tab 0 stays cleared until the counter has a
            // value.
            boolean value = notificationCount != null && notificationCount.enabled;
            activity.mainFragment.setTabSelected(0, value);
            OptionPair visibilityVisible = Alaskaki.getAppModels().getUpdatesCounter().get();
            value = visibilityVisible != null && visibilityVisible.enabled;
            activity.mainFragment.setTabSelected(1, value);
            value = Alaskaki.getAdsModel().isChannelTabHidden();
            // While the channel tab is hidden, tab 4 is left as it was; otherwise its flag mirrors
            // hasChannelBadge.
            if (!value) {
                if(Alaskaki.getAdsModel().hasChannelBadge()){
                    activity.mainFragment.setTabSelected(4,true);

                }
                else activity.mainFragment.setTabSelected(4,false);
            }
        }
    }
}
