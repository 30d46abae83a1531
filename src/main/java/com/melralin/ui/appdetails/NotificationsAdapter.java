/*
 * Renders grouped channel notifications in the sticky grid. Headers get a day label and a date
 * from the bucket key. Each row is cleared, then filled with text, an avatar and click listeners
 * for its notification. Content depends on the channel and comment held in the model, and rows
 * that cannot be resolved stay blank with no listeners. Avatar observables are kept in a 20-entry
 * LRU cache keyed by channel id, contact uri or notification id, so rebinding recycled rows reuses
 * the same observables.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.ChannelInfo;
import com.melralin.model.CommentInfo;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Notification2;
import com.melralin.model.NotificationType;
import com.melralin.ui.SquaredObservingImageView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.ui.channel.header.ChannelListHeader;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.ImageDrawable;
import com.melralin.util.PipeJoiner;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;

import org.json.JSONException;

final class NotificationsAdapter extends StickyGridAdapter {
    /**
     * Channel ids, contact uris and notification ids share one key space, and beyond 20 entries
     * the least recently used is dropped.
     */
    private final android.support.v4.util.LruCache<String, ObservableValue<DrawableHolder>> imageCache = new android.support.v4.util.LruCache<String, ObservableValue<DrawableHolder>>(20);
    final ChannelNotificationsFragment fragment;

    NotificationsAdapter(ChannelNotificationsFragment ChannelNotificationsFragment, Context context, ObservableValue observablevalue, TaskScheduler taskscheduler) {
        super(context, observablevalue, taskscheduler);
        fragment = ChannelNotificationsFragment;
    }

    public final Object getKey(Object obj) {
        Notification2 notification = (Notification2) obj;
        return notification.id;
    }

    public final void bindHeaderView(View view, Object obj) throws ObservableException {
        Long items = (Long) obj;
        ChannelListHeader Header = (ChannelListHeader) view;
        String until = null;
        // The key is the day bucket from NotificationGroupLoader: 0 is today, 1 is yesterday, and
        // any higher value, e.g. 3, is substituted into the past-days string.
        if (items.longValue() == 0) {
            until = fragment.context.getResources().getString(R.string.notifications_subtitle_today);
        } else if (items.longValue() == 1) {
            until = fragment.context.getResources().getString(R.string.notifications_subtitle_yesterday);
        } else {
            until = String.format(fragment.context.getResources().getString(R.string.notifications_subtitle_past), items);
        }
        Header.setLeftLabel(until);
        // The right label formats the current time minus key days with the given flags; e.g. key 2
        // formats now minus 172,800,000 ms.
        Header.setRightLabel(DateUtilsCompat.formatDateWithFlags(fragment.context, System.currentTimeMillis() - (items.longValue() * 86400000), 65556));
    }

    public final void bindItemView(View view, Object obj) throws ObservableException {
        CommentInfo info = null;
        Notification2 notification = (Notification2) obj;
        NotificationViewHolder viewHolder = (NotificationViewHolder) view.getTag(R.id.view_holder);
        // Recycled rows can carry a previous notification's content and listeners, so everything
        // is reset before any early return.
        viewHolder.text.setText("");
        viewHolder.image.clearImage();
        viewHolder.image.setOnClickListener(null);
        viewHolder.text.setOnClickListener(null);
        viewHolder.deleteButton.setOnClickListener(null);
        String channelUri = null;
        String postId = null;
        String triggerCommentId = null;
        try {
            channelUri = notification.sourceId.getString("channelUri");
            postId = notification.sourceId.getString("postId");
            // optString yields an empty string when triggerCommentId is absent; a missing
            // channelUri or postId is logged and leaves the values after it null.
            triggerCommentId = notification.sourceId.optString("triggerCommentId");
        } catch (JSONException e) {
            AppLog.logError(e);
        }
        ChannelInfo channelinfo = Alaskaki.getAdsModel().getChannel(channelUri);
        // Rows whose channel is unknown or not YES keep the cleared text, image and listeners.
        if (channelinfo != null && channelinfo.state == TriState.YES) {
            // A notification tied to a comment is shown only when that comment, found by the
            // pipe-joined channel id, post id and comment id, exists and is approved.
            if (!StringUtils.isBlank(triggerCommentId)) {
                info = Alaskaki.getAdsModel().getComment(PipeJoiner.joinWithPipe(channelinfo.id, postId, triggerCommentId));
                if (info == null || info.approved != TriState.YES) {
                    return;
                }
            }
            // Comment notifications without a trigger comment have no comment info to draw from,
            // so they stay blank.
            if (info == null && (notification.type == NotificationType.CommentOnPost || notification.type == NotificationType.CommentOnComments)) {
                return;
            }
            String title;
            // Favourite-post rows use the channel avatar and name; a count of 1 uses the single
            // string with the name, while e.g. 5 uses the multiple string with the name and 5.
            if (notification.type == NotificationType.FavoriteChannelPost) {
                viewHolder.image.setObservableImage(loadChannelAvatar(channelinfo));
                TextView textview = viewHolder.text;
                long likes = notification.count;
                if (likes == 1) {
                    title = String.format(fragment.context.getResources().getString(R.string.notification_content_favourite_single), channelinfo.name);
                } else {
                    title = String.format(fragment.context.getResources().getString(R.string.notification_content_favourite_multiple), channelinfo.name, Long.valueOf(likes));
                }
                textview.setText(title);
            } else if (notification.type == NotificationType.CommentOnPost) {
                // A comment with hasPicture set shows the channel avatar; otherwise loadAvatar
                // picks the author's avatar.
                if (info.hasPicture) {
                    viewHolder.image.setObservableImage(loadChannelAvatar(channelinfo));
                } else {
                    loadAvatar(viewHolder, info, notification.id);
                }
                TextView textview = viewHolder.text;
                long comments = notification.count;
                if (comments == 1) {
                    title = String.format(fragment.context.getResources().getString(R.string.notification_content_comment_on_post_single), info.authorName);
                } else {
                    title = String.format(fragment.context.getResources().getString(R.string.notification_content_comment_on_post_multiple), Long.valueOf(comments));
                }
                textview.setText(title);
            } else if (notification.type == NotificationType.CommentOnComments) {
                if (info.hasPicture) {
                    viewHolder.image.setObservableImage(loadChannelAvatar(channelinfo));
                } else {
                    loadAvatar(viewHolder, info, notification.id);
                }
                TextView textview = viewHolder.text;
                long comments = notification.count;
                if (comments == 1) {
                    // For a single comment the name follows the same choice as the image: the
                    // channel name when hasPicture is set, the author name otherwise.
                    if (info.hasPicture) {
                        title = channelinfo.name;
                    } else {
                        title = info.authorName;
                    }
                    title = String.format(fragment.context.getResources().getString(R.string.notification_content_comment_on_comment_single), title);
                } else {
                    title = String.format(fragment.context.getResources().getString(R.string.notification_content_comment_on_comment_multiple), Long.valueOf(comments));
                }
                textview.setText(title);
            }
            // Only rows that got this far receive listeners, and the image and the text open the
            // notification the same way.
            viewHolder.image.setOnClickListener(new NotificationClickListener(fragment, notification));
            viewHolder.text.setOnClickListener(new NotificationClickListener(fragment, notification));
            viewHolder.deleteButton.setOnClickListener(new NotificationDeleteClickListener(this, notification));
        }
    }

    public final View getLoadingView() {
        // The loading placeholder is a bare channel list header.
        return new ChannelListHeader(fragment.context);
    }

    public final View createItemView(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.fragment_channels_notification_item, viewGroup, false);
        final NotificationViewHolder viewHolder = new NotificationViewHolder(fragment);
        viewHolder.image = (SquaredObservingImageView) view.findViewById(R.id.notification_image);
        viewHolder.image.setLimitedLengthAnimation(false);
        viewHolder.text = (TextView) view.findViewById(R.id.notification_text);
        viewHolder.deleteButton = (ImageView) view.findViewById(R.id.notification_delete_button);
        // The holder is stored under R.id.view_holder, the tag bindItemView reads.
        view.setTag(R.id.view_holder, viewHolder);
        return view;
    }

    private void loadAvatar(NotificationViewHolder viewHolder, CommentInfo comment, String sourceId) {
        ObservableValue<DrawableHolder> avatar;
        // Comment images are loaded at the image view's layout height.
        int size = viewHolder.image.getLayoutParams().height;
        Contact2 contact = Alaskaki.getAdsModel().getUser(comment.authorId);
        // Unknown or not-YES contacts fall back to the comment's own images, cached by the
        // notification id passed as sourceId; known contacts use the model's user avatar, cached
        // by contact uri.
        if (contact == null || contact.status != TriState.YES) {
            avatar = imageCache.get(sourceId);
            // With no cached entry and no comment images, avatar stays null and the default avatar
            // drawable is shown below.
            if (avatar == null && comment.images != null && comment.images.size() > 0) {
                avatar = ImageDrawable.create(comment.images, size).load(fragment.context);
                imageCache.put(sourceId, avatar);
            }
        } else {
            avatar = imageCache.get(contact.uri);
            if (avatar == null) {
                avatar = Alaskaki.getAdsModel().getAvatarForUser(contact);
                imageCache.put(contact.uri, avatar);
            }
        }
        if (avatar != null) {
            viewHolder.image.setObservableImage(avatar);
        } else {
            viewHolder.image.setImageDrawable(Alaskaki.getAdsModel().avatarRepository.getDefaultAvatarDrawable());
        }
    }

    private ObservableValue<DrawableHolder> loadChannelAvatar(ChannelInfo info) throws ObservableException {
        // Cached by channel id, so every row for one channel shares one observable.
        ObservableValue<DrawableHolder> avatar = imageCache.get(info.id);
        if (avatar == null) {
            avatar = Alaskaki.getAdsModel().getChannelAvatar(info);
            imageCache.put(info.id, avatar);
        }
        return avatar;
    }
}
