/*
 * Renders system notices in a chat. bind scales the body text and status icon by the item's
 * progress and picks the status icon from message type, direction and read state. For confirmed
 * messages it also sets the date and a body chosen by type. TextWithContext messages look up the
 * original message, conversation and sender to build screenshot or shared-service notices. recycle
 * does nothing, so views keep their content until the next bind.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.model.PrivateChatManager;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ProtectedSystemMessageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

public final class SystemMessageBubble implements ItemDelegate {

    /**
     * Shared placeholder, so the message field is never null before the first bind.
     */
    private static Message2 emptyMessage = new Message2();
    private final Context context;
    private Message2 message = emptyMessage;
    private TextView bodyText;
    private ImageView statusIcon;
    private ProtectedSystemMessageView protectedView;

    public SystemMessageBubble(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.chat_bubble_system_message, parent, false);

        statusIcon = (ImageView) root.findViewById(R.id.message_status);
        bodyText = (TextView) root.findViewById(R.id.message_body);
        // The inflated root is itself the protected system message view.
        protectedView = (ProtectedSystemMessageView) root;
        return root;
    }

    @Override
    public void bind(Object item, int dataPosition) throws ObservableException {
        MessageItem msgItem = (MessageItem) item;
        message = msgItem.message;

        MessageViewHelper.setTextScaled(bodyText, msgItem.progress.get());
        MessageViewHelper.setHeightScaled(statusIcon, msgItem.progress.get());

        // A Shred gets the retracted icon, an outgoing or Expired message gets the read icon, and
        // an incoming message not yet Read gets the unread icon.
        if (statusIcon != null) {
            final int messageIconId;

            if (message.type == MessageType.Shred) {
                messageIconId = MessageIcon.MESSAGE_ICON_RETRACTED.iconRes;
            } else {
                if (!message.incoming || message.type == MessageType.Expired) {
                    messageIconId = MessageIcon.MESSAGE_ICON_READ.iconRes;
                } else {
                    if (message.status == MessageStatus2.Read) {
                        messageIconId = MessageIcon.MESSAGE_ICON_READ.iconRes;
                    } else {
                        messageIconId = MessageIcon.MESSAGE_ICON_UNREAD.iconRes;

                    }
                }
            }

            statusIcon.setImageResource(messageIconId);
        }

        // Shadows the field with the same message object.
        final Message2 message = msgItem.message;

        // For messages that are not YES, the date and body stay as an earlier bind set them.
        if (message.trustLevel == TriState.YES) {
            protectedView.setDateText(message.timestamp);
            switch (message.type) {

                case Shred:
                    final String shredBody = Alaskaki.getInstance().getString(R.string.conversation_retract_chat_system_msg);
                    protectedView.setProtectedSystemMessage(shredBody);
                    break;

                case ProtectedMessageRejected:
                    protectedView.setProtectedSystemMessage(ProtectionUtils.getRejectedMessageBody(context));
                    break;

                case Expired:
                    protectedView.setProtectedSystemMessage(ProtectionUtils.getExpiredMessageBody(context));
                    break;

                // Branches that do not break fall through to default and set an empty body.
                // Examples are a screenshot outside a private chat when the sender's status is not
                // YES, or an incoming shared-service notice with such a sender.
                case TextWithContext:
                    final Message3 originalMessage = Alaskaki.getAdsModel().getMessageContext(message.textMessageContextId);
                    final Conversation originalConversation = Alaskaki.getAdsModel().getConversation(MessageTextHelper.buildConversationUri(message.conversationId));
                    final Contact2 originalUser = Alaskaki.getAdsModel().getUser(message.senderUri);

                    if (originalMessage.type == MessageContentType2.Screencap) {
                        // A private chat with a payload gets its own wording, checked first and
                        // regardless of the sender lookup.
                        if (originalConversation.triState == TriState.YES && PrivateChatManager.hasPayload(originalConversation)) {
                            final String nwePrivateChat = context.getString(R.string.private_chat_screenshot_detected);

                            protectedView.setProtectedSystemMessage(nwePrivateChat);
                            break;
                        }

                        if (originalUser.status == TriState.YES) {
                            // The sender's display name is HTML-escaped before being formatted
                            // into the string.
                            final String screenshotDetectedText = context.getString(R.string.screenshot_detected,
                                    TextUtils.htmlEncode(MessageTextHelper.getDisplayName(originalUser)));

                            protectedView.setProtectedSystemMessage(screenshotDetectedText);
                            break;
                        }
                    }

                    if (originalMessage.type == MessageContentType2.SharedService) {
                        // Incoming notices name the sender, while outgoing ones use a fixed string
                        // and need no sender.
                        if (message.incoming) {
                            if (originalUser.status == TriState.YES) {
                                final String incomingMessageText = context.getString(R.string.bbm_services_disabled_incoming_message,
                                        TextUtils.htmlEncode(MessageTextHelper.getDisplayName(originalUser)));
                                protectedView.setProtectedSystemMessage(incomingMessageText);
                                break;
                            }
                        } else {
                            final String outgoingMessageText = context.getString(R.string.bbm_services_disabled_outgoing_message);
                            protectedView.setProtectedSystemMessage(outgoingMessageText);
                            break;
                        }
                    }

                // Reached directly for other types and by fall-through from TextWithContext; it
                // clears the body text.
                default:
                    protectedView.setProtectedSystemMessage("");
            }
        }
    }

    @Override
    public void recycle() {
    }
}
