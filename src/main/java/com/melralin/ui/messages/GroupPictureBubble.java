/*
 * Renders a group picture message as a text bubble stacked above a picture bubble, both under one
 * vertical LinearLayout. bind resolves the GroupPicture from the group store, using either the
 * message's picture URI or the picture URI inside an Update message. It keeps the picture and the
 * conversation URI in fields that GroupPictureClickListener and GroupPictureCommentsOpener read
 * later. A ready picture is loaded at thumbnail size with an optional caption; otherwise the
 * bubble shows only a loading or not-available text.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.group.Message2;
import com.melralin.group.GroupPicture;
import com.melralin.group.MessageType2;
import com.melralin.messaging.UpdateNotification;
import com.melralin.messaging.UpdateType;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageWorker;

import java.util.Collections;
import java.util.List;

public final class GroupPictureBubble implements ItemDelegate, BubbleViews {
  final Context context;
  private final ImageFetcher imageLoader;
  final private ImageFetcher thumbnailLoader;

  private final boolean compact;

  private MessageViewHolder textLayout;
  private MessageViewHolder pictureLayout;
  private ObservingImageView pictureView;
  private TextView bodyText;

  /**
   * Set from the item key on each bind; the comments opener uses it to find the group and passes
   * it as groupUri.
   */
  String conversationUri = "";
  /**
   * The click listener opens comments only when this picture's status is YES and its thumbUri is
   * non-empty.
   */
  GroupPicture pictureInfo;

  public GroupPictureBubble(final Context context, final boolean compact,
      final ImageFetcher imageLoader, final ImageFetcher thumbnailLoader) {
    this.context = context;
    this.compact = compact;
    this.imageLoader = imageLoader;
    this.thumbnailLoader = thumbnailLoader;
  }

  @Override
  public final View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {

    // Both holders take the same direction: compact gives incoming holders, otherwise outgoing
    // ones.
    if (compact) {
      textLayout = new IncomingMessageViewHolder(layoutInflater, viewGroup);
      pictureLayout = new IncomingMessageViewHolder(layoutInflater, viewGroup);
    } else {
      textLayout = new OutgoingMessageViewHolder(layoutInflater, viewGroup);
      pictureLayout = new OutgoingMessageViewHolder(layoutInflater, viewGroup);
    }

    View view = textLayout.createView(layoutInflater, R.layout.chat_bubble_text);
    bodyText = (TextView) view.findViewById(R.id.message_body);
    textLayout.applyTextColors(bodyText);

    view = pictureLayout.createView(layoutInflater, R.layout.chat_bubble_picture);
    pictureView = (ObservingImageView) view.findViewById(R.id.message_picture);
    // Detaching from the window leaves the image in place; recycle cancels pending work and clears
    // the image instead.
    pictureView.setCleanupOnDetachedFromWindow(false);
    pictureView.setOnClickListener(new GroupPictureClickListener(this));
    final LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The text holder is added first, so the caption sits above the picture.
    root.addView(textLayout.getRoot());
    root.addView(pictureLayout.getRoot());

    pictureView.setOnLongClickListener(new GroupPictureLongClickListener(this));

    return root;
  }

  @Override
  public final void bind(final Object itemObj, final int position) throws ObservableException {
    final MessageKey item = (MessageKey) itemObj;
    final Message2 message = item.content;
    conversationUri = item.key;

    UpdateNotification updateNotification = null;
    // A message with its own picture URI takes precedence over the Update path; other message
    // types leave pictureInfo as it was.
    if (!TextUtils.isEmpty(message.pictureUri)) {
      pictureInfo = Alaskaki.getGroupService().groupStore.getGroupPicture(message.pictureUri, conversationUri);
    } else if (message.type == MessageType2.Update) {
      updateNotification = new UpdateNotification();
      updateNotification.readFrom(message.update);
      pictureInfo = Alaskaki.getGroupService().groupStore.getGroupPicture(updateNotification.pictureUri, conversationUri);
    }

    // Setting sub texts with scale
    MessageViewHelper.setTextScaled(bodyText, item.progress.getValue().floatValue());
    textLayout.bind(item, thumbnailLoader);
    final ActivityTheme theme = item.theme;
    if (pictureInfo.status == TriState.YES) {
      MessageViewHelper.setPlainMessageText(message, bodyText, theme);
      // Picture posts take their name from the update
      if (updateNotification != null && updateNotification.updateType == UpdateType.PicturePost) {
        bodyText.setText(updateNotification.pictureName);
      }
      // The text bubble is hidden when the body ends up empty; for example, a PicturePost update
      // with an empty name shows the picture alone.
      final boolean bodyTextVisible = !TextUtils.isEmpty(bodyText.getText());
      setTextVisible(bodyTextVisible);
      // A fresh key carrying bodyTextVisible lets the picture holder be bound knowing whether the
      // text bubble is shown above it.
      final MessageKey itemTmp = new MessageKey(message, bodyTextVisible, item.key, theme,
          item.progress);
      pictureLayout.bind(itemTmp, thumbnailLoader);
      pictureLayout.getRoot().setVisibility(View.VISIBLE);
      // The full image is preferred, e.g. an empty fullUri falls back to thumbUri. The layout size
      // is set before loading.
      final String uri = TextUtils.isEmpty(pictureInfo.fullUri) ? pictureInfo.thumbUri
          : pictureInfo.fullUri;
      final Point size = MessageViewHelper.getThumbnailSize(context, uri);
      pictureView.getLayoutParams().width = size.x;
      pictureView.getLayoutParams().height = size.y;
      imageLoader.loadImage(uri, pictureView);
    } else {
      final Resources resources = bodyText.getResources();
      // Not ready: MAYBE shows the loading text with the read icon; any other status shows the
      // not-available text with the retracted icon, both in the theme's highlight color.
      bodyText.setTextColor(resources.getColor(theme.highlightColor));
      bodyText.setText(resources
          .getString(pictureInfo.status == TriState.MAYBE ? R.string.group_conversation_picture_loading : R.string.group_conversation_picture_not_available));
      final MessageIcon settingIcon = pictureInfo.status == TriState.MAYBE ? MessageIcon.MESSAGE_ICON_READ : MessageIcon.MESSAGE_ICON_RETRACTED;
      final ImageView statusIcon = textLayout.statusIcon;
      // The text holder may have no status icon, in which case this step is skipped.
      if (statusIcon != null) {
        MessageViewHelper.applyStatusIcon(statusIcon, item.progress.getValue().floatValue(), settingIcon);
      }
      setTextVisible(true);
      pictureLayout.getRoot().setVisibility(View.GONE);
    }
  }

  @Override
  public final void recycle() {
    textLayout.clear();
    pictureLayout.clear();
    ImageWorker.cancelPotentialWork(pictureView);
    pictureView.clearImage();
    bodyText.setText(null);
  }

  private void setTextVisible(final boolean value) {
    textLayout.getRoot().setVisibility(value ? View.VISIBLE : View.GONE);
  }

  @Override
  public final List<View> getViews() {
    // Null until createView has run; afterwards only the picture view is exposed.
    return pictureView == null ? null : Collections.singletonList((View) pictureView);
  }
}
