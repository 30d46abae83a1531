/*
 * Collects app usage counters and timers in memory, keeps most of them in the default
 * SharedPreferences plus a private serialized file, and passes them as one aggregated daily event
 * to the mixpanel field. The constructor restores the saved counters, the recording methods
 * (screen and feeds timers, store views, ad opportunities, recalls, unusual errors) update fields,
 * and savePreferences writes them back with the same keys. flush builds the daily JSON, replays
 * events queued by addPendingEvent, zeroes the counters and saves, but does nothing until
 * setDistinctId has stored an id. Purchase details go into a lazily created SubscriptionTracker
 * that flushSubscriptionPurchase sends and discards, and identify posts its work to a main-thread
 * task queue.
 */
package com.melralin.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.SetupStateError;
import com.melralin.ads.Ad;
import com.melralin.ads.AdUtils;
import com.melralin.async.ObservableMonitor;
import com.melralin.gcm.GcmUtil;
import com.melralin.messages.Listener;
import com.melralin.model.StatsCommittedRequest;
import com.melralin.model.KeyValue;
import com.melralin.model.Message2;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;
import com.mixpanel.android.mpmetrics.af;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All counters are plain instance fields shared by the recording methods, flush and
 * savePreferences, and none of these methods synchronize.
 */
public class EventTracker {
    private static final String mixpanelToken = "YOUR_MIXPANEL_TOKEN";
    /**
     * Minimum gap in milliseconds between two increments of adOpportunitiesFirstMissed, compared
     * in recordAdOpportunity against the time kept in settings.
     */
    private static final int INTERVAL_FOR_FIRST_ADS_MISSED_REPORT_MILLISECONDS = 600000; // ten minutes
    /**
     * Created in the constructor from the context and token; flush, trackEvent and
     * flushSubscriptionPurchase all pass their events to it.
     */
    public final af mixpanel;
    public LifecycleRegistrar referralTracker;
    public SetupTimer connectionTracker;
    /**
     * Main-thread executor from MainThreadExecutor.create(); identify and identifyDelayed post
     * their tasks to it.
     */
    private final TaskScheduler taskQueue;

