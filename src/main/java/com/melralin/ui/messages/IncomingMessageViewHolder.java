/*
 * Builds and binds the incoming chat bubble. The base holder inflates the generic incoming layout,
 * and this class adds a sender name, an avatar that can be long-pressed to quote, and an avatar
 * container. There are two bind paths, one for each message model. Each calls the base bind first,
 * then sizes the avatar from the item's progress value, then decides whether the name and avatar
 * are visible. The avatar pixel sizes are static and read from resources when a holder is first
 * constructed, so every instance shares them and applyScale relies on them being loaded.
 */
package com.melralin.ui.messages;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.Contact;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.util.image.ImageFetcher;
import com.google.common.base.Optional;

public final class IncomingMessageViewHolder extends MessageViewHolder {

    final AvatarView avatar;
    private final TextView senderName;
    private final View avatarContainer;

    /**
     * These are shared by all holders. A zero value tells the constructor to read them again.
     */
    private static int avatarSize;
    private static int minAvatarSize;
    private static int maxAvatarSize;

    public IncomingMessageViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater, parent, R.layout.chat_bubble_generic_incoming);

        this.avatar = (AvatarView)root.findViewById(R.id.message_photo);
        // Long-pressing the avatar quotes this sender in the message input; the listener reaches
        // the avatar through this holder.
        avatar.setOnLongClickListener(new QuoteOnLongClickListener(this));

        this.senderName = (TextView)root.findViewById(R.id.message_sender);
        this.avatarContainer = root.findViewById(R.id.message_photo_container);
        // The sizes are read while any of them is still zero. The first holder does the resource
        // lookup and later holders reuse the static values.
        if (avatarSize == 0 || minAvatarSize == 0 || maxAvatarSize == 0) {
            final Resources r = avatar.getResources();
            avatarSize = r.getDimensionPixelSize(R.dimen.conversation_chat_bubble_avatar_size);
            minAvatarSize = r.getDimensionPixelSize(R.dimen.conversation_chat_bubble_avatar_size_minimum);
            maxAvatarSize = r.getDimensionPixelSize(R.dimen.conversation_chat_bubble_avatar_size_maximum);
        }
    }

    @Override
    public void bind(final MessageKey item, final ImageFetcher imageFetcher) {
        super.bind(item, imageFetcher);
        applyScale(item.progress.get().floatValue());

        final com.melralin.group.Message2 message = item.content;
        // The sender and avatar show only on a row not merged with the one above, the avatar only
        // when the setting is enabled. The container follows the setting even for merged rows.
        if (!item.mergedWithPrevious) {
            // The displayed name is chosen from both the optional resolved Contact2 and the raw
            // contact looked up by the sender URI.
            final Contact contact = Alaskaki.getPresenceModel().getContact(message.senderUri);
            final Optional<Contact2> c = MessageTextHelper.resolveRequester(contact);

            senderName.setVisibility(View.VISIBLE);
            senderName.setText(MessageTextHelper.pickDisplayName(c, contact));

            if (Alaskaki.getSettings().showAvatars()) {
                this.avatar.setVisibility(View.VISIBLE);
                this.avatar.setParticipantContent(contact,imageFetcher);
            }
            else {
                this.avatar.setVisibility(View.GONE);
            }
        }
        else {
            avatar.setVisibility(View.GONE);
        }

        // The container is set from the setting again, whether or not the row is merged. A merged
        // row with avatars enabled therefore keeps the container visible, at its scaled width,
        // while the avatar inside is gone.
        final int avatarVisibility = Alaskaki.getSettings().showAvatars() ? View.VISIBLE : View.GONE;
        avatarContainer.setVisibility(avatarVisibility);

        // On this path the theme can be null and is then skipped, whereas the MessageItem path
        // applies the theme unconditionally.
        if (item.theme != null) {
            applyBubbleStyle(contentView, item.theme);
        }
    }

    @Override
    public void bind(final MessageItem messageItem) {
        super.bind(messageItem);
        applyScale(messageItem.progress.get().floatValue());

        // When showAvatar is true, both the avatar and the base header are hidden. When it is
        // false, the name appears only for pinned items and the avatar only for highlighted ones.
        if (!messageItem.showAvatar) {
            final Message2 message = messageItem.message;

            final Contact2 user = Alaskaki.getAdsModel().getUser(message.senderUri);
            if (messageItem.isPinned) {
                senderName.setVisibility(View.VISIBLE);
                senderName.setText(MessageTextHelper.getDisplayName(user));
            }

            if (messageItem.isHighlighted) {
                final UserDataModel dataModel = Alaskaki.getAdsModel();
                final Conversation conversation = dataModel.getConversation(MessageTextHelper.buildConversationUri(message.conversationId));
                // For a channel conversation that the user does not own, the avatar shows the
                // channel rather than the sender. If the conversation is not found, it falls back
                // to the sender.
                if (conversation != null && conversation.channel && !conversation.channelOwner) {
                    final ChannelInfo channel = dataModel.getChannel(conversation.channelUri);
                    this.avatar.setContent(channel);
                }
                else {
                    this.avatar.setContent(user);
                }
                this.avatar.setVisibility(View.VISIBLE);
                this.avatar.setAnimationAllowed(false);
            }
            else {
                this.avatar.setVisibility(View.GONE);
            }
        }
        else {
            avatar.setVisibility(View.GONE);
        }

        // The container follows only isHighlighted, so a highlighted item with showAvatar true
        // gets a visible container with its avatar hidden.
        avatarContainer.setVisibility(messageItem.isHighlighted ? View.VISIBLE : View.GONE);

        applyBubbleStyle(contentView, messageItem.theme);
    }

    @Override
    public void applyTextColors(final TextView text) {
        final Resources resources = text.getResources();
        final int color = resources.getColor(ActivityTheme.INCOMING.textColor);
        text.setTextColor(color);
        text.setLinkTextColor(resources.getColor(ActivityTheme.INCOMING.linkColor));
    }

    @Override
    public View createView(final LayoutInflater inflater, final int layout) {
        return createView(inflater, layout, false);
    }

    @Override
    public View createView(final LayoutInflater inflater, final int contentLayout, final boolean highPriority) {
        // The base returns either the plain content view or the priority wrapper around it, and
        // the incoming background goes on whichever view is returned.
        final View view = super.createView(inflater, contentLayout, highPriority);
        view.setBackgroundResource(ActivityTheme.INCOMING.backgroundResId);
        return view;
    }

    private void applyBubbleStyle(final View view, final ActivityTheme theme) {
        view.setBackgroundResource(theme.backgroundResId);

        final Resources resources = view.getResources();
        resources.getColor(theme.accentColor);
    }

    /**
     * Scales the avatar image and its container view based on a scale factor,
     * clamped to the minimum and maximum avatar size.
     *
     * @param scale 1.0f returns full size, other values scale linearly.
     */
    private void applyScale(final float scale) {
        // For example, with avatarSize 40, minimum 24 and maximum 48: scale 0.5 rounds to 20 and
        // is raised to 24, scale 1.5 gives 60 and is lowered to 48, and scale 1.0 stays at 40.
        final int scaledSize = Math.max(minAvatarSize, Math.min(maxAvatarSize, Math.round(avatarSize * scale)));
        final ViewGroup.LayoutParams containerLayoutParams = avatarContainer.getLayoutParams();
        // Only the container's width is changed and its height is left to the layout, while the
        // avatar gets both width and height.
        containerLayoutParams.width = scaledSize;

        final ViewGroup.LayoutParams avatarLayoutParams = avatar.getLayoutParams();
        avatarLayoutParams.height = scaledSize;
        avatarLayoutParams.width = scaledSize;
    }

    @Override
    public void clear() {
        super.clear();

        // Clearing the avatar and name stops a recycled holder from showing the previous sender;
        // visibility is set again on the next bind.
        avatar.clearAvatar();
        senderName.setText(null);
    }
}
