/*
 * Renders a call-history entry in a chat as a bubble with a date, an outcome or direction icon and
 * a description. createView inflates the bubble and caches its child views in fields, so it must
 * run before bind or recycle. bind looks up the CallEvent for the message's callEventId in the
 * UserDataModel and fills those views, and recycle clears them. The static getCallEventText maps a
 * call event's type to a localized sentence. For secure calls it picks the protected string
 * variants.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.call.CallManager;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.CallEvent;
import com.melralin.model.Contact2;
import com.melralin.model.EventType;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;

import java.util.Collections;
import java.util.List;

public final class CallEventMessageHolder implements ItemDelegate, BubbleViews {

    private final Context context;
    private final UserDataModel repository;
    /**
     * The bubble and its child views are set by createView and reused on every bind and recycle of
     * this holder.
     */
    private View bubbleView;
    private TextView dateView;
    private TextView bodyView;
    private ImageView typeView;

    public CallEventMessageHolder(final Context context, final UserDataModel repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        bubbleView = inflater.inflate(R.layout.chat_bubble_call_event, parent, false);

        dateView = (TextView) bubbleView.findViewById(R.id.message_date);
        bodyView = (InlineImageTextView) bubbleView.findViewById(R.id.message_body);
        typeView = (ImageView) bubbleView.findViewById(R.id.message_call_type);

        // The bubble is wrapped in a full-width vertical LinearLayout, and that wrapper is what
        // the list receives. getViews still reports the inner bubble.
        final LinearLayout resultLayout = new LinearLayout(context);
        resultLayout.setOrientation(LinearLayout.VERTICAL);
        resultLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        resultLayout.addView(bubbleView);

        return resultLayout;
    }

    @Override
    public void bind(final Object data, final int position) throws ObservableException {

        // Binding expects a MessageItem. Its message supplies the event id and timestamp, and its
        // progress value supplies the text scale.
        final MessageItem message = (MessageItem) data;
        // Views are reset first. If the event lookup below throws ObservableException, the reused
        // view then shows blank text and the default icon, not the previous item's content.
        dateView.setText("");
        bodyView.setText("");
        typeView.setImageResource(R.drawable.chat_history_default);

        // Actual binding.
        final Message2 msg = message.message;

        final ImageView img = typeView;
        final CallEvent callEvent = repository.getCallEvent(msg.callEventId);
        final EventType eventType = callEvent.eventType;
        final boolean incoming = callEvent.incoming;

        // Ended or Disconnected calls show the incoming or outgoing icon, chosen by
        // callEvent.incoming. Missed shows the missed icon, and every other type keeps the
        // default. For example, an ended call with incoming false gets chat_history_outgoing.
        int drawableId = R.drawable.chat_history_default;
        if (eventType != EventType.Ended && eventType != EventType.Disconnected) {
            if (eventType == EventType.Missed) {
                drawableId = R.drawable.chat_history_missed;
            }
        } else {
            drawableId = incoming ? R.drawable.chat_history_incoming : R.drawable.chat_history_outgoing;
        }

        img.setImageResource(drawableId);

        // A timestamp of zero or below leaves the date blank.
        if (msg.timestamp > 0) {
            dateView.setText(DateFormatHelper.formatDateTime(context, msg.timestamp));
        }

        MessageViewHelper.setTextScaled(bodyView, message.progress.get());

        final CharSequence callDescriptionString = MessageTextHelper.getMessageSpanned(context, repository, msg);

        bodyView.setText(callDescriptionString);
    }

    /**
     * Builds a plain-text description of a message's call event and passes on ObservableException
     * from the repository lookups. The eight types below are matched in turn, and any other type
     * returns an empty string.
     */
    public static String getCallEventText(final Context context, final UserDataModel userDataModel, final Message2 message)
            throws ObservableException {

        final CallEvent callEvent = userDataModel.getCallEvent(message.callEventId);
        final EventType eventType = callEvent.eventType;

        // The contact is fetched for every type but only used by the Busy and Unavailable texts.
        final Contact2 callEventContact = userDataModel.getUser(callEvent.userUri);

        String msg = "";

        // Secure call events use the protected variants of the strings when the call service allows it.
        final boolean isProtected = callEvent.secure && CallManager.getInstance(context).isVideoServiceEnabled();

        // Ended and Disconnected include the call length, formatted from callEvent.duration in
        // seconds by CommonUtils.formatDurationSeconds.
        if (eventType == EventType.Ended) {
            msg =
                    context.getString(
                            isProtected ? R.string.protected_chat_history_ended_voice_chat : R.string.chat_history_ended_voice_chat,
                            CommonUtils.formatDurationSeconds(callEvent.duration));
        } else if (eventType == EventType.Disconnected) {
            msg =
                    context.getString(
                            isProtected ? R.string.protected_chat_history_disconnected_voice_chat
                                    : R.string.chat_history_disconnected_voice_chat, CommonUtils.formatDurationSeconds(callEvent.duration));
        } else if (eventType == EventType.Missed) {
            msg =
                    context.getString(isProtected ? R.string.protected_chat_history_missed_voice_chat
                            : R.string.chat_history_missed_voice_chat);
        } else if (eventType == EventType.Busy) {
            // Busy and Unavailable name the contact through MessageTextHelper and have no
            // protected variant. ConnectionError has no protected variant either.
            msg = context.getString(R.string.chat_history_contact_busy, MessageTextHelper.getDisplayName(callEventContact));
        } else if (eventType == EventType.Unavailable) {
            msg = context.getString(R.string.chat_history_contact_unavailable, MessageTextHelper.getDisplayName(callEventContact));
        } else if (eventType == EventType.Cancelled) {
            msg =
                    context.getString(isProtected ? R.string.protected_chat_history_canceled_voice_chat
                            : R.string.chat_history_canceled_voice_chat);
        } else if (eventType == EventType.Declined) {
            msg =
                    context.getString(isProtected ? R.string.protected_chat_history_declined_voice_chat
                            : R.string.chat_history_declined_voice_chat);
        } else if (eventType == EventType.ConnectionError) {
            msg = context.getString(R.string.chat_history_connection_error);
        }

        return msg;
    }

    /**
     * Clears the views cached by createView, which must have run first because these fields start
     * out null.
     */
    @Override
    public void recycle() {
        dateView.setText(null);
        bodyView.setText(null);
        typeView.setImageDrawable(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(bubbleView);
    }
}