    // Sends the accumulated daily counters and the pending events, then resets the counters.
    void flush(Context context, List<KeyValue> extraProperties, boolean adsEnabled) {
        // Nothing is sent, reset or saved until setDistinctId has stored a non-null id, so before
        // that counters only keep accumulating.
        if (distinctId != null) {
            // Banks the elapsed app, activity and fragment time into the counters and restarts
            // those timers at the current moment, so time spent up to now lands in this report.
            pauseRunningTimers();
            // Remembers which feeds timers were running: stopping them closes the open interval
            // into the totals before reporting, and they are started again after the reset so the
            // next period begins with a fresh interval.
            boolean feedsOnScreenRunning = feedsOnScreenStartTime > 0;
            boolean feedsAwayRunning = feedsAwayStartTime > 0;
            if (feedsOnScreenRunning) {
                stopFeedsOnScreenTimer();
            }
            if (feedsAwayRunning) {
                stopFeedsAwayTimer();
            }
            // Probes for the wear companion package: found sets wearableConnected to 1,
            // NameNotFoundException sets 0, and any other exception is logged and leaves the
            // previous value.
            try {
                context.getPackageManager().getPackageInfo("com.google.android.wearable.app", PackageManager.GET_META_DATA);
                wearableConnected = 1;
                BbmLog.logInfo("Mixpanel wear app is  installed");
            } catch (PackageManager.NameNotFoundException e) {
                wearableConnected = 0;
                BbmLog.logInfo("Mixpanel wear app is not installed");
            } catch (Exception e) {
                BbmLog.logError(e);
            }
            // These counts are read from preferences at flush time rather than kept between calls;
            // savePreferences never writes these keys, and the in-memory copies are zeroed again
            // after the report.
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            numberOfContacts = mPrefs.getInt("mixpanel_number_of_contacts", 0);
            numberOfOuterCircleContacts = mPrefs.getInt("mixpanel_number_of_outer_circle_contacts", 0);
            numberOfActiveChats = mPrefs.getInt("mixpanel_number_of_active_chats", 0);
            numberOfActiveGroupChats = mPrefs.getInt("mixpanel_number_of_active_group_chats", 0);
            numberOfGroups = mPrefs.getInt("mixpanel_number_of_groups", 0);
            numberOfNewUpdates = mPrefs.getInt("mixpanel_number_of_new_updates", 0);
            numberOfNewGroupUpdates = mPrefs.getInt("mixpanel_number_of_new_group_updates", 0);
            numberOfNewInvites = mPrefs.getInt("mixpanel_number_of_new_invites", 0);
            numberOfNewGroupInvites = mPrefs.getInt("mixpanel_number_of_new_group_invites", 0);
            connectionNoConnectionCount = mPrefs.getInt("mixpanel_banner_no_connection_count", 0);
            connectionLimitedCount = mPrefs.getInt("mixpanel_banner_limited_connection_count", 0);
            connectionConnectedCount = mPrefs.getInt("mixpanel_banner_connected_count", 0);
            serverConnectionStarts = mPrefs.getInt("mixpanel_platform_connected_count", 0);
            serverConnectionStops = mPrefs.getInt("mixpanel_platform_disconnected_count", 0);
            wifiConnectionStarts = mPrefs.getInt("mixpanel_connection_wifi_count", 0);
            mobileConnectionStarts = mPrefs.getInt("mixpanel_connection_mobile_count", 0);
            otherConnectionStarts = mPrefs.getInt("mixpanel_connection_other_count", 0);
            serviceStarts = mPrefs.getInt("mixpanel_number_of_service_starts", 0);
            appStarts = mPrefs.getInt("mixpanel_number_of_app_starts", 0);
            // The GCM counters use the mix_panel_ prefix, unlike the mixpanel_ keys above, so any
            // code writing them must use the same spelling.
            gcmMessagesReceived = mPrefs.getInt("mix_panel_gcm_received_count", 0);
            gcmMessagesReceivedWhileRunning = mPrefs.getInt("mix_panel_gcm_received_while_running_count", 0);
            messagesReceivedAfterGcm = mPrefs.getInt("mix_panel_messages_received_after_gcm", 0);
            messagesReceivedWithoutGcm = mPrefs.getInt("mix_panel_messages_received_without_gcm", 0);
            // Defaults to true when the preference has never been written.
            boolean stickyNotification = mPrefs.getBoolean("sticky_notification", true);
            // Copies the error histogram into JSON, skipping null and empty keys, because
            // countUnusualError accepts any string, null included; a failing entry is logged and
            // the rest are still copied.
            JSONObject unusualErrorsJson = new JSONObject();
            for (Map.Entry<String, Integer> entry : unusualErrors.entrySet()) {
                try {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        unusualErrorsJson.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    BbmLog.logError(e, "EventTracker.flush() - track unusual errors");
                }
            }
            // One try block covers the whole daily event: a JSONException here drops this report,
            // yet the pending events below are still replayed and every counter is still reset.
            JSONObject dailyEvent = new JSONObject();
            try {
                // Time-in values are whole seconds of SystemClock uptime added by the stop timer
                // methods.
                dailyEvent.put(MetricName.TimeInApp.toString(), timeInApp);
                dailyEvent.put(MetricName.TimeInChatsTab.toString(), timeInChats);
                dailyEvent.put(MetricName.TimeInContactsTab.toString(), timeInContacts);
                dailyEvent.put(MetricName.TimeInGroupsTab.toString(), timeInGroupsTab);
                dailyEvent.put(MetricName.TimeInRecentUpdatesTab.toString(), timeInRecentUpdatesTab);
                dailyEvent.put(MetricName.TimeInGroupLobby.toString(), timeInGroupLobby);
                dailyEvent.put(MetricName.TimeInGroupDiscussion.toString(), timeInGroupDiscussion);
                dailyEvent.put(MetricName.TimeInGroupPhoto.toString(), timeInGroupPhoto);
                dailyEvent.put(MetricName.TimeInGroupEvents.toString(), timeInGroupEvents);
                dailyEvent.put(MetricName.TimeInGroupLists.toString(), timeInGroupLists);
                dailyEvent.put(MetricName.StartChatOneOnOne.toString(), oneOnOneChats);
                // multiChatParticipants maps a key to a participant count, so its size is the
                // number of multi-person chats recorded this period.
                dailyEvent.put(MetricName.StartMultiChat.toString(), multiChatParticipants.size());
                // Sum and integer-division average over the map, e.g. counts 3 and 4 give sum 7
                // and average 3; an empty map reports zeros, which also avoids dividing by zero.
                if (multiChatParticipants.size() > 0) {
                    int participantSum = 0;
                    for (String key : multiChatParticipants.keySet()) {
                        participantSum = multiChatParticipants.get(key).intValue() + participantSum;
                    }
                    dailyEvent.put(MetricName.StartMultiChat.toString(), multiChatParticipants.size());
                    dailyEvent.put(MetricName.MultiChatParticipantSum.toString(), participantSum);
                    dailyEvent.put(MetricName.MultiChatParticipantAverage.toString(), participantSum / multiChatParticipants.size());
                } else {
                    dailyEvent.put(MetricName.StartMultiChat.toString(), 0);
                    dailyEvent.put(MetricName.MultiChatParticipantSum.toString(), 0);
                    dailyEvent.put(MetricName.MultiChatParticipantAverage.toString(), 0);
                }
                dailyEvent.put(MetricName.StartGroupChat.toString(), startGroupChats);
                dailyEvent.put(MetricName.FileTransfertSent.toString(), fileTransfersSent);
                dailyEvent.put(MetricName.FileTransfertSentTotalSize.toString(), fileTransferTotalSize);
                dailyEvent.put(MetricName.FileTransfertSentAverageSize.toString(), fileTransferAverageSize);
                dailyEvent.put(MetricName.DToRAverageTime.toString(), dToRAverageTime);
                dailyEvent.put(MetricName.DToRSumTime.toString(), dToRSumTime);
                dailyEvent.put(MetricName.DToRCount.toString(), dToRCount);
                dailyEvent.put(MetricName.NumberOfContacts.toString(), numberOfContacts);
                dailyEvent.put(MetricName.NumberOfOuterCircleContacts.toString(), numberOfOuterCircleContacts);
                dailyEvent.put(MetricName.NumberOfActiveChats.toString(), numberOfActiveChats);
                dailyEvent.put(MetricName.NumberOfActiveGroupChats.toString(), numberOfActiveGroupChats);
                dailyEvent.put(MetricName.NumberOfGroups.toString(), numberOfGroups);
                dailyEvent.put(MetricName.NumberOfNewUpdates.toString(), numberOfNewUpdates);
                dailyEvent.put(MetricName.NumberOfNewGroupUpdates.toString(), numberOfNewGroupUpdates);
                dailyEvent.put(MetricName.NumberOfNewInvites.toString(), numberOfNewInvites);
                dailyEvent.put(MetricName.NumberOfNewGroupInvites.toString(), numberOfNewGroupInvites);
                dailyEvent.put(MetricName.BrirotoSentNumber.toString(), brirotoSentNumber);
                dailyEvent.put(MetricName.BrirotoSentDurationSum.toString(), brirotoSentDurationSum);
                dailyEvent.put(MetricName.BrirotoSentDurationAvg.toString(), brirotoSentDurationAverage);
                dailyEvent.put(MetricName.TimeInBrirotoViewer.toString(), timeInBrirotoViewer);
                dailyEvent.put(MetricName.NumberOfTimesConnectionShowsNotConnected.toString(), connectionNoConnectionCount);
                dailyEvent.put(MetricName.NumberOfTimesConnectionShowsLimitedConnection.toString(), connectionLimitedCount);
                dailyEvent.put(MetricName.NumberOfTimesConnectionShowsConnected.toString(), connectionConnectedCount);
                dailyEvent.put(MetricName.NumberOfTimesConnectionToServerStarts.toString(), serverConnectionStarts);
                dailyEvent.put(MetricName.NumberOfTimesConnectionToServerStops.toString(), serverConnectionStops);
                dailyEvent.put(MetricName.NumberOfTimesConnectionToWifiStarts.toString(), wifiConnectionStarts);
                dailyEvent.put(MetricName.NumberOfTimesConnectionToMobileStarts.toString(), mobileConnectionStarts);
                dailyEvent.put(MetricName.NumberOfTimesConnectionToOtherStarts.toString(), otherConnectionStarts);
                dailyEvent.put(MetricName.NumberOfServiceStarts.toString(), serviceStarts);
                dailyEvent.put(MetricName.NumberOfAppStarts.toString(), appStarts);
                dailyEvent.put(MetricName.NumberOfInAppSearchLaunches.toString(), inAppSearchLaunches);
                dailyEvent.put(MetricName.NumberOfRecallMessageSuccesses.toString(), recallSuccesses);
                dailyEvent.put(MetricName.NumberOfRecallMessageFailures.toString(), recallFailures);
                // Average recall age in seconds with the zero case guarded: total 900 over 3
                // attempts gives 300, no attempts gives 0.
                dailyEvent.put(MetricName.RecallMessageAverageAge.toString(), recallAttempts != 0 ? recallTotalAge / recallAttempts : 0L);
                dailyEvent.put(MetricName.RecallMessageMinimumAge.toString(), recallMinAge);
                dailyEvent.put(MetricName.RecallMessageMaximumAge.toString(), recallMaxAge);
                // Timed message and picture counts are sent as they stand; they are persisted by
                // savePreferences and restored by the constructor.
                dailyEvent.put(TimedMetric.TimedMessageTotal.toString(), timedMessageTotal);
                dailyEvent.put(TimedMetric.TimedMessageOneSecond.toString(), timedMessageOneSecond);
                dailyEvent.put(TimedMetric.TimedMessageThreeSecond.toString(), timedMessageThreeSecond);
                dailyEvent.put(TimedMetric.TimedMessageFiveSecond.toString(), timedMessageFiveSecond);
                dailyEvent.put(TimedMetric.TimedMessageTenSecond.toString(), timedMessageTenSecond);
                dailyEvent.put(TimedMetric.TimedMessageTwentyFiveSecond.toString(), timedMessageTwentyFiveSecond);
                dailyEvent.put(TimedMetric.TimedMessageSixtySecond.toString(), timedMessageSixtySecond);
                dailyEvent.put(TimedMetric.TimedPictureTotal.toString(), timedPictureTotal);
                dailyEvent.put(TimedMetric.TimedPictureOneSecond.toString(), timedPictureOneSecond);
                dailyEvent.put(TimedMetric.TimedPictureThreeSecond.toString(), timedPictureThreeSecond);
                dailyEvent.put(TimedMetric.TimedPictureFiveSecond.toString(), timedPictureFiveSecond);
                dailyEvent.put(TimedMetric.TimedPictureTenSecond.toString(), timedPictureTenSecond);
                dailyEvent.put(TimedMetric.TimedPictureTwentyFiveSecond.toString(), timedPictureTwentyFiveSecond);
                dailyEvent.put(TimedMetric.TimedPictureSixtySecond.toString(), timedPictureSixtySecond);
                dailyEvent.put(StoreViewSource.StickerPicker.toString(), stickerPickerViews);
                dailyEvent.put(StoreViewSource.Tab.toString(), tabStoreViews);
                dailyEvent.put(StoreViewSource.IntentFilter.toString(), intentFilterStoreViews);
                dailyEvent.put(StoreViewSource.ViewProfile.toString(), viewProfileStoreViews);
                // Total is computed here from the four sources, e.g. 2 + 1 + 0 + 3 = 6;
                // countStoreView has no Total counter to increment.
                dailyEvent.put(StoreViewSource.Total.toString(), stickerPickerViews + tabStoreViews + intentFilterStoreViews + viewProfileStoreViews);
                dailyEvent.put(MetricName.NumberOfStickersViewFromDiscover.toString(), stickersViewFromDiscover);
                dailyEvent.put(MetricName.NumberOfSubscriptionsViewFromDiscover.toString(), subscriptionsViewFromDiscover);
                dailyEvent.put(MetricName.NumberOfTopPicksViewFromDiscover.toString(), topPicksViewFromDiscover);
                dailyEvent.put(MetricName.StickerDetailsView.toString(), stickerDetailsView);
                dailyEvent.put(MetricName.SettingsHaveConnectedNotificationOn.toString(), stickyNotification);
                dailyEvent.put(MetricName.NumberOfOutOfMemory.toString(), outOfMemoryCount);
                dailyEvent.put(MetricName.NumberOfOutOfMemoryAds.toString(), outOfMemoryAdCount);
                dailyEvent.put(MetricName.NumberOfVideosSent.toString(), videosSent);
                dailyEvent.put(MetricName.FeedNumberOfPicturePost.toString(), feedPicturePosts);
                dailyEvent.put(MetricName.TotalVideoDurationSent.toString(), totalVideoDurationSeconds);
                dailyEvent.put(MetricName.ChatListVisitsPerDay.toString(), chatListVisitsPerDay);
                // Integer average chat list size per visit, e.g. total 50 over 4 visits gives 12;
                // zero visits gives 0.
                dailyEvent.put(MetricName.AvgChatListSizePerDay.toString(), chatListVisitsPerDay != 0 ? chatListTotalPerDay / chatListVisitsPerDay : 0);
                dailyEvent.put(MetricName.FeedsVisitsPerDay.toString(), feedsVisitsPerDay);
                // Feeds averages divide total seconds by the number of timer starts; each minimum
                // keeps Integer.MAX_VALUE until a stop has happened, and that value is reported as
                // 0.
                dailyEvent.put(MetricName.FeedsOnScreenDurationAvg.toString(), feedsOnScreenCount != 0 ? feedsOnScreenTotalSeconds / feedsOnScreenCount : 0);
                dailyEvent.put(MetricName.FeedsOnScreenDurationMax.toString(), feedsOnScreenMaxSeconds);
                dailyEvent.put(MetricName.FeedsOnScreenDurationMin.toString(), feedsOnScreenMinSeconds == Integer.MAX_VALUE ? 0 : feedsOnScreenMinSeconds);
                dailyEvent.put(MetricName.FeedsAwayDurationAvg.toString(), feedsAwayCount != 0 ? feedsAwayTotalSeconds / feedsAwayCount : 0);
                dailyEvent.put(MetricName.FeedsAwayDurationMax.toString(), feedsAwayMaxSeconds);
                dailyEvent.put(MetricName.FeedsAwayDurationMin.toString(), feedsAwayMinSeconds == Integer.MAX_VALUE ? 0 : feedsAwayMinSeconds);
                dailyEvent.put(MetricName.FeedFeaturedChannelJoin.toString(), featuredChannelJoins);
                dailyEvent.put(MetricName.NumberOfGcmMessagesReceived.toString(), gcmMessagesReceived);
                dailyEvent.put(MetricName.NumberOfGcmMessagesReceivedWhileRunning.toString(), gcmMessagesReceivedWhileRunning);
                dailyEvent.put(MetricName.NumberOfTimesMessagesReceivedAfterGcmPush.toString(), messagesReceivedAfterGcm);
                dailyEvent.put(MetricName.NumberOfTimesMessagesReceivedWithoutGcmPush.toString(), messagesReceivedWithoutGcm);
                // True when a non-empty GCM registration token is stored in preferences.
                dailyEvent.put(MetricName.RegisteredForGcm.toString(),
                        !StringUtils.isEmpty(mPrefs.getString("gcm_registration_token", null)));
                dailyEvent.put(MetricName.GooglePlayServicesAvailable.toString(), GcmUtil.isPlayServicesAvailable(context));
                // Ad counters go into the event only when ads are enabled, but they are reset
                // after the report either way, so counts gathered while ads were disabled are
                // discarded.
                if (adsEnabled) {
                    dailyEvent.put(MetricName.AdOpportunitiesFilled.toString(), adOpportunitiesFilled);
                    dailyEvent.put(MetricName.AdOpportunitiesFirstMissed.toString(), adOpportunitiesFirstMissed);
                    dailyEvent.put(MetricName.AdOpportunitiesAllMissed.toString(), adOpportunitiesAllMissed);
                    dailyEvent.put(MetricName.AdVideoErrors.toString(), adVideoErrors);
                    dailyEvent.put(MetricName.AdFacebookNotAvailable.toString(), adFacebookNotAvailable ? 1 : 0);
                } else {
                    BbmLog.logInfo("Mixpanel not sending AdOpportunity counters since ads are disabled");
                }
                // Wearable keys appear only when their value is positive, so a zero is sent as an
                // absent property rather than as 0.
                if (wearableConnected > 0) {
                    dailyEvent.put(WearableMetric.WearableConnected.toString(), wearableConnected);
                }
                if (wearableQuickReplies > 0) {
                    dailyEvent.put(WearableMetric.WearableQuickReplies.toString(), wearableQuickReplies);
                }
                if (wearableQuickRepliesInGroup > 0) {
                    dailyEvent.put(WearableMetric.WearableQuickRepliesInGroup.toString(), wearableQuickRepliesInGroup);
                }
                // The unusual error map is nested as a JSON object under the UnusualError key,
                // only when it has at least one entry.
                if (unusualErrorsJson.length() > 0) {
                    dailyEvent.put(AnalyticsEvent.UnusualError.toString(), unusualErrorsJson);
                }
                // Seconds since the time stored under mixpanel_last_upload, e.g. 1000000 ms then
                // and 4600000 ms now gives 3600; a missing value gives 0. This class reads that
                // key but never writes it.
                long lastUpload = mPrefs.getLong("mixpanel_last_upload", 0L);
                if (lastUpload == 0L) {
                    dailyEvent.put(MetricName.DailyEventTimeSpanned.toString(), 0);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    dailyEvent.put(MetricName.DailyEventTimeSpanned.toString(), (currentTimeMillis - lastUpload) / 1000L);
                }
                // Each extra property value is parsed as JSON text, so 5 becomes a number and true
                // a boolean; a value that fails to parse is logged and skipped while the rest are
                // still added, and a matching id overwrites any metric of the same name set above.
                for (KeyValue property : extraProperties) {
                    try {
                        Object value = new JSONTokener(property.value).nextValue();
                        dailyEvent.put(property.id, value);
                    } catch (JSONException e) {
                        BbmLog.logError(e);
                    }
                }
                // The finished daily event is passed to the mixpanel field and also written to the
                // log together with the distinct id.
                mixpanel.a(AnalyticsEvent.DailyEvent.toString(), dailyEvent);
                BbmLog.logMixpanelReport(dailyEvent, distinctId, AnalyticsEvent.DailyEvent.toString());
            } catch (JSONException e) {
                BbmLog.error("EventTracker.flush JSONException -", e.getMessage());
            }
            // Replays events queued by addPendingEvent; a stored string must parse as an object
            // with a non-empty eventType and a properties object, otherwise it is skipped, or
            // logged when it is not valid JSON.
            for (String pending : pendingEvents) {
                try {
                    JSONObject pendingEvent = new JSONObject(pending);
                    String eventType = pendingEvent.optString("eventType");
                    JSONObject properties = pendingEvent.optJSONObject("properties");
                    if (!TextUtils.isEmpty(eventType) && properties != null) {
                        mixpanel.a(eventType, properties);
                        BbmLog.logMixpanelReport(pendingEvent, distinctId, eventType);
                    }
                } catch (JSONException e) {
                    BbmLog.logError(e, "EventTracker.flush() - track pending event");
                }
            }
            // Called once after every event has been passed in; the model then receives a
            // StatsCommittedRequest.
            mixpanel.a();
            Alaskaki.getModel().register(new StatsCommittedRequest());
            // Resets every counter for the next period, including ad, wearable and error counters
            // that may not have been included above.
            timeInApp = 0;
            timeInChats = 0;
            timeInContacts = 0;
            timeInGroupsTab = 0;
            timeInRecentUpdatesTab = 0;
            timeInGroupLobby = 0;
            timeInGroupDiscussion = 0;
            timeInGroupPhoto = 0;
            timeInGroupEvents = 0;
            timeInGroupLists = 0;
            oneOnOneChats = 0;
            multiChatParticipants.clear();
            startGroupChats = 0;
            fileTransfersSent = 0;
            fileTransferTotalSize = 0L;
            fileTransferAverageSize = 0L;
            dToRAverageTime = 0L;
            dToRSumTime = 0L;
            dToRCount = 0;
            numberOfContacts = 0;
            numberOfOuterCircleContacts = 0;
            numberOfActiveChats = 0;
            numberOfActiveGroupChats = 0;
            numberOfGroups = 0;
            numberOfNewUpdates = 0;
            numberOfNewGroupUpdates = 0;
            numberOfNewInvites = 0;
            numberOfNewGroupInvites = 0;
            brirotoSentNumber = 0;
            brirotoSentDurationSum = 0L;
            brirotoSentDurationAverage = 0L;
            timeInBrirotoViewer = 0;
            connectionConnectedCount = 0;
            connectionLimitedCount = 0;
            connectionNoConnectionCount = 0;
            serverConnectionStarts = 0;
            serverConnectionStops = 0;
            wifiConnectionStarts = 0;
            mobileConnectionStarts = 0;
            otherConnectionStarts = 0;
            serviceStarts = 0;
            appStarts = 0;
            inAppSearchLaunches = 0;
            recallSuccesses = 0;
            recallFailures = 0;
            recallAttempts = 0;
            recallTotalAge = 0L;
            recallMinAge = 0L;
            recallMaxAge = 0L;
            timedMessageTotal = 0;
            timedMessageOneSecond = 0;
            timedMessageThreeSecond = 0;
            timedMessageFiveSecond = 0;
            timedMessageTenSecond = 0;
            timedMessageTwentyFiveSecond = 0;
            timedMessageSixtySecond = 0;
            timedPictureTotal = 0;
            timedPictureOneSecond = 0;
            timedPictureThreeSecond = 0;
            timedPictureFiveSecond = 0;
            timedPictureTenSecond = 0;
            timedPictureTwentyFiveSecond = 0;
            timedPictureSixtySecond = 0;
            stickerPickerViews = 0;
            tabStoreViews = 0;
            intentFilterStoreViews = 0;
            viewProfileStoreViews = 0;
            stickersViewFromDiscover = 0;
            subscriptionsViewFromDiscover = 0;
            topPicksViewFromDiscover = 0;
            stickerDetailsView = 0;
            // Clearing pendingEvents also makes addPendingEvent ids restart from 0.
            pendingEvents.clear();
            unusualErrors.clear();
            chatListVisitsPerDay = 0;
            chatListTotalPerDay = 0;
            feedsVisitsPerDay = 0;
            feedsOnScreenStartTime = 0;
            feedsOnScreenTotalSeconds = 0;
            feedsOnScreenCount = 0;
            feedsOnScreenMaxSeconds = 0;
            // Minimum trackers go back to the Integer.MAX_VALUE sentinel, not 0, so the next
            // Math.min picks the first real duration.
            feedsOnScreenMinSeconds = Integer.MAX_VALUE;
            feedsAwayStartTime = 0;
            feedsAwayTotalSeconds = 0;
            feedsAwayCount = 0;
            feedsAwayMaxSeconds = 0;
            feedsAwayMinSeconds = Integer.MAX_VALUE;
            featuredChannelJoins = 0;
            adOpportunitiesFilled = 0;
            adOpportunitiesFirstMissed = 0;
            adOpportunitiesAllMissed = 0;
            adVideoErrors = 0;
            adFacebookNotAvailable = false;
            wearableConnected = 0;
            wearableQuickReplies = 0;
            wearableQuickRepliesInGroup = 0;
            outOfMemoryCount = 0;
            outOfMemoryAdCount = 0;
            videosSent = 0;
            totalVideoDurationSeconds = 0;
            feedPicturePosts = 0;
            // Restarting increments feedsOnScreenCount or feedsAwayCount, so a feeds period that
            // was open across the flush counts once in the new period.
            if (feedsOnScreenRunning) {
                startFeedsOnScreenTimer();
            }
            if (feedsAwayRunning) {
                startFeedsAwayTimer();
            }
            // Persists the zeroed counters and, since unusualErrors is now empty, deletes the
            // unusualError file.
            savePreferences(context);
        }
    }

