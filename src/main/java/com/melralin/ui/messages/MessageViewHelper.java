/*
 * Picks status icons, list and bubble drawables, and text colours and sizes for message views, and
 * sizes picture thumbnails. Most methods read a message's incoming flag, type, status and recall
 * state to choose a MessageIcon or drawable resource, then write it to a view. Text and icon sizes
 * are all multiples of the shared static textScale, which setTextScale must set first; until then
 * it is 0, so every scaled size comes out 0.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.MessageState;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.model.PairingRequest;
import com.melralin.model.RecallStatus;
import com.melralin.model.Snap;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

public final class MessageViewHelper
{

    // Base text size in pixels that text and icon sizes are scaled from.
    private static int textScale;

    /**
     * Incoming and outgoing messages follow separate rules. For incoming ones, Recalled gives
     * RETRACTED; otherwise Broadcast gives broadcast read or unread, Ping gives PING, and anything
     * else gives READ or UNREAD by status. For outgoing ones, any recall state other than
     * Unspecified gives RETRACTED; otherwise Broadcast is handled as above and the status picks
     * the icon. Example: an outgoing, non-group Delivered message with statusIsPartial set gives
     * DELIVERED_PARTIAL.
     */
    private static MessageIcon resolveStatusIcon(boolean isGroup, Message2 message) {

        MessageStatus2 status = message.status;
        // This default is kept when no branch matches, such as an outgoing message whose status is
        // none of those listed.
        MessageIcon statusIcon = MessageIcon.MESSAGE_ICON_READ;
        if (message.incoming) {
            if (message.recallStatus == RecallStatus.Recalled) {
                statusIcon = MessageIcon.MESSAGE_ICON_RETRACTED;
            } else if (MessageType.Broadcast == message.type) {
                if (status == MessageStatus2.Read) {
                    statusIcon = MessageIcon.MESSAGE_ICON_BROADCAST_READ;
                } else {
                    statusIcon = MessageIcon.MESSAGE_ICON_BROADCAST_UNREAD;
                }
            } else if (MessageType.Ping == message.type) {
                statusIcon = MessageIcon.MESSAGE_ICON_PING;
            } else if (status == MessageStatus2.Read) {
                statusIcon = MessageIcon.MESSAGE_ICON_READ;
            } else {
                statusIcon = MessageIcon.MESSAGE_ICON_UNREAD;
            }
        } else {
            if (message.recallStatus != RecallStatus.Unspecified) {
                statusIcon = MessageIcon.MESSAGE_ICON_RETRACTED;
            } else {
                if (MessageType.Broadcast == message.type) {
                    if (status == MessageStatus2.Read) {
                        statusIcon = MessageIcon.MESSAGE_ICON_BROADCAST_READ;
                    } else {
                        statusIcon = MessageIcon.MESSAGE_ICON_BROADCAST_UNREAD;
                    }
                } else {
                    if (status == MessageStatus2.Pending) {
                        statusIcon = MessageIcon.MESSAGE_ICON_PENDING;
                    } else if (status == MessageStatus2.Sending) {
                        statusIcon = MessageIcon.MESSAGE_ICON_SENDING;
                    } else if (status == MessageStatus2.Sent) {
                        statusIcon = MessageIcon.MESSAGE_ICON_SENT;
                    } else if (status == MessageStatus2.Read) {
                        // Groups show the plain READ icon for both Read and Delivered, with no
                        // receipt or partial variant.
                        if (isGroup) {
                            statusIcon = MessageIcon.MESSAGE_ICON_READ;
                        } else {
                            if (message.statusIsPartial) {
                                statusIcon = MessageIcon.MESSAGE_ICON_R_PARTIAL;
                            } else {
                                statusIcon = MessageIcon.MESSAGE_ICON_R;
                            }
                        }
                    } else if (status == MessageStatus2.Delivered) {
                        if (isGroup) {
                            statusIcon = MessageIcon.MESSAGE_ICON_READ;
                        } else {
                            if (message.statusIsPartial) {
                                statusIcon = MessageIcon.MESSAGE_ICON_DELIVERED_PARTIAL;
                            } else {
                                statusIcon = MessageIcon.MESSAGE_ICON_DELIVERED;
                            }
                        }
                    } else if (status == MessageStatus2.Failed) {
                        statusIcon = MessageIcon.MESSAGE_ICON_FAIL;
                    }
                }
            }
        }

        return statusIcon;

    }

    /**
     * Sets both the drawable and the tag, so the tag can later be read back or matched by
     * setStatusIconByType.
     */
    public static void updateStatusIcon(boolean isGroup, Message2 message, ImageView iconView) {

		/* Set the correct icon */
        MessageIcon statusIcon = resolveStatusIcon(isGroup, message);

        iconView.setImageResource(statusIcon.iconRes);
        iconView.setTag(statusIcon.tag);
        AppLog.logVerbose("Update view for message: " + message.messageId + ", status icon: " + statusIcon.toString() + MessageViewHelper.class);
    }

    /**
     * Shows the status icon whose tag is the given type; an unknown type leaves the view as it is.
     */
    public static void setStatusIconByType(String type, ImageView iconView) {
        for (MessageIcon icon : MessageIcon.values()) {
            if (icon.tag.equals(type)) {
                iconView.setImageResource(icon.iconRes);
                iconView.setTag(icon.tag);
                return;
            }
        }
    }

    /**
     * Any recall state other than Unspecified is handed to resolveStatusIcon with isGroup true.
     * That gives RETRACTED for outgoing messages, but for incoming ones only when the state is
     * Recalled. Other incoming messages use the conversation's viewed flag to choose READ or
     * UNREAD.
     */
    public static void updateGroupStatusIcon(Snap conversation, Message2 message, ImageView iconView) {
        MessageIcon statusIcon;

        if (message.recallStatus != RecallStatus.Unspecified) {
            statusIcon = resolveStatusIcon(true, message);

        } else if (message.incoming) {

            if (conversation.viewed) {
                statusIcon = MessageIcon.MESSAGE_ICON_READ;
            } else {
                statusIcon = MessageIcon.MESSAGE_ICON_UNREAD;
            }
        } else {
        /* status R / delivered */
            MessageStatus2 status = message.status;

            if (status == MessageStatus2.Pending) {
                statusIcon = MessageIcon.MESSAGE_ICON_PENDING;

            } else if (status == MessageStatus2.Sending) {
                statusIcon = MessageIcon.MESSAGE_ICON_SENDING;

            } else if (status == MessageStatus2.Sent) {
                statusIcon = MessageIcon.MESSAGE_ICON_SENT;

            } else if (status == MessageStatus2.Delivered) {
                statusIcon = MessageIcon.MESSAGE_ICON_DELIVERED;

            } else if (status == MessageStatus2.Failed) {
                statusIcon = MessageIcon.MESSAGE_ICON_FAIL;

            } else {
                // Any other outgoing status, Read included, falls back to the viewed flag: viewed
                // gives R, otherwise DELIVERED.
                if (conversation.viewed) {
                    statusIcon = MessageIcon.MESSAGE_ICON_R;
                } else {
                    statusIcon = MessageIcon.MESSAGE_ICON_DELIVERED;
                }
            }
        }

        iconView.setImageResource(statusIcon.iconRes);
        iconView.setTag(statusIcon.tag);
    }

    /**
     * Only MessageState.Recalled changes the icon; every other state shows READ.
     */
    public static void updateRecalledStatusIcon(com.melralin.group.Message2 message, ImageView iconView) {
        /* Set the correct icon */
        MessageIcon statusIcon;

        if (message.state == MessageState.Recalled) {
            statusIcon = MessageIcon.MESSAGE_ICON_RETRACTED;
        } else {
            statusIcon = MessageIcon.MESSAGE_ICON_READ;
        }

        iconView.setImageResource(statusIcon.iconRes);
        iconView.setTag(statusIcon.tag);
    }

    /**
     * The float is passed on as the height base to setHeightScaled, so the icon's layout height
     * follows textScale.
     */
    public static void applyStatusIcon(ImageView statusIconView, float width, MessageIcon iconName) {
        statusIconView.setImageResource(iconName.iconRes);
        statusIconView.setTag(iconName.tag);
        // Height scales with the font size.
        setHeightScaled(statusIconView, width);
    }

    /**
     * For colour, broadcasts and recalled messages use the highlight colour, except a Failed
     * recall, which uses the normal text colour. For text, a Ping shows the ping string, a
     * recalled non-broadcast message gets its text from MessageTextHelper, and anything else shows
     * the raw message. Links always use the highlight colour.
     */
    public static void updateMessageText(Message2 message, TextView messageTextView, ActivityTheme theme, float height) {
        Resources resources = messageTextView.getResources();

        int textColor;
        Resources res = messageTextView.getResources();

        if (MessageType.Broadcast == message.type) {
            textColor = res.getColor(theme.highlightColor);
        } else if (RecallStatus.Unspecified != message.recallStatus) {
            if (message.recallStatus == RecallStatus.Failed) {
                textColor = res.getColor(theme.textColor);
            } else {
                textColor = res.getColor(theme.highlightColor);
            }
        } else {
            textColor = res.getColor(theme.textColor);
        }

        setTextScaled(messageTextView, height);
        messageTextView.setTextColor(textColor);
        messageTextView.setLinkTextColor(resources.getColor(theme.highlightColor));

        if (MessageType.Ping == message.type) {
            String pingText = resources.getString(R.string.conversation_ping);
            messageTextView.setText(pingText);
        } else if (MessageType.Broadcast != message.type && RecallStatus.Unspecified != message.recallStatus) {

            // Passes null as the last argument, where ChatBubbleHolder passes its
            // CategoryResolver.
            messageTextView.setText(MessageTextHelper.getMessageText(messageTextView.getContext(),
                    Alaskaki.getAdsModel(), message, null));
        } else {
            messageTextView.setText(message.message);
        }
    }


    /**
     * Recalled messages show the recalled-message string in the highlight colour; others show
     * their body in the normal text colour. No text size is set here.
     */
    public static void setPlainMessageText(com.melralin.group.Message2 message, TextView messageTextView, ActivityTheme theme) {
        Resources resources = messageTextView.getResources();

        int textColor;

        messageTextView.setLinkTextColor(resources.getColor(theme.highlightColor));

        if (MessageState.Recalled == message.state) {
            textColor = resources.getColor(theme.highlightColor);

            messageTextView.setText(resources.getText(R.string.conversation_message_recalled));
        } else {
            textColor = resources.getColor(theme.textColor);
            String text = message.body;
            messageTextView.setText(text);
        }
        messageTextView.setTextColor(textColor);
    }

    public static void setMessageTextSized(com.melralin.group.Message2 message, TextView messageTextView, ActivityTheme theme, float height) {
        // Sets the size first; setPlainMessageText then applies the text and colour without
        // touching the size.
        setTextScaled(messageTextView, height);
        setPlainMessageText(message, messageTextView, theme);
    }


    /**
     * Reads only the image bounds, swaps them for a 90 or 270 degree EXIF rotation, and picks a
     * box from two dimension resources. Images at 4:3 or wider get the long side as width, images
     * at 3:4 or taller get it as height, and anything in between stays square. Example: a
     * 4000x3000 file rotated 90 degrees becomes 3000x4000, and 3000*4 <= 4000*3 (12000 <= 12000)
     * gives short by long.
     */
    public static Point getThumbnailSize(Context context, String filePath) {
        int width;
        int height;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so no pixel data is loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        height = options.outHeight;
        width = options.outWidth;

        int orientation = ImageUtil.getExifRotation(filePath);
        if (orientation == 90 || orientation == 270) {
            height = options.outWidth;
            width = options.outHeight;
        }


        final int sizeShort = context.getResources().getDimensionPixelSize(R.dimen.picture_transfer_image_dimension_size_short);
        final int sizeLong = context.getResources().getDimensionPixelSize(R.dimen.picture_transfer_image_dimension_size_long);

        Point thumbSize = new Point(sizeShort, sizeShort);

        if (width * 3 >= height * 4) {
            thumbSize.x = sizeLong;
        } else if (width * 4 <= height * 3) {
            thumbSize.y = sizeLong;
        }

        return thumbSize;
    }


    public static void setTextScaled(TextView view, float baseHeightDp) {
        // Example: a textScale of 14 and a base of 1.5 give 21; the unit is pixels, so the size is
        // not scaled again for screen density.
        float baseSize = textScale * baseHeightDp;

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
    }

    public static void setHeightScaled(ImageView view, float baseHeightDp) {
        if (view != null) {
            float textSize = textScale * baseHeightDp;

            // The 1.35 factor makes the icon slightly taller than the text: a textScale of 14 and
            // a base of 1 give 18.9, rounded to 19 pixels.
            int height = Math.round(textSize * 1.35f);

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
        }
    }

    public static void setWidthScaled(ImageView view, float baseWidthDp) {
        if (view != null) {
            // Unlike the height, the width has no extra factor: a textScale of 14 and a base of 2
            // give 28 pixels.
            int width = Math.round(textScale * baseWidthDp);

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
        }
    }

    /**
     * Every scaling method in this class shares this value, so set it before calling any of them.
     */
    public static void setTextScale(int textSizePx) {
        textScale = textSizePx;
    }

    /**
     * Replaces any click listener already set on the view.
     */
    public static void setCopyOnClick(String text, View view) {
        view.setOnClickListener(new CopyOnClickListener(text));
    }

    /**
     * Chooses the conversation-list icon in a fixed order: a non-empty draft first, then any
     * recall state, then call events, then broadcasts, and finally the delivery status. Example: a
     * Read message in a conversation with receiptsHidden and no spam flag gets the plain read
     * icon. With the spam flag set, it gets the receipt icon, partial or full.
     */
    public static Drawable getMessageDrawable(Resources resource, Message2 message, String draft, Conversation conversation) {

        int resId;

        if (!TextUtils.isEmpty(draft)) {
            resId = R.drawable.ic_item_message_draft;
        } else if (message.recallStatus != RecallStatus.Unspecified) {
            resId = R.drawable.msg_retract;
        } else if (MessageType.CallEvent == message.type) {
            resId = R.drawable.ic_item_message_available;
        } else if (message.type == MessageType.Broadcast) {
            if (message.status == MessageStatus2.Read) {
                resId = R.drawable.ic_item_message_broadcast_read;
            } else {
                resId = R.drawable.ic_item_message_broadcast_unread;
            }
        } else if (message.status == MessageStatus2.Sending) {
            // While a picture or file transfer is sending, the icon shows the kind of transfer:
            // voice note or file when a transfer id is present, and the available icon when the id
            // is empty.
            if (message.type == MessageType.PictureTransfer || message.type == MessageType.FileTransfer) {
                if (!TextUtils.isEmpty(message.fileTransferId)) {
                    if (TransferFileUtils.isVoiceNote(Alaskaki.getAdsModel().getFileTransfer(message.fileTransferId))) {
                        resId = R.drawable.ic_item_voicenote;
                    } else {
                        resId = R.drawable.ic_item_message_file;
                    }
                } else {
                    resId = R.drawable.ic_item_message_available;
                }
            } else {
                resId = R.drawable.ic_item_message_sending;
            }
        } else if (message.status == MessageStatus2.Sent) {
            resId = R.drawable.ic_item_message_sent;
        } else if (message.status == MessageStatus2.Read) {
            if (conversation.receiptsHidden && !Alaskaki.getAdsModel().hasSpamFlag()) {
                resId = R.drawable.ic_item_message_read;
            } else if (message.statusIsPartial) {
                resId = R.drawable.ic_item_message_r_partial;
            } else {
                resId = R.drawable.ic_item_message_r;
            }
        } else if (message.status == MessageStatus2.Delivered) {
            if (conversation.receiptsHidden && !Alaskaki.getAdsModel().hasSpamFlag()) {
                resId = R.drawable.ic_item_message_read;
            } else if (message.statusIsPartial) {
                resId = R.drawable.ic_item_message_delivered_partial;
            } else {
                resId = R.drawable.ic_item_message_delivered;
            }
        } else if (message.status == MessageStatus2.Failed) {
            resId = R.drawable.ic_item_message_fail;
        } else if (message.status == MessageStatus2.Pending) {
            resId = R.drawable.ic_item_message_clock;
        } else {
            // Covers any status not listed above.
            resId = R.drawable.ic_item_message_available;
        }

        return resource.getDrawable(resId);
    }

    /**
     * Outbound messages always get the draft icon, whatever their content. Inbound messages that
     * are recalled or of type Shred show the retract icon. After that come Ping, call events, and
     * file or picture transfers; everything else uses read or unread, with broadcast variants.
     */
    public static Drawable getBubbleDrawable(Resources resource, Message2 message, boolean isInbound) {

        int resId;

        if (isInbound) {
            if (message.recallStatus == RecallStatus.Recalled || message.type == MessageType.Shred) {
                resId = R.drawable.msg_retract;
            } else if (message.type == MessageType.Ping) {
                resId = R.drawable.ic_item_message_ping;
            } else if (message.type == MessageType.CallEvent) {
                resId = R.drawable.ic_item_message_available;
            } else if (message.type == MessageType.PictureTransfer || message.type == MessageType.FileTransfer) {
                if (TransferFileUtils.isVoiceNote(Alaskaki.getAdsModel().getFileTransfer(message.fileTransferId))) {
                    resId = R.drawable.ic_item_voicenote;
                } else {
                    resId = R.drawable.ic_item_message_file;
                }

            } else {
                if (message.status == MessageStatus2.Read) {
                    if (message.type == MessageType.Broadcast) {
                        resId = R.drawable.ic_item_message_broadcast_read;
                    } else {
                        resId = R.drawable.ic_item_message_read;
                    }
                } else {
                    if (message.type == MessageType.Broadcast) {
                        resId = R.drawable.ic_item_message_broadcast_unread;
                    } else {
                        resId = R.drawable.ic_item_message_unread;
                    }
                }
            }
        } else {
            resId = R.drawable.ic_item_message_draft;
        }

        return resource.getDrawable(resId);
    }


    /**
     * Starts from the caller's drawable and returns it unchanged for an outgoing status with no
     * listed icon. A key exchange whose status is YES, and which ProtectionUtils reports as
     * failed, overrides everything with the fail icon. Incoming messages only get read or unread,
     * with no broadcast or receipt variant.
     */
    public static Drawable resolveStatusDrawable(Resources resources, Message2 message, Drawable previous) {

        Drawable result = previous;

        PairingRequest keyExchange = ProtectionUtils.getKeyExchange(message.userKeyExchangeId);

        final boolean protocolFailed = keyExchange.status == TriState.YES && ProtectionUtils.isExchangeFailed(keyExchange);
        if (protocolFailed) {
            result = resources.getDrawable(R.drawable.ic_item_message_fail);
        } else if (message.incoming) {
            final MessageStatus2 status = message.status;
            if (status == MessageStatus2.Read) {
                result = resources.getDrawable(R.drawable.ic_item_message_read);
            } else {
                result = resources.getDrawable(R.drawable.ic_item_message_unread);
            }
        } else {
            final MessageStatus2 status = message.status;
            if (status == MessageStatus2.Pending) {
                result = resources.getDrawable(R.drawable.ic_item_message_clock);
            } else if (status == MessageStatus2.Sending) {
                result = resources.getDrawable(R.drawable.ic_item_message_sending);
            } else if (status == MessageStatus2.Sent) {
                result = resources.getDrawable(R.drawable.ic_item_message_sent);
            } else if (status == MessageStatus2.Read) {
                result = resources.getDrawable(R.drawable.ic_item_message_r);
            } else if (status == MessageStatus2.Delivered) {
                result = resources.getDrawable(R.drawable.ic_item_message_delivered);
            } else if (status == MessageStatus2.Failed) {
                result = resources.getDrawable(R.drawable.ic_item_message_fail);
            }
        }

        return result;
    }

    /**
     * In a right-to-left configuration the drawable goes on the right of the text, otherwise on
     * the left, so it comes before the text in reading order either way; intrinsic bounds draw it
     * at its natural size.
     */
    public static void setStatusDrawable(final Resources resources, final InlineImageTextView statusView, Drawable drawable) {

        if (CommonUtils.isRtlConfiguration(resources.getConfiguration())) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
