/*
 * Fills the attachments view with partner web apps once the AttachmentFetcher is ready; until then
 * checkDone logs and returns false. When ready, it walks every JSON entry, filters each by its
 * visibility flags against whether the conversation is outer-circle, and adds an item with its
 * icon, name and a WebAppClickListener. For each app it adds, it also writes hasPaypalCookie and
 * partnerToken on the activity.
 */
package com.melralin.ui.activities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.services.AttachmentFetcher;
import com.melralin.ui.views.AttachmentItem;
import com.melralin.ui.views.AttachmentsView;
import com.melralin.util.PartnerAppUtil;

final class WebAppListTask extends ConditionMonitor {
    final ConversationActivity activity;
    final AttachmentFetcher attachmentSource;
    final AttachmentsView adapter;
    
    WebAppListTask(ConversationActivity activity, AttachmentFetcher attachmentSource, AttachmentsView adapter) {
        this.activity = activity;
        this.attachmentSource = attachmentSource;
        this.adapter = adapter;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // The array is read before the ready check but is only iterated once ready is true.
        JSONArray attachmentItems = attachmentSource.getAttachmentItems().get();
        boolean done = false;

        if (!attachmentSource.ready) {
            AppLog.logDebugFor("waiting for attachmentList retrying", getClass(),
                    new Object[0]);
        } else {

            for (int i = 0; i < attachmentItems.length(); i++) {
                try {
                    JSONObject obj = attachmentItems.getJSONObject(i);

                    // Both flags default to true, so an entry with no visibility object, or
                    // missing either key, is shown in every conversation.
                    boolean showToContacts = true;
                    boolean showToOuterCircle = true;
                    
                    JSONObject visibility = obj
                            .optJSONObject("visibility");

                    if (visibility != null) {
                        showToContacts = visibility.optBoolean(
                                "bbmcontact", true);

                        showToOuterCircle = visibility.optBoolean(
                                "outercircle", true);
                    }

                    /*
                     * ignore it if it's a semi-private partner app
                     * while contact is still an outsider or vice versa
                     */
                    if ((showToOuterCircle || !activity.isOuterCircle.get())
                            && (showToContacts || activity.isOuterCircle.get())) {

                        // Reaching this line means the entry passed the visibility test: an
                        // outer-circle conversation needs outercircle true, and any other needs
                        // bbmcontact true. For example, {outercircle:false} in an outer-circle
                        // chat gives (false || false) && (true || true), which is false, so the
                        // entry is skipped.
                        JSONObject invocation = obj
                                .getJSONObject("invocation");

                        // id, iconUrl and name are required, like invocation: if one is missing a
                        // JSONException is thrown, the entry is logged and skipped, and the loop
                        // continues.
                        final String id = obj
                                .getString("id");
                        JSONArray cookies = invocation
                                .optJSONArray("cookies");

                        String iconUrl = obj
                                .getString("iconUrl");

                        // The flag is reset for each entry that gets this far and set to true if
                        // any of its cookies has authorizationType PAYPAL, so after the loop it
                        // holds the value for the last such entry.
                        activity.hasPaypalCookie = false;

                        if (cookies != null) {
                            // Check for PAYPAL auth cookie.
                            for (int j = 0; j < cookies.length(); ++j) {
                                JSONObject cookieObj = cookies
                                        .getJSONObject(j);
                                if ("PAYPAL"
                                        .equals(cookieObj
                                                .getString("authorizationType"))) {
                                    activity.hasPaypalCookie = true;
                                }
                            }
                        }

                        // partnerToken is likewise overwritten for each entry with
                        // PartnerAppUtil.hasSingleAutoSend of that entry.
                        activity.partnerToken = PartnerAppUtil
                                .hasSingleAutoSend(obj);

                        adapter.addAttachment(new AttachmentItem(
                                activity.objectStore.getIconImage(iconUrl), obj
                                        .getString("name"),
                                new WebAppClickListener(this, invocation,
                                        id)));

                    }

                } catch (JSONException e) {
                    AppLog.logError(e);
                }
            }

            // done becomes true after one full pass, even when every entry failed or was filtered
            // out.
            done = true;
        }
        return done;
    }
}
