/*
 * Checks account and setup-screen state on each evaluation and keeps the timing state of its
 * owning SetupTimer. It stamps the start when the registration screen is seen and sums the time
 * spent in loading or pending screens. It posts the owner's timeout runnable once two minutes of
 * pending time are used up. On reaching the main UI it sends a sign-up or sign-in event with the
 * setup timings and the event tracker's counters. All mutable state lives in the owner's fields,
 * which this task and the posted runnable both reach through that object.
 */
package com.melralin.telemetry;

import android.os.SystemClock;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.SetupStateError;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.setup.SetupState;

import org.json.JSONException;
import org.json.JSONObject;

final class SetupTrackingTask extends ObservableMonitor 
{
    /**
     * Holds every timer field and the handler, so this class keeps no state of its own.
     */
    final SetupTimer owner;

    SetupTrackingTask(final SetupTimer owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {

        // Timing only begins while no account exists, and the later branches run only after that
        // start was recorded.
        final AuthorizationStatus authState = owner.app.getAccountState();

        if(AuthorizationStatus.NO_USER_ACCOUNT == authState) {
            // record start of setup
            final SetupState state = Alaskaki.setupManager.activeScreenSource.get().state;
            // Re-stamped on every evaluation that still sees the registration screen, so the setup
            // clock counts from the last such evaluation, not the first.
            if(SetupState.STATE_BBID_REGISTRATION == state) {
                owner.setupStarted = true;
                owner.setupStartTime = SystemClock.elapsedRealtime();
            }
        }
        else if(owner.setupStarted) {
            // track loading and pending times for instrumentation 
            // and post timeout troubleshooting runnable
            SetupState state = Alaskaki.setupManager.activeScreenSource.get().state;
            // Loading and pending share one clock here, and only the else branch below closes the
            // open intervals.
            if(SetupState.STATE_LOADING == state || SetupState.STATE_PENDING == state) {
                // Zero means no interval is open, so repeated evaluations within one loading
                // stretch keep the first timestamp.
                if(owner.loadingStartTime == 0) {
                    owner.loadingStartTime = SystemClock.elapsedRealtime();
                    if(!owner.timeoutPosted && owner.pendingStartTime == 0) {
                        owner.pendingStartTime = SystemClock.elapsedRealtime();
                        // the timeout fires after two minutes of pending time in total
                        if(owner.totalPendingTime < 120000L) {
                            // Only the remaining budget is waited out: 45,000 ms already pending
                            // gives a delay of 75,000 ms.
                            owner.handler.postDelayed(owner.timeoutRunnable, 120000L - owner.totalPendingTime);
                        }
                        else {
                            // pending time already used up, run the timeout right away
                            owner.handler.post(owner.timeoutRunnable);
                        }
                    }
                }
            }
            else {
                // Any other screen cancels a waiting timeout before adding the open intervals to
                // their totals, so pending time accumulates across separate visits.
                owner.handler.removeCallbacks(owner.timeoutRunnable);

                if(owner.pendingStartTime > 0) {
                    owner.totalPendingTime += SystemClock.elapsedRealtime() - owner.pendingStartTime;
                    owner.pendingStartTime = 0;
                }
                if(owner.loadingStartTime > 0) {
                    owner.totalLoadingTime += SystemClock.elapsedRealtime() - owner.loadingStartTime;
                    owner.loadingStartTime = 0;
                }
            }

            // post per-session stats
            if(SetupState.STATE_MAIN_UI == state) {
                owner.handler.removeCallbacks(owner.timeoutRunnable);

                // The main UI state already went through the else branch above, so both intervals
                // were folded in before these resets. Clearing setupStarted stops this block from
                // reporting again on later evaluations.
                owner.totalPendingTime = owner.pendingStartTime = 0;
                owner.setupStarted = false;
                // Measured on the elapsed-realtime clock, so changes to the wall clock do not
                // affect the result.
                owner.totalSetupTime = SystemClock.elapsedRealtime() - owner.setupStartTime;

                final EventTracker eventTracker = Alaskaki.getEventTracker();

                // post setup stats
                final boolean isSignUp = SetupTimer.hasBbmdn();
                // Integer division truncates, so 95,400 ms becomes 95 s.
                final long setupTimeSeconds = owner.totalSetupTime / 1000L;
                final long loadingTimeSeconds = owner.totalLoadingTime / 1000L;
                // Cleared before the JSON is built, so a JSONException below still discards this
                // session's loading total.
                owner.totalLoadingTime = 0;

                try {
                    final JSONObject props = new JSONObject();
                    props.put(MetricName.TotalSetupTime.toString(), setupTimeSeconds);
                    props.put(MetricName.TotalLoadingTime.toString(), loadingTimeSeconds);

                    props.put(MetricName.TimeInSplash.toString(), eventTracker.timeInSplash);
                    props.put(MetricName.TimeInLogin.toString(), eventTracker.timeInLogin);
                    props.put(MetricName.TimeInSettingUpBbm.toString(), eventTracker.timeInSettingUpBbm);
                    props.put(MetricName.TimeInFindFriendsLoading.toString(), eventTracker.timeInFindFriendsLoading);
                    props.put(MetricName.TimeInDeviceSwitchLoading.toString(), eventTracker.timeInDeviceSwitchLoading);
                    props.put(MetricName.TimeInDeviceSwitch.toString(), eventTracker.timeInDeviceSwitch);
                    props.put(MetricName.TimeInAddFriends.toString(), eventTracker.timeInAddFriends);
                    props.put(MetricName.TimeInInviteFriends.toString(), eventTracker.timeInInviteFriends);
                    props.put(MetricName.TimeInSetupError.toString(), eventTracker.timeInSetupError);
                    props.put(MetricName.NumberOfBbidErrors.toString(), eventTracker.notificationsReceived);
                    props.put(MetricName.LastBbidError.toString(), Integer.toString(eventTracker.lastNotificationId));
                    props.put(MetricName.NumberOfBbmCoreErrors.toString(), eventTracker.syncCount);
                    props.put(MetricName.LastBbmCoreError.toString(), eventTracker.sessionState == null ? SetupStateError.NoError.name() : eventTracker.sessionState.name());
                    props.put(MetricName.NumberOfAddFriends.toString(), eventTracker.peopleYouKnowCount);
                    props.put(MetricName.NumberOfInviteFriends.toString(), eventTracker.inviteFriendsCount);
                    props.put(MetricName.NumberOfSentAddFriends.toString(), eventTracker.featureUses);
                    props.put(MetricName.NumberOfSentInviteFriends.toString(), eventTracker.externalInviteCount);
                    props.put(MetricName.DeviceSwitchCancelCount.toString(), eventTracker.deviceSwitchSkipCount);
                    props.put(MetricName.DeviceSwitchContinueCount.toString(), eventTracker.deviceSwitchRetryCount);
                    props.put(MetricName.AllowContactUpload.toString(), Alaskaki.getSettings().isIcebergUploadAllowed());

                    // A non-empty value from hasBbmdn selects SignUpEvent, and a null or empty
                    // value selects SignInEvent.
                    final AnalyticsEvent eventName = isSignUp ? AnalyticsEvent.SignUpEvent : AnalyticsEvent.SignInEvent;
                    eventTracker.trackEvent(eventName, props);
                    BbmLog.logMixpanelReport(props, eventTracker.distinctId, eventName.toString());
                } catch (final JSONException e) {
                    // On failure the event is neither tracked nor reported to the log, and only
                    // the exception is logged.
                    BbmLog.logError(e, "EventTracker.trackLogin()");
                }
            }
        }
    }

}
