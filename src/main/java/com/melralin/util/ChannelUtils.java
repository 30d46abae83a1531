/*
 * Static helpers for channel screens: they build channel URIs and '|'-joined keys, open post,
 * settings and picker screens through intents, and show confirmation dialogs whose positive
 * listeners carry the follow-up work. Store requests go through the object returned by
 * Alaskaki.getAdsModel(), cast to ObjectStore and given to register. Joining, loading and sharing
 * are wrapped in action objects handed to ConditionMonitor.watch. Chat is opened from a
 * ListenableFuture listener that runs on the thread completing the future, via the direct
 * executor. Chat availability comes from the channel's flags plus a list of JSON day entries, read
 * by findScheduleForDay and findCurrentSchedule in the channel's own time zone.
 */
package com.melralin.util;

import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.ChannelInfo;
import com.melralin.model.CommentSummary;
import com.melralin.model.Conversation;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post4;
import com.melralin.model.RequestListRemoveRequest;
import com.melralin.model.SubscribeReason;
import com.melralin.model.UnflagChannelPostCommentRequest;
import com.melralin.model.UnflagChannelPostRequest;
import com.melralin.model.UnflagChannelRequest;
import com.melralin.ui.activities.ChannelInvokeType;
import com.melralin.ui.activities.ChannelPickerActivity;
import com.melralin.ui.activities.ChannelSettingsActivity;
import com.melralin.ui.activities.ServiceAdvanceWebViewActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelUtils
{
    /**
     * Set once in the static block below; buildChannelUri puts it in front of every channel id.
     */
    private static String CHANNEL_URI_PREFIX;

    static {
        CHANNEL_URI_PREFIX = "bbmpim://channel/ex/";
    }

    public static String buildChannelUri(final String channelId) {
        return ChannelUtils.CHANNEL_URI_PREFIX + channelId.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Gives "a|b" for "a" and "b"; a null first argument makes the StringBuffer constructor throw,
     * while a null second one is appended as "null".
     */
    public static String joinKeys(final String first, final String second) {
        return new StringBuffer(first).append('|').append(second).toString();
    }

    /**
     * Drops everything up to and including the first space, e.g. "join my channel" gives "my
     * channel" and " x" gives "x"; text with no space comes back unchanged.
     */
    public static String stripFirstWord(String text) {
        final int index = text.indexOf(' ');
        if (index != -1) {
            text = text.substring(index + 1);
        }
        return text;
    }

    /**
     * Each requestChannel variant ends in startChannelRequest; this one fixes the first flag to
     * false and passes the invoke type and extra flag through.
     */
    public static void requestChannel(final Context context, final String channelUri, final Optional<SubscribeReason> reason, final ChannelInvokeType invokeType, final boolean extraFlag) {
        startChannelRequest(context, channelUri, false, reason, invokeType, extraFlag);
    }

    /**
     * Uses all defaults: first flag false, ChannelInvokeType.NONE, extra flag false.
     */
    public static void requestChannelDefault(final Context context, final String channelUri, final Optional<SubscribeReason> reason) {
        startChannelRequest(context, channelUri, false, reason, ChannelInvokeType.NONE, false);
    }

    /**
     * Lets the caller set only the first flag; the invoke type stays NONE and the extra flag
     * false.
     */
    public static void requestChannelWithFlag(final Context context, final String channelUri, final boolean flag, final Optional<SubscribeReason> reason) {
        startChannelRequest(context, channelUri, flag, reason, ChannelInvokeType.NONE, false);
    }

    /**
     * Returns without waiting for the join; every argument travels inside the JoinChannelAction
     * given to ConditionMonitor.watch.
     */
    public static void startChannelRequest(final Context context, final String channelUri, final boolean flag, final Optional<SubscribeReason> reason, final ChannelInvokeType invokeType, final boolean extraFlag) {
        ConditionMonitor.watch(new JoinChannelAction(channelUri, flag, context, reason, invokeType, extraFlag));
    }

    /**
     * Opens a post without preview, so the shared text id and preview data extras are null.
     */
    public static void openChannelPostSimple(final Context context, final String postKey, final String channelUri, final boolean startComment) {
        openChannelPost(context, postKey, channelUri, startComment, false, null, null);
    }

    /**
     * The receiving screen reads these exact extra keys, so a renamed key here must also be
     * renamed in ViewChannelPostActivity.
     */
    public static void openChannelPost(final Context context, final String postKey, final String channelUri, final boolean startComment, final boolean preview, final String sharedTextId, final String previewData) {
        final Intent intent = new Intent(context, ViewChannelPostActivity.class);
        intent.putExtra("bbm_channel_uri", channelUri);
        intent.putExtra("PostKey", postKey);
        intent.putExtra("startComment", startComment);
        intent.putExtra("com.melralin.ui.activities.extra_channel_post_preview", preview);
        intent.putExtra("com.melralin.ui.activities.shared_channel_post_text_id", sharedTextId);
        intent.putExtra("com.melralin.ui.activities.extra_channel_post_preview_data", previewData);
        // An existing post screen above the caller is reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Only the channel URI is passed, under the same key the post screen uses.
     */
    public static void openChannelSettings(final Context context, final String channelUri) {
        final Intent intent = new Intent(context, ChannelSettingsActivity.class);
        intent.putExtra("bbm_channel_uri", channelUri);
        context.startActivity(intent);
    }

    /**
     * The positive listener is assigned at the end of the builder chain; cancel only closes the
     * dialog because no negative listener is set.
     */
    public static void showLeaveChannelDialog(final ChannelInfo channelInfo, final FragmentActivity host, final boolean flag) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        // RepostConfirmListener receives the channel, the host and the flag, and does the leaving
        // when the user confirms.
        dialog.setTitleRes(R.string.leave_channel).setFirstLineText(host.getResources().getString(R.string.leave_channel_warning)).setNegativeButtonRes(R.string.cancel).setPositiveButtonText(host.getResources().getString(R.string.leave_label)).positiveListener = new RepostConfirmListener(channelInfo, host, flag);
        dialog.showDialog(host);
    }

    public static void showDeleteChannelDialog(final String channelUri, final FragmentActivity host, final boolean flag) {
        // The random UUID appended to the URI gives each delete dialog its own request id, even
        // when one channel is deleted twice.
        final String requestId = channelUri + UUID.randomUUID().toString();
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        // ChannelCreateDialogListener receives the URI, the request id, the flag and the host, and
        // runs only on the positive button.
        dialog.setTitleRes(R.string.delete_channel).setFirstLineText(host.getResources().getString(R.string.delete_channel_warning)).setNegativeButtonRes(R.string.cancel).setPositiveButtonText(host.getResources().getString(R.string.delete)).positiveListener = new ChannelCreateDialogListener(channelUri, requestId, flag, host);
        dialog.showDialog(host);
    }

    /**
     * Builds the text for one schedule entry; missing times default to a whole day, "00:00" to
     * "23:59", and an entry without "available" true yields the unavailable string with the time
     * zone unused.
     */
    public static String formatScheduleText(final Context context, final JSONObject schedule, final TimeZone timeZone, final boolean showRange) {
        String text;
        if (!schedule.optBoolean("available", false)) {
            text = context.getResources().getString(R.string.channel_chat_schedule_unavailable);
        }
        else {
            String startTime = schedule.optString("startTime", "00:00");
            String endTime = schedule.optString("endTime", "23:59");
            // Times are converted to 12-hour text only when the device is not set to the 24-hour
            // clock.
            if (!DateFormat.is24HourFormat(context)) {
                startTime = formatTime12h(startTime);
                endTime = formatTime12h(endTime);
            }
            final Resources resources = context.getResources();
            int formatRes;
            // showRange picks the range wording; getScheduleLabel passes false and gets the
            // "today" wording.
            if (showRange) {
                formatRes = R.string.channel_chat_schedule_available_range;
            }
            else {
                formatRes = R.string.channel_chat_schedule_available_today;
            }
            // The format takes start time, end time and zone name in that order.
            // The zone's short name as it stands now: the daylight-time name only while the zone
            // is in daylight time.
            text = String.format(resources.getString(formatRes), startTime, endTime, timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), 0));
        }
        return text;
    }

    /**
     * Expects "H:mm" or "HH:mm": without a colon parts[1] throws ArrayIndexOutOfBoundsException,
     * and non-digits throw NumberFormatException.
     */
    private static String formatTime12h(final String time) {
        // No locale is given, so the AM/PM marker follows the default locale; "14:05" gives "02:05
        // PM" in English.
        final SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
        final String[] parts = time.split(":");
        final int hours = Integer.parseInt(parts[0]);
        final int minutes = Integer.parseInt(parts[1]);
        // Today's date in the default time zone supplies the day; only the hour and minute are
        // replaced, and the pattern does not print seconds.
        final Date date = new Date();
        date.setHours(hours);
        date.setMinutes(minutes);
        return format.format(date);
    }

    /**
     * Returns the entry for today only when it is available and the current time lies within it,
     * otherwise null.
     */
    private static JSONObject findCurrentSchedule(final List<JSONObject> list, final TimeZone timeZone) {
        final Calendar calendar = Calendar.getInstance(timeZone);
        // Calendar field 7 is DAY_OF_WEEK, running from 1 for Sunday to 7 for Saturday, so
        // subtracting 1 gives 0 to 6 to match the entries' "dayOfWeek" values.
        final int dayOfWeek = calendar.get(7) - 1;
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(timeZone);
        // The current time as "HH:mm" in the channel's zone; formatting with that zone keeps the
        // clock time from shifting to the device zone.
        final String now = format.format(calendar.getTime());
        final JSONObject scheduleForDay = findScheduleForDay(list, dayOfWeek);
        JSONObject currentSchedule;
        // The times are compared as strings, which orders them correctly only because both sides
        // are zero-padded 24-hour "HH:mm": now "13:30" with "09:00"–"17:00" matches, and both ends
        // are inclusive, so "17:00" still matches.
        if (scheduleForDay == null || !scheduleForDay.optBoolean("available", false) || now.compareTo(scheduleForDay.optString("startTime", "00:00")) < 0 || now.compareTo(scheduleForDay.optString("endTime", "23:59")) > 0) {
            currentSchedule = null;
        }
        else {
            currentSchedule = scheduleForDay;
        }
        return currentSchedule;
    }

    /**
     * Linear scan that returns the first entry for the day, so a later duplicate day is ignored;
     * an entry without "dayOfWeek" reads as 0 and so counts as Sunday; null when no entry matches.
     */
    private static JSONObject findScheduleForDay(final List<JSONObject> list, final int dayOfWeek) {
        JSONObject jsonObject = null;
        for (int i = 0; i < list.size(); ++i) {
            final JSONObject candidate = list.get(i);
            if (dayOfWeek == candidate.optInt("dayOfWeek")) {
                jsonObject = candidate;
                break;
            }
        }
        return jsonObject;
    }

    /**
     * Blocking always wins; the always-on flag counts only together with chatEnabled; otherwise
     * chat needs chatEnabled and an entry covering the current time.
     */
    public static boolean isChatAvailable(final ChannelInfo channelInfo) {
        boolean available = false;
        if (!channelInfo.chatBlocked) {
            if (channelInfo.chatAlwaysOn && channelInfo.chatEnabled) {
                available = true;
            }
            else {
                if (channelInfo.chatEnabled) {
                    final List<JSONObject> schedule = channelInfo.chatSchedule;
                    // TimeZone.getTimeZone returns GMT for an unknown id, so a bad zone id moves
                    // the schedule window instead of failing.
                    final TimeZone timeZone = TimeZone.getTimeZone(channelInfo.timeZoneId);
                    // The empty check avoids the calendar and formatter work; chatSchedule must be
                    // non-null, or isEmpty throws.
                    if (!schedule.isEmpty() && findCurrentSchedule(schedule, timeZone) != null) {
                        available = true;
                    }
                }
            }
        }
        return available;
    }

    /**
     * Returns true once the request has started, not once the conversation is open; false means
     * the availability check failed and nothing was sent.
     */
    public static boolean requestChat(final ChannelInfo channelInfo, final Activity activity) {
        boolean requested = false;
        if (isChatAvailable(channelInfo)) {
            BbmLog.logInfo("Requesting chat");
            final ListenableFuture<String> future = MessageTextHelper.fetchStatusResolved(channelInfo.chatId);
            // With the direct executor, OpenConversationRunnable runs on whichever thread
            // completes the future, or right away if it is already done.
            future.addListener(new OpenConversationRunnable(future, activity), MoreExecutors.directExecutor());
            requested = true;
        }
        return requested;
    }

    // Requests a chat without checking the channel's chat schedule.
    static void sendChatRequest(final ChannelInfo channelInfo, final Activity activity) {
        // Same lookup as requestChat, but the result goes to OpenChannelChatRunnable.
        final ListenableFuture<String> future = MessageTextHelper.fetchStatusResolved(channelInfo.chatId);
        future.addListener(new OpenChannelChatRunnable(future, activity), MoreExecutors.directExecutor());
    }

    /**
     * Owners get a snackbar instead of a chat; others go through fetchStatusAsync rather than the
     * resolved variant, and the runnable also receives the channel info.
     */
    public static void openChat(final ChannelInfo channelInfo, final Activity activity) {
        if (channelInfo.isOwner) {
            CommonUtils.showSnackbarNow(activity, activity.getString(R.string.channel_chat_cannot_chat_with_self_dialog_message), 0);
        }
        else {
            final ListenableFuture<String> future = MessageTextHelper.fetchStatusAsync(channelInfo.chatId);
            future.addListener(new StartChannelChatRunnable(future, channelInfo, activity), MoreExecutors.directExecutor());
        }
    }

    /**
     * Gives the label shown for chat availability, or an empty string when no entry covers the
     * current time.
     */
    public static String getScheduleLabel(final Context context, final ChannelInfo channelInfo) {
        final List<JSONObject> schedule = channelInfo.chatSchedule;
        final TimeZone timeZone = TimeZone.getTimeZone(channelInfo.timeZoneId);
        String label;
        // The always-on label needs chatEnabled as well; the scheduled branch below looks only at
        // the schedule, not at chatEnabled or chatBlocked.
        if (channelInfo.chatAlwaysOn && channelInfo.chatEnabled) {
            label = context.getResources().getString(R.string.channel_chat_schedule_available);
        }
        else {
            label = "";
            if (!schedule.isEmpty()) {
                final JSONObject currentSchedule = findCurrentSchedule(schedule, timeZone);
                if (currentSchedule != null) {
                    // The entry's own times and the channel's zone are formatted with the
                    // single-day wording.
                    label = formatScheduleText(context, currentSchedule, timeZone, false);
                }
            }
        }
        return label;
    }

    /**
     * Sorts the caller's list in place with JsonDayOfWeekComparator; nothing is copied or
     * returned.
     */
    public static void sortSchedules(final List<JSONObject> list) {
        Collections.sort(list, new JsonDayOfWeekComparator());
    }

    /**
     * The InviteChannelAction carries the URI and activity; the work happens as ConditionMonitor
     * handles it.
     */
    public static void loadChannel(final String channelUri, final Activity activity) {
        ConditionMonitor.watch(new InviteChannelAction(channelUri, activity));
    }

    /**
     * ShareChannelPostAction carries the URI, the activity and the post id to share.
     */
    public static void loadChannelByUri(final Activity activity, final String channelUri, final String postId) {
        ConditionMonitor.watch(new ShareChannelPostAction(channelUri, activity, postId));
    }

    /**
     * Starts sharing a post with the first selected contact and passes the rest on; it does
     * nothing unless both the channel id and the post id are non-blank and at least one contact
     * URI or PIN is present.
     */
    public static void handleSubscribedChannelIntent(final Activity activity, final Intent intent) {
        String pin = null;
        // getExtras may return null, and then the next line throws, so callers must pass an intent
        // with extras.
        final Bundle extras = intent.getExtras();
        final String channelId = extras.getString("com.melralin.ui.activities.ViewSubscribedChannelActivity.channel_id");
        final String postId = extras.getString("com.melralin.ui.activities.ViewSubscribedChannelActivity.post_id");
        final ArrayList<String> contactUris = intent.getStringArrayListExtra("com.melralin.selectedcontactsuris");
        final ArrayList<String> contactPins = intent.getStringArrayListExtra("com.melralin.selectedcontactspins");
        if (!StringUtils.isBlank(channelId)) {
            if (!StringUtils.isBlank(postId)) {
                ListenableFuture<String> future;
                String contactUri;
                // Contact URIs take priority over PINs; the chosen one is removed from its list so
                // the lists passed on hold only the remaining recipients.
                if (contactUris != null && contactUris.size() > 0) {
                    contactUri = contactUris.remove(0);
                    future = MessageTextHelper.fetchResolvedName(contactUri);
                }
                else if (contactPins != null && contactPins.size() > 0) {
                    pin = contactPins.remove(0);
                    // A PIN contact is looked up through its message content using the PIN and the
                    // contact id derived from it.
                    future = MessageTextHelper.fetchMessageContent(pin, ContactUtil.getContactId(pin), false, null);
                    contactUri = null;
                }
                else {
                    contactUri = null;
                    future = null;
                }
                // A null future means both lists were missing or empty, so there is no one to
                // share with.
                if (future != null) {
                    int uriCount;
                    // The count passed on covers only the contacts left after the removal: 2 URIs
                    // and 3 PINs give the first URI now and a count of 1 + 3 = 4.
                    if (contactUris == null) {
                        uriCount = 0;
                    }
                    else {
                        uriCount = contactUris.size();
                    }
                    int pinCount;
                    if (contactPins == null) {
                        pinCount = 0;
                    }
                    else {
                        pinCount = contactPins.size();
                    }
                    future.addListener(new ChannelPostChatOpener(future, activity, contactUri, pin, channelId, postId, uriCount + pinCount, contactPins, contactUris), MoreExecutors.directExecutor());
                }
            }
        }
    }

    /**
     * Packs a post and its channel into the JSON sent as a shared post; the caller gets null
     * instead of an exception when building fails.
     */
    public static JSONObject buildSharedPostJson(final Post4 post, final ChannelInfo channelInfo, final String sharedText) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("channelUri", post.channelUri);
            jsonObject.put("postId", post.postId);
            // A blank shared text leaves the key out entirely rather than storing an empty value.
            if (!StringUtils.isBlank(sharedText)) {
                jsonObject.put("sharedText", sharedText);
            }
            jsonObject.put("channelDisplayName", channelInfo.displayName);
            jsonObject.put("channelBadge", channelInfo.badge);
            jsonObject.put("postContent", post.content);
            // Images are copied into a JSONArray in their list order.
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < post.images.size(); ++i) {
                jsonArray.put(post.images.get(i));
            }
            jsonObject.put("postImages", jsonArray);
            jsonObject.put("postTitle", post.title);
        }
        catch (JSONException ex) {
            // Logging is the only trace of the failure; the null return is the signal callers must
            // check.
            BbmLog.logDebug("Error sending shared channel post");
            BbmLog.logError(ex);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Confirming sends the post report through ChannelDismissActionListener with the channel URI
     * and post id.
     */
    public static void showReportPostDialog(final FragmentActivity host, final String channelUri, final String postId) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        dialog.setTitleRes(R.string.channel_repost_report_post_dialog_title).setFirstLineRes(R.string.channel_repost_report_post_dialog_info_text).setNegativeButtonRes(R.string.cancel_narrowbutton).setPositiveButtonRes(R.string.channel_repost_report_post_yes).positiveListener = new ChannelDismissActionListener(channelUri, postId);
        dialog.showDialog(host);
    }

    /**
     * Registers an UnflagChannelPostRequest for one post on the store.
     */
    public static void sendChannelEvent(final String channelUri, final String postId) {
        ((ObjectStore) Alaskaki.getAdsModel()).register(new UnflagChannelPostRequest(channelUri, postId));
    }

    /**
     * Queues one post as a single-element list added to the "pendingPost" list; every exception,
     * including a NullPointerException from a null title or content, is logged and nothing is
     * registered.
     */
    public static void savePendingPost(final String title, final String content, final String imagePath, final String channelUri, final String imageHash) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final List<JSONObject> list = new LinkedList<JSONObject>();
            jsonObject.put("title", title.trim());
            // A trailing run of newlines is stripped before trimming, e.g. "Hi\n\n" becomes "Hi".
            jsonObject.put("content", content.replaceAll("[\n]+$", "").trim());
            jsonObject.put("channelUri", channelUri);
            if (imagePath != null) {
                jsonObject.put("imagePath", imagePath);
                // A hash is stored only alongside an image path and only when not blank.
                if (!StringUtils.isBlank(imageHash)) {
                    jsonObject.put("imageHash", imageHash);
                }
            }
            list.add(jsonObject);
            ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListAdd(list, "pendingPost"));
        }
        catch (Exception ex) {
            BbmLog.logInfo(ex);
        }
    }

    /**
     * optString yields "" for a missing key, so an absent text or url counts as empty; a null
     * object gives false.
     */
    public static boolean hasTextAndUrl(final JSONObject jsonObject) {
        boolean result = false;
        if (jsonObject != null) {
            final String text = jsonObject.optString("text");
            final String url = jsonObject.optString("url");
            if (!text.isEmpty() && !url.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A post that holds its call to action as JSON text ({"text", "url"}) has one when both are
     * set, as hasTextAndUrl reads it.
     */
    public static boolean hasCallToAction(final String callToAction) {
        // parseCallToAction never returns null, so malformed or empty input reads as having no
        // call to action.
        return hasTextAndUrl(parseCallToAction(callToAction));
    }

    /**
     * Gives "" when the input is empty, not JSON or has no "text" key.
     */
    public static String getCallToActionLabel(final String callToAction) {
        return getText(parseCallToAction(callToAction));
    }

    /**
     * Gives "" when the input is empty, not JSON or has no "url" key.
     */
    public static String getCallToActionTarget(final String callToAction) {
        return getUrl(parseCallToAction(callToAction));
    }

    /**
     * Never returns null: empty or null input and malformed JSON all become an empty object, the
     * malformed case logging a warning with the raw text.
     */
    private static JSONObject parseCallToAction(final String callToAction) {
        if (TextUtils.isEmpty(callToAction)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(callToAction);
        } catch (final JSONException e) {
            BbmLog.logWarning("ChannelUtils: call to action is not JSON: %s", callToAction);
            return new JSONObject();
        }
    }

    /**
     * optString returns "" when the key is missing, so callers get no null.
     */
    public static String getText(final JSONObject jsonObject) {
        return jsonObject.optString("text");
    }

    public static String getUrl(final JSONObject jsonObject) {
        return jsonObject.optString("url");
    }

    /**
     * The class is used only in the log line; the web view gets the URL with a null second
     * argument and fixed boolean options.
     */
    public static void showCtaWebView(final String url, final Context context, final Class clazz) {
        BbmLog.logWarning("ctaButtonOnClickListener Clicked", clazz);
        ServiceAdvanceWebViewActivity.start(context, url, null, true, false, false, false, false, false, false);
    }

    /**
     * Playable only on SDK 16 or higher, as CommonUtils.isSdkBelow16 decides, with a non-empty
     * playlistUrl and a positive duration; a missing duration reads as 0 and so is not playable.
     */
    public static boolean hasPlayableMedia(final JSONObject jsonObject) {
        boolean result = false;
        if (!CommonUtils.isSdkBelow16() && jsonObject != null) {
            final String playlistUrl = jsonObject.optString("playlistUrl");
            final int duration = jsonObject.optInt("duration");
            if (!playlistUrl.isEmpty() && duration > 0) {
                result = true;
            }
        }
        return result;
    }

    public static String getPlaylistUrl(final JSONObject jsonObject) {
        return jsonObject.optString("playlistUrl");
    }

    /**
     * Missing or non-numeric durations read as 0.
     */
    public static int getDuration(final JSONObject jsonObject) {
        return jsonObject.optInt("duration");
    }

    /**
     * Missing ids read as 0.
     */
    public static long getId(final JSONObject jsonObject) {
        return jsonObject.optLong("id");
    }

    /**
     * The reverse case of hasPlayableMedia: only below SDK 16 is the browserUrl added to the text,
     * framed by three newlines on each side; otherwise the text is returned as given.
     */
    public static String appendBrowserUrl(String text, final JSONObject jsonObject) {
        if (CommonUtils.isSdkBelow16() && jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("browserUrl"))) {
            text = text + "\n\n\n" + jsonObject.optString("browserUrl") + "\n\n\n";
        }
        return text;
    }

    public static void showBlockSubscriberDialog(final FragmentActivity host, final CommentSummary commentSummary, final ChannelInfo channelInfo, final String channelUri) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        // The title names the commenter through their display name; the message below names the
        // channel.
        dialog.title = String.format(host.getString(R.string.channel_block_subscriber), commentSummary.displayName);
        // ChannelConfirmListener gets the channel, the comment summary and the URI, and acts only
        // on the positive button.
        dialog.setFirstLineText(String.format(host.getResources().getString(R.string.channel_block_subscriber_dialog_message), channelInfo.displayName)).setNegativeButtonRes(R.string.cancel).setPositiveButtonText(host.getResources().getString(R.string.channel_block_subscriber_dialog_label)).positiveListener = new ChannelConfirmListener(channelInfo, commentSummary, channelUri);
        dialog.showDialog(host);
    }

    public static void showDeletePostDialog(final String channelUri, final String postId, final FragmentActivity host) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        dialog.setTitleRes(R.string.delete_post).setFirstLineText(host.getResources().getString(R.string.delete_post_warning)).setNegativeButtonRes(R.string.cancel).setPositiveButtonText(host.getResources().getString(R.string.delete));
        // The listener is set after the chain, which returns the builder type rather than the
        // dialog field.
        dialog.positiveListener = new DeletePostDialogListener(channelUri, postId, host);
        dialog.showDialog(host);
    }

    public static void showDeleteCommentDialog(final String channelUri, final String postId, final String commentId, final FragmentActivity host) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        dialog.setTitleRes(R.string.delete_comment).setFirstLineText(host.getResources().getString(R.string.delete_comment_warning)).setNegativeButtonRes(R.string.cancel).setPositiveButtonText(host.getResources().getString(R.string.delete));
        // DeleteCommentDialogListener needs all three ids to address one comment, plus the host.
        dialog.positiveListener = new DeleteCommentDialogListener(channelUri, postId, commentId, host);
        dialog.showDialog(host);
    }

    /**
     * The context is used for the clipboard and the activity for the snackbar; the label
     * "bbmUserPin" names the clip, and the message has the PIN filled in.
     */
    public static void copyPinToClipboard(final Activity activity, final Context context, final String pin) {
        CommonUtils.setClipboardData(context, ClipData.newPlainText("bbmUserPin", pin));
        CommonUtils.showSnackbarNow(activity, String.format(activity.getString(R.string.channel_post_secondary_slidemenu_copied_to_clip_board), pin), -1);
    }

    /**
     * Silently does nothing when the content or post id is blank; the picker is started for a
     * result with request code 0.
     */
    public static void startChannelPicker(final Activity activity, final String title, final String content, final String imagePath, final String postId) {
        if (!StringUtils.isBlank(content) && !StringUtils.isBlank(postId)) {
            final Intent intent = new Intent(activity, ChannelPickerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("postID", postId);
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Expects the picker result intent: "content" and "title" from the original post and "picked
     * channel" as the target channel URI.
     */
    public static void sendRepost(final Intent intent, final String imagePath, final ChannelInfo channelInfo, final Context context) {
        // The prefix names the source channel by display name and id, and the original content
        // follows; a missing content extra is appended as "null".
        final String content = String.format(context.getString(R.string.channel_repost_content_prefix), channelInfo.displayName, channelInfo.channelId) + intent.getStringExtra("content");
        String trimmed;
        // The combined text is cut to 400 characters, e.g. a 30-character prefix plus 500
        // characters of content keeps only the first 400.
        if (content.length() > 400) {
            trimmed = content.substring(0, 400);
        }
        else {
            trimmed = content;
        }
        // Reposts carry no image hash; the image path is null when there is no image.
        savePendingPost(intent.getStringExtra("title"), trimmed, imagePath, intent.getStringExtra("picked channel"), null);
        // The toast appears even when savePendingPost failed, since that method swallows its
        // exceptions.
        CommonUtils.showToast(context, context.getString(R.string.channel_repost_repost_sent));
    }

    /**
     * With an image path the repost waits for ChannelRepostTask, which gets the path as its
     * argument; without one it is sent right away with no image.
     */
    public static void prepareRepost(final Intent intent, final Context context, final ChannelInfo channelInfo) {
        final String imagePath = intent.getStringExtra("imagePath");
        if (!StringUtils.isBlank(imagePath)) {
            new ChannelRepostTask(context, imagePath, context, intent, channelInfo).execute(new String[] { imagePath });
        }
        else {
            sendRepost(intent, null, channelInfo, context);
        }
    }

    // Writes the data to tmp/transfer; an existing file is only overwritten when overwrite is set.
    private static String saveToTransferFile(final byte[] data, final String fileName, final Context context, final boolean overwrite) {
        // Returns null when data is null or an IOException occurs; otherwise the file's path,
        // whether or not the file was rewritten.
        String absolutePath = null;
        if (data != null) {
            final File directory = new File(context.getFilesDir().getAbsolutePath(), "tmp/transfer");
            // The result of mkdirs is not checked; a missing directory surfaces as an IOException
            // below.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            final String path = directory.getAbsolutePath() + File.separator + fileName;
            try {
                final File file = new File(path);
                // createNewFile always runs first; with overwrite set the file is written in any
                // case, without it only a newly created file is written, so an existing "a.jpg"
                // keeps its old bytes.
                if (file.createNewFile() && !overwrite || overwrite) {
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(data);
                        fileOutputStream.flush();
                    }
                    finally {
                        // Closing in finally releases the stream even when write or flush throws;
                        // the exception still reaches the catch below.
                        fileOutputStream.close();
                    }
                }
                absolutePath = file.getAbsolutePath();
            }
            catch (IOException ex) {
                BbmLog.logError(ex);
            }
        }
        return absolutePath;
    }

    // Returns the extension only when the name is followed by a query part, otherwise null.
    public static String extractFileExtension(String path) {
        // 47 is '/', so the path is cut to its last segment, slash included.
        if (path.lastIndexOf(47) != -1) {
            path = path.substring(path.lastIndexOf(47));
        }
        if (path.indexOf(46) != -1) {
            // 46 is '.' and 63 is '?'; the end index drops the last character, e.g.
            // "img/photo.jpg?x=1" gives ".jpg?x=" here and ".jpg" below, while "photo.jpg" gives
            // ".jp", has no '?', and returns null.
            final String extension = path.substring(path.lastIndexOf("."), path.length() - 1);
            if (extension.indexOf(63) != -1) {
                return extension.substring(0, extension.indexOf(63));
            }
        }
        return null;
    }

    /**
     * Never overwrites: an existing file of that name is left as it is and its path returned.
     */
    public static String saveTransferFile(final byte[] data, final String fileName, final Context context) {
        return saveToTransferFile(data, fileName, context, false);
    }

    public static void showReportChannelDialog(final FragmentActivity host, final String channelUri) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        // Confirming reports the channel through RemoveItemDialogListener with the channel URI.
        dialog.setTitleRes(R.string.channel_report_dialog_title).setFirstLineRes(R.string.channel_report_dialog_info_text).setNegativeButtonRes(R.string.cancel_narrowbutton).setPositiveButtonRes(R.string.channel_repost_report_post_yes).positiveListener = new RemoveItemDialogListener(channelUri);
        dialog.showDialog(host);
    }

    /**
     * Registers an UnflagChannelRequest for the whole channel on the store.
     */
    public static void sendChannelSignal(final String channelUri) {
        ((ObjectStore) Alaskaki.getAdsModel()).register(new UnflagChannelRequest(channelUri));
    }

    public static void showReportCommentDialog(final FragmentActivity host, final String channelUri, final String postId, final String commentId) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        // ConfirmThreeArgDialogListener receives the channel URI, post id and comment id of the
        // reported comment.
        dialog.setTitleRes(R.string.channel_posts_comment_report_title).setFirstLineRes(R.string.channel_posts_comment_report_warning).setNegativeButtonRes(R.string.cancel_narrowbutton).setPositiveButtonRes(R.string.channel_repost_report_post_yes).positiveListener = new ConfirmThreeArgDialogListener(channelUri, postId, commentId);
        dialog.showDialog(host);
    }

    /**
     * Registers an UnflagChannelPostCommentRequest for one comment.
     */
    public static void sendCommentReport(final String channelUri, final String postId, final String commentId) {
        ((ObjectStore) Alaskaki.getAdsModel()).register(new UnflagChannelPostCommentRequest(channelUri, postId, commentId));
    }

    public static void updateBadgeView(final ChannelInfo channelInfo, final long count, final boolean visible, final ImageView imageView, final TextView textView) {
        // Hidden first so that only the owner branch with a count above 1 shows a number.
        textView.setVisibility(View.GONE);
        // Owners see the icon for any count above 0 and the number only above 1: count 1 shows the
        // icon alone, count 5 shows the icon and "5"; others ignore count and follow visible.
        if (channelInfo.isOwner) {
            imageView.setVisibility((count > 0L) ? View.VISIBLE : View.GONE);
            if (count > 1L) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(Long.toString(count));
            }
        }
        else {
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Stale when not acknowledged or older than three days.
    public static boolean isStalePost(final Conversation conversation) {
        boolean stale = false;
        // Disabled conversations are never stale, whatever their age.
        if (conversation.enabled) {
            // messageTime is in seconds, hence the factor 1000; 259200000 ms is 3 × 24 × 60 × 60 ×
            // 1000.
            final long age = System.currentTimeMillis() - conversation.messageTime * 1000L;
            if (!conversation.acknowledged || age > 259200000L) {
                stale = true;
            }
        }
        return stale;
    }

    /**
     * Uses the application instance as the context for the check.
     */
    public static boolean hasNetwork() {
        return NetworkUtil.isNetworkConnected(Alaskaki.getInstance());
    }

    public static boolean hasNetworkFor(final Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static void showChannelPage(final String channelUri, final Activity activity, final int index) {
        // CopyCommentToClipboardAction receives the URI, the index and the activity.
        ConditionMonitor.watch(new CopyCommentToClipboardAction(channelUri, index, activity));
    }

    /**
     * Any status other than STATUS_ENABLED counts as disabled; when reading the status throws
     * ObservableException, the answer is false, as if enabled.
     */
    public static boolean isStatusDisabled() {
        boolean disabled = false;
        try {
            if (Alaskaki.getAdsModel().getChannelAccessStatus() != ChannelAccessStatus.STATUS_ENABLED) {
                disabled = true;
            }
            return disabled;
        }
        catch (ObservableException ex) {
            return false;
        }
    }

    /**
     * Asks the store to remove the entry with this id from the "channelNotification" list.
     */
    public static void sendChannelNotification(final String id) {
        final List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            list.add(jsonObject);
        }
        catch (JSONException ex) {
            // When put fails the list stays empty, yet the removal request below is still
            // registered.
            BbmLog.logError(ex);
        }
        final RequestListRemoveRequest request = MessageFactory.requestListRemove(list, "channelNotification");
        ((ObjectStore) Alaskaki.getAdsModel()).register(request);
    }

    /**
     * Formats a length in seconds as "mm:ss", or "hh:mm:ss" once an hour is reached; zero and
     * negative values give "00:00".
     */
    public static String formatDuration(final int seconds) {
        String text;
        if (seconds <= 0) {
            text = "00:00";
        }
        else {
            // Each smaller unit is what is left after the larger ones: 3725 s gives 1 h, 2 min, 5
            // s, printed "01:02:05", and 125 s gives "02:05".
            final long hours = TimeUnit.SECONDS.toHours(seconds);
            final long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours);
            final long remainingSeconds = seconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);
            if (hours > 0L) {
                text = String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
            }
            else {
                text = String.format("%02d:%02d", minutes, remainingSeconds);
            }
        }
        return text;
    }
}