    // Applies the distinct id to the Mixpanel instance and remembers it.
    void setDistinctId(String distinctId) {
        // Under a lock on the b member of the mixpanel instance, the id is passed to b, then b.c()
        // is read, falling back to b.b() when it is null, and the result goes to the c member.
        af mixpanelApi = mixpanel;
        synchronized (mixpanelApi.b) {
            mixpanelApi.b.a(distinctId);
            String storedId = mixpanelApi.b.c();
            String resolvedId = storedId == null ? mixpanelApi.b.b() : storedId;
            mixpanelApi.c.a(resolvedId);
        }
        mixpanel.a.a(distinctId);
        // Storing the id last is what lets flush run; passing null here makes flush a no-op again.
        this.distinctId = distinctId;
    }

    /**
     * Restores each counter from the default SharedPreferences with the keys savePreferences
     * writes, defaulting to 0 except the feeds minimums, which default to Integer.MAX_VALUE. Field
     * initializers have already run before this body, so fields not read here start at their
     * declared values.
     */
    public EventTracker(Alaskaki context) {
        // Created before anything else, so identify can post to it as soon as the tracker exists.
        taskQueue = MainThreadExecutor.create();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        timeInApp = mPrefs.getInt("mixpanel_time_in_app", 0);
        timeInChats = mPrefs.getInt("mixpanel_time_in_chats", 0);
        timeInContacts = mPrefs.getInt("mixpanel_time_in_contacts", 0);
        timeInGroupDiscussion = mPrefs.getInt("mixpanel_time_in_group_discussion", 0);
        timeInGroupEvents = mPrefs.getInt("mixpanel_time_in_group_events", 0);
        timeInGroupLists = mPrefs.getInt("mixpanel_time_in_group_lists", 0);
        timeInGroupLobby = mPrefs.getInt("mixpanel_time_in_group_lobby", 0);
        timeInGroupPhoto = mPrefs.getInt("mixpanel_time_in_group_photo", 0);
        timeInGroupsTab = mPrefs.getInt("mixpanel_time_in_groups_tab", 0);
        timeInRecentUpdatesTab = mPrefs.getInt("mixpanel_time_in_recent_updates_tab", 0);
        recallSuccesses = mPrefs.getInt("mixpanel_number_of_recall_message_successes", 0);
        recallFailures = mPrefs.getInt("mixpanel_number_of_recall_message_failures", 0);
        recallAttempts = mPrefs.getInt("mixpanel_number_of_recall_message_attempts", 0);
        recallTotalAge = mPrefs.getLong("mixpanel_recall_message_total_age", 0);
        recallMinAge = mPrefs.getLong("mixpanel_recall_message_min_age", 0);
        recallMaxAge = mPrefs.getLong("mixpanel_recall_message_max_age", 0);

        timedMessageTotal = mPrefs.getInt("mixpanel_timed_message_total", 0);
        timedMessageOneSecond = mPrefs.getInt("mixpanel_timed_message_one_second", 0);
        timedMessageThreeSecond = mPrefs.getInt("mixpanel_timed_message_three_second", 0);
        timedMessageFiveSecond = mPrefs.getInt("mixpanel_timed_message_five_second", 0);
        timedMessageTenSecond = mPrefs.getInt("mixpanel_timed_message_ten_second", 0);
        timedMessageTwentyFiveSecond = mPrefs.getInt("mixpanel_timed_message_twenty_five_second", 0);
        timedMessageSixtySecond = mPrefs.getInt("mixpanel_timed_message_sixty_second", 0);

        timedPictureTotal = mPrefs.getInt("mixpanel_timed_picture_total", 0);
        timedPictureOneSecond = mPrefs.getInt("mixpanel_timed_picture_one_second", 0);
        timedPictureThreeSecond = mPrefs.getInt("mixpanel_timed_picture_three_second", 0);
        timedPictureFiveSecond = mPrefs.getInt("mixpanel_timed_picture_five_second", 0);
        timedPictureTenSecond = mPrefs.getInt("mixpanel_timed_picture_ten_second", 0);
        timedPictureTwentyFiveSecond = mPrefs.getInt("mixpanel_timed_picture_twenty_five_second", 0);
        timedPictureSixtySecond = mPrefs.getInt("mixpanel_timed_picture_sixty_second", 0);
        stickerPickerViews = mPrefs.getInt("store_views_from_sticker_picker", 0);
        tabStoreViews = mPrefs.getInt("store_views_from_tab", 0);
        viewProfileStoreViews = mPrefs.getInt("store_views_from_view_profile", 0);
        intentFilterStoreViews = mPrefs.getInt("store_views_from_intent_filter", 0);
        stickersViewFromDiscover = mPrefs.getInt("stickers_view_from_discover", 0);
        subscriptionsViewFromDiscover = mPrefs.getInt("subscriptions_view_from_discover", 0);
        topPicksViewFromDiscover = mPrefs.getInt("top_picks_view_from_discover", 0);
        stickerDetailsView = mPrefs.getInt("sticker_details", 0);

        // Copy, since the set returned by the preferences must not be modified
        pendingEvents = new HashSet<>(mPrefs.getStringSet("mixpanel_pending_events", new HashSet<>()));

        chatListTotalPerDay = mPrefs.getInt("mixpanel_chat_list_total_per_day", 0);
        chatListVisitsPerDay = mPrefs.getInt("mixpanel_chat_list_visit_per_day", 0);
        feedsVisitsPerDay = mPrefs.getInt("mixpanel_feeds_visit_per_day", 0);
        feedsOnScreenTotalSeconds = mPrefs.getInt("mixpanel_feeds_on_screen_duration_total_seconds", 0);
        feedsOnScreenCount = mPrefs.getInt("mixpanel_feeds_on_screen_duration_count", 0);
        feedsOnScreenMaxSeconds = mPrefs.getInt("mixpanel_feeds_on_screen_duration_max_seconds", 0);
        feedsOnScreenMinSeconds = mPrefs.getInt("mixpanel_feeds_on_screen_duration_min_seconds", Integer.MAX_VALUE);
        feedsAwayTotalSeconds = mPrefs.getInt("mixpanel_feeds_away_duration_total_seconds", 0);
        feedsAwayCount = mPrefs.getInt("mixpanel_feeds_away_duration_count", 0);
        feedsAwayMaxSeconds = mPrefs.getInt("mixpanel_feeds_away_duration_max_seconds", 0);
        feedsAwayMinSeconds = mPrefs.getInt("mixpanel_feeds_away_duration_min_seconds", Integer.MAX_VALUE);
        featuredChannelJoins = mPrefs.getInt("mixpanel_feeds_featured_channel_join", 0);
        adOpportunitiesFilled = mPrefs.getInt("mixpanel_ad_opportunities_filled", 0);
        adOpportunitiesFirstMissed = mPrefs.getInt("mixpanel_ad_opportunities_first_missed", 0);
        adOpportunitiesAllMissed = mPrefs.getInt("mixpanel_ad_opportunities_all_missed", 0);
        adVideoErrors = mPrefs.getInt("mixpanel_ad_video_errors", 0);
        adFacebookNotAvailable = mPrefs.getBoolean("mixpanel_ad_facebook_not_available", false);
        wearableQuickReplies = mPrefs.getInt("wearable_quick_replies", 0);
        wearableQuickRepliesInGroup = mPrefs.getInt("wearable_quick_replies_in_group", 0);
        outOfMemoryCount = mPrefs.getInt("total_out_of_memory", 0);
        outOfMemoryAdCount = mPrefs.getInt("total_out_of_memory_Ad", 0);
        videosSent = mPrefs.getInt("total_number_of_videos_sent", 0);
        totalVideoDurationSeconds = mPrefs.getInt("total_video_duration_seconds", 0);
        feedPicturePosts = mPrefs.getInt("total_number_of_picture_post", 0);
        // Restores the map serialized by savePreferences; if the file is absent the empty map from
        // the field initializer stays, and any read or cast failure replaces it with a new empty
        // map.
        try {
            if (context.getFileStreamPath("unusualError").exists()) {
                FileInputStream unusualErrorFile = context.openFileInput("unusualError");
                ObjectInputStream objectInputStream = new ObjectInputStream(unusualErrorFile);
                unusualErrors = (HashMap<String, Integer>) objectInputStream.readObject();
                objectInputStream.close();
            }
        } catch (Exception e) {
            BbmLog.error("Error trying to read in unusualError private file");
            unusualErrors = new HashMap<>();
        }
        // Built from the same context after the counters; referralTracker and connectionTracker
        // then receive that context too.
        mixpanel = af.a(context, mixpanelToken);
        referralTracker = new LifecycleRegistrar(context);
        connectionTracker = new SetupTimer(context);
    }

