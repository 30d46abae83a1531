/*
 * Draws an ephemeral message bubble with an incoming or outgoing layout, chosen at construction.
 * createView must run first, because it inflates the layout through a message view holder and
 * caches the child views that bind and recycle use. bind looks up the message's Snap metadata and
 * shows either failure text, an outgoing sent hint with view timer and optional screenshot alert,
 * or an incoming received or viewed hint. An incoming bubble whose metadata item id equals the
 * EphemeralManager's activeId shows and registers a countdown bar.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.RecallStatus;
import com.melralin.model.Snap;
import com.melralin.model.UserDataModel;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ObservableValue;

import java.util.Collections;
import java.util.List;

public final class EphemeralBubble
  implements ItemDelegate, BubbleViews
{
  private final Context context;
  private final boolean incoming;
  private TextView screenshotAlert;
  private ProgressBar countdownProgress;
  private MessageViewHolder bubbleLayout;
  private View bubbleView;
  private InlineImageTextView bodyText;
  private ImageView statusImage;
  private TextView timerText;
  final EphemeralManager actions;
  /**
   * One listener per bubble, reused across binds; bind writes the metadata and message it should
   * show before installing it.
   */
  private EphemeralTouchListener2 touchListener = new EphemeralTouchListener2(this, (byte)0);
  /**
   * The manager's activeId; bind compares it with each snap's itemId to find the bubble that is
   * counting down.
   */
  private final ObservableValue<String> currentUserId;
  private final ObservableValue<Boolean> booleanSource;
  
  @Override
  public final void bind(Object item, int position)
    throws ObservableException
  {
    MessageItem messageItem = (MessageItem)item;
    UserDataModel dataModel = Alaskaki.getAdsModel();
    Message2 message = messageItem.message;
    // Metadata is fetched by the id stored under ephemeralMetaDataId in the message's ephemeral
    // data.
    Snap metaData = dataModel.getEphemeralMetaData(message.ephemeral.optString("ephemeralMetaDataId"));
    MessageStatus2 status = message.status;
    bubbleLayout.bind(messageItem);
    MessageViewHelper.updateGroupStatusIcon(metaData, message, statusImage);
    if (incoming)
    {
      context.getResources().getColor(R.color.ephemeral_bubble_hint_color);
    }
    else
    {
      screenshotAlert.setVisibility(View.GONE);
      context.getResources().getColor(R.color.ephemeral_bubble_hint_color_outgoing);
    }
    // Cleared first because the view is reused; only the incoming touchable case below installs
    // the listener again.
    bubbleView.setOnTouchListener(null);
    if (MessageStatus2.Failed == status)
    {
      MessageViewHelper.updateMessageText(messageItem.message, bodyText, messageItem.theme, messageItem.progress.get2().floatValue());
      // timerText is looked up only for the outgoing layout, so it is null on incoming bubbles.
      if (timerText != null) {
        timerText.setVisibility(View.GONE);
      }
    }
    else
    {
      MessageViewHelper.setTextScaled(bodyText, messageItem.progress.get2().floatValue());
      if (!incoming)
      {
        bodyText.setText(R.string.ephemeral_hint_sent);
        // viewTime is truncated to int and used both to pick the plural form and as the number
        // shown.
        timerText.setText(context.getResources().getQuantityString(R.plurals.ephemeral_timer_set_seconds, (int)metaData.viewTime, Integer.valueOf((int)metaData.viewTime)));
        // The alert was hidden earlier in this bind, so it appears only when the snap reports a
        // screenshot.
        if (metaData.screenshot) {
          screenshotAlert.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        // The countdown only runs for the snap that is currently being viewed
        boolean active = metaData.itemId.equals(currentUserId.get2());
        if (active)
        {
          countdownProgress.setVisibility(View.VISIBLE);
          actions.addProgressBar(countdownProgress);
        }
        else
        {
          countdownProgress.setVisibility(View.GONE);
        }
        // A viewed snap that is not the active one loses touch handling; an unviewed snap, or the
        // active one, stays touchable, e.g. viewed=true with active=true still installs the
        // listener.
        if (metaData.viewed && !active)
        {
          bubbleView.setOnTouchListener(null);
          bodyText.setText(R.string.ephemeral_hint_viewed);
        }
        else
        {
          bubbleView.setOnTouchListener(touchListener);
          touchListener.metaData = metaData;
          touchListener.message = messageItem;
          bodyText.setText(context.getString(R.string.ephemeral_hint_received));
        }
      }
    }
  }
  
  public EphemeralBubble(Context paramContext, boolean paramBoolean, EphemeralManager paramEphemeralManager)
  {
    incoming = paramBoolean;
    context = paramContext;
    currentUserId = paramEphemeralManager.activeId;
    booleanSource = paramEphemeralManager.viewing;
    actions = paramEphemeralManager;
  }
  
  @Override
  public final View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    // Only the outgoing layout has the timer and screenshot views; on incoming bubbles those
    // fields stay null.
    if (incoming)
    {
      bubbleLayout = new IncomingMessageViewHolder(paramLayoutInflater, paramViewGroup);
      bubbleView = bubbleLayout.createView(paramLayoutInflater, R.layout.chat_bubble_ephemeral_incoming, true);
    }
    else
    {
      bubbleLayout = new OutgoingMessageViewHolder(paramLayoutInflater, paramViewGroup);
      bubbleView = bubbleLayout.createView(paramLayoutInflater, R.layout.chat_bubble_ephemeral_outgoing, true);
      timerText = ((TextView)bubbleView.findViewById(R.id.timer_duration));
      screenshotAlert = ((TextView)bubbleView.findViewById(R.id.screenshot_alert));
    }
    bubbleLayout.fillWidth();
    countdownProgress = ((ProgressBar)bubbleView.findViewById(R.id.countdown_progress));
    statusImage = ((ImageView)bubbleView.findViewById(R.id.message_status));
    bodyText = ((InlineImageTextView)bubbleView.findViewById(R.id.message_body));
    // Removes the body text's movement method, so it does no link or scroll movement handling of
    // its own.
    bodyText.setMovementMethod(null);
    return bubbleLayout.getRoot();
  }
  
  @Override
  public final void recycle()
  {
    bubbleLayout.clear();
    if (timerText != null) {
      timerText.setText(null);
    }
    if (statusImage != null) {
      statusImage.setImageDrawable(null);
    }
    bodyText.setText(null);
  }
  
  @Override
  public final List<View> getViews()
  {
    return Collections.singletonList(bubbleView);
  }
}
