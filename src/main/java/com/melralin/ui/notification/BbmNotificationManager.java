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
import android.support.v4.app.bm;
import android.support.v4.app.bo;
import android.support.v4.app.br;
import android.support.v4.app.bu;
import android.support.v4.app.cf;
import android.support.v4.app.ct;
import android.support.v4.app.de;
import android.support.v4.app.dg;
import android.support.v4.app.ds;
import android.text.Html;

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

/**
 * Builds and posts the app's notifications. The numbers passed to notificationManager keep the
 * posts apart: 2 for message posts and the wearable call posts, 9000 for the call in progress,
 * 9001 for private chat and 9002 for the setup prompt. Anything posted or cleared under the same
 * number affects the others.
 */
public final class BbmNotificationManager {
    static final String CHANNEL_ID = "bbm_messages";
    /**
     * In Android's vibrate format the values alternate off and on milliseconds, starting with a
     * delay. Here that is no delay, then three 200 ms pulses with 50 ms pauses between them.
     */
    protected static final long[] vibratePattern = { 0, 200, 50, 200, 50, 200 };

    protected final BroadcastReceiver deletedReceiver;
    private final List<NotificationListener> listeners;

    public final Context context;
    public final ct notificationManager;

    private boolean clearing = false;
    private boolean refreshing = false;
    private boolean setupNotificationPosted = false;

    public BbmNotificationManager(Context context) {
        deletedReceiver = new DeletedNotificationReceiver(this);

        this.context = context;
        this.notificationManager = ct.a(context);
        listeners = new ArrayList<>();

        // The action must stay identical to the intent built in createBaseBuilder, or that
        // broadcast never reaches deletedReceiver.
        context.registerReceiver(deletedReceiver, new IntentFilter("com.melralin.notification_deleted"));
    }

    public final void addListener(NotificationListener listener) {
        listeners.add(listener);
    }

    /**
     * Starting builder shaped by the user's settings: sound, optional vibration, priority 1 or 0,
     * and the LED index. Callers that apply an alert afterwards override these values.
     */
    public final br createBaseBuilder() {
        BetaStateManager settings = Alaskaki.getSettings();
        // getNotificationSoundUri must return a string here, because Uri.parse does not accept
        // null.
        Uri customUri = Uri.parse(settings.notificationSoundUri());
        boolean customVibrateEnabled = settings.notificationVibrateEnabled();
        boolean customPriorityEnabled = settings.priorityNotificationsEnabled();
        int customLedColorIndex = settings.notificationLedColour();

        // Attaches the broadcast that deletedReceiver listens for. Request code 0 and flags 0 mean
        // every builder shares one PendingIntent for it.
        br builder = newBuilder(context).b().a(
                PendingIntent.getBroadcast(context, 0, new Intent("com.melralin.notification_deleted"), PendingIntent.FLAG_IMMUTABLE));

        if (customPriorityEnabled) {
            builder.j = 1;
        } else {
            builder.j = 0;
        }

        builder.w = "msg";

        builder.a(customUri);
        if (customVibrateEnabled) {
            builder.a(vibratePattern);
        }
        applyLedColor(builder, customLedColorIndex);

        return builder;
    }

    /**
     * Indexes 0 to 6 select fixed opaque ARGB colors. Any other value leaves the builder's color
     * untouched.
     */
    private static void applyLedColor(br builder, int customLedColorIndex){
        switch (customLedColorIndex){
            case 0: builder.b(0xFFFF0000); break;
            case 1: builder.b(0xFFFFFFFF); break;
            case 2: builder.b(0xFFFFFF00); break;
            case 3: builder.b(0xFF00FF00); break;
            case 4: builder.b(0xFF00FFFF); break;
            case 5: builder.b(0xFF0000FF); break;
            case 6: builder.b(0xFF800080); break;
        }
    }