    /**
     * Stores uptime in whole seconds, and a nonzero value marks the timer as running for
     * stopAppTimer and pauseRunningTimers. Uptime does not advance in deep sleep, so sleeping time
     * is not counted, and calling this again while running discards the unbanked interval.
     */
    public final void startAppTimer() {
        appStartTime = SystemClock.uptimeMillis() / 1000L;
        BbmLog.logVerbose("Mixpanel Start App Timer %d", appStartTime);
    }

    /**
     * Only one activity screen is timed at a time: a second call before stopActivityTimer replaces
     * the screen and start time, dropping the earlier interval. A null name is ignored.
     */
    public final void startActivityTimer(MetricName screenName) {
        if (screenName != null) {
            currentActivityScreen = screenName;
            activityStartTime = (SystemClock.uptimeMillis() / 1000L);
            BbmLog.logVerbose("Mixpanel Start Activity Timer %s %d", currentActivityScreen, activityStartTime);
        }
    }

    /**
     * Independent of the activity timer, so a fragment and its host activity can be timed at the
     * same time; the same replace-on-restart rule applies.
     */
    public final void startFragmentTimer(MetricName screenName) {
        if (screenName != null) {
            currentFragmentScreen = screenName;
            fragmentStartTime = (SystemClock.uptimeMillis() / 1000L);
            BbmLog.logVerbose("Mixpanel Start Fragment Timer %s %d", currentFragmentScreen, fragmentStartTime);
        }
    }

