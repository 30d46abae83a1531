/*
 * Handler that launches a partner app from a message whose obj is a map of string parameters. A
 * receiver id that is missing, non-numeric or zero is rejected with an info dialog. When no
 * activity can handle invokeUrl, an install dialog is shown instead. Otherwise the handler opens
 * the full invoke URL built from the sender, receiver and token.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.PartnerAppUtil;

import java.util.Map;

public final class PartnerAppInvoker extends WeakActivityHandler
{
    public PartnerAppInvoker(final Activity activity)
    {
        super(activity);
    }

    @Override
    public final void handleActivityMessage(final Message msg, final Activity activity)
    {
        Map<String, String> paramsMap = (Map<String, String>) msg.obj;
        String invokeUrl = paramsMap.get("invokeUrl");
        String senderId = paramsMap.get("senderId");
        String receiverId = paramsMap.get("receiverId");
        String token = paramsMap.get("token");
        String displayName = paramsMap.get("displayName");
        String installUrl = paramsMap.get("installUrl");

        long receiverRegId = 0;
        try
        {
            // A null or malformed id throws, is logged, and leaves receiverRegId at 0. So "abc"
            // and "0" both reach the dialog below, while "42" goes on.
            receiverRegId = Long.parseLong(receiverId);
        }
        catch (Exception e)
        {
            BbmLog.logError("Received invalid receiver:" + e, new Object[0]);
        }

        if(receiverRegId == 0) {
            PartnerAppUtil.showInfoDialog(activity, activity.getString(R.string.partner_app_invalid_request_dialog_title), activity.getString(R.string.partner_app_contact_no_regid_message));
        } else {
            // first, validate the invokeUrl
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri intentUri = Uri.parse(invokeUrl);
            intent.setData(intentUri);

            // Resolvability is checked against the bare invokeUrl. The same Intent is then reused
            // with the full URL and keeps its ACTION_VIEW action.
            if(!PartnerAppUtil.isIntentResolvable(Alaskaki.getInstance().getApplicationContext(), intent)) {
                BbmLog.logDebug("TPA: app is not installed: " + displayName + " in " + ConversationActivity.class.getName());
                PartnerAppUtil.showNotInstalledDialog(activity, displayName, installUrl);
            } else {
                // invoke with the full url built from the sender, receiver and token
                String invokeUrlFull = PartnerAppUtil.buildInvokePartnerUrl(invokeUrl, senderId, receiverId, token);

                BbmLog.logDebug("Invoke TPA Uri: " + invokeUrlFull + " in " + ConversationActivity.class.getName());

                intent.setData(Uri.parse(invokeUrlFull));

                try
                {
                    // A failed launch is only logged; no dialog is shown.
                    activity.startActivity(intent);
                }
                catch (final ActivityNotFoundException torpedo)
                {
                    BbmLog.logInfo("Invoke TPA failed in " + ConversationActivity.class.getName());
                    BbmLog.logError(torpedo);
                }
            }
        }
    }
}
