/*
 * Builds and fills a chat bubble that shows a message body plus a context line about what the
 * message refers to, such as a photo, an avatar, a name or a quote. createView must run before
 * bind or recycle: it picks an incoming or outgoing MessageViewHolder, inflates the context layout
 * and caches the body, label and photo views. bind stores the message key, looks up the message's
 * Message3 context record through the model and sets the label text and photo for its type. The
 * package-visible context and messageId fields are read by the click and long-click listeners
 * attached to outgoing bubbles.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.Notification3;
import com.melralin.model.Contact2;
import com.melralin.model.PrivateChatManager;
import com.melralin.model.UserDataModel;
import com.melralin.ui.AvatarView;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import java.util.Collections;
import java.util.List;

/**
 * Holds a view of a message with a context line
 *
 */
public final class MessageWithContextHolder2 implements ItemDelegate, BubbleViews {

    /**
     * Read by both listeners; the long-click listener casts it to Activity.
     */
    final Context context;

    private LinkifyTextView bodyView;
    private LinkifyTextView contextLabel;
    private AvatarView contextPhoto;
    private final boolean isIncoming;
    private final String userId;
    private MessageViewHolder binder;
    private View bubbleView;
    /**
     * Key of the bound message, set in bind and nulled in recycle; the tap listener treats null as
     * nothing bound.
     */
    String messageId;

    /**
     * isIncoming is fixed for the holder's life, so one holder serves one bubble side only.
     */
    public MessageWithContextHolder2(final Context context, boolean isIncoming, String userId) {
        this.isIncoming = isIncoming;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        // Incoming and outgoing bubbles use different MessageViewHolder subclasses, and every
        // later view lookup goes through the bubble this binder creates.
        if (isIncoming) {
            binder = new IncomingMessageViewHolder(inflater, parent);
        } else {
            binder = new OutgoingMessageViewHolder(inflater, parent);
        }

        // This inner bubble view, not the binder's root returned at the end, is the view that gets
        // the listeners and that getViews reports.
        bubbleView = binder.createView(inflater, R.layout.chat_bubble_message_with_context, true);

        bodyView = (LinkifyTextView) bubbleView.findViewById(R.id.message_body);
        bodyView.setPenetrateContextMenuTouchEvent(true);
        contextPhoto = (AvatarView) bubbleView.findViewById(R.id.message_context_photo);
        contextLabel = (LinkifyTextView) bubbleView.findViewById(R.id.message_context_label);
        contextLabel.setPenetrateContextMenuTouchEvent(true);

        binder.applyTextColors(bodyView);
        binder.applyTextColors(contextLabel);
        binder.fillWidth();

        // Only outgoing bubbles get tap and long-press handlers; incoming ones get none here.
        if (!isIncoming) {
            // The long-click listener casts the context to Activity to open a context menu, so it
            // is attached only when that cast will succeed.
            if (context instanceof Activity) {
                bubbleView.setOnLongClickListener(new MessageWithContextLongClickListener(this));
            }

            bubbleView.setOnClickListener(new MessageWithContextClickListener(this));
        }
        return binder.getRoot();
    }