    /**
     * Adds elapsed uptime seconds to timeInApp, e.g. start 100 and now 160 adds 60, then clears
     * the start so a second stop adds nothing.
     */
    public final void stopAppTimer() {
        if (appStartTime > 0) {
            int duration = (int)(SystemClock.uptimeMillis() / 1000L - appStartTime);
            timeInApp += duration;
            BbmLog.logInfo("Mixpanel Stop App Timer %d", duration);
            appStartTime = 0;
        }
    }

    /**
     * Needs a non-null name and a running timer; on a name mismatch it only logs, and the time is
     * credited to the name passed in, not to the one that was started.
     */
    public final void stopActivityTimer(MetricName screenName) {
        if (screenName != null && activityStartTime > 0) {
            if (screenName != currentActivityScreen) {
                BbmLog.logWarning("Mixpanel Stop Activity Timer Mismatch - %s != %s", currentActivityScreen, screenName);
            }
            int duration = (int)(SystemClock.uptimeMillis() / 1000L - activityStartTime);
            BbmLog.logInfo("Mixpanel Stop Activity Timer %s %d", screenName, duration);
            addTimeInScreen(screenName, duration);
            currentActivityScreen = null;
            activityStartTime = 0;
        }
    }

    /**
     * Same contract as stopActivityTimer, applied to the fragment timer and its own start time.
     */
    public final void stopFragmentTimer(MetricName screenName) {
        if (screenName != null && fragmentStartTime > 0) {
            if (screenName != currentFragmentScreen) {
                BbmLog.logWarning("Mixpanel Stop Fragment Timer Mismatch - %s != %s", currentFragmentScreen, screenName);
            }
            int duration = (int)(SystemClock.uptimeMillis() / 1000L - fragmentStartTime);
            BbmLog.logInfo("Mixpanel Stop Fragment Timer %s %d", screenName, duration);
            addTimeInScreen(screenName, (int)(SystemClock.uptimeMillis() / 1000L - fragmentStartTime));
            currentFragmentScreen = null;
            fragmentStartTime = 0;
        }
    }

    public final void countOneOnOneChat() {
        oneOnOneChats++;
    }

    /**
     * Keyed by pin, so recording the same pin again overwrites its count instead of adding a chat;
     * flush reports the map size and the participant sum.
     */
    public final void recordMultiChatParticipant(String pin, int participants) {
        multiChatParticipants.put(pin, participants);
    }

    public final void trackIdsError(int notificationId) {
        notificationsReceived++;
        lastNotificationId = notificationId;
    }

    public final void trackPinInvite() {
        featureUses++;
    }

    /**
     *
     * @param message Message object that was recalled.
     */
    public final void recordRecallMessage(Message2 message) {
        // Only messages whose trustLevel is TriState.YES count as attempts; a null message is
        // ignored.
        if (message != null && message.trustLevel == TriState.YES) {
            recallAttempts++;
            // Age in seconds, e.g. now 5000 and timestamp 4900 gives 100.
            long age = System.currentTimeMillis() / 1000 - message.timestamp; // message.timestamp is seconds since EPOCH
            // Sanity check (clock change?) make sure age is not negative
            recallTotalAge += Math.max(0, age);
            // Zero stands for no minimum yet, so the first age is taken as is and later ages keep
            // the smaller one.
            recallMinAge = recallMinAge == 0 ? age : Math.min(recallMinAge, age);
            recallMaxAge = Math.max(recallMaxAge, age);
        }
    }

    /**
     * Unconditional increment, unlike recordAdOpportunity, which counts a filled slot only at
     * ordering index 0.
     */
    public final void countAdOpportunityFilled() {
        adOpportunitiesFilled++;
        BbmLog.logInfo("Mixpanel Updated " + MetricName.AdOpportunitiesFilled + " to " + adOpportunitiesFilled);
    }

    /**
     * A non-null ad counts as filled only when AdUtils.getOrderingIndex returns 0, so ads at other
     * positions add nothing; a null ad counts as a miss.
     */
    public final void recordAdOpportunity(Ad adItem) {
        if (adItem != null) {
            if (AdUtils.getOrderingIndex(adItem) == 0L) {
                adOpportunitiesFilled++;
                BbmLog.logInfo("Mixpanel Updated " + MetricName.AdOpportunitiesFilled + " to " + adOpportunitiesFilled);
            }
        } else {
            adOpportunitiesAllMissed++;

            // every ten minutes this value can be increased only once
            if (firstMissedPending) {
                long previous = Alaskaki.getSettings().lastAdMissedInsertOpportunity();
                long current = System.currentTimeMillis();
                if (current - previous >= INTERVAL_FOR_FIRST_ADS_MISSED_REPORT_MILLISECONDS) {
                    adOpportunitiesFirstMissed++;
                    BbmLog.logInfo("Mixpanel Updated " + MetricName.AdOpportunitiesFirstMissed + " to " + adOpportunitiesFirstMissed);
                    Alaskaki.getSettings().setLastAdMissedInsertOpportunity(current);
                    firstMissedPending = false;
                }
            }
        }
    }

    /**
     * Banks running app, activity and fragment time by stopping and immediately restarting each
     * timer on the same screen, e.g. an activity started at 200 s and paused at 230 s adds 30
     * seconds and restarts at 230. The feeds timers are not touched here.
     */
    final void pauseRunningTimers(){
        boolean isAppRunning = appStartTime > 0;
        if(isAppRunning) {
            stopAppTimer();
            startAppTimer();
        }

        boolean isActivityRunning = activityStartTime > 0;
        if(isActivityRunning) {
            MetricName currentScreen = currentActivityScreen;
            stopActivityTimer(currentScreen);
            startActivityTimer(currentScreen);
        }

        boolean isFragmentRunning = fragmentStartTime > 0;
        if(isFragmentRunning) {
            MetricName currentScreen = currentFragmentScreen;
            stopFragmentTimer(currentScreen);
            startFragmentTimer(currentScreen);
        }
    }

    /**
     * Fields go onto the lazily created SubscriptionTracker; a null validationResult throws at
     * toString, which is caught and logged after sku and responseCode have already been stored.
     */
    public final void setPurchaseSku(String sku, String responseCode, Outcome validationResult) {
        SubscriptionTracker subscriptionTracker = getSubscriptionTracker();
        try {
            subscriptionTracker.sku = sku;
            subscriptionTracker.validationResponseCode = responseCode;
            subscriptionTracker.validationResult = validationResult.toString();
        } catch (NullPointerException e) {
            BbmLog.logError(e);
        }
    }

    public final void countOutOfMemory() {
        outOfMemoryCount++;
    }

    /**
     * Also increments the overall count, so outOfMemoryCount includes the ad cases.
     */
    public final void countOutOfMemoryAd() {
        outOfMemoryAdCount++;
        countOutOfMemory();
    }

    /**
     * Builds the purchase event from every non-null field of the current SubscriptionTracker;
     * integer fields use -1 as the not-set value and are omitted then. Afterwards the tracker is
     * dropped, so the next purchase starts from a new one.
     */
    public final void flushSubscriptionPurchase(Outcome success) {
        try {
            SubscriptionTracker subscriptionTracker = getSubscriptionTracker();
            // Starting outcome, which may be overridden below when a payment or validation step
            // failed.
            subscriptionTracker.purchaseSuccess = success.toString();
            try {
                JSONObject json = new JSONObject();
                if (subscriptionTracker.productId != null)
                    json.put(SubscriptionMetric.ProductID.toString(), subscriptionTracker.productId);
                if (subscriptionTracker.paymentProduceId != null)
                    json.put(SubscriptionMetric.PaymentProduceID.toString(), subscriptionTracker.paymentProduceId);
                if (subscriptionTracker.dialogActions != null)
                    json.put(SubscriptionMetric.DialogActions.toString(), subscriptionTracker.dialogActions);
                if (subscriptionTracker.paymentMethodType != null)
                    json.put(SubscriptionMetric.PaymentMethodType.toString(), subscriptionTracker.paymentMethodType);
                if (subscriptionTracker.carrierBillingId != null)
                    json.put(SubscriptionMetric.CarrierBillingID.toString(), subscriptionTracker.carrierBillingId);
                if (subscriptionTracker.bangoId != null)
                    json.put(SubscriptionMetric.BangoId.toString(), subscriptionTracker.bangoId);
                if (subscriptionTracker.sku != null)
                    json.put(SubscriptionMetric.Sku.toString(), subscriptionTracker.sku);
                if (subscriptionTracker.queryInventoryResult != -1)
                    json.put(SubscriptionMetric.QueryInventoryResult.toString(), subscriptionTracker.queryInventoryResult);
                if (subscriptionTracker.queryInventorySuccess != null)
                    json.put(SubscriptionMetric.QueryInventorySuccess.toString(), subscriptionTracker.queryInventorySuccess);
                if (subscriptionTracker.carrierBillingResponse != null)
                    json.put(SubscriptionMetric.CarrierBillingResponse.toString(), subscriptionTracker.carrierBillingResponse);
                if (subscriptionTracker.googlePlayResponse != null)
                    json.put(SubscriptionMetric.GooglePlayResponse.toString(), subscriptionTracker.googlePlayResponse);
                if (subscriptionTracker.googlePlayResponseCode != -1)
                    json.put(SubscriptionMetric.GooglePlayResponseCode.toString(), subscriptionTracker.googlePlayResponseCode);
                if (subscriptionTracker.timeOut != null)
                    json.put(SubscriptionMetric.TimeOut.toString(), subscriptionTracker.timeOut);
                if (subscriptionTracker.webViewError != -1)
                    json.put(SubscriptionMetric.WebViewError.toString(), subscriptionTracker.webViewError);
                if (subscriptionTracker.price != null)
                    json.put(SubscriptionMetric.Price.toString(), subscriptionTracker.price);
                // A failed Google Play or carrier billing step sets the outcome to Outcome.False,
                // and a failed validation sets Outcome.Failed; validation is checked last, so it
                // wins when several failed. PurchaseSuccess is added at the end, so it carries the
                // final value.
                if (subscriptionTracker.googlePlayResult != null) {
                    json.put(SubscriptionMetric.GooglePlayResult.toString(), subscriptionTracker.googlePlayResult);
                    if (subscriptionTracker.googlePlayResult.equals(Outcome.Failed.toString()))
                        subscriptionTracker.purchaseSuccess = Outcome.False.toString();
                }
                if (subscriptionTracker.carrierBillingResult != null) {
                    json.put(SubscriptionMetric.CarrierBillingResult.toString(), subscriptionTracker.carrierBillingResult);
                    if (subscriptionTracker.carrierBillingResult.equals(Outcome.Failed.toString()))
                        subscriptionTracker.purchaseSuccess = Outcome.False.toString();
                }
                if (subscriptionTracker.validationResult != null) {
                    json.put(SubscriptionMetric.ValidationResult.toString(), subscriptionTracker.validationResult);
                    if (subscriptionTracker.validationResult.equals(Outcome.Failed.toString()))
                        subscriptionTracker.purchaseSuccess = Outcome.Failed.toString();
                }
                if (subscriptionTracker.unexpectedError != null)
                    json.put(SubscriptionMetric.UnexpectedError.toString(), subscriptionTracker.unexpectedError);
                if (subscriptionTracker.validationResponseCode != null)
                    json.put(SubscriptionMetric.ValidationResponseCode.toString(), subscriptionTracker.validationResponseCode);
                if (subscriptionTracker.wrongDurationId != null)
                    json.put(SubscriptionMetric.WrongDurationID.toString(), subscriptionTracker.wrongDurationId);
                if (subscriptionTracker.purchaseSuccess != null)
                    json.put(SubscriptionMetric.PurchaseSuccess.toString(), subscriptionTracker.purchaseSuccess);
                // Sent through the tracker's owner, which is this instance when the tracker came
                // from getSubscriptionTracker.
                subscriptionTracker.owner.mixpanel.a(AnalyticsEvent.SubscriptionPurchaseEvent.toString(), json);
            } catch (JSONException e) {
                BbmLog.logError(e,"Subscription tracker.flush() - track unusual errors");
            }
            // Reached only when no NullPointerException escaped; a null success leaves the tracker
            // in place with the fields it has collected.
            this.subscriptionTracker = null;
        } catch (NullPointerException e) {
            BbmLog.logError(e);
        }
    }

