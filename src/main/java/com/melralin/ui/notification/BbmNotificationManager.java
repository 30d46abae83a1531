/*
 * Builds and posts the app's notifications on fixed ids. Message items and the wearable call
 * notifications use id 2, the ongoing call uses 9000, private chat uses 9001 and the setup prompt
 * uses 9002. postMessageNotifications gathers items from the registered listeners and sorts them
 * by timestamp. It shows one item as a rich notification or several as one stacked inbox
 * notification. Dismissing a message notification fires a delete broadcast; the receiver
 * registered in the constructor turns it into onCleared calls to every listener. Most public
 * methods near the end only forward to the posting, clearing and listener-notifying methods above
 * them.
 */
package com.melralin.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.view.Gravity;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BetaStateManager;
import com.melralin.R;
import com.melralin.call.CallManager;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.messages.ConnectionState;
import com.melralin.messages.ConnectionStatus;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.PrivateChatRequestActivity;
import com.melralin.ui.activities.PrivateConversationActivity;
import com.melralin.ui.activities.StartupActivity;
import com.melralin.ui.voice.MediaServiceChangeReceiver;
import com.melralin.ui.widget.LoadingOverlay;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class BbmNotificationManager {
    /**
     * Every builder made by newBuilder on Android 8 and later is put on this single channel,
     * created with high importance.
     */
    static final String CHANNEL_ID = "bbm_messages";
    /**
     * Android vibration pattern: the first value is the delay before starting, then on and off
     * durations alternate in milliseconds. Here that is three 200 ms buzzes with 50 ms pauses
     * between them, starting at once.
     */
    protected static final long[] vibratePattern = { 0, 200, 50, 200, 50, 200 };

    /**
     * Handles the delete intent that createBaseBuilder attaches, so that dismissing a notification
     * reaches notifyListenersCleared.
     */
    protected final BroadcastReceiver deletedReceiver;
    /**
     * Kept in the order added, and every loop below calls them in that order; adding the same
     * listener twice makes it called twice.
     */
    private final List<NotificationListener> listeners;

    public final Context context;
    public final NotificationManagerCompat notificationManager;

    /**
     * True only while notifyListenersCleared runs its loop, as refreshing is for
     * notifyListenersRefreshing. postMessageNotifications returns at once while either is set, so
     * a listener that posts from inside onCleared or onRefresh posts nothing.
     */
    private boolean clearing = false;
    private boolean refreshing = false;
    /**
     * Held in memory only. It stops a second setup post during the life of this instance, while
     * the saved preference covers later runs.
     */
    private boolean setupNotificationPosted = false;

    /**
     * The receiver's filter action must match the string used for the delete intent in
     * createBaseBuilder, or dismissals go unnoticed.
     */
    public BbmNotificationManager(Context context) {
        deletedReceiver = new DeletedNotificationReceiver(this);

        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        listeners = new ArrayList<>();

        context.registerReceiver(deletedReceiver, new IntentFilter("com.melralin.notification_deleted"));
    }

    /**
     * A listener added here takes part in every later post, clear, refresh and selection notice.
     */
    public final void addListener(NotificationListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts an alerting notification from the current user settings: sound, optional vibration,
     * priority, accent colour, auto-cancel and the delete broadcast. Settings are read again on
     * every call, so a changed setting applies from the next post.
     */
    public final NotificationCompat.Builder createBaseBuilder() {
        BetaStateManager settings = Alaskaki.getSettings();
        Uri customUri = Uri.parse(settings.notificationSoundUri());
        boolean customVibrateEnabled = settings.notificationVibrateEnabled();
        boolean customPriorityEnabled = settings.priorityNotificationsEnabled();
        int customLedColorIndex = settings.notificationLedColour();

        // Request code 0 and a fixed action give every notification built here the same delete
        // PendingIntent. The receiver only learns that some notification was dismissed, not which
        // one.
        NotificationCompat.Builder builder = newBuilder(context).setAutoCancel(true).setDeleteIntent(
                PendingIntent.getBroadcast(context, 0, new Intent("com.melralin.notification_deleted"), PendingIntent.FLAG_IMMUTABLE));

        // In NotificationCompat, 1 is PRIORITY_HIGH and 0 is PRIORITY_DEFAULT; on Android 8 and
        // later the channel importance takes over this role.
        if (customPriorityEnabled) {
            builder.setPriority(1);
        } else {
            builder.setPriority(0);
        }

        // "msg" is the value of NotificationCompat.CATEGORY_MESSAGE.
        builder.setCategory("msg");

        // The settings sound is always set. A vibrate pattern is added only when vibration is
        // enabled; otherwise none is set here.
        builder.setSound(customUri);
        if (customVibrateEnabled) {
            builder.setVibrate(vibratePattern);
        }
        applyLedColor(builder, customLedColorIndex);

        return builder;
    }

    /**
     * Maps a stored index from 0 to 6 to an opaque ARGB colour passed to setColor. For example,
     * index 3 gives 0xFF00FF00, full green. Any other index, such as -1 or 7, leaves the builder's
     * colour unchanged.
     */
    private static void applyLedColor(NotificationCompat.Builder builder, int customLedColorIndex){
        switch (customLedColorIndex){
            case 0: builder.setColor(0xFFFF0000); break;
            case 1: builder.setColor(0xFFFFFFFF); break;
            case 2: builder.setColor(0xFFFFFF00); break;
            case 3: builder.setColor(0xFF00FF00); break;
            case 4: builder.setColor(0xFF00FFFF); break;
            case 5: builder.setColor(0xFF0000FF); break;
            case 6: builder.setColor(0xFF800080); break;
        }
    }

    /**
     * Every selection and ignore setter near the end of the class funnels into this, passing its
     * string to each listener's onNotify unchanged, null included.
     */
    public final void notifyListeners(String conversationUri) {
        for (NotificationListener listener : listeners) {
            listener.onNotify(conversationUri);
        }
    }

    /**
     * Each icon getter returns its fallback drawable below API 21 and its own drawable from API 21
     * on. This one also supplies the large-icon bitmap in the stacked and setup notifications and
     * when an item has no large icon.
     */
    public static int getNotificationIcon() {
        int icon = R.drawable.ic_notification_splat;
        if (CommonUtils.isSdk21OrLater()) {
            icon = R.drawable.bbm_notifications_v1;
        }
        return icon;
    }

    public static int getStackedNotificationIcon() {
        int icon = R.drawable.ic_notification_splat;
        if (CommonUtils.isSdk21OrLater()) {
            icon = R.drawable.multiple_notifications;
        }
        return icon;
    }

    /**
     * Used only as the decoded large icon of the private chat and ongoing service notifications.
     */
    private static int getStatusBarIcon() {
        int icon = R.drawable.ic_notification;
        if (CommonUtils.isSdk21OrLater()) {
            icon = R.drawable.bbm_notifications_v1;
        }
        return icon;
    }

    /**
     * Re-posts the message notifications, muted while CallManager reports a call, so items shown
     * during a call make no sound or vibration.
     */
    public final void updateFromSettings() {
        postMessageNotifications(CallManager.getInstance(context).isInCall());
    }

    /**
     * Asks every listener for its items and posts one notification on id 2 from them. With no
     * items it cancels that id, with one item it posts a rich notification, and with more it posts
     * a stacked inbox. muteAll is applied after all other alert settings in both branches, so it
     * overrides them.
     */
    public final void postMessageNotifications(boolean muteAll) {
        if (clearing || refreshing)
            return;
        // The comparator looks only at timestamps, so two items with equal timestamps count as one
        // and the set keeps only the first added. Iteration runs oldest to newest, and last() is
        // the newest item.
        TreeSet<NotificationItem> allNotifications = new TreeSet<>(new NotificationComparator(this));
    	for (NotificationListener listener : listeners) {
    		  allNotifications.addAll(listener.getNotifications());
    	}
        if (allNotifications.size() == 0) {
            // With nothing left to show, whatever sits on id 2 is removed, including a wearable
            // call notification posted on that id.
            notificationManager.cancel(2);
        } else {
            NotificationCompat.Builder mainBuilder;
            if (1 < allNotifications.size()) { //stacking
                // The stacked notification uses the stacked small icon and the app icon bitmap,
                // with the app name as its title.
                NotificationCompat.Builder builder = createBaseBuilder().setSmallIcon(getStackedNotificationIcon());
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getNotificationIcon());
                builder.setLargeIcon(bmp);
                mainBuilder = builder.setContentTitle(context.getResources().getString(R.string.app_name));
                String tickerText = "";
                NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle(mainBuilder);
                long newestTimestamp = 0L;
                // Accumulates a bitwise OR of every item's kind. The switch below picks a specific
                // section only when the combined value equals exactly one kind. For example, two
                // invites give 2|2 = 2 and open invites, while an invite plus a group item give
                // 2|16 = 18 and fall through to the chats section.
                int kind = 0;

                for (NotificationItem notification : allNotifications) {
                    // system messages are always included; others are skipped when older than the newest so far
                    if (!(notification instanceof SystemMessageNotification)) {
                        if (newestTimestamp > notification.getTimestamp()) {
                            continue;
                        }
                        newestTimestamp = notification.getTimestamp();
                    }
                    // Overwritten on every pass, so the ticker ends up showing the last item
                    // processed, which is the newest.
                    tickerText = String.format(context.getString(R.string.notification_message_ticker_format),
                            notification.getTitle(),
                            notification.getText());
                    //build summary text
                    style.addLine(Html.fromHtml(StringUtils.collapseWhitespace(String.format(
                            context.getString(R.string.stacked_notification_format),
                            notification.getTitle(),
                            notification.getText()))));
                    // An item with an alert overwrites the alert settings left by earlier items,
                    // so the newest alerting item decides vibration, sound, priority and colour.
                    // Items without an alert keep what came before, which starts from
                    // createBaseBuilder's settings.
                    NotificationAlert alert = notification.getAlert();
                    if (alert != null) {
                        // An empty pattern turns vibration off for this item, replacing the
                        // settings pattern.
                        mainBuilder.setVibrate(alert.shouldVibrate() ? vibratePattern : new long[] {});
                        String uri = alert.getSoundUri();
                        // A null sound URI keeps the sound set earlier.
                        if (uri != null) {
                            mainBuilder.setSound(Uri.parse(uri));
                        }
                        mainBuilder.setPriority(alert.getPriority());
                        applyLedColor(mainBuilder, alert.getLightColor());
                    }
                    kind |= notification.getKind();
                }
                PendingIntent sectionIntent;
                switch (kind) {
                    case 2: // invites
                        sectionIntent = PendingIntents.createSectionIntent(context,
                                R.id.slide_menu_item_main_invites);
                        break;
                    case 16: // groups
                        sectionIntent = PendingIntents.createSectionIntent(context,
                                R.id.slide_menu_item_main_groups);
                        break;
                    case 32: // channels
                        sectionIntent = PendingIntents.createSectionIntent(context,
                                R.id.slide_menu_item_main_channels);
                        break;
                    default:
                        sectionIntent = PendingIntents.createSectionIntent(context,
                                R.id.slide_menu_item_main_chats);
                        break;
                }
                // Tapping the stacked notification opens the section chosen above, never a single
                // item's own content intent.
                mainBuilder.setContentIntent(sectionIntent);
                mainBuilder.setTicker(tickerText);

                if(CommonUtils.isSdk21OrLater()) {
                    if(allNotifications.last() != null)
                        mainBuilder.setContentText(String.format(context.getString(R.string.notification_message_ticker_format), allNotifications.last().getTitle(), allNotifications.last().getText()));
                    // VISIBILITY_PRIVATE shows only a redacted version on a secure lock screen.
                    mainBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
                }
                if (muteAll) {
                    // Done after the loop so that an in-call mute also overrides every per-item
                    // alert.
                    mainBuilder.setVibrate(null);
                    mainBuilder.setSound(Uri.EMPTY);
                }
                // Both branches use id 2, so moving between one item and several replaces the
                // notification instead of adding another.
                notificationManager.notify(2, mainBuilder.build());
            } else {
                // The set holds exactly one item in this branch.
                NotificationItem notification = allNotifications.first();
                String tickerText = String.format(context.getString(R.string.notification_message_ticker_format),
                        notification.getTitle(),
                        notification.getText());
                final Bitmap iconBmp = notification.getLargeIcon();
                PendingIntent pendingIntent = notification.getContentIntent();
                NotificationCompat.Builder builder = createBaseBuilder().setSmallIcon(
                        notification.getSmallIconResource() == -1 ? getStackedNotificationIcon() : notification.getSmallIconResource());
                // A null large icon falls back to the decoded app notification bitmap.
                Bitmap bmp = iconBmp == null ? BitmapFactory.decodeResource(context.getResources(), getNotificationIcon()) : iconBmp;
                builder.setLargeIcon(bmp);

                mainBuilder = builder
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setTicker(tickerText);
                // Here, unlike the stacked branch, a tap fires the item's own intent.
                mainBuilder.setContentIntent(pendingIntent);

                // Kind 2 adds accept and ignore wearable actions, but only for an
                // InviteNotification; kinds 4 and 8 add a wearable reply action; any other kind
                // adds no wearable extras.
                switch (notification.getKind()) {
                    case 2: // invite
                        if (notification instanceof InviteNotification) {
                            final NotificationCompat.WearableExtender inviteWearExtender = new NotificationCompat.WearableExtender();
                            final PendingIntent pendingAcceptIntent = ((InviteNotification) notification)
                                    .createActionIntent("intent_accept_action");
                            final PendingIntent pendingIgnoreIntent = ((InviteNotification) notification)
                                    .createActionIntent("intent_ignore_action");
                            final NotificationCompat.Action acceptAction = new NotificationCompat.Action.Builder(R.drawable.watch_accept,
                                    context.getString(R.string.received_pending_invite_accept),
                                    pendingAcceptIntent).build();
                            final NotificationCompat.Action ignoreAction = new NotificationCompat.Action.Builder(R.drawable.watch_ignore,
                                    context.getString(R.string.received_pending_invite_ignore),
                                    pendingIgnoreIntent).build();
                            inviteWearExtender.addAction(acceptAction).addAction(ignoreAction);
                            mainBuilder = mainBuilder.extend(inviteWearExtender);
                        }
                        break;
                    case 4:
                    case 8:
                        final NotificationCompat.WearableExtender inviteWearExtender = new NotificationCompat.WearableExtender();
                        String[] quickReply = { context.getString(R.string.wear_quick_response_understood),
                                "\u263a",
                                context.getString(R.string.wear_quick_response_confirmation),
                                context.getString(R.string.wear_quick_response_disagree),
                                context.getString(R.string.wear_quick_response_haha),
                                context.getString(R.string.wear_quick_response_talk_later),
                                context.getString(R.string.wear_quick_response_on_my_way),
                                context.getString(R.string.wear_quick_response_see_you_soon),
                                context.getString(R.string.wear_quick_response_lol),
                                "\uD83D\uDE1E",
                                context.getString(R.string.wear_quick_response_appreciation) };
                        RemoteInput.Builder remoteInput = null;
                            // The reply comes back under the "remoteInputVoice" key, the same key
                            // the call replies in buildCallWearActions use, and the preset choices
                            // appear as quick picks.
                            remoteInput = new RemoteInput.Builder("remoteInputVoice");
                            remoteInput.setLabel(context.getString(R.string.reply_with_voice));
                            remoteInput.setChoices(quickReply);

                        RemoteInput[] aremoteInput = new RemoteInput[]{remoteInput.build()};
                        final NotificationCompat.Action declineAction = new NotificationCompat.Action.Builder(R.drawable.watch_reply,
                                context.getString(R.string.reply),
                                pendingIntent).addRemoteInput(aremoteInput[0]).build();
                        inviteWearExtender.addAction(declineAction);
                        mainBuilder = mainBuilder.extend(inviteWearExtender);

                        break;
                    default:
                        break;
                }

                // Applied after the wearable setup with the same precedence as in the stacked
                // branch: the alert replaces the settings values, and a null sound URI keeps the
                // settings sound.
                NotificationAlert alert = notification.getAlert();
                if (alert != null) {
                    mainBuilder.setVibrate(alert.shouldVibrate() ? vibratePattern : new long[] {});
                    mainBuilder.setPriority(alert.getPriority());
                    String uri = alert.getSoundUri();
                    if (uri != null) {
                        mainBuilder.setSound(Uri.parse(uri));
                    }
                    applyLedColor(mainBuilder, alert.getLightColor());
                }

                if (muteAll) {
                    mainBuilder.setVibrate(null);
                    mainBuilder.setSound(Uri.EMPTY);
                }

                if (CommonUtils.isSdk21OrLater())
                    mainBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);

                notificationManager.notify(2, mainBuilder.build());
            }

            // Reached only after something was posted on id 2, never when all items were cleared.
            LoadingOverlay.update(true);
        }
    }

    // Helper method for populating the common fields of the notification.
    private NotificationCompat.Builder buildCallNotificationBase(
            Contact2 contact,
            boolean shouldShowAsLocalOnly) {
        // Starts from newBuilder rather than createBaseBuilder, so call notifications get no
        // settings sound, settings vibration, delete intent or auto-cancel unless a caller adds
        // them.
        NotificationCompat.Builder builder = newBuilder(context);

        // When the flag is true, as for the ringing notification, no content intent is set, and a
        // tap on the phone opens nothing.
        if (!shouldShowAsLocalOnly) {
            builder.setContentIntent(PendingIntents.createCallIntent(context, contact.uri));
        }

        // The avatar lookup's result is taken at once with get(). When no circular bitmap can be
        // made, orNull yields null and no large icon is shown.
        DrawableHolder holder = Alaskaki.getAdsModel().getAvatar(contact.uri, contact.avatarHash).get();

        Bitmap bitmap = ImageUtil.getCircularBitmapFromImage(holder).orNull();
        builder.setLargeIcon(bitmap);

        NotificationCompat.Builder stage1 = builder.setSmallIcon(R.drawable.bbm_voice_notification)
                .setContentTitle(MessageTextHelper.getDisplayName(contact));
            // 0 is PRIORITY_DEFAULT.
            stage1.setPriority(0);
        // Every caller in this class replaces this text with text that depends on the state.
        stage1.setContentText(context.getString(R.string.bbm_voice_ongoing_call));

        return builder;
    }

    /**
     * Posts the call notifications for a state: 1 ringing, 2 dialling, 3 connecting, 4 connected.
     * Any other state posts nothing and cancels nothing. All buttons send broadcasts to
     * MediaServiceChangeReceiver with the matching action.
     */
    public final void postCallNotification(String conversationUri, Contact2 contact,
                                           boolean isMuted,
                                           int state,
                                           boolean isProtectedCall) {
        PendingIntent readPendingIntent;

        Intent readIntent = new Intent(context, MediaServiceChangeReceiver.class);

        switch (state) {
            case 2: // dialling
            case 3: // connecting
            case 4: // connected
            {
                readIntent.setAction("com.melralin.endcall");
                // End and mute both use request code 9000, yet they stay separate PendingIntents
                // because their actions differ and actions count when pending intents are matched.
                // FLAG_CANCEL_CURRENT replaces any earlier one with the same action.
                PendingIntent endPendingIntent = PendingIntent.getBroadcast(context, 9000, readIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent muteIntent = new Intent(context, MediaServiceChangeReceiver.class);
                muteIntent.setAction("com.melralin.mutetoggle");
                PendingIntent mutePendingIntent = PendingIntent.getBroadcast(context, 9000, muteIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // On a connected call, also post a notification with wearable actions.
                if (state == 4 && Alaskaki.getInstance().wearInstalled) {
                    NotificationCompat.Action mutePendingIntentWatch = new NotificationCompat.Action(isMuted
                            ? R.drawable.bbm_voice_notification_unmute
                            : R.drawable.bbm_voice_notification_mute,
                            context.getString(isMuted ? R.string.unmute : R.string.mute),
                            mutePendingIntent);
                    NotificationCompat.Action endPendingIntentWatch = new NotificationCompat.Action(R.drawable.bbm_voice_notification_end_call,
                            context.getString(R.string.end_call), endPendingIntent);
                    NotificationCompat.Action[] actionsWatch = new NotificationCompat.Action[] { endPendingIntentWatch, mutePendingIntentWatch };
                    NotificationCompat.Builder actionBuilder = buildCallNotificationBase(contact,
                            false);
                    actionBuilder.setOngoing(false);
                    actionBuilder.setContentText(context.getString(R.string.wearable_support));
                    // The chronometer counts from CallManager's stored start time, so the shown
                    // duration stays right when the notification is posted again.
                    actionBuilder.setWhen(CallManager.getInstance(context).callStartTime).setUsesChronometer(true);
                    // Unlike the ongoing call notification, this wearable one vibrates with the
                    // shared pattern.
                    actionBuilder.setVibrate(vibratePattern).setContentText(context.getString(R.string.wearable_support));
                    final NotificationCompat.WearableExtender wearActions = buildCallWearActions(conversationUri,
                            actionsWatch, context, state);
                    wearActions.setContentIcon(R.drawable.ic_answer);
                    actionBuilder.extend(wearActions);
                    // Posted on id 2, the message id. It replaces any message notification, and a
                    // later message post or clearMessageNotifications replaces or removes it in
                    // turn.
                    notificationManager.notify(2, actionBuilder.build());
                }

                // State 2 shows the calling text and 3 the connecting text; anything else reaching
                // this point is 4, which shows the ongoing text, or its protected variant when
                // isProtectedCall is set.
                String text;
                if (state == 2) {
                    text = context.getString(R.string.voicecall_status_calling);
                } else if (state == 3) {
                    text = context.getString(R.string.voicecall_status_connecting);
                } else {
                    text = context.getString(isProtectedCall
                            ? R.string.bbm_voice_ongoing_protected_call
                            : R.string.bbm_voice_ongoing_call);
                }

                NotificationCompat.Builder builder = buildCallNotificationBase(contact,
                        false);
                // An ongoing notification cannot be swiped away; it stays on id 9000 until it is
                // replaced or cancelled.
                builder.setOngoing(true);
                builder.setContentText(text);
                // Both variants fire the same mute-toggle intent; only the icon and label follow
                // isMuted. The caller must post again after a toggle for the button to flip.
                if (isMuted) {
                    builder.addAction(R.drawable.bbm_voice_notification_unmute,
                            context.getString(R.string.unmute), mutePendingIntent);
                } else {
                    builder.addAction(R.drawable.bbm_voice_notification_mute,
                            context.getString(R.string.mute), mutePendingIntent);
                }
                builder.addAction(R.drawable.bbm_voice_notification_end_call,
                        context.getString(R.string.end_call), endPendingIntent);

                notificationManager.notify(9000, builder.build());
                break;
            }

            case 1: // ringing
                // The ringing notification is posted only when a wearable companion is reported
                // installed; otherwise state 1 posts nothing here.
                if (Alaskaki.getInstance().wearInstalled) {
                    // Cancels id 2 and runs every listener's onCleared before the ringing
                    // notification takes over that id.
                    clearMessageNotifications();
                    readIntent.setAction("com.melralin.reject");
                    // Reject and accept share request code 2 but differ in action, so they remain
                    // separate PendingIntents.
                    PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, 2, readIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    //Create intent for Accept action.
                    Intent intentAccept = new Intent(context,
                            MediaServiceChangeReceiver.class);
                    intentAccept.setAction("com.melralin.accept");
                    final PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(context, 2,
                            intentAccept, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    readPendingIntent = rejectPendingIntent;
                    NotificationCompat.Action rejectButton = new NotificationCompat.Action(R.drawable.bbm_voice_notification_end_call,
                            context.getString(R.string.end_call), readPendingIntent);
                    NotificationCompat.Action acceptButton = new NotificationCompat.Action(R.drawable.ic_answer,
                            context.getString(R.string.incoming_call_accept), acceptPendingIntent);
                    NotificationCompat.Action[] actions = new NotificationCompat.Action[] { rejectButton, acceptButton };

                    NotificationCompat.Builder builder = buildCallNotificationBase(contact,
                            true);
                    builder.setContentTitle(context.getString(R.string.incoming_call_type_voice));
                    builder.setContentText(MessageTextHelper.getDisplayName(contact));
                    builder.setVibrate(vibratePattern);
                    builder.setOngoing(false);
                    // When posted again while still ringing, the notification updates without
                    // vibrating again.
                    builder.setOnlyAlertOnce(true);
                    final NotificationCompat.WearableExtender wearActions = buildCallWearActions(
                            conversationUri, actions, context, state);
                    wearActions.setContentIcon(R.drawable.ic_answer);
                    builder.extend(wearActions);
                    notificationManager.notify(2, builder.build());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts an ongoing, maximum-priority notification on id 9001 for an incoming private chat
     * request. A tap opens the request activity on top of the chats section, so pressing back
     * lands in chats. postPrivateChatMessage uses the same id, so whichever posts last is shown.
     */
    public final void postPrivateChatRequest(final String conversationUri, final String displayName) {
        NotificationCompat.Builder builder = createBaseBuilder();
        Intent openChatsIntent = new Intent(context, MainActivity.class);
        openChatsIntent.putExtra("active_section", R.id.slide_menu_item_main_chats);
        openChatsIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
        openChatsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent pccIntent = new Intent(context, PrivateChatRequestActivity.class);
        pccIntent.putExtra("extra_is_incoming", true);
        pccIntent.putExtra("extra_conversation_uri", conversationUri);
        pccIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(openChatsIntent);
        taskStackBuilder.addNextIntent(pccIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of a matching existing
        // pending intent, so the newest conversation URI is the one that opens.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getStatusBarIcon());
        builder.setLargeIcon(bmp);
        NotificationCompat.Builder stage1 = builder.setSmallIcon(R.drawable.ic_private_chat_header)
                .setContentTitle(context.getString(R.string.private_chat))
                .setContentText(context.getString(R.string.private_chat_conversation_notification_title, displayName));
        stage1.setOngoing(true);
        // 2 is PRIORITY_MAX. Set after createBaseBuilder, it overrides the priority from settings.
        stage1.setPriority(2);
        Notification pcc = builder.build();
        notificationManager.notify(9001, pcc);
    }

    /**
     * With conversationTitleUnknown, starts from createBaseBuilder, so settings sound, vibration
     * and the delete intent apply, and shows a generic text. Otherwise it uses a bare builder with
     * no alerting and no content text. A null notification leaves only what the chosen builder
     * already holds.
     */
    public final void postPrivateChatMessage(final String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        NotificationCompat.Builder builder;

        if (conversationTitleUnknown) {
            builder = createBaseBuilder();
        } else {
            builder = newBuilder(context);
        }

        final Intent openChatsIntent = new Intent(context, MainActivity.class);
        openChatsIntent.putExtra("active_section", R.id.slide_menu_item_main_chats);
        openChatsIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
        openChatsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Intent pcsIntent = new Intent(context, PrivateConversationActivity.class);
        pcsIntent.putExtra("conversation_uri", conversationUri);
        pcsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(openChatsIntent);
        taskStackBuilder.addNextIntent(pcsIntent);
        // Built the same way as in postPrivateChatRequest but aimed at the conversation activity.
        // The action button below reuses this intent, so a tap and the button open the same
        // screen.
        final PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getStatusBarIcon());
        builder.setLargeIcon(bmp);
        final NotificationCompat.Builder stage1 = builder.setSmallIcon(R.drawable.ic_private_chat_header)
                .setContentTitle(context.getString(R.string.private_chat));
        stage1.setOngoing(true);
        stage1.setPriority(2);
        stage1.addAction(R.drawable.ic_private_chat,
                context.getString(R.string.private_chat_entry_subtitle),
                pendingIntent);
        if (conversationTitleUnknown) {
            builder.setContentText(context.getString(R.string.private_chat_message_notification_title));
        }

        // The item's connectionState field holds the alert applied here.
        if (notification != null && notification.connectionState != null) {
            NotificationAlert alert = notification.connectionState;
            // When the alert says not to vibrate, null is passed, clearing any pattern from
            // settings.
            long[] vibrate = null;
            if (alert.shouldVibrate()) {
                vibrate = vibratePattern;
            }
            builder.setVibrate(vibrate);
            String uri = alert.getSoundUri();
            if (uri != null) {
                builder.setSound(Uri.parse(uri));
            }
            applyLedColor(builder, alert.getLightColor());
        }

        // Same id 9001 as the request notification, so a message replaces a pending request and a
        // later request replaces a message.
        notificationManager.notify(9001, builder.build());
    }

    /**
     * If the BBM setup has not been marked as done, cancel the setup notification and mark the
     * setup as done.
     */
    public final void clearBbmSetupNotification() {
        final SharedPreferences notificationPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The flag lives in the default shared preferences, so it outlasts this instance and app
        // restarts.
        if (notificationPrefs.getBoolean("notify_setup_bbm_done", false)) {
            BbmLog.logDebug("clearBBMSetup: nothing to do");
        } else {
            BbmLog.logDebug("clearBBMSetup: clearing notification and saving flag");
            notificationManager.cancel(9002);
            // Saved asynchronously with apply(). Once it is stored, postBbmSetupNotification never
            // posts again, and later calls here only log.
            notificationPrefs.edit().putBoolean("notify_setup_bbm_done", true).apply();
        }
    }

    /**
     * Post the BBM setup notification, unless the setup has been marked as done or the
     * notification has already been posted.
     */
    public final void postBbmSetupNotification() {
        final SharedPreferences notificationPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final boolean setupDonePref = notificationPrefs.getBoolean("notify_setup_bbm_done", false);
        if (setupDonePref || setupNotificationPosted) {
            BbmLog.logDebug("BBMNotificationManager.postBBMSetup: not displaying notification setupDonePref="
                + setupDonePref + " mSetupNotificationPosted=" + setupNotificationPosted);
        } else {
            BbmLog.logDebug("BBMNotificationManager.postBBMSetup: will display notification");
            // Set before building, so a second call on this instance posts nothing even before the
            // first post completes.
            setupNotificationPosted = true;

            Context context = this.context;
            // Build an intent that opens the chats section with the setup flag set
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("com.melralin.setup_notification", true);
            notificationIntent.putExtra("active_section", R.id.slide_menu_item_main_chats);
            notificationIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extra "com.melralin.setup_notification" lets MainActivity tell a tap on this
            // notification apart from a plain section change.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Posts the notification
            NotificationCompat.Builder builder = createBaseBuilder().setSmallIcon(getStackedNotificationIcon());
            Bitmap bmp = BitmapFactory.decodeResource(
                this.context.getResources(), getNotificationIcon());
            builder.setLargeIcon(bmp);
            NotificationCompat.Builder stage1 = builder.setContentTitle(this.context.getString(R.string.setup_notification_title))
                    .setContentText(this.context.getString(R.string.setup_notification_text));
            stage1.setContentIntent(pendingIntent);
            // Ongoing, so the user cannot swipe it away; clearBbmSetupNotification cancels id
            // 9002.
            stage1.setOngoing(true);
            notificationManager.notify(9002, stage1.build());
        }
    }

    /**
     * Builds the wearable extender for call notifications from the first two given actions plus a
     * quick-reply action. The array must hold at least two entries, and any beyond two are left
     * out. The reply ends the call in state 4 and rejects it in any other state, carrying
     * conversationUri as an extra.
     */
    private NotificationCompat.WearableExtender buildCallWearActions(
                                                 String conversationUri, NotificationCompat.Action[] actions, Context context, int state) {
        final NotificationCompat.WearableExtender wearActions = new NotificationCompat.WearableExtender();
        Intent quickAnswerIntent = new Intent(context, MediaServiceChangeReceiver.class);
        String action = state == 4 ? "com.melralin.endcall" : "com.melralin.reject";
        quickAnswerIntent.setAction(action);
        quickAnswerIntent.putExtra("conversationUri", conversationUri);
        PendingIntent quickAnswerPendingIntent = PendingIntent.getBroadcast(context, 0, quickAnswerIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        RemoteInput.Builder remoteInput = null;
        String[] replies = new String[3];
        replies[0] = this.context.getString(R.string.wear_quick_cant_take);
        replies[1] = this.context.getString(R.string.wear_quick_call_shortly);
        replies[2] = this.context.getString(R.string.wear_quick_im_on_my_way);

        // The choice or dictated text comes back under the "remoteInputVoice" key.
        remoteInput = new RemoteInput.Builder("remoteInputVoice");
        remoteInput.setLabel(this.context.getString(R.string.reply_with_voice));
        remoteInput.setChoices(replies);

        RemoteInput[] ansremoteInput = new RemoteInput[] {remoteInput.build()};
        NotificationCompat.Action quickAnswerAction = new NotificationCompat.Action.Builder(R.drawable.watch_reply,
                this.context.getString(R.string.quick_reply), quickAnswerPendingIntent)
                .addRemoteInput(ansremoteInput[0]).build();
        wearActions.setContentIcon(R.drawable.ic_answer);
        wearActions.setContentIconGravity(Gravity.START);
        wearActions.setGravity(Gravity.CENTER_VERTICAL);
        wearActions.setContentIconGravity(Gravity.START);
        wearActions.setGravity(Gravity.CENTER_VERTICAL);
        // Order here sets the order of wearable actions: the two given actions first, then quick
        // reply.
        for (int i = 0; i < 2; i++) {
            wearActions.addAction(actions[i]);
        }
        wearActions.addAction(quickAnswerAction);
        return wearActions;
    }

    /**
     * Create the notification for the running service. Its text depends on the network
     * connectivity and on the connection state.
     *
     * @param context
     *            the context that is requesting the notification
     * @param status
     *            the connection status
     * @return the notification to display
     */
    public static Notification buildOngoingNotification(Context context, ConnectionStatus status) {
        // A bare builder with no sound, vibration or delete intent; this method only builds the
        // notification and leaves posting to the caller.
        NotificationCompat.Builder builder = newBuilder(context);

        builder.setSmallIcon(CommonUtils.isSdk21OrLater() ? R.drawable.single_notification : R.drawable.ic_notification);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getStatusBarIcon());
        builder.setLargeIcon(bmp);
        builder.setContentTitle(context.getText(R.string.app_name));
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connectivity, and status is not read in that case.
        if (cm.getActiveNetworkInfo() == null) {
            builder.setContentText(context.getText(R.string.bbm_service_no_connectivity));
        } else {
            ConnectionState state = status.state;
            // Any state other than CONNECTED shows the limited-access text.
            if (state == ConnectionState.CONNECTED) {
                builder.setContentText(context.getText(R.string.bbm_service_running));
            } else {
                builder.setContentText(context.getText(R.string.limited_bbm_access_info));
            }
        }
        Intent startIntent = new Intent(context.getApplicationContext(), StartupActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0,
                startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent showOngoingNotificationExplanationIntent = new Intent(context.getApplicationContext(),
                MainActivity.class);
        showOngoingNotificationExplanationIntent.setAction("showOngoingNotificationExplanation");
        builder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0,
                showOngoingNotificationExplanationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Bundle hideableRequest = new Bundle();
        // Adds the "com.melralin.hideable" flag to the notification's extras.
        hideableRequest.putBoolean("com.melralin.hideable", true);

        // merge it with the current extras if any, or replace it if no extra was set
        Bundle extras = builder.getExtras();
        // Without extras, a copy of the request bundle is used. Otherwise the flag is added to the
        // existing extras, keeping their other keys.
        if (extras == null) {
            extras = new Bundle(hideableRequest);
        } else {
            extras = builder.getExtras();
            extras.putAll(hideableRequest);
        }
        builder.setExtras(extras);

        return builder.build();
    }

    /**
     * Cancels id 2 first, then runs onCleared with posting blocked, so listeners can drop their
     * items without a re-post in the middle of the loop.
     */
    public final void clearMessageNotifications() {
        notificationManager.cancel(2);
        notifyListenersCleared();
    }

    public final void notifyListenersRefreshing() {
        // Blocks posting while each listener reloads, so a listener that posts from onRefresh
        // posts nothing; the next post sees the complete state.
        refreshing = true;
    	for (NotificationListener listener : listeners) {
    		  listener.onRefresh();
    	}
        refreshing = false;
    }

    /**
     * Also called by the delete receiver when the user dismisses a notification; unlike
     * clearMessageNotifications, it cancels nothing itself.
     */
    final void notifyListenersCleared() {
        clearing = true;
    	for (NotificationListener listener : listeners) {
    		  listener.onCleared();
    	}
        clearing = false;
    }


    /**
     * Notifications of the app go to one channel, created on first use (Android 8 and later show
     * no notification without a channel).
     */
    static NotificationCompat.Builder newBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every build. Creating a channel whose id already exists does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId(CHANNEL_ID);
        }
        return builder;
    }

    /** Posts the message notifications again with what the listeners hold now. */
    public final void onRefresh() {
        // Goes through updateFromSettings, so the in-call mute applies to every alias below that
        // ends here.
        updateFromSettings();
    }

    public final void refresh() {
        onRefresh();
    }

    /**
     * reload is not read; this behaves exactly like refresh().
     */
    public final void refresh(boolean reload) {
        onRefresh();
    }

    public final void notifyChanged() {
        onRefresh();
    }

    public final void onUiResumed() {
        onRefresh();
    }

    /** A changed notification item is shown again at once. */
    public final void setDirty(boolean dirty) {
        // false does nothing.
        if (dirty) {
            onRefresh();
        }
    }

    /**
     * The conversation, channel, post or list the user is looking at: the listeners queue no new
     * notification for it. Null when nothing is shown.
     */
    public final void setSelectedConversation(String conversationUri) {
        // Like the setters below it, forwards the value unchanged to every listener's onNotify; it
        // keeps no state of its own.
        notifyListeners(conversationUri);
    }

    public final void setActiveChannel(String channelUri) {
        notifyListeners(channelUri);
    }

    public final void setActivePost(String postKey) {
        notifyListeners(postKey);
    }

    public final void setIgnoreKey(String key) {
        notifyListeners(key);
    }

    public final void setIgnoreNotificationKey(String key) {
        notifyListeners(key);
    }

    public final void setIgnoredNotificationKey(String key) {
        notifyListeners(key);
    }

    /**
     * postNotification, showNotification and notifyConversation are three names for
     * postPrivateChatMessage with the same arguments.
     */
    public final void postNotification(String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        postPrivateChatMessage(conversationUri, notification, conversationTitleUnknown);
    }

    public final void showNotification(String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        postPrivateChatMessage(conversationUri, notification, conversationTitleUnknown);
    }

    public final void notifyConversation(String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        postPrivateChatMessage(conversationUri, notification, conversationTitleUnknown);
    }

    /**
     * Posts the private chat request notification on id 9001.
     */
    public final void activatePending(String conversationUri, String displayName) {
        postPrivateChatRequest(conversationUri, displayName);
    }

    public final void showSetupNotification() {
        postBbmSetupNotification();
    }

    /**
     * Cancels the setup notification and saves the done flag, which also stops any later setup
     * post.
     */
    public final void disableSetupNotification() {
        clearBbmSetupNotification();
    }

    public final void showCallNotification(String conversationUri, Contact2 contact, boolean isMuted,
                                           int state, boolean isProtectedCall) {
        postCallNotification(conversationUri, contact, isMuted, state, isProtectedCall);
    }

    /** Removes the message notifications (channel, post and group items included). */
    public final void clearAll() {
        // Like the clear and cancel methods after it, this cancels all of id 2 and tells listeners
        // they were cleared.
        clearMessageNotifications();
    }

    public final void clearPending() {
        clearMessageNotifications();
    }

    public final void cancelChannelNotifications() {
        clearMessageNotifications();
    }

    public final void cancelPostNotifications() {
        clearMessageNotifications();
    }

    /**
     * key is not read: all message notifications on id 2 are cancelled, not only the keyed one.
     */
    public final void cancelNotification(String key) {
        clearMessageNotifications();
    }

    /** The activation prompt is the setup notification. */
    public final void cancelActivationNotification() {
        clearBbmSetupNotification();
    }
}
