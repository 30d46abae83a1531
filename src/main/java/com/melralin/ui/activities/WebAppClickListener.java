/*
 * Opens a partner web app in PartnerWebViewActivity when its item is tapped, as long as the
 * conversation has a selected contact. The start URL is built from the stored invocation JSON, the
 * contact's regId and an empty string. The intent also carries the conversation URI when it is
 * known, the app id, and the partnerToken and hasPaypalCookie flags read from the activity at
 * click time.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import com.melralin.AppLog;
import com.melralin.model.Contact2;
import com.melralin.util.PartnerAppUtil;

final class WebAppClickListener implements View.OnClickListener {
    final WebAppListTask parent;
    final JSONObject invocation;
    final String appId;
    
    WebAppClickListener(WebAppListTask parent, JSONObject invocation, String appId) {
        this.parent = parent;
        this.invocation = invocation;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {

        // With no selected contact, the click does nothing.
        if (parent.activity.selectedContact.get().isPresent()) {
            Contact2 contact = parent.activity.selectedContact.get().get();
            String finalUrl = PartnerAppUtil.buildInvokeUrl(invocation,
                    contact.regId, "");
            Intent extensionIntent = new Intent(
                    parent.activity, PartnerWebViewActivity.class);
            extensionIntent.putExtra("initialUrl", finalUrl);

            if (parent.activity.conversationUri != null) {
                extensionIntent.putExtra("conversationUri",
                        parent.activity.conversationUri);
            }

            // Both flags are activity fields that WebAppListTask writes while building the list,
            // not fields of this listener.
            extensionIntent.putExtra("partnerToken",
                    parent.activity.partnerToken);
            extensionIntent.putExtra("paypalToken",
                    parent.activity.hasPaypalCookie);
            extensionIntent.putExtra("appId", appId);
            parent.activity.startActivity(extensionIntent);
            AppLog.logDebug("webapp (id=%s) onClick - initial url passed: %s - requires partner token? %b - requires paypal token? %b",
                    appId,
                    finalUrl,
                    parent.activity.partnerToken,
                    parent.activity.hasPaypalCookie);
        }
    }

}
