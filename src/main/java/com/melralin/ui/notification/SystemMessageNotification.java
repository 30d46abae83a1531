/*
 * Presents one system message as a notification item. evaluate optionally looks up partner-app
 * info and then activates the pending entry keyed by the message id. The getters supply a fixed
 * title, the message text, a logo chosen from the message source and an intent that opens the main
 * chats section. The reported timestamp is a sequence number drawn from a counter shared by all
 * instances, so each instance gets a distinct, increasing value in the order it is first queried.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.BotInfo;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Notification4;
import com.melralin.model.UserDataModel;
import com.melralin.util.SystemMessageUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.google.common.base.Optional;

import java.io.IOException;

final class SystemMessageNotification extends ObservableMonitor implements NotificationItem
{
    private final PendingNotificationManager notifier;
    private final Notification4 systemMessage;
    private final Context context;
    private final UserDataModel dataStore;
    /**
     * Shared by every instance and pre-incremented, so the first id handed out is 1.
     */
    private static long idCounter;

    public SystemMessageNotification(PendingNotificationManager notifier, Notification4 systemMessage)
    {
        super((byte) 0);
        this.notifier = notifier;
        this.systemMessage = systemMessage;
        this.dataStore = Alaskaki.getAdsModel();
        this.context = Alaskaki.getInstance();
    }

    @Override
    public int getKind()
    {
        return 12;
    }

    // Unique system notification ID
    private long notificationId = -1L;

    @Override
    public Long getTimestamp()
    {
        // Each instance gets its own increasing ID instead of a real time
        if (notificationId == -1)
        {
            notificationId = ++idCounter;
        }

        return notificationId;
    }

    @Override
    public String getTitle()
    {
        Resources res = context.getResources();
        return res.getString(R.string.system_message_new_bbm_system_message_single_notification_title);
    }

    @Override
    public String getText()
    {
        return SystemMessageUtils.getSystemMessageText(systemMessage, false);
    }

    @Override
    public int getSmallIconResource()
    {
        return -1;
    }

    @Override
    public Bitmap getLargeIcon()
    {
        // The system source id (matched case-insensitively) uses the built-in system drawable. A
        // partner-app source uses the partner's image when its bot info has trust level YES.
        // Anything else uses the default partner icon.
        DrawableHolder logo = null;
        try {
            Resources resources = context.getResources();
            if(systemMessage != null && systemMessage.sourceId.equalsIgnoreCase("bbm:system"))
            {
                logo = new DrawableHolder(resources.getDrawable(R.drawable.system_message_bbmsystem));
            }
            else if(systemMessage != null && systemMessage.sourceId.startsWith("partner-app:"))
            {
                // Strips the prefix, e.g. partner-app:abc becomes abc.
                String appId = systemMessage.sourceId.replace("partner-app:", "");
                if (appId != null) {
                    BotInfo botInfo = Alaskaki.getAdsModel().getBotInfo(appId);
                    if(botInfo !=null && botInfo.trustLevel ==TriState.YES) {
                        logo = new DrawableHolder(resources, botInfo.imagePath);
                    }
                }
            }
            if (logo == null) {
                logo = new DrawableHolder(resources.getDrawable(R.drawable.system_message_default_partner_icon));
            }
        }
        catch (Resources.NotFoundException e) {
            AppLog.logError(e);
        }

        Optional<Bitmap> result = null;
        Bitmap bp = null;
        // Scales to the platform large-icon dimensions; a null logo or an absent bitmap falls
        // through to the default avatar.
        if (logo != null && (result = ImageUtil.getBitmapFromImage(logo)).isPresent())
        {
            bp = Bitmap.createScaledBitmap(result.get(),
                    (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_width),
                    (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height),
                    false);
        }

        if (bp == null)
        {
            bp = BitmapFactory.decodeResource(Alaskaki.getInstance().getResources(), R.drawable.default_avatar);
        }

        return bp;
    }

    @Override
    public PendingIntent getContentIntent()
    {
        // Tapping opens the main chats section rather than a specific conversation.
        return PendingIntents.createSectionIntent(context, R.id.slide_menu_item_main_chats);
    }

    @Override
    protected void evaluate()
    {
        if(SystemMessageUtils.isPartnerAppMessage(systemMessage))
        {
            // Look up the partner app info; the result is not used here
            dataStore.getBotInfo(SystemMessageUtils.getPartnerAppId(systemMessage));
        }


        // Runs on every evaluate, whether or not the message is from a partner app.
        notifier.activatePending(systemMessage.id);
    }

    @Override
    public NotificationAlert getAlert()
    {
        return null;
    }
}
