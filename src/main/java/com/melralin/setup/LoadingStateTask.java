/*
 * Re-evaluated as an ObservableMonitor, it picks the loading screen title and the matching time
 * metric from the setup state. On the loading or pending screens, the global setupState object
 * chooses between device switch, find friends and setting up. On any other screen it picks no
 * metric.
 */
package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.telemetry.MetricName;

import org.json.JSONObject;

/**
 * Task that updates preference metrics according to the setup steps we're on.
 */
final class LoadingStateTask extends ObservableMonitor
{
    final LoadingActivity activity;

    LoadingStateTask(final LoadingActivity _loadingActivity) {
        super((byte) 0);
        this.activity = _loadingActivity;
    }

    @Override
    protected void evaluate() {
        final SetupState state = Alaskaki.getInstance().setupManager.activeScreenSource.get().state;
        MetricName newMetric = null;
        if (SetupState.STATE_LOADING == state || SetupState.STATE_PENDING == state) {
            final JSONObject setup = Alaskaki.getAdsModel().getGlobal("setupState").getValueObject();
            // optString returns an empty string when the field is missing, so an absent state
            // falls through to the final else branch.
            final String setupState = setup.optString("state");
            if (setupState.equals("Ongoing")) {
                // For example, state "Ongoing" with progressMessage "Transferring" gives
                // TimeInDeviceSwitchLoading. Any other message gives TimeInSettingUpBbm.
                if (setup.optString("progressMessage").equals("Transferring")) {
                    newMetric = MetricName.TimeInDeviceSwitchLoading;
                    activity.showDeviceSwitchTitle();
                } else {
                    newMetric = MetricName.TimeInSettingUpBbm;
                    activity.showSettingUpTitle();
                }
            } else if (setupState.equals("Success")) {
                // After success, the find friends title is used only if the activity will prompt
                // for contacts.
                if (activity.shouldPromptForContacts()) {
                    newMetric = MetricName.TimeInFindFriendsLoading;
                    activity.showFindFriendsTitle();
                } else {
                    newMetric = MetricName.TimeInSettingUpBbm;
                    activity.showSettingUpTitle();
                }
            } else {
                newMetric = MetricName.TimeInSettingUpBbm;
                activity.showSettingUpTitle();
            }
        }
        // The timer is restarted only when the metric changes. Repeated evaluations with the same
        // result keep the running event, and a null metric leaves it running too.
        if (newMetric != null && activity.trackedEvent != newMetric) {
            activity.stopTrackedEvent();
            activity.startTrackedEvent(newMetric);
        }
    }
}
