/*
 * Renders a realtime location share message and decides on each bind which state it shows: failed
 * recall, permission denied, loading, expired or live. The live state formats the expiry time,
 * shows a view button for incoming messages and registers outgoing shares with the location
 * helper. It also attaches one BrirotoClickListener to the time text, the button and the icon. The
 * permission-denied and expired states replace or clear those listeners, while loading and failed
 * recall leave the previous ones in place. Listeners hold this bubble and read its message and
 * context when tapped.
 */
package com.melralin.ui.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.AppLog;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.model.RecallStatus;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TriState;
import com.melralin.util.briroto.BrirotoHelper;
import com.melralin.util.briroto.BrirotoLocationCache;
import com.melralin.util.briroto.LocationState;
import com.melralin.util.timeformat.DateFormatStyle;
import com.melralin.util.timeformat.DateFormatter;

import java.util.Collections;
import java.util.List;

public final class RealtimeLocationBubble implements ItemDelegate, BubbleViews {
  final Context context;
  private final boolean compact;
  private final UserDataModel conversationData;

  private MessageViewHolder bubbleLayout;
  protected View view;
  protected ImageView icon;
  protected TextView expireTimeText;
  protected TextView labelText;
  protected Button viewButton;
  Message2 message;
  /**
   * Set in bind and read by showPermissionDenied and showExpired, so those must only run after
   * bind has stored it.
   */
  private ActivityTheme conversationTheme;

  public RealtimeLocationBubble(final Context context, final boolean compact, final UserDataModel conversationData) {
    this.context = context;
    this.compact = compact;
    this.conversationData = conversationData;
  }

  @Override
  public final View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {

    if (compact) {
      bubbleLayout = new IncomingMessageViewHolder(layoutInflater, viewGroup);
    } else {
      bubbleLayout = new OutgoingMessageViewHolder(layoutInflater, viewGroup);
    }
    view = bubbleLayout.createView(layoutInflater, R.layout.chat_bubble_briroto);

    icon = (ImageView) view.findViewById(R.id.message_realtime_location_briroto_icon);
    expireTimeText = (TextView) view.findViewById(R.id.message_realtime_location_expire_time);

    labelText = (TextView) view.findViewById(R.id.message_realtime_location_label);
    bubbleLayout.applyTextColors(expireTimeText);
    bubbleLayout.applyTextColors(labelText);

    viewButton = (Button) view.findViewById(R.id.message_realtime_location_view_briroto_button);

    // Only non-compact bubbles react to taps and long presses on the whole view; the long-press
    // listener casts context to Activity, hence the instanceof check.
    if (!compact) {
      if (context instanceof Activity) {
        view.setOnLongClickListener(new BubbleLongClickListener(this));
      }
      view.setOnClickListener(new BubbleClickListener(this));
    }

    return bubbleLayout.getRoot();
  }

  @Override
  public final void bind(final Object itemObj, final int position) throws ObservableException {
    final MessageItem item = (MessageItem) itemObj;
    message = item.message;

    // Untrusted items only log; the views keep what the previous bind left.
    if (message.trustLevel != TriState.YES) {
      AppLog.logDebug("Shouldn't ever get here. Nonexistent messages have their own item type.");
    } else {
      conversationTheme = item.theme;
      bubbleLayout.bind(item);
      icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_message_bubble_realtime_location));

