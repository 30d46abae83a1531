/*
 * Renders a location sharing request as a chat bubble and lets the recipient accept it. createView
 * builds the view holder, inflates the request layout and wires the accept button. bind fills the
 * bubble from a MessageItem and stores the message. BrirotoRequestClickListener later reads that
 * message, together with conversationData, to find the request details. Incoming requests show the
 * accept button; outgoing ones show a sent note or, after a failed recall, the message body.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.model.RecallStatus;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;
import com.melralin.ui.chats.ItemDelegate;

import java.util.Collections;
import java.util.List;

public final class BrirotoRequestBubble implements ItemDelegate, BubbleViews {
  final Context context;
  private final boolean compact;
  final UserDataModel conversationData;

  private MessageViewHolder bubbleLayout;
  private View requestView;
  private ImageView icon;
  private TextView labelText;
  private TextView requestSentText;

  private Button acceptButton;
  Message2 message;

  public BrirotoRequestBubble(final Context context, final boolean compact, final UserDataModel conversationData) {
    this.context = context;
    this.compact = compact;
    this.conversationData = conversationData;
  }

  @Override
  public final View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {

    // compact selects IncomingMessageViewHolder, otherwise OutgoingMessageViewHolder; the chosen
    // holder wraps the request layout and supplies the root that is returned.
    if (compact) {
      bubbleLayout = new IncomingMessageViewHolder(layoutInflater, viewGroup);
    } else {
      bubbleLayout = new OutgoingMessageViewHolder(layoutInflater, viewGroup);
    }

    requestView = bubbleLayout.createView(layoutInflater, R.layout.chat_bubble_request_briroto);

    icon = (ImageView) requestView.findViewById(R.id.message_realtime_location_briroto_icon);

    labelText = (TextView) requestView.findViewById(R.id.message_request_realtime_location_label);

    acceptButton = (Button) requestView.findViewById(R.id.accept_request_of_briroto);
    // acceptListener is set by a field initializer, so it already exists here even though it is
    // declared below createView.
    acceptButton.setOnClickListener(acceptListener);

    requestSentText = (TextView) requestView.findViewById(R.id.request_sent);

    bubbleLayout.applyTextColors(labelText);

    return bubbleLayout.getRoot();
  }

  @Override
  public final void bind(final Object itemObj, final int position) throws ObservableException {
    final MessageItem item = (MessageItem) itemObj;
    message = item.message;

    // Items whose trust level is not YES only log; the views keep whatever the previous bind put
    // in them.
    if (message.trustLevel != TriState.YES) {
      AppLog.logDebug("Shouldn't ever get here. Nonexistent messages have their own item type.");
    } else {
      bubbleLayout.bind(item);
      icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_message_bubble_realtime_location));

      // The item's progress value is the text scale. Incoming requests hide the sent line and show
      // accept; outgoing requests do the reverse.
      if (message.incoming) {
        MessageViewHelper.setTextScaled(labelText, item.progress.getValue().floatValue());
        requestSentText.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
      } else {
        requestSentText.setVisibility(View.VISIBLE);
        bubbleLayout.applyTextColors(requestSentText);
        acceptButton.setVisibility(View.GONE);

        if (message.recallStatus == RecallStatus.Failed) {
          // Failed recall: show the message body as text
          MessageViewHelper.updateMessageText(item.message, requestSentText, item.theme, item.progress.getValue().floatValue());
        }
        // Show the "request sent" text
        else {
          MessageViewHelper.setTextScaled(labelText, item.progress.getValue().floatValue());
          requestSentText.setText(R.string.briroto_request_sent);
        }
      }
    }
  }

  @Override
  public final void recycle() {
    // Only the holder and the sent line are cleared; the label and the button visibility are reset
    // by the next bind.
    bubbleLayout.clear();
    requestSentText.setText(null);
  }

  /**
   * One listener per bubble; it reads the bubble's message at click time, so it follows whichever
   * item was bound last.
   */
  View.OnClickListener acceptListener = new BrirotoRequestClickListener(this);

  @Override
  public final List<View> getViews() {
    return Collections.singletonList(requestView);
  }
}
