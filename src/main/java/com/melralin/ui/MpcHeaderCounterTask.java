/*
 * Monitor that keeps the group header in step with the conversation model. It shows one of two
 * counter views and sets it to the participant count. It sets the title to the subject, or to a
 * default string when the subject is blank.
 */
package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Conversation;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class MpcHeaderCounterTask extends ObservableMonitor
{
    final GroupHeaderPresenter owner;

    MpcHeaderCounterTask(GroupHeaderPresenter owner) { super((byte) 0); this.owner = owner; }

    @Override
    protected final void evaluate() throws ObservableException {
        final Conversation conversation = Alaskaki.getAdsModel().getConversation(owner.conversationId);
        // Nothing is updated until the conversation's triState is YES.
        if (conversation.triState == TriState.YES) {
            // Team chats hide the mpc counter and show the teamchat counter; other conversations
            // do the reverse.
            owner.findActionBarView(conversation.teamChat
                ? R.id.mpc_header_counter : R.id.teamchat_header_counter).setVisibility(View.GONE);
            final TextView counterView = (TextView) owner.findActionBarView(!conversation.teamChat
                ? R.id.mpc_header_counter : R.id.teamchat_header_counter);
            counterView.setVisibility(View.VISIBLE);
            int size = conversation.participants.size();
            // A count of zero shows as "0" for team chats and as empty text otherwise; three
            // participants show "3" either way.
            counterView.setText(size > 0 || conversation.teamChat ? String.valueOf(size) : "");

            ((TextView) owner.findActionBarView(R.id.mpc_header_title)).setText(StringUtils.isBlank(conversation.subject)
                ? Alaskaki.getInstance().getString(R.string.conversation_mpc_header)
                : conversation.subject);
            // Stretches the custom view to full width again after its contents change.
            owner.actionBarSource.get().getCustomView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
