/*
 * Chooses and installs the conversation toolbar for the current mode. Contact mode uses a
 * ProfileTitleCallback and group mode an MpcProfileTitleCallback, and both are stored in the
 * activity's toolbarView observable. Channel mode hides the default toolbar, shows the channel
 * toolbar and binds it to the channel. Each evaluation also refreshes the options menu when
 * contact mode has flipped. When a support action bar exists, it turns on the custom view and the
 * up button.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Conversation;
import com.melralin.ui.BaseToolbarView;
import com.melralin.ui.ContactStatusActionBar;
import com.melralin.ui.GroupHeaderPresenter;
import com.google.common.base.Optional;

final class ToolbarUpdateTask extends ObservableMonitor {
    final ConversationActivity conversation;

    ToolbarUpdateTask(ConversationActivity activity) {
        super((byte) 0);
        conversation = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        Optional optional = (Optional) conversation.toolbarView.get2();
        // lastContactMode keeps the previous mode, so the menu is invalidated only when the mode
        // changes.
        if (conversation.lastContactMode != conversation.isContactMode.get2().booleanValue()) {
            conversation.invalidateOptionsMenu();
            conversation.lastContactMode = conversation.isContactMode.get2().booleanValue();
        }
        if (conversation.isContactMode.get2().booleanValue()) {
            // A new title bar is set only when optional.isPresent() is false or the current view is not a
            // ContactStatusActionBar, so later passes keep the same view.
            if (!optional.isPresent() || !(optional.get() instanceof ContactStatusActionBar)) {
                conversation.toolbarView.setValue(Optional.of(new ProfileTitleCallback(this, conversation, conversation.conversationUri)));
            }
        } else if (conversation.isGroupMode.get2().booleanValue()) {
            if (!optional.isPresent() || ((BaseToolbarView) optional.get()).getClass() != GroupHeaderPresenter.class) {
                conversation.toolbarView.setValue(Optional.of(new MpcProfileTitleCallback(this, conversation, conversation.conversationUri)));
            }
        } else if (conversation.isChannelMode.get2().booleanValue()) {
            // This local conversation shadows the field, so this.conversation refers to the
            // activity from here on.
            Conversation conversation = this.conversation.conversationObservable.get2();
            ChannelInfo channel = this.conversation.dataModel.getChannel(conversation.channelUri);
            if (!channel.blocked) {
                // A non-null channelToolbar skips all setup, so once it has been assigned, later
                // passes leave the channel toolbar as it is.
                if (this.conversation.channelToolbar == null) {
                    // The default toolbar may be absent from the layout, hence the null check. The
                    // channel toolbar container is used without one and must exist.
                    LinearLayout defaultToolbar = (LinearLayout) this.conversation.findViewById(R.id.default_conversation_toolbar);
                    if (defaultToolbar != null) {
                        defaultToolbar.setVisibility(View.GONE);
                    }

                    ((LinearLayout) this.conversation.findViewById(R.id.channel_chat_conversation_toolbar)).setVisibility(View.VISIBLE);
                    this.conversation.channelToolbar = (ChannelsMainToolbar) this.conversation.findViewById(R.id.channels_main_toolbar);
                    this.conversation.setupToolbar(this.conversation.channelToolbar, "");
                    this.conversation.channelToolbar.bindChannel(this.conversation, conversation.channelUri);
                    // For channels with header clicks disabled, the header listener is cleared
                    // after binding and before the refresh starts.
                    if (channel.headerClickDisabled) {
                        this.conversation.channelToolbar.setHeaderClickListener(null);
                    }

                    this.conversation.channelToolbar.startRefresh();
                }
            } else {
                // A blocked channel only logs an error and gets no toolbar setup.
                AppLog.logError("Should not get blocked channel here", new Object[0]);
            }
        }

        if (conversation.getDelegate().getSupportActionBar() != null) {
            conversation.getDelegate().getSupportActionBar().setDisplayShowCustomEnabled(true);
            conversation.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            conversation.getDelegate().getSupportActionBar();
        }
    }

}
