/*
 * Condition that prepares a money transfer request once the receiver contact is known. It parses
 * the receiver's registration id and waits while the contact is still loading. It then fills the
 * shared params map with the receiver's URI, or, for a contact with status NO, the first PIN of a
 * fully enhanced local contact. Finally it clears activity.sessionHolder and starts one of the two
 * monitors it was given. When there is an invoke id, it also registers the listener and sends a
 * partner token check.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.model.CheckPartnerTokenRequest;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.Condition;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.TriState;

import java.util.Map;

final class MoneyTransferTask implements Condition
{
    final MainActivity activity;
    final String receiverRegId;
    final Map params;
    final String message;
    final String customMessage;
    final String appId;
    final String invokeRegId;
    final ConditionMonitor onSuccessTask;
    final ConditionMonitor onFailureTask;
    final Listener listener;
    final String suffix;

    MoneyTransferTask(final MainActivity activity, final String receiverRegId,
            final Map params, final String message, final String customMessage,
            final String appId, final String invokeRegId, final ConditionMonitor onSuccessTask,
            final ConditionMonitor onFailureTask, final Listener listener, final String suffix)
    {
        this.activity = activity;
        this.receiverRegId = receiverRegId;
        this.params = params;
        this.message = message;
        this.customMessage = customMessage;
        this.appId = appId;
        this.invokeRegId = invokeRegId;
        this.onSuccessTask = onSuccessTask;
        this.onFailureTask = onFailureTask;
        this.listener = listener;
        this.suffix = suffix;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        long receiverId = -1;
        try
        {
            // A non-numeric id such as "12ab" is logged and ends the condition, with no dialog
            // shown and no monitor started.
            receiverId = Long.parseLong(this.receiverRegId);
        } catch (final NumberFormatException nfe)
        {
            BbmLog.logError(nfe);
            return true;
        }

        Contact2 receiver = MessageTextHelper.loadContactById(receiverId).get();
        if (receiver.status == TriState.MAYBE)
        {   // Not loaded yet
            return false;
        }
        if (receiver.status == TriState.NO)
        {
            // A contact with status NO is looked up locally instead; any status other than MAYBE
            // or NO takes the URI branch.
            com.melralin.iceberg.LocalContact localContact = MessageTextHelper.findGroupById(receiverId);

            if (localContact == null || !localContact.isFullyEnhanced())
            {
                PartnerAppUtil.showSimpleDialog(activity, activity.getString(R.string.partner_app_invalid_request_dialog_title));
                return true;
            }

            // Only the first PIN of the local contact is sent.
            this.params.put("receiverPin", localContact.pins.get(0));
        } else
        {
            this.params.put("receiverUri", receiver.uri);
        }

        this.params.put("receiverRegId", this.receiverRegId);
        BbmLog.logDebug("TPA: MONEY TRANSFER receiver RegId: " + this.receiverRegId
                        + " |  message: "
                        + this.message + " | customMessage: "
                        + this.customMessage + " | appId: " + this.appId + " in "
                        + MainActivity.class.getName());

        activity.sessionHolder = null;

        // An empty or null invokeRegId starts onSuccessTask as secondaryMonitor. Any other value
        // starts onFailureTask as primaryMonitor instead.
        if (TextUtils.isEmpty(this.invokeRegId))
        {
            activity.secondaryMonitor = this.onSuccessTask;
            activity.secondaryMonitor.start();
        } else
        {
            activity.primaryMonitor = this.onFailureTask;
            activity.primaryMonitor.start();

            // The listener is added before the request is registered, so it is already in place
            // when the token check goes out.
            Alaskaki.getMessageStore().addListener(this.listener);
            // The cookie is the receiver's id with suffix appended, so an id of "12345" gives
            // "12345" followed by suffix.
            Alaskaki.getAdsModel().register(
                    new CheckPartnerTokenRequest(this.appId,
                            this.invokeRegId).setCookie(this.receiverRegId
                            + this.suffix));
        }

        // Every path past the loading check returns true, so the condition finishes after one
        // complete pass.
        return true;

    }
}
