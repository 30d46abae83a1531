/*
 * Binds a channel invitation message to a chat bubble built in code. createView builds the bubble
 * and its click handlers once per view, bind fills it for each message from the invitation and its
 * channel in the object store, and recycle clears the per-message state. show opens a channel
 * preview for a given uri.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelInvite;
import com.melralin.model.Message2;
import com.melralin.model.ObjectStore;
import com.melralin.model.SubscribeReason;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ChannelUtils;
import com.melralin.util.MessageListener;
import com.melralin.util.TriState;

/**
 * Chat row of a channel invitation: the invited channel's name and description, and a join
 * button on received invitations. Tapping the body passes the message to the callback, tapping
 * the name shows the channel's preview.
 */
public final class ChatPreviewRow implements ItemDelegate<MessageItem> {

    final Context context;
    /**
     * Fixed per row: picks the bubble background and allows the join button, while the header
     * follows the message's own incoming flag.
     */
    final boolean incoming;
    final MessageCallback callback;
    final MessageListener listener;
    /** Shows the preview of the channel whose uri previewData holds. */
    final ChatPreviewRow presenter = this;
    /**
     * Set in bind and cleared in recycle; previewData holds the invited channel's uri.
     */
    Message2 message;
    String previewData;
    /**
     * Created in createView, so bind and recycle need createView to have run first.
     */
    private TextView headerText;
    private TextView nameText;
    private TextView descriptionText;
    private Button joinButton;

    public ChatPreviewRow(Context context, boolean incoming, MessageCallback callback, MessageListener listener) {
        this.context = context;
        this.incoming = incoming;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundResource(incoming ? R.drawable.activity_theme_bubble_incoming : R.drawable.activity_theme_bubble_outgoing);
        headerText = new TextView(context);
        nameText = new TextView(context);
        descriptionText = new TextView(context);
        joinButton = new Button(context);
        joinButton.setText(R.string.join_channel_toast_string);
        view.addView(headerText);
        view.addView(nameText);
        view.addView(descriptionText);
        view.addView(joinButton);
        // These listeners are attached once per view and are given this row, not the current
        // message.
        view.setOnClickListener(new ChannelBodyClickListener(this));
        nameText.setOnClickListener(new PreviewClickListener(this));
        return view;
    }

    @Override
    public final void recycle() {
        // Dropping the join listener keeps the view from holding the previous message's channel.
        message = null;
        previewData = null;
        joinButton.setOnClickListener(null);
    }

    @Override
    public final void bind(MessageItem item, int position) throws ObservableException {
        message = item.message;
        headerText.setText(message.incoming ? R.string.channel_invite_received : R.string.channel_invite_sent);
        // The invitation is found by the message's channelInvitationId, then the channel by the
        // invitation's uri.
        ObjectStore store = (ObjectStore) Alaskaki.getAdsModel();
        ChannelInvite invitation = store.getChannelInvitation(message.channelInvitationId);
        ChannelInfo channel = store.getChannel(invitation.channelUri);
        previewData = invitation.channelUri;
        nameText.setText(channel.name);
        descriptionText.setText(channel.description);
        // Only a received invitation that is still open can be joined.
        if (incoming && invitation.decision == TriState.MAYBE && !channel.subscribed) {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setOnClickListener(new JoinClickListener(this, channel));
        } else {
            joinButton.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from joining the channel of an earlier
            // message.
            joinButton.setOnClickListener(null);
        }
    }

    /** Opens the preview of the channel with this uri. */
    final void show(String channelUri) {
        // A null or empty uri does nothing; otherwise the channel is requested with
        // SocialInvitation as the subscribe reason.
        if (channelUri != null && !channelUri.isEmpty()) {
            ChannelUtils.requestChannelDefault(context, channelUri, Optional.of(SubscribeReason.SocialInvitation));
        }
    }
}