    /**
     * The result string is what flushSubscriptionPurchase compares against Outcome.Failed; a null
     * success is caught after response and code are stored.
     */
    public final void setGooglePlayResponse(String response, int responseCode, Outcome success) {
        SubscriptionTracker subscriptionTracker = getSubscriptionTracker();
        try {
            subscriptionTracker.googlePlayResponse = response;
            subscriptionTracker.googlePlayResponseCode = responseCode;
            subscriptionTracker.googlePlayResult = success.toString();
        } catch (NullPointerException e) {
            BbmLog.logError(e);
        }
    }

    /**
     * Maps success to Outcome.True or Outcome.Failed; unexpectedError is kept only when
     * wrongDurationError is true and is otherwise ignored.
     */
    public final void setCarrierBillingResult(String result, String id, boolean success, boolean wrongDurationError, String unexpectedError) {
        SubscriptionTracker subscriptionTracker = getSubscriptionTracker();
        try {
            subscriptionTracker.carrierBillingResponse = result;
            subscriptionTracker.carrierBillingId = id;
            if (success)
                subscriptionTracker.carrierBillingResult = Outcome.True.toString();
            else
                subscriptionTracker.carrierBillingResult = Outcome.Failed.toString();
            if (wrongDurationError)
                subscriptionTracker.unexpectedError = unexpectedError;
        } catch (NullPointerException e) {
            BbmLog.logError(e);
        }
    }

    /**
     * Ids and sku replace earlier values only when non-null, while price is always overwritten,
     * even with null; a null paymentProvider throws first, so nothing is stored.
     */
    public final void setPurchaseDetails(PaymentProvider paymentProvider, String paymentProduceId, String bangoId, String sku, String price) {
        SubscriptionTracker subscriptionTracker = getSubscriptionTracker();
        try {
            subscriptionTracker.paymentMethodType = paymentProvider.toString();
            if (paymentProduceId != null)
                subscriptionTracker.paymentProduceId = paymentProduceId;
            if (bangoId != null)
                subscriptionTracker.bangoId = bangoId;
            if (sku != null)
                subscriptionTracker.sku = sku;
            subscriptionTracker.price = price;
        } catch (NullPointerException e) {
            BbmLog.logError(e);
        }
    }

    /**
     * A BackAction immediately sends the event as Canceled and clears the tracker; other actions
     * only record productId and the action.
     */
    public final void setPurchaseAction(String productId, PaymentDialogAction action) {
        SubscriptionTracker subscriptionTracker = getSubscriptionTracker();
        try {
            subscriptionTracker.productId = productId;
            subscriptionTracker.dialogActions = action.toString();
            if (action == PaymentDialogAction.BackAction)
                flushSubscriptionPurchase(Outcome.Canceled);
        } catch (NullPointerException e) {
            BbmLog.logError(e);
        }
    }

    /**
     * Increments one counter per source; Total has no case and is ignored, and a null source
     * throws NullPointerException from the enum switch.
     */
    public final void countStoreView(StoreViewSource source) {
        switch (source) {
            case Tab:
                tabStoreViews++;
                BbmLog.logDebug("Mixpanel Track Number of Store Views from Tab: %d", tabStoreViews);
                break;
            case StickerPicker:
                stickerPickerViews++;
                BbmLog.logDebug("Mixpanel Track Number of Store Views from Sticker Picker: %d", stickerPickerViews);
                break;
            case ViewProfile:
                viewProfileStoreViews++;
                BbmLog.logDebug("Mixpanel Track Number of Store Views from View All Subscriptions Link in Profile: %d", viewProfileStoreViews);
                break;
            case IntentFilter:
                intentFilterStoreViews++;
                BbmLog.logDebug("Mixpanel Track Number of Store Views from from BBM Share Link: %d", intentFilterStoreViews);
                break;
        }
    }

    /**
     * Lazily creates the tracker owned by this instance; it lives until flushSubscriptionPurchase
     * clears it, so setters called across separate purchase steps share one object.
     */
    public final SubscriptionTracker getSubscriptionTracker() {
        if (subscriptionTracker == null) {
            subscriptionTracker = new SubscriptionTracker(this);
        }
        return subscriptionTracker;
    }

    /**
     * Queues the event as a JSON string until flush; the id is the set size at insertion, e.g. 0,
     * 1, 2, which keeps two events with identical properties from collapsing into one entry of the
     * string set. The set is persisted by savePreferences.
     */
    public final void addPendingEvent(AnalyticsEvent event, JSONObject props) throws JSONException {
        JSONObject pendingEvent = new JSONObject();
        pendingEvent.put("eventType", event.toString());
        pendingEvent.put("properties", props);
        pendingEvent.put("id", pendingEvents.size());
        pendingEvents.add(pendingEvent.toString());
        BbmLog.logDebug("Mixpanel Track event. Add to pending events: %s", pendingEvent.toString());
    }
    /**
     * Unlike addPendingEvent, passes the event to the mixpanel instance at once and then makes the
     * no-argument call; a null event name is ignored and props is passed as given.
     */
    public final void trackEvent(AnalyticsEvent eventName, JSONObject props) {
        if (eventName != null) {
            String event = eventName.toString();
            mixpanel.a(event, props);
            mixpanel.a(); // Flush events to server
        }
    }

    /**
     * Credits the duration to the counter for that screen; a name without a case reaches assert
     * false, which throws AssertionError only when assertions are enabled and otherwise drops the
     * time. A null name throws from the switch.
     */
    private void addTimeInScreen(MetricName screenName, int duration) {
        switch (screenName) {
        case TimeInChatsTab:
            timeInChats += duration;
            break;
        case TimeInContactsTab:
            timeInContacts += duration;
            break;
        case TimeInGroupsTab:
            timeInGroupsTab += duration;
            break;
        case TimeInRecentUpdatesTab:
            timeInRecentUpdatesTab += duration;
            break;
        case TimeInGroupLobby:
            timeInGroupLobby += duration;
            break;
        case TimeInGroupDiscussion:
            timeInGroupDiscussion += duration;
            break;
        case TimeInGroupPhoto:
            timeInGroupPhoto += duration;
            break;
        case TimeInGroupEvents:
            timeInGroupEvents += duration;
            break;
        case TimeInGroupLists:
            timeInGroupLists += duration;
            break;
        case TimeInSplash:
            timeInSplash += duration;
            break;
        case TimeInLogin:
            timeInLogin += duration;
            break;
        case TimeInSettingUpBbm:
            timeInSettingUpBbm += duration;
            break;
        case TimeInFindFriendsLoading:
            timeInFindFriendsLoading += duration;
            break;
        case TimeInDeviceSwitchLoading:
            timeInDeviceSwitchLoading += duration;
            break;
        case TimeInDeviceSwitch:
            timeInDeviceSwitch += duration;
            break;
        case TimeInAddFriends:
            timeInAddFriends += duration;
            break;
        case TimeInInviteFriends:
            timeInInviteFriends += duration;
            break;
        case TimeInSetupError:
            timeInSetupError += duration;
            break;
        default:
          assert false;
        }
    }

    /**
     * Occurrence count per error string; a new key starts at 1, so two calls with the same string
     * give 2. Null keys are accepted by the HashMap but dropped when flush builds the JSON.
     */
    public final void countUnusualError(String error) {
        if (unusualErrors.containsKey(error)) {
            unusualErrors.put(error, unusualErrors.get(error).intValue() + 1);
        } else {
            unusualErrors.put(error, 1);
        }
    }

