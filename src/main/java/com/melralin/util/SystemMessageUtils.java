/*
 * Chooses the preview text and icon for a system notification from its sourceId. System sources
 * get fixed resources. Partner-app sources get the partner's name or image only when the model
 * reports that partner as trusted with a non-empty value, and every other case falls back to the
 * unknown-partner text or the default icon.
 */
package com.melralin.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.BotInfo;
import com.melralin.model.Notification4;
import com.melralin.util.image.ImageUtil;

import java.io.IOException;

public final class SystemMessageUtils {
    /**
     * A null notification gives null. A non-empty title wins only when preferTitle is set; the
     * source prefix checks come next, and any source that is neither system nor a trusted, named
     * partner app gets the unknown-partner text.
     */
    public static String getSystemMessageText(Notification4 notification4, boolean preferTitle) {
        if (notification4 != null) {
            if (preferTitle && !TextUtils.isEmpty(notification4.title)) {
                return notification4.title;
            }
            if (notification4.sourceId.startsWith("bbm:system")) {
                return Alaskaki.getInstance().getString(R.string.system_message_new_bbm_system_message);
            }
            if (isPartnerAppMessage(notification4)) {
                String partnerAppId = getPartnerAppId(notification4);
                if (partnerAppId != null) {
                    BotInfo partnerApp = Alaskaki.getAdsModel().getPartnerApp(partnerAppId);
                    if (partnerApp != null && partnerApp.trustLevel == TriState.YES && !TextUtils.isEmpty(partnerApp.displayName)) {
                        return Alaskaki.getInstance().getString(R.string.system_message_new_partner_app_message, partnerApp.displayName);
                    }
                }
            }
            return Alaskaki.getInstance().getString(R.string.system_message_unknown_partner_app_message);
        }
        return null;
    }

    public static void setSystemMessageIcon(Notification4 notification4, ImageView imageView) throws Resources.NotFoundException, IOException {
        if (imageView != null) {
            if (notification4 != null) {
                // The icon test needs the whole id to equal the system id, ignoring case, while
                // the text test above only needs it as a prefix, so the two can differ for longer
                // ids.
                if (notification4.sourceId.equalsIgnoreCase("bbm:system")) {
                    imageView.setImageResource(R.drawable.system_message_bbmsystem);
                    return;
                }
                if (notification4.sourceId.startsWith("partner-app:")) {
                    String partnerAppId = notification4.sourceId.replace("partner-app:", "");
                    if (partnerAppId != null) {
                        BotInfo partnerApp = Alaskaki.getAdsModel().getPartnerApp(partnerAppId);
                        // Trusted means trustLevel is TriState.YES; an untrusted or imageless
                        // partner falls through to the default icon.
                        if (partnerApp != null && partnerApp.trustLevel == TriState.YES && !TextUtils.isEmpty(partnerApp.imagePath)) {
                            imageView.setImageDrawable(ImageUtil.decodeDrawableFromFile(partnerApp.imagePath));
                            return;
                        }
                    }
                }
            }
            imageView.setImageResource(R.drawable.system_message_default_partner_icon);
        }
    }

    public static boolean isPartnerAppMessage(Notification4 notification4) {
        return notification4.sourceId.startsWith("partner-app:");
    }

    public static String getPartnerAppId(Notification4 notification4) {
        // Removes every occurrence of the prefix, so "partner-app:abc" yields "abc".
        return notification4.sourceId.replace("partner-app:", "");
    }
}
