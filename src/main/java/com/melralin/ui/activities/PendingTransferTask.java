/*
 * Calls activity.onTransferAvailable only when all of these hold: the account is activated, and
 * the current user's URI is non-empty. The user's contact must also have loaded with status YES.
 * The global "moneyTransferEnabled" value must be true, and protection must be enabled for that
 * contact.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class PendingTransferTask extends ObservableMonitor
{
    final MainActivity activity;

    PendingTransferTask(MainActivity activity)
    {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        // A missing "value" counts as false. The flag is read on every evaluation, before the
        // activation check.
        boolean transferEnabled = Alaskaki.getAppModels().serviceModel.getGlobal("moneyTransferEnabled").json.optBoolean("value", false);
        if (Alaskaki.getSettings().isActivated())
        {
            String selfUri = Alaskaki.getAdsModel().getCurrentUserUri();
            if (!selfUri.equals(""))
            {
                Contact2 selfContact = Alaskaki.getAdsModel().getUser(selfUri);
                if (selfContact.status == TriState.YES && transferEnabled && ProtectionUtils.isProtectionEnabled(selfContact))
                {
                    activity.onTransferAvailable();
                }
            }
        }
    }
}
