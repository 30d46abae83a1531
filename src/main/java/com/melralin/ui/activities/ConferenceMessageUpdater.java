/*
 * A condition that reads the cached message for the activity's conversation URI and message id and
 * reports whether its trust level is settled. A MAYBE level leaves it unsatisfied. A YES level
 * also writes the formatted message text into the conference_message view.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

final class ConferenceMessageUpdater implements Condition {
    final ConferenceMessageStatusActivity activity;

    ConferenceMessageUpdater( final ConferenceMessageStatusActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {

        boolean res = false;

        final Message2 message = Alaskaki.getAdsModel().getCachedMessage(this.activity.conversationUri, this.activity.messageId);
        if (message.trustLevel != TriState.MAYBE) {
            if (message.trustLevel == TriState.YES) {
                ((TextView) this.activity.findViewById(R.id.conference_message)).setText(MessageTextHelper.getMessageSpanned(this.activity, Alaskaki.getAdsModel(), message));
            }


            // Any settled level satisfies the condition, whether YES or not, but only YES fills in
            // the message text.
            res = true;
        }

        return res;
    }
}