    /**
     * Uses wall-clock seconds, unlike the uptime-based screen timers; a start while already
     * running only logs. Each real start increments feedsOnScreenCount, which flush uses as the
     * divisor for the average.
     */
    public final void startFeedsOnScreenTimer() {
        if (feedsOnScreenStartTime != 0) {
            BbmLog.logDebug("Mixpanel Timer Feeds On Screen already running. %d, count %d", feedsOnScreenStartTime,
                    feedsOnScreenCount);
        } else {
            feedsOnScreenStartTime = (int) (System.currentTimeMillis() / 1000L);
            feedsOnScreenCount++;
            BbmLog.logDebug("Mixpanel Start Timer Feeds On Screen %d, count %d", feedsOnScreenStartTime, feedsOnScreenCount);
        }
    }

    /**
     * Closes the interval into total, max and min, e.g. start 1000 and now 1045 adds 45 seconds.
     * If the wall clock moved backwards the visit's count is withdrawn, floored at 0, and a zero
     * duration is recorded.
     */
    public final void stopFeedsOnScreenTimer() {
        if (feedsOnScreenStartTime > 0) {
            int now = (int) (System.currentTimeMillis() / 1000L);
            int duration;
            if (now < feedsOnScreenStartTime) {
                // Clock went backwards: this visit is not counted
                feedsOnScreenCount--;
                if (feedsOnScreenCount < 0) {
                    BbmLog.error("Mixpanel Stop Timer Feeds On Screen count %d is unexpectedly negative");
                    feedsOnScreenCount = 0;
                }
                duration = 0;
            } else {
                duration = now - feedsOnScreenStartTime;
            }
            feedsOnScreenTotalSeconds += duration;
            feedsOnScreenMaxSeconds = Math.max(feedsOnScreenMaxSeconds, duration);
            feedsOnScreenMinSeconds = Math.min(feedsOnScreenMinSeconds, duration);
            BbmLog.logDebug("Mixpanel Stop Timer Feeds On Screen %d, delta %d seconds, count %d", feedsOnScreenStartTime,
                    duration, feedsOnScreenCount);
            feedsOnScreenStartTime = 0;
        }
    }

    /**
     * Same scheme as the on-screen timer, tracking time away from feeds with its own start, count
     * and bounds.
     */
    public final void startFeedsAwayTimer() {
        if (feedsAwayStartTime != 0) {
            BbmLog.logDebug("Mixpanel Timer Feeds Away Time already running. %d, count %d", feedsAwayStartTime,
                    feedsAwayCount);
        } else {
            feedsAwayStartTime = (int) (System.currentTimeMillis() / 1000L);
            feedsAwayCount++;
            BbmLog.logDebug("Mixpanel Start Timer Feeds Away Time %d, count %d", feedsAwayStartTime, feedsAwayCount);
        }
    }

    /**
     * Mirrors stopFeedsOnScreenTimer for the away totals, including the backwards-clock handling.
     */
    public final void stopFeedsAwayTimer() {
        if (feedsAwayStartTime > 0) {
            int now = (int) (System.currentTimeMillis() / 1000L);
            int duration;
            if (now < feedsAwayStartTime) {
                // Clock went backwards: this period is not counted
                feedsAwayCount--;
                if (feedsAwayCount < 0) {
                    BbmLog.error("Mixpanel Stop Timer Feeds Away Time count %d is unexpectedly negative");
                    feedsAwayCount = 0;
                }
                duration = 0;
            } else {
                duration = now - feedsAwayStartTime;
            }
            feedsAwayTotalSeconds += duration;
            feedsAwayMaxSeconds = Math.max(feedsAwayMaxSeconds, duration);
            feedsAwayMinSeconds = Math.min(feedsAwayMinSeconds, duration);
            BbmLog.logDebug("Mixpanel Stop Timer Feeds Away Time %d, delta %d seconds, count %d", feedsAwayStartTime,
                    duration, feedsAwayCount);
            feedsAwayStartTime = 0;
        }
    }

    /**
     * Banks running app and screen time first so it survives a restart, then writes every
     * persisted counter with the keys the constructor reads. apply() commits asynchronously. Start
     * times of running timers are not saved, so an open interval is lost if the process ends.
     */
    public final void savePreferences(Context context) {
        pauseRunningTimers();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("mixpanel_time_in_app", timeInApp);
        editor.putInt("mixpanel_time_in_chats", timeInChats);
        editor.putInt("mixpanel_time_in_contacts", timeInContacts);
        editor.putInt("mixpanel_time_in_group_discussion", timeInGroupDiscussion);
        editor.putInt("mixpanel_time_in_group_events", timeInGroupEvents);
        editor.putInt("mixpanel_time_in_group_lists", timeInGroupLists);
        editor.putInt("mixpanel_time_in_group_lobby", timeInGroupLobby);
        editor.putInt("mixpanel_time_in_group_photo", timeInGroupPhoto);
        editor.putInt("mixpanel_time_in_groups_tab", timeInGroupsTab);
        editor.putInt("mixpanel_time_in_recent_updates_tab", timeInRecentUpdatesTab);
        editor.putInt("mixpanel_number_of_recall_message_successes", recallSuccesses);
        editor.putInt("mixpanel_number_of_recall_message_failures", recallFailures);
        editor.putInt("mixpanel_number_of_recall_message_attempts", recallAttempts);
        editor.putLong("mixpanel_recall_message_total_age", recallTotalAge);
        editor.putLong("mixpanel_recall_message_min_age", recallMinAge);
        editor.putLong("mixpanel_recall_message_max_age", recallMaxAge);

        editor.putInt("mixpanel_timed_message_total", timedMessageTotal);
        editor.putInt("mixpanel_timed_message_one_second", timedMessageOneSecond);
        editor.putInt("mixpanel_timed_message_three_second", timedMessageThreeSecond);
        editor.putInt("mixpanel_timed_message_five_second", timedMessageFiveSecond);
        editor.putInt("mixpanel_timed_message_ten_second", timedMessageTenSecond);
        editor.putInt("mixpanel_timed_message_sixty_second", timedMessageSixtySecond);
        editor.putInt("mixpanel_timed_message_twenty_five_second", timedMessageTwentyFiveSecond);

        editor.putInt("mixpanel_timed_picture_total", timedPictureTotal);
        editor.putInt("mixpanel_timed_picture_one_second", timedPictureOneSecond);
        editor.putInt("mixpanel_timed_picture_three_second", timedPictureThreeSecond);
        editor.putInt("mixpanel_timed_picture_five_second", timedPictureFiveSecond);
        editor.putInt("mixpanel_timed_picture_ten_second", timedPictureTenSecond);
        editor.putInt("mixpanel_timed_picture_twenty_five_second", timedPictureTwentyFiveSecond);
        editor.putInt("mixpanel_timed_picture_sixty_second", timedPictureSixtySecond);

        editor.putInt("store_views_from_sticker_picker", stickerPickerViews);
        editor.putInt("store_views_from_tab", tabStoreViews);
        editor.putInt("store_views_from_intent_filter", intentFilterStoreViews);
        editor.putInt("store_views_from_view_profile", viewProfileStoreViews);
        editor.putInt("stickers_view_from_discover", stickersViewFromDiscover);
        editor.putInt("subscriptions_view_from_discover", subscriptionsViewFromDiscover);
        editor.putInt("top_picks_view_from_discover", topPicksViewFromDiscover);
        editor.putInt("sticker_details", stickerDetailsView);

        // The set is handed over as is; the constructor takes a copy when reading it back.
        editor.putStringSet("mixpanel_pending_events", pendingEvents);

        editor.putInt("mixpanel_chat_list_total_per_day", chatListTotalPerDay);
        editor.putInt("mixpanel_chat_list_visit_per_day", chatListVisitsPerDay);
        editor.putInt("mixpanel_feeds_visit_per_day", feedsVisitsPerDay);
        editor.putInt("mixpanel_feeds_on_screen_duration_total_seconds", feedsOnScreenTotalSeconds);
        editor.putInt("mixpanel_feeds_on_screen_duration_count", feedsOnScreenCount);
        editor.putInt("mixpanel_feeds_on_screen_duration_max_seconds", feedsOnScreenMaxSeconds);
        editor.putInt("mixpanel_feeds_on_screen_duration_min_seconds", feedsOnScreenMinSeconds);
        editor.putInt("mixpanel_feeds_away_duration_total_seconds", feedsAwayTotalSeconds);
        editor.putInt("mixpanel_feeds_away_duration_count", feedsAwayCount);
        editor.putInt("mixpanel_feeds_away_duration_max_seconds", feedsAwayMaxSeconds);
        editor.putInt("mixpanel_feeds_away_duration_min_seconds", feedsAwayMinSeconds);
        editor.putInt("mixpanel_feeds_featured_channel_join", featuredChannelJoins);
        editor.putInt("mixpanel_ad_opportunities_filled", adOpportunitiesFilled);
        editor.putInt("mixpanel_ad_opportunities_first_missed", adOpportunitiesFirstMissed);
        editor.putInt("mixpanel_ad_opportunities_all_missed", adOpportunitiesAllMissed);
        editor.putInt("mixpanel_ad_video_errors", adVideoErrors);
        editor.putBoolean("mixpanel_ad_facebook_not_available", adFacebookNotAvailable);
        editor.putInt("wearable_quick_replies", wearableQuickReplies);
        editor.putInt("wearable_quick_replies_in_group", wearableQuickRepliesInGroup);
        editor.putInt("total_out_of_memory", outOfMemoryCount);
        editor.putInt("total_out_of_memory_Ad", outOfMemoryAdCount);
        editor.putInt("total_number_of_videos_sent", videosSent);
        editor.putInt("total_video_duration_seconds", totalVideoDurationSeconds);
        editor.putInt("total_number_of_picture_post", feedPicturePosts);
        editor.apply();

        // The file is rewritten when there is at least one error to store, and removed otherwise.
        if(unusualErrors.size() > 0) {
            // Java serialization of the whole map into app-private storage; on failure the error
            // is logged and the map stays only in memory.
            try {
                FileOutputStream fileOutputStream = context.openFileOutput("unusualError", Context.MODE_PRIVATE);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

                objectOutputStream.writeObject(unusualErrors);
                objectOutputStream.close();
            } catch (Exception e) {
                BbmLog.logError(e, "Excepting trying to save unusual Errors. Data lost");
            }
        } else {
            context.deleteFile("unusualError");
        }
    }

