/*
 * Waits on the partner app that AttachmentFetchTask looked up, then passes its params to
 * MainActivity.access$2600. A pending trust level keeps it waiting. A trust level of NO shows an
 * invalid-request dialog and stops without the call. Any other level adds the app's display name
 * before the call.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.model.BotInfo;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.TriState;

final class PartnerAppPollCallback implements Condition
{
    final AttachmentFetchTask owner;

    PartnerAppPollCallback(AttachmentFetchTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        // With no session holder, the trust check is skipped and access$2600 receives the params
        // unchanged.
        if (owner.activity.sessionHolder != null)
        {
            BotInfo app = owner.activity.sessionHolder.getState();

            if (app.trustLevel == TriState.MAYBE)
            {
                return false;
            }

            if (app.trustLevel == TriState.NO)
            {
                PartnerAppUtil.showSimpleDialog(owner.activity, owner.activity.getString(R.string.partner_app_invalid_request_dialog_title));
                return true;
            }
            owner.params.put("displayName", app.displayName);
        }
        MainActivity.access$2600(owner.activity, owner.params);
        return true;
    }
}