    @Override
    public final void bind(final Object object, final int position) throws ObservableException {
        final MessageItem item = (MessageItem) object;
        final Message2 message = item.message;
        // The key is stored before the trust check, so a bubble that returns early still has a key
        // for its tap handler.
        this.messageId = message.getKey();

	// Only messages whose trustLevel is YES are drawn; anything else is logged and leaves the
	// views as the previous bind or recycle left them.
	if (message.trustLevel != TriState.YES) {
		BbmLog.logDebug("Shouldn't ever get here. Nonexistent messages have their own item type.");
		return;
	}
        // Progress is read once and passed to both the body text and the context label, so the two
        // scale alike.
        float progress = item.progress.get2();
        binder.bind(item);

        // Get context info
        UserDataModel adsModel = Alaskaki.getAdsModel();
        // The context record is fetched by the message's textMessageContextId from the model
        // returned by Alaskaki.getAdsModel.
        final Message3 message2 = adsModel.getTextMessageContext(message.textMessageContextId);

        MessageViewHelper.updateMessageText(message, bodyView, item.theme, progress);

        String text;
        // The label text starts empty, so a type that reaches the default branch clears the label
        // instead of keeping an earlier message's text.
        if (contextLabel != null) {
            text = "";
            switch (message2.type) {
                case SharedPhoto: {
                    Notification3 notification = adsModel.getNotification(message2.content );
                    contextPhoto.setVisibility(View.VISIBLE);
                    // The stored photo is shown only when the notification exists, its
                    // moderationState is YES and its path is non-empty; otherwise a generic
                    // picture icon and the plain label are used.
                    if (notification != null && notification.moderationState == TriState.YES && !TextUtils.isEmpty(notification.path)) {
                        contextPhoto.setContent(new DrawableHolder(this.context.getResources(), notification.path));
                        // With a description, the attachment format string takes the plain
                        // shared-photo label and the description as its two arguments.
                        String sText = TextUtils.isEmpty(notification.description) ? Alaskaki.getInstance().getResources().getString(R.string.message_with_context_sharedphoto) :
                                Alaskaki.getInstance().getResources().getString(R.string.message_with_context_attachment_text, Alaskaki.getInstance().getResources().getString(R.string.message_with_context_sharedphoto),  notification.description);
                        text = sText;
                    } else {
                        contextPhoto.setContent(R.drawable.ic_attach_picture);
                        text = Alaskaki.getInstance().getResources().getString(R.string.message_with_context_sharedphoto);
                    }
                    break;
                }
                case Avatar: {
                    // Shows the current user's record when isIncoming is set, otherwise the record
                    // of the user named by userId.
                    Contact2 contentRecord = this.isIncoming ? adsModel.getCurrentUser() : adsModel.getUser(this.userId);
                    contextPhoto.setContent(contentRecord);
                    // Limited-length animation is switched off only for this type; the other
                    // branches leave it as it was last set.
                    contextPhoto.setLimitedLengthAnimation(false);
                    contextPhoto.setVisibility(View.VISIBLE);
                    text = context.getString(R.string.message_with_context_avatar);
                    break;
                }
                case NowPlayingMessage: {
                    contextPhoto.setContent(R.drawable.filetype_music);
                    contextPhoto.setVisibility(View.VISIBLE);
                    // The context content follows a single space, so content "Song" gives the
                    // localized prefix, a space and "Song".
                    text = context.getString(R.string.message_with_context_now_playing) + " " + message2.content;
                    break;
                }
                case DisplayName: {
                    contextPhoto.setVisibility(View.GONE);
                    text = context.getString(R.string.message_with_context_display_name) + " " + message2.content;
                    break;
                }
                case RealtimeLocation: {
                    contextPhoto.setVisibility(View.GONE);
                    text = context.getString(R.string.briroto_sent);
                    break;
                }
                case RealtimeLocationRequest: {
                    contextPhoto.setVisibility(View.GONE);
                    text = context.getString(R.string.briroto_request_sent);
                    break;
                }
                case PersonalMessage: {
                    contextPhoto.setVisibility(View.GONE);
                    text = context.getString(R.string.message_with_context_personal_message) + " " + message2.content;
                    break;
                }
                case Quote: {
                    contextPhoto.setVisibility(View.GONE);
                    // If PrivateChatManager.hasPayload is true for the conversation looked up by
                    // its built URI, only the quoted text is shown; otherwise the label carries
                    // the quote's source and text. optString returns an empty string for a missing
                    // key, so a quote without a source still formats.
                    text = PrivateChatManager.hasPayload(adsModel.getConversation(MessageTextHelper.buildConversationUri(message.conversationId)))
                            ? context.getString(R.string.quote_message_label, message2.quote.optString("text"))
                            : context.getString(R.string.message_with_context_quote, message2.quote.optString("source"), message2.quote.optString("text"));
                    break;
                }
                // An unknown type only logs an error; the label gets the empty text and the photo
                // keeps whatever visibility it had.
                default: {
                    BbmLog.logError("Unhandled text context type:" + message2.type);
                    break;
                }
            }
            // The typeface is set on every bind, because a reused label would otherwise keep
            // italics from an earlier quote.
            if (message2.type == MessageContentType2.Quote) {
                contextLabel.setTypeface(null, Typeface.ITALIC);
            } else {
                contextLabel.setTypeface(null, Typeface.NORMAL);
            }
            MessageViewHelper.setTextScaled(contextLabel, progress);
            contextLabel.setText(text);
        }
    }

    @Override
    public final void recycle() {
        // Clears the binder, both texts and the avatar, and drops the key so taps on a recycled
        // bubble are ignored; the cached views stay for the next bind.
        binder.clear();
        bodyView.setText(null);
        contextLabel.setText(null);
        contextPhoto.clearAvatar();
        messageId = null;
    }

    @Override
    public final List<View> getViews() {
        // Reports only the inner bubble view, the one that carries the listeners.
        return Collections.<View>singletonList(bubbleView);
    }
}
