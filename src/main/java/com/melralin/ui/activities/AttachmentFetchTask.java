/*
 * Resolves an attachment key to a display name, then hands the shared params map to
 * MainActivity.access$2600. Each checkDone call looks the key up in the fetcher and reports not
 * done while the fetcher is not ready. A found entry supplies its "name" as displayName. A missing
 * entry starts a PartnerAppManager lookup, which PartnerAppPollCallback then watches through
 * activity.sessionHolder.
 */
package com.melralin.ui.activities;

import com.melralin.BbmLog;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.async.Condition;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.services.AttachmentFetcher;
import com.melralin.util.PartnerAppUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AttachmentFetchTask extends ConditionMonitor
{
    final MainActivity activity;
    final String attachmentKey;
    final AttachmentFetcher attachments;
    final Map params;

    AttachmentFetchTask(MainActivity activity, String attachmentKey, AttachmentFetcher attachments, Map params)
    {
        this.activity = activity;
        this.attachmentKey = attachmentKey;
        this.attachments = attachments;
        this.params = params;
    }

    @Override
    protected final boolean checkDone() throws ObservableException
    {
        // The lookup runs before the ready check, but its result is only used once
        // attachments.ready is true.
        JSONObject attachment = PartnerAppUtil.findEntryById(attachmentKey, attachments);
        boolean done;
        if (!attachments.ready)
        {
            BbmLog.logDebugFor("waiting for attachmentList retrying", getClass(), new Object[0]);

            done = false;
        } else if (attachment == null)
        {
            BbmLog.logDebug("attachment list is empty, using PartnerAppFetcher");
            // PartnerAppPollCallback reads this field back, so it has to be set before watch is
            // called.
            activity.sessionHolder = new PartnerAppManager(attachmentKey);
            final Condition pollCallback = new PartnerAppPollCallback(this);
            ConditionMonitor.watch(pollCallback);
            done = true;
        } else
        {
            try
            {
                // A missing or non-string "name" throws here and still ends the task, but
                // access$2600 is then never called.
                params.put("displayName", attachment.getString("name"));
                MainActivity.access$2600(activity, params);
                done = true;
            } catch (JSONException torpedo)
            {
                BbmLog.logError(torpedo);
                done = true;
            }
        }
        return done;
    }
}