    public final void notifyListeners(String conversationUri) {
        for (NotificationListener listener : listeners) {
            listener.onNotify(conversationUri);
        }
    }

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
     * This differs from getNotificationIcon only below API 21, where ic_notification is used.
     */
    private static int getStatusBarIcon() {
        int icon = R.drawable.ic_notification;
        if (CommonUtils.isSdk21OrLater()) {
            icon = R.drawable.bbm_notifications_v1;
        }
        return icon;
    }

    /**
     * Reposts with sound and vibration stripped while a call is in progress.
     */
    public final void updateFromSettings() {
        postMessageNotifications(CallManager.getInstance(context).isInCall());
    }

    /**
     * Collects every listener's items and posts one notification under 2. Several items give a
     * stacked summary, and a single item gives a full notification. muteAll strips sound and
     * vibration after all alerts are applied.
     */
    public final void postMessageNotifications(boolean muteAll) {
        // Reentry guard. Listeners that call back here from onCleared or onRefresh have no effect.
        if (clearing || refreshing)
            return;
        // Ordered by ascending timestamp. Items with equal timestamps compare as 0, so the set
        // keeps only the first one added. A null timestamp throws.
        TreeSet<NotificationItem> allNotifications = new TreeSet<>(new NotificationComparator(this));
    	for (NotificationListener listener : listeners) {
    		  allNotifications.addAll(listener.getNotifications());
    	}
        if (allNotifications.size() == 0) {
            // With nothing left to show, 2 is passed without a notification, as in
            // clearMessageNotifications.
            notificationManager.a(2);
        } else {
            br mainBuilder;
            if (1 < allNotifications.size()) { //stacking
                br builder = createBaseBuilder().a(getStackedNotificationIcon());
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getNotificationIcon());
                builder.g = bmp;
                mainBuilder = builder.a(context.getResources().getString(R.string.app_name));
                String tickerText = "";
                bu style = new bu(mainBuilder);
                long newestTimestamp = 0L;
                // kind collects the OR of every included item's kind, so only a uniform set picks
                // a specific section below. For example, two group items give 16, but a group plus
                // a channel give 48 and fall through to chats.
                int kind = 0;

                for (NotificationItem notification : allNotifications) {
                    // system messages are always included; others are skipped when older than the newest so far
                    if (!(notification instanceof SystemMessageNotification)) {
                        if (newestTimestamp > notification.getTimestamp()) {
                            continue;
                        }
                        newestTimestamp = notification.getTimestamp();
                    }
                    // Overwritten on each pass, so the ticker shows the last included item, which
                    // is the newest.
                    tickerText = String.format(context.getString(R.string.notification_message_ticker_format),
                            notification.getTitle(),
                            notification.getText());
                    //build summary text
                    style.a(Html.fromHtml(StringUtils.collapseWhitespace(String.format(
                            context.getString(R.string.stacked_notification_format),
                            notification.getTitle(),
                            notification.getText()))));
                    // Alerts are applied item by item, so the newest item carrying an alert
                    // decides vibration, priority and light. An item without a sound URI keeps the
                    // previous sound.
                    NotificationAlert alert = notification.getAlert();
                    if (alert != null) {
                        // An empty pattern still replaces the settings pattern from
                        // createBaseBuilder. Skipping the call would keep that pattern.
                        mainBuilder.a(alert.shouldVibrate() ? vibratePattern : new long[] {});
                        String uri = alert.getSoundUri();
                        if (uri != null) {
                            mainBuilder.a(Uri.parse(uri));
                        }
                        mainBuilder.j = alert.getPriority();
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
                mainBuilder.d = sectionIntent;
                mainBuilder.c(tickerText);

                if(CommonUtils.isSdk21OrLater()) {
                    // last() is the item with the greatest timestamp.
                    if(allNotifications.last() != null)
                        mainBuilder.b(String.format(context.getString(R.string.notification_message_ticker_format), allNotifications.last().getTitle(), allNotifications.last().getText()));
                    mainBuilder.z = Notification.VISIBILITY_PRIVATE;
                }
                // Runs after every alert, so an active call always silences the post whatever the
                // items ask for.
                if (muteAll) {
                    mainBuilder.a( (long[]) null);
                    mainBuilder.a(Uri.EMPTY);
                }
                notificationManager.a(2, mainBuilder.d());
            } else {
                NotificationItem notification = allNotifications.first();
                String tickerText = String.format(context.getString(R.string.notification_message_ticker_format),
                        notification.getTitle(),
                        notification.getText());
                final Bitmap iconBmp = notification.getLargeIcon();
                PendingIntent pendingIntent = notification.getContentIntent();
                // A small icon resource of -1 means the item has none of its own, and the stacked
                // icon is used instead.
                br builder = createBaseBuilder().a(
                        notification.getSmallIconResource() == -1 ? getStackedNotificationIcon() : notification.getSmallIconResource());
                // Without a large icon of its own, the app icon resource is decoded.
                Bitmap bmp = iconBmp == null ? BitmapFactory.decodeResource(context.getResources(), getNotificationIcon()) : iconBmp;
                builder.g = bmp;

                mainBuilder = builder
                        .a(notification.getTitle())
                        .b(notification.getText())
                        .c(tickerText);
                mainBuilder.d = pendingIntent;

                switch (notification.getKind()) {
                    case 2: // invite
                        // Kind 2 gets accept and ignore actions only when the item is an
                        // InviteNotification. Other kind 2 items get no actions.
                        if (notification instanceof InviteNotification) {
                            final cf inviteWearExtender = new cf();
                            final PendingIntent pendingAcceptIntent = ((InviteNotification) notification)
                                    .createActionIntent("intent_accept_action");
                            final PendingIntent pendingIgnoreIntent = ((InviteNotification) notification)
                                    .createActionIntent("intent_ignore_action");
                            final bm acceptAction = new bo(R.drawable.watch_accept,
                                    context.getString(R.string.received_pending_invite_accept),
                                    pendingAcceptIntent).a();
                            final bm ignoreAction = new bo(R.drawable.watch_ignore,
                                    context.getString(R.string.received_pending_invite_ignore),
                                    pendingIgnoreIntent).a();
                            inviteWearExtender.a(acceptAction).a(ignoreAction);
                            mainBuilder = mainBuilder.a(inviteWearExtender);
                        }
                        break;
                    // Kinds 4 and 8 get a reply action with voice input and fixed canned answers.
                    // The action fires the same content intent as the notification itself.
                    case 4:
                    case 8:
                        final cf inviteWearExtender = new cf();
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
                        dg remoteInput = null;
                            // The key "remoteInputVoice" is also used by buildCallWearActions.
                            remoteInput = new dg("remoteInputVoice");
                            remoteInput.a = context.getString(R.string.reply_with_voice);
                            remoteInput.b = quickReply;

                        de[] aremoteInput = new de[]{remoteInput.a()};
                        final bm declineAction = new bo(R.drawable.watch_reply,
                                context.getString(R.string.reply),
                                pendingIntent).a(aremoteInput[0]).a();
                        inviteWearExtender.a(declineAction);
                        mainBuilder = mainBuilder.a(inviteWearExtender);

                        break;
                    default:
                        break;
                }

                // Applied after createBaseBuilder and the wearable extras, so the item's alert
                // overrides the settings. muteAll below overrides both.
                NotificationAlert alert = notification.getAlert();
                if (alert != null) {
                    mainBuilder.a(alert.shouldVibrate() ? vibratePattern : new long[] {});
                    mainBuilder.j = alert.getPriority();
                    String uri = alert.getSoundUri();
                    if (uri != null) {
                        mainBuilder.a(Uri.parse(uri));
                    }
                    applyLedColor(mainBuilder, alert.getLightColor());
                }

                if (muteAll) {
                    mainBuilder.a( (long[]) null);
                    mainBuilder.a(Uri.EMPTY);
                }

                if (CommonUtils.isSdk21OrLater())
                    mainBuilder.z = Notification.VISIBILITY_PRIVATE;

                notificationManager.a(2, mainBuilder.d());
            }

            LoadingOverlay.update(true);
        }
    }

    // Helper method for populating the common fields of the notification.
    private br buildCallNotificationBase(
            Contact2 contact,
            boolean shouldShowAsLocalOnly) {
        br builder = newBuilder(context);

        // The call intent is attached only when shouldShowAsLocalOnly is false. Ringing passes
        // true, and all other callers pass false.
        if (!shouldShowAsLocalOnly) {
            builder.d = PendingIntents.createCallIntent(context, contact.uri);
        }

        DrawableHolder holder = (DrawableHolder) Alaskaki.getAdsModel().getAvatar(contact.uri, contact.avatarHash).get();

        Bitmap bitmap = ImageUtil.getCircularBitmapFromImage(holder).orNull();
        builder.g = bitmap;

        br stage1 = builder.a(R.drawable.bbm_voice_notification)
                .a(MessageTextHelper.getDisplayName(contact));
            stage1.j = 0;
        stage1.b(context.getString(R.string.bbm_voice_ongoing_call));

        return builder;
    }

    /**
     * States 2, 3 and 4 always post under 9000. State 4, and state 1, also post under 2 when a
     * wearable app is installed, replacing any message notification. Other states post nothing.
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
                // End and mute both use request code 9000, and their differing actions keep the
                // PendingIntents distinct. FLAG_CANCEL_CURRENT replaces the previous call's pair.
                PendingIntent endPendingIntent = PendingIntent.getBroadcast(context, 9000, readIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent muteIntent = new Intent(context, MediaServiceChangeReceiver.class);
                muteIntent.setAction("com.melralin.mutetoggle");
                PendingIntent mutePendingIntent = PendingIntent.getBroadcast(context, 9000, muteIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // On a connected call, also post a notification with wearable actions.
                if (state == 4 && Alaskaki.getInstance().wearInstalled) {
                    bm mutePendingIntentWatch = new bm(isMuted
                            ? R.drawable.bbm_voice_notification_unmute
                            : R.drawable.bbm_voice_notification_mute,
                            context.getString(isMuted ? R.string.unmute : R.string.mute),
                            mutePendingIntent);
                    bm endPendingIntentWatch = new bm(R.drawable.bbm_voice_notification_end_call,
                            context.getString(R.string.end_call), endPendingIntent);
                    // End comes first, then mute, because buildCallWearActions takes exactly the
                    // first two entries.
                    bm[] actionsWatch = new bm[] { endPendingIntentWatch, mutePendingIntentWatch };
                    br actionBuilder = buildCallNotificationBase(contact,
                            false);
                    actionBuilder.a(2, false);
                    actionBuilder.b(context.getString(R.string.wearable_support));
                    actionBuilder.a(CallManager.getInstance(context).callStartTime).l = true;
                    actionBuilder.a(vibratePattern).b(context.getString(R.string.wearable_support));
                    final cf wearActions = buildCallWearActions(conversationUri,
                            actionsWatch, context, state);
                    wearActions.b = R.drawable.ic_answer;
                    actionBuilder.a(wearActions);
                    notificationManager.a(2, actionBuilder.d());
                }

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

                br builder = buildCallNotificationBase(contact,
                        false);
                builder.a(2, true);
                builder.b(text);
                // The button offers the opposite of the current state: unmute when already muted.
                if (isMuted) {
                    builder.a(R.drawable.bbm_voice_notification_unmute,
                            context.getString(R.string.unmute), mutePendingIntent);
                } else {
                    builder.a(R.drawable.bbm_voice_notification_mute,
                            context.getString(R.string.mute), mutePendingIntent);
                }
                builder.a(R.drawable.bbm_voice_notification_end_call,
                        context.getString(R.string.end_call), endPendingIntent);

                notificationManager.a(9000, builder.d());
                break;
            }

            case 1: // ringing
                // Without a wearable app, ringing posts nothing here.
                if (Alaskaki.getInstance().wearInstalled) {
                    // Message notifications are cleared first because the incoming call is posted
                    // under the same number, 2.
                    clearMessageNotifications();
                    readIntent.setAction("com.melralin.reject");
                    // Reject and accept both use request code 2. Their actions differ, so neither
                    // replaces the other.
                    PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, 2, readIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    //Create intent for Accept action.
                    Intent intentAccept = new Intent(context,
                            MediaServiceChangeReceiver.class);
                    intentAccept.setAction("com.melralin.accept");
                    final PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(context, 2,
                            intentAccept, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    readPendingIntent = rejectPendingIntent;
                    bm rejectButton = new bm(R.drawable.bbm_voice_notification_end_call,
                            context.getString(R.string.end_call), readPendingIntent);
                    bm acceptButton = new bm(R.drawable.ic_answer,
                            context.getString(R.string.incoming_call_accept), acceptPendingIntent);
                    bm[] actions = new bm[] { rejectButton, acceptButton };

                    br builder = buildCallNotificationBase(contact,
                            true);
                    builder.a(context.getString(R.string.incoming_call_type_voice));
                    builder.b(MessageTextHelper.getDisplayName(contact));
                    builder.a(vibratePattern);
                    builder.a(2, false);
                    builder.a();
                    final cf wearActions = buildCallWearActions(
                            conversationUri, actions, context, state);
                    wearActions.b = R.drawable.ic_answer;
                    builder.a(wearActions);
                    notificationManager.a(2, builder.d());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts under 9001, shared with postPrivateChatMessage, so a later message replaces this
     * request.
     */
    public final void postPrivateChatRequest(final String conversationUri, final String displayName) {
        br builder = createBaseBuilder();
        Intent openChatsIntent = new Intent(context, MainActivity.class);
        openChatsIntent.putExtra("active_section", R.id.slide_menu_item_main_chats);
        openChatsIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
        openChatsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent pccIntent = new Intent(context, PrivateChatRequestActivity.class);
        pccIntent.putExtra("extra_is_incoming", true);
        pccIntent.putExtra("extra_conversation_uri", conversationUri);
        pccIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity on the chats section sits beneath PrivateChatRequestActivity, so leaving
        // the request lands in chats.
        ds taskStackBuilder = ds.a(context);
        taskStackBuilder.a(openChatsIntent);
        taskStackBuilder.a(pccIntent);
        PendingIntent pendingIntent = taskStackBuilder.a();
        builder.d = pendingIntent;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getStatusBarIcon());
        builder.g = bmp;
        br stage1 = builder.a(R.drawable.ic_private_chat_header)
                .a(context.getString(R.string.private_chat))
                .b(context.getString(R.string.private_chat_conversation_notification_title, displayName));
        stage1.a(2, true);
        stage1.j = 2;
        Notification pcc = builder.d();
        notificationManager.a(9001, pcc);
    }