    /**
     * Posts a PrefCounterIncrement for this tracker, context and pin to the main-thread queue; a
     * null context or a null or empty pin is ignored.
     */
    public final void identify(Context context, String pin) {
        if (context != null && pin != null && !pin.isEmpty()) {
            taskQueue.post(new PrefCounterIncrement(this, context, pin));
        }
    }

    /**
     * Same checks as identify, but posts a PrefCounterIncrementCopy that runs after the delay.
     */
    public final void identifyDelayed(Context context, String pin) {
        // 2 minute delay
        int delayMilliseconds = 120000;
        if (context != null && pin != null && !pin.isEmpty()) {
            taskQueue.postDelayed(new PrefCounterIncrementCopy(this, context, pin), delayMilliseconds);
        }

    }

    /**
     * Uptime seconds at startAppTimer; 0 means the app timer is stopped.
     */
    private long appStartTime;
    /**
     * Screen being timed by the activity timer, set to null on stop; pauseRunningTimers restarts
     * the timer on it.
     */
    private MetricName currentActivityScreen;
    private long activityStartTime;
    private MetricName currentFragmentScreen;
    private long fragmentStartTime;

    public SetupStateError sessionState;
    /**
     * Seconds credited by addTimeInScreen for the setup error screen.
     */
    int timeInSetupError;

    /**
     * Seconds credited by addTimeInScreen for the setup-flow screens; they are neither saved nor
     * part of the daily event.
     */
    int timeInSplash;
    int timeInLogin;
    int timeInSettingUpBbm;
    int timeInFindFriendsLoading;
    int timeInDeviceSwitchLoading;
    int timeInDeviceSwitch;
    int timeInAddFriends;
    int timeInInviteFriends;

    public int syncCount;
    public int externalInviteCount;
    public int inviteFriendsCount;
    public int peopleYouKnowCount;

    /**
     * Refreshed from preferences on each flush, reported, then zeroed.
     */
    int numberOfContacts;
    int numberOfOuterCircleContacts;

    int numberOfActiveChats;
    int numberOfActiveGroupChats;

    int numberOfGroups;

    int notificationsReceived;
    int lastNotificationId;

    int numberOfNewUpdates;
    int numberOfNewGroupUpdates;
    int numberOfNewInvites;
    int numberOfNewGroupInvites;

    public int deviceSwitchSkipCount;
    public int deviceSwitchRetryCount;

    /**
     * Per-screen seconds, restored by the constructor, saved by savePreferences and zeroed by
     * flush.
     */
    int timeInApp = 0;
    int timeInChats = 0;
    int timeInContacts = 0;
    int timeInGroupDiscussion = 0;
    int timeInGroupEvents = 0;
    int timeInGroupLists = 0;
    int timeInGroupLobby = 0;
    int timeInGroupPhoto = 0;
    int timeInGroupsTab = 0;
    int timeInRecentUpdatesTab = 0;

    /**
     * Connection, service and app start counts are refreshed from preferences on each flush, then
     * zeroed.
     */
    int connectionNoConnectionCount;
    int connectionLimitedCount;
    int connectionConnectedCount;

    int serverConnectionStarts;
    int serverConnectionStops;
    int wifiConnectionStarts;
    int mobileConnectionStarts;
    int otherConnectionStarts;

    int serviceStarts;
    int appStarts;

    int wearableConnected; // 1 when the wear companion app is installed

    int gcmMessagesReceived;
    int gcmMessagesReceivedWhileRunning;
    int messagesReceivedAfterGcm;
    int messagesReceivedWithoutGcm;

    int oneOnOneChats = 0;
    /**
     * Key to participant count for multi chats this period; the map is final, cleared by flush and
     * not persisted.
     */
    final HashMap<String,Integer> multiChatParticipants = new HashMap<>();

    public int startGroupChats = 0;
    public int featureUses;
    public int fileTransfersSent = 0;
    public long fileTransferTotalSize = 0;
    public long fileTransferAverageSize = 0;

    /**
     * Public counters that outside code updates directly; flush reports and zeroes them, but
     * savePreferences does not store them, so they do not survive a restart.
     */
    public long dToRAverageTime = 0;
    public long dToRSumTime = 0;
    public int dToRCount = 0;

    public int inAppSearchLaunches = 0;

    public int brirotoSentNumber = 0;
    public long brirotoSentDurationSum = 0;
    public long brirotoSentDurationAverage = 0;
    public int timeInBrirotoViewer = 0;

    int recallSuccesses; // Number of successful recalls.
    int recallFailures; // Number of failed recalls.
    int recallAttempts; // Number of attempted recalls. A successful or non-successful attempt is when the trust level was YES
    long recallTotalAge; // Sum of the recalled message ages in seconds.
    long recallMinAge; // Age of youngest recalled message in seconds.
    long recallMaxAge; // Age of oldest recalled message in seconds.

    /**
     * Persisted by savePreferences and restored by the constructor; flush reports and zeroes them.
     */
    public int timedMessageTotal;
    public int timedMessageOneSecond;
    public int timedMessageThreeSecond;
    public int timedMessageFiveSecond;
    public int timedMessageTenSecond;
    public int timedMessageTwentyFiveSecond;
    public int timedMessageSixtySecond;

    public int timedPictureTotal;
    public int timedPictureOneSecond;
    public int timedPictureThreeSecond;
    public int timedPictureFiveSecond;
    public int timedPictureTenSecond;
    public int timedPictureTwentyFiveSecond;
    public int timedPictureSixtySecond;

    int stickerPickerViews; // Number of views of the store from the sticker picker.
    int tabStoreViews; // Number of views of the store from the sticker tabs.
    int viewProfileStoreViews; // Number of views of the store from the view profile.
    int intentFilterStoreViews; // Number of launches of app caused by a Store intent filter.
    public int stickersViewFromDiscover; // Number of views of stickers from the Discover Screen
    public int subscriptionsViewFromDiscover; // Number of views of subscriptions from the Discover Screen
    public int topPicksViewFromDiscover; // Number of views of top picks from the Discover Screen
    public int stickerDetailsView; //Number of views of sticker details

    /**
     * JSON strings built by addPendingEvent; replaced in the constructor by a copy of the
     * persisted set.
     */
    Set<String> pendingEvents = new HashSet<>();
    /**
     * Null until getSubscriptionTracker runs; set back to null after a purchase event is sent.
     */
    private SubscriptionTracker subscriptionTracker = null;
    /**
     * Error string to count; kept in the private unusualError file rather than in preferences.
     */
    Map<String, Integer> unusualErrors = new HashMap<>();

    /**
     * flush stays a no-op while this is null; set by setDistinctId.
     */
    public String distinctId = null;

    // Platform daily metrics
    public int chatListVisitsPerDay = 0;
    public int chatListTotalPerDay = 0;
    public int feedsVisitsPerDay = 0;
    public boolean feedsShown;
    /**
     * Wall-clock start in seconds, 0 when stopped; not persisted.
     */
    int feedsOnScreenStartTime = 0;
    int feedsOnScreenTotalSeconds = 0;
    int feedsOnScreenCount = 0;
    int feedsOnScreenMaxSeconds = 0;
    /**
     * Integer.MAX_VALUE means no duration recorded yet; flush reports it as 0.
     */
    int feedsOnScreenMinSeconds = Integer.MAX_VALUE;
    int feedsAwayStartTime = 0;
    int feedsAwayTotalSeconds = 0;
    int feedsAwayCount = 0;
    int feedsAwayMaxSeconds = 0;
    int feedsAwayMinSeconds = Integer.MAX_VALUE;
    public int featuredChannelJoins = 0;

    /**
     * Allows at most one first-missed increment per instance in recordAdOpportunity.
     */
    public boolean firstMissedPending = true;

    public final Listener pushListener = new MessageRecallListener(this);

    public final ObservableMonitor connectionListener = new EcoIdRefreshTask(this);

    int adOpportunitiesFilled; // Ad opportunity filled with valid ad record
    int adOpportunitiesFirstMissed; // First time Ad opportunity open to all missed, only count once in ten minutes interval
    int adOpportunitiesAllMissed; // Ad opportunity without an ad
    /**
     * Persisted by savePreferences; flush reports it only when ads are enabled but zeroes it
     * either way.
     */
    public int adVideoErrors;
    public boolean adFacebookNotAvailable;

    public int wearableQuickReplies; // Number of quick replies sent from the wearable.
    public int wearableQuickRepliesInGroup; // Number of quick replies sent from the wearable in group chat.

    int outOfMemoryCount; // Number of out of memory occurrences
    int outOfMemoryAdCount; // Number of out of memory occurrences related to ads

    public int videosSent; // Number of videos sent
    public int totalVideoDurationSeconds; // Total video duration in seconds
    public int feedPicturePosts; // Number of pictures posted to Feed
}
