/*
 * Keeps the channel chat list's empty-state view in line with the channel's chat setting. Each
 * evaluation reads the channel from the activity's store. Once it is fully loaded, it shows either
 * the chat-disabled icon and text with an enable button, or the no-chats icon and text with the
 * button hidden.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.util.TriState;

final class ChatsEmptyStateTask extends ObservableMonitor
{
    final ChannelChatListActivity activity;

    ChatsEmptyStateTask(ChannelChatListActivity paramChannelChatListActivity)
    {
        super((byte) 0);
        this.activity = paramChannelChatListActivity;
    }

    protected final void evaluate()
            throws ObservableException
    {
        ChannelInfo channel = this.activity.store.getChannel(this.activity.getChannelUri());

        // Until loadState is YES nothing is touched, so the layout keeps whatever it currently
        // shows.
        if (channel.loadState == TriState.YES)
        {
            int drawableInt;
            int textInt;
            if (!channel.chatEnabled)
            {
                // The enable button appears only when
                // channel chat is turned off.
                this.activity.emptyLayout.findViewById(R.id.enable_channel_chat_button).setVisibility(View.VISIBLE);
                drawableInt = R.drawable.ca_chat_disabled;
                textInt = R.string.channel_chat_turned_off;
            }
            else
            {
                // The button is hidden explicitly so it does not stay visible after chat is turned
                // back on.
                this.activity.emptyLayout.findViewById(R.id.enable_channel_chat_button).setVisibility(View.GONE);
                drawableInt = R.drawable.no_chats_guy;
                textInt = R.string.channel_chats_status_no_chats;
            }

            ((TextView) this.activity.emptyLayout.findViewById(R.id.chats_empty_label)).setText(textInt);
            ((ImageView) this.activity.emptyLayout.findViewById(R.id.chats_empty_icon)).setImageResource(drawableInt);
        }
    }
}