    /**
     * With a known conversation title a plain builder is used, so no settings sound, vibration or
     * light apply unless notification carries an alert. An unknown title brings the settings and a
     * generic text.
     */
    public final void postPrivateChatMessage(final String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        br builder;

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
        final ds taskStackBuilder = ds.a(context);
        taskStackBuilder.a(openChatsIntent);
        taskStackBuilder.a(pcsIntent);
        final PendingIntent pendingIntent = taskStackBuilder.a();
        builder.d = pendingIntent;
        final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getStatusBarIcon());
        builder.g = bmp;
        final br stage1 = builder.a(R.drawable.ic_private_chat_header)
                .a(context.getString(R.string.private_chat));
        stage1.a(2, true);
        stage1.j = 2;
        // This action opens the same task stack as the notification's content intent.
        stage1.a(R.drawable.ic_private_chat,
                context.getString(R.string.private_chat_entry_subtitle),
                pendingIntent);
        if (conversationTitleUnknown) {
            builder.b(context.getString(R.string.private_chat_message_notification_title));
        }

        // connectionState holds the alert here. When it is absent, only the builder chosen above
        // decides sound and vibration.
        if (notification != null && notification.connectionState != null) {
            NotificationAlert alert = notification.connectionState;
            long[] vibrate = null;
            if (alert.shouldVibrate()) {
                vibrate = vibratePattern;
            }
            builder.a(vibrate);
            String uri = alert.getSoundUri();
            if (uri != null) {
                builder.a(Uri.parse(uri));
            }
            applyLedColor(builder, alert.getLightColor());
        }

