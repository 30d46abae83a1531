/*
 * Gates the contact picker on the partner bot's trust level. MAYBE returns false, so the condition
 * is not yet met and nothing is done. NO calls handleDeclined. Any other level registers a token
 * listener tied to selectionState and sends a partner token request built from contactState. It
 * then opens SelectContactActivity for a result. Both cases that act return true.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.model.BotInfo;
import com.melralin.model.MessageFactory;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.TriState;

final class SelectContactCondition implements Condition {
    final SendContactInfoToPartnerAppActivity activity;

    SelectContactCondition(SendContactInfoToPartnerAppActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // botInfoState.get() may throw ObservableException, which isSatisfied passes on to its
        // caller.
        BotInfo botInfo = ((BotInfo) this.activity.botInfoState.get());
        boolean satisfied;
        if (botInfo.trustLevel != TriState.MAYBE) {
            if (botInfo.trustLevel != TriState.NO) {
                // The token listener is added and the token request sent before the picker opens, so
                // both happen even if the picker is later cancelled.
                Alaskaki.getMessageStore().addListener(PartnerAppUtil.newTokenGenerateListener(this.activity.selectionState));
                Alaskaki.getAdsModel().register(MessageFactory.generatePartnerToken(this.activity.contactState));
                Intent intent = new Intent(this.activity, SelectContactActivity.class);
                intent.putExtra("com.melralin.onlyone", true);
                intent.putExtra("com.melralin.showifbusy", true);
                // The picker's result comes back to the activity under request code 1.
                this.activity.startActivityForResult(intent, 1);
                satisfied = true;
            } else {
                this.activity.handleDeclined();
                satisfied = true;
            }
        } else {
            satisfied = false;
        }

        return satisfied;
    }
}