      // A failed recall puts the body into the time line and hides the button, leaving the icon
      // and the listeners untouched.
      if (message.recallStatus == RecallStatus.Failed) {
        // Failed recall: show the message body as text
        MessageViewHelper.updateMessageText(item.message, expireTimeText, item.theme, item.progress.getValue().floatValue());
        viewButton.setVisibility(View.GONE);
      } else {
        // Setting sub texts with scale
        MessageViewHelper.setTextScaled(labelText, item.progress.getValue().floatValue());
        icon.setVisibility(View.VISIBLE);
        expireTimeText.setVisibility(View.VISIBLE);
        // Without coarse location permission the bubble switches to the permission-denied state,
        // whose listeners request the permission.
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
          // State is looked up in BrirotoLocationCache by the provider id derived from this
          // message's text message context.
          if (expireTimeText != null) {
            // Look up the current location sharing state for this message's context
            final LocationState brirotoInfo = BrirotoLocationCache.getState(
                BrirotoHelper.providerId(conversationData.getTextMessageContext(message.textMessageContextId))).get();

            // A missing state, or one flagged fake, is treated like missing permission.
            if (brirotoInfo == null || brirotoInfo.fake) {
              showPermissionDenied();
            } else if (brirotoInfo.status == TriState.MAYBE) {
              expireTimeText.setText(context.getString(R.string.briroto_loading));
              expireTimeText.setTypeface(null, Typeface.NORMAL);
              viewButton.setVisibility(View.GONE);
            } else if (brirotoInfo.status == TriState.NO) {
              showExpired();
            } else {
              com.briroto.android.a.n session = BrirotoManager.getInstance().briroto;
              // expiresIn is expiresAt minus session.J(); e.g. expiresAt 905000 and J() 900000
              // give 5000, which passes the check below.
              long expiresIn = brirotoInfo.expiresAt - session.J();/* expires at using sdk time - now using sdk time */
              // A zero duration, the ended flag, or no time left each count as expired.
              if (brirotoInfo.durationSec == 0 || brirotoInfo.ended || expiresIn <= 0) {
                showExpired();
              } else {

                // The same difference is added to System.currentTimeMillis() and divided by 1000
                // for the formatter; with 5000 left, the value is the current millis plus 5000,
                // over 1000.
                long expiresAtMs = (brirotoInfo.expiresAt - BrirotoManager.getInstance().briroto.J()) + System.currentTimeMillis();

                expireTimeText.setText(DateFormatter.getInstance().format(context, expiresAtMs / 1000, DateFormatStyle.briroto()));
                // Incoming shares get the view button; outgoing shares hide it and register with
                // the location helper.
                if (message.incoming) {
                  viewButton.setVisibility(View.VISIBLE);
                } else {
                  viewButton.setVisibility(View.GONE);

                  // Transmit Location
                  final String conversationUri = MessageTextHelper.buildConversationUri(message.conversationId);
                  // The hasTicket check keeps repeated binds of the same conversation from adding
                  // it again.
                  if (!BrirotoManager.getInstance().locationHelper.hasTicket(conversationUri)) {
                    BrirotoManager.getInstance().locationHelper.addOutgoing(conversationUri, brirotoInfo.conversationId);
                  }
                }

                // Bold, clickable time text marks a live share; the expired and denied states
                // reset the typeface to the default.
                expireTimeText.setTypeface(null, Typeface.BOLD);
                expireTimeText.setClickable(true);

              // This runs only for a live share, so the listeners that showExpired set or
              // cleared stay in place.
              final BrirotoClickListener brirotoClickListener = new BrirotoClickListener(this, brirotoInfo);
              if (expireTimeText != null) {
                expireTimeText.setOnClickListener(brirotoClickListener);
              }

              if (viewButton != null) {
                viewButton.setOnClickListener(brirotoClickListener);
              }

              if (icon != null) {
                icon.setOnClickListener(brirotoClickListener);
              }
              }
            }
          }
        } else {
          showPermissionDenied();
        }
      }
    }
  }

  private void showPermissionDenied() {
    context.getResources().getColor(conversationTheme.accentColor);
    expireTimeText.setTypeface(Typeface.DEFAULT);
    expireTimeText.setText(context.getString(R.string.briroto_permission_denied_bubble));
    viewButton.setVisibility(View.GONE);

    // Every tap target routes to the permission request, including the view button even though it
    // is hidden.
    LocationPermissionClickListener permissionCLickListener = new LocationPermissionClickListener(this);
    expireTimeText.setOnClickListener(permissionCLickListener);
    viewButton.setOnClickListener(permissionCLickListener);
    icon.setOnClickListener(permissionCLickListener);
  }

  /**
   * Incoming expired shares lose all tap handling; outgoing ones keep only the icon, which opens
   * the expired view.
   */
  private void showExpired() {
    context.getResources().getColor(conversationTheme.accentColor);
    expireTimeText.setTypeface(Typeface.DEFAULT);
    expireTimeText.setText(Html.fromHtml("<i>" + context.getString(R.string.briroto_expired) + "</i>"));
    viewButton.setVisibility(View.GONE);

    if (message.incoming) {
      expireTimeText.setOnClickListener(null);
      viewButton.setOnClickListener(null);
      icon.setOnClickListener(null);
    } else {
      ExpiredBrirotoClickListener expiredBrirotoClickListener = new ExpiredBrirotoClickListener(this);
      icon.setOnClickListener(expiredBrirotoClickListener);
      expireTimeText.setOnClickListener(null);
      viewButton.setOnClickListener(null);
    }
  }

  @Override
  public final void recycle() {
    // Listeners and visibility are not reset here; the next bind sets them.
    bubbleLayout.clear();
    expireTimeText.setText(null);
  }

  @Override
  public final List<View> getViews() {
    // Only the inflated bubble content is exposed, not the holder's root.
    return Collections.singletonList(view);
  }

}
