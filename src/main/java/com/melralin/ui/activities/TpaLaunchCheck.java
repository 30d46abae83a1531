/*
 * Completes the partner-app hand-off once a contact has been picked. If selectionState is empty,
 * it returns false and does nothing. Otherwise it builds a response URL from the bot's invokeUrl,
 * the contact id, the activity's requestKey and the selection. It fires a VIEW intent at that URL
 * and then finishes the activity, whether or not an app could handle it.
 */
package com.melralin.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.model.BotInfo;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.PartnerAppUtil;

final class TpaLaunchCheck implements Condition {
    final SendContactInfoToPartnerAppActivity activity;

    TpaLaunchCheck(SendContactInfoToPartnerAppActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // All three states are read before the empty check, so each read may throw
        // ObservableException even when the method then returns false.
        long contactId = (Long) this.activity.contactIdState.get();
        BotInfo botInfo = (BotInfo) this.activity.botInfoState.get();
        String selection = this.activity.selectionState.get();
        boolean launched;
        if (TextUtils.isEmpty(selection)) {
            launched = false;
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The contact id is passed as its decimal string; for example, 42 becomes "42".
            String uri = PartnerAppUtil.buildContactPickerResponseUrl(botInfo.invokeUrl, String.valueOf(contactId), this.activity.requestKey, selection);
            intent.setData(Uri.parse(uri));
            AppLog.logDebug(new StringBuilder("Invoke TPA Uri: ").append(uri).append(" in ").append(SendContactInfoToPartnerAppActivity.class.getName()).toString());
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLog.logInfo(new StringBuilder("Invoke TPA failed in ").append(SendContactInfoToPartnerAppActivity.class.getName()).toString());
                AppLog.logError(e);
            }

            this.activity.finish();
            launched = true;
        }

        return launched;
    }
}