        notificationManager.a(9001, builder.d());
    }

    /**
     * If the BBM setup has not been marked as done, cancel the setup notification and mark the
     * setup as done.
     */
    public final void clearBbmSetupNotification() {
        final SharedPreferences notificationPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (notificationPrefs.getBoolean("notify_setup_bbm_done", false)) {
            BbmLog.logDebug("clearBBMSetup: nothing to do");
        } else {
            BbmLog.logDebug("clearBBMSetup: clearing notification and saving flag");
            notificationManager.a(9002);
            // Written even when nothing was ever posted, so postBbmSetupNotification never posts
            // after this.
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
        // setupNotificationPosted lives only in this instance, so a new instance can post again
        // until the preference is set.
        if (setupDonePref || setupNotificationPosted) {
            BbmLog.logDebug("BBMNotificationManager.postBBMSetup: not displaying notification setupDonePref="
                + setupDonePref + " mSetupNotificationPosted=" + setupNotificationPosted);
        } else {
            BbmLog.logDebug("BBMNotificationManager.postBBMSetup: will display notification");
            setupNotificationPosted = true;

            Context context = this.context;
            // Build an intent that opens the chats section with the setup flag set
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("com.melralin.setup_notification", true);
            notificationIntent.putExtra("active_section", R.id.slide_menu_item_main_chats);
            notificationIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier setup PendingIntent, so
            // only the newest one fires.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Posts the notification
            br builder = createBaseBuilder().a(getStackedNotificationIcon());
            Bitmap bmp = BitmapFactory.decodeResource(
                this.context.getResources(), getNotificationIcon());
            builder.g = bmp;
            br stage1 = builder.a(this.context.getString(R.string.setup_notification_title))
                    .b(this.context.getString(R.string.setup_notification_text));
            stage1.d = pendingIntent;
            stage1.a(2, true);
            notificationManager.a(9002, stage1.d());
        }
    }

    /**
     * Wearable extender for calls: the first two entries of actions, then a quick-reply action
     * with three canned answers. actions must hold at least two entries, or the loop throws.
     */
    private cf buildCallWearActions(
                                                 String conversationUri, bm[] actions, Context context, int state) {
        final cf wearActions = new cf();
        Intent quickAnswerIntent = new Intent(context, MediaServiceChangeReceiver.class);
        // Quick reply ends a connected call and rejects any other state.
        String action = state == 4 ? "com.melralin.endcall" : "com.melralin.reject";
        quickAnswerIntent.setAction(action);
        quickAnswerIntent.putExtra("conversationUri", conversationUri);
        // Request code 0 separates this from the code 9000 and code 2 intents with the same
        // action. The extra alone would not, because PendingIntent matching ignores extras.
        PendingIntent quickAnswerPendingIntent = PendingIntent.getBroadcast(context, 0, quickAnswerIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        dg remoteInput = null;
        String[] replies = new String[3];
        replies[0] = this.context.getString(R.string.wear_quick_cant_take);
        replies[1] = this.context.getString(R.string.wear_quick_call_shortly);
        replies[2] = this.context.getString(R.string.wear_quick_im_on_my_way);

        remoteInput = new dg("remoteInputVoice");
        remoteInput.a = this.context.getString(R.string.reply_with_voice);
        remoteInput.b = replies;

        de[] ansremoteInput = new de[] {remoteInput.a()};
        bm quickAnswerAction = new bo(R.drawable.watch_reply,
                this.context.getString(R.string.quick_reply), quickAnswerPendingIntent)
                .a(ansremoteInput[0]).a();
        wearActions.b = R.drawable.ic_answer;
        wearActions.c = 8388611;
        wearActions.d = 16;
        wearActions.c = 8388611;
        wearActions.d = 16;
        for (int i = 0; i < 2; i++) {
            wearActions.a(actions[i]);
        }
        wearActions.a(quickAnswerAction);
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
        br builder = newBuilder(context);

        builder.a(CommonUtils.isSdk21OrLater() ? R.drawable.single_notification : R.drawable.ic_notification);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getStatusBarIcon());
        builder.g = bmp;
        builder.a(context.getText(R.string.app_name));
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network takes precedence over any connection state, and status is read
        // only when a network exists.
        if (cm.getActiveNetworkInfo() == null) {
            builder.b(context.getText(R.string.bbm_service_no_connectivity));
        } else {
            ConnectionState state = status.state;
            // Every state other than CONNECTED shows the limited access text.
            if (state == ConnectionState.CONNECTED) {
                builder.b(context.getText(R.string.bbm_service_running));
            } else {
                builder.b(context.getText(R.string.limited_bbm_access_info));
            }
        }
        Intent startIntent = new Intent(context.getApplicationContext(), StartupActivity.class);
        builder.d = PendingIntent.getActivity(context.getApplicationContext(), 0,
                startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent showOngoingNotificationExplanationIntent = new Intent(context.getApplicationContext(),
                MainActivity.class);
        showOngoingNotificationExplanationIntent.setAction("showOngoingNotificationExplanation");
        builder.d = PendingIntent.getActivity(context.getApplicationContext(), 0,
                showOngoingNotificationExplanationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bundle hideableRequest = new Bundle();
        hideableRequest.putBoolean("com.melralin.hideable", true);

        // merge it with the current extras if any, or replace it if no extra was set
        Bundle extras = builder.x;
        if (extras == null) {
            extras = new Bundle(hideableRequest);
        } else {
            extras = builder.x;
            extras.putAll(hideableRequest);
        }
        builder.x = extras;

        return builder.d();
    }

    /**
     * Listeners learn of the clear only after 2 is passed, and any reposts from their onCleared
     * are ignored.
     */
    public final void clearMessageNotifications() {
        notificationManager.a(2);
        notifyListenersCleared();
    }

    /**
     * refreshing blocks postMessageNotifications only while the loop runs. A repost wanted after
     * the refresh must come after this returns.
     */
    public final void notifyListenersRefreshing() {
        refreshing = true;
    	for (NotificationListener listener : listeners) {
    		  listener.onRefresh();
    	}
        refreshing = false;
    }

    /**
     * Also reached from DeletedNotificationReceiver.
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
    static br newBuilder(Context context) {
        br builder = new br(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId(CHANNEL_ID);
        }
        return builder;
    }

    /** Posts the message notifications again with what the listeners hold now. */
    public final void onRefresh() {
        updateFromSettings();
    }

    public final void refresh() {
        onRefresh();
    }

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
        if (dirty) {
            onRefresh();
        }
    }

    /**
     * The conversation, channel, post or list the user is looking at: the listeners queue no new
     * notification for it. Null when nothing is shown.
     */
    public final void setSelectedConversation(String conversationUri) {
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

    public final void postNotification(String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        postPrivateChatMessage(conversationUri, notification, conversationTitleUnknown);
    }

    public final void showNotification(String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        postPrivateChatMessage(conversationUri, notification, conversationTitleUnknown);
    }

    public final void notifyConversation(String conversationUri, ChatNotification notification, boolean conversationTitleUnknown) {
        postPrivateChatMessage(conversationUri, notification, conversationTitleUnknown);
    }

    public final void activatePending(String conversationUri, String displayName) {
        postPrivateChatRequest(conversationUri, displayName);
    }

    public final void showSetupNotification() {
        postBbmSetupNotification();
    }

    public final void disableSetupNotification() {
        clearBbmSetupNotification();
    }

    public final void showCallNotification(String conversationUri, Contact2 contact, boolean isMuted,
                                           int state, boolean isProtectedCall) {
        postCallNotification(conversationUri, contact, isMuted, state, isProtectedCall);
    }

    /** Removes the message notifications (channel, post and group items included). */
    public final void clearAll() {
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

    public final void cancelNotification(String key) {
        clearMessageNotifications();
    }

    /** The activation prompt is the setup notification. */
    public final void cancelActivationNotification() {
        clearBbmSetupNotification();
    }
}
