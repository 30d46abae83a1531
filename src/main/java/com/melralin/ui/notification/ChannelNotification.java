/*
 * Waits until everything a channel notification needs is loaded in the app model, then chooses an
 * avatar and asks the manager to activate it. checkDone resolves the steps in order: the
 * notification record, then its channel, then, for comment types, the triggering comment and
 * sometimes its author. Any step still MAYBE makes checkDone return false, so the monitor is not
 * done yet. The display getters read the fields that checkDone fills: channelData, postType,
 * postId, channel and comment. Activation happens right away for a comment on a comment, and
 * otherwise only after AvatarDownloadTask finishes.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.TaskStackBuilder;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.model.CommentInfo;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Notification2;
import com.melralin.model.NotificationType;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.activities.ViewSubscribedChannelActivity;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

/**
 * Monitoring for channel notifications.
 */
final class ChannelNotification extends ConditionMonitor implements
		NotificationItem {

	final ChannelNotificationManager manager;
	final Context context;
	private final UserDataModel appState;
	private final String notificationKey;
	private CommentInfo comment;
	/**
	 * Null until an avatar is set; written either directly by checkDone or from
	 * AvatarDownloadTask's background thread.
	 */
	Bitmap avatar;
	/**
	 * Re-read from the app model on every checkDone call, so it reflects the latest read flag and
	 * count.
	 */
	Notification2 channelData;
	ChannelInfo channel;
	private String postId;
	private NotificationType postType;
	private Contact2 postComment;

	/**
	 * Creates a new ChannelNotification instance
	 * 
	 * @param _manager
	 *            the Notification Manager
	 * @param notificationId
	 *            the id of the notification
	 */
	public ChannelNotification(final ChannelNotificationManager _manager,
			final String notificationId) {
		this.manager = _manager;
		this.notificationKey = notificationId;
		this.appState = Alaskaki.getAdsModel();
		this.context = Alaskaki.getInstance();
	}

	@Override
	public final String getTitle() {
		// The title is empty until checkDone has resolved the channel.
		if (channel == null) {
			AppLog.logInfo("Channel notification has null channel");
			return "";
		}
		return channel.title;
	}

	@Override
	public final String getText() {
		String text = "";
		// Any type not listed here leaves the text empty.
		switch (postType) {
		case FavoriteChannelPost:
			// A count of 0 or 1 picks the singular string; a count of 3 formats the plural string
			// with 3.
			text = (channelData.count <= 1) ? context.getResources().getString(
					R.string.notification_new_post) : context.getResources()
					.getString(R.string.notification_new_posts,
							channelData.count);
			break;
		case CommentOnPost:
			text = (channelData.count <= 1) ? context.getResources().getString(
					R.string.notification_comment_on_post_single) : context
					.getResources()
					.getString(
							R.string.notification_comment_on_post_multiple,
							channelData.count);
			break;
		case CommentOnComments:
			text = (channelData.count <= 1) ? context.getResources().getString(
					R.string.notification_comment_on_comment_single) : context
					.getResources().getString(
							R.string.notification_comment_on_comment_multiple,
							channelData.count);
			break;
		}
		return text;
	}

	@Override
	public final int getSmallIconResource() {
		return -1;
	}

	@Override
	public final Bitmap getLargeIcon() {
		if (avatar != null) {
			return avatar;
		}
		// Decoded again on every call when no avatar was obtained.
		return BitmapFactory.decodeResource(Alaskaki.getInstance()
				.getResources(), R.drawable.default_avatar);
	}

	/**
	 * Gets the PostKey of the post affected by this notification.
	 * @return The post key
	 */
	final String getPostKey() {
		// The key is compared with the current conversation in
		// ChannelNotificationManager.activatePending; a null key, as for CommentOnComments, skips
		// that comparison.
		switch (postType) {
		case FavoriteChannelPost:
			return channel.uri;
		case CommentOnPost:
			return postId;
		default:
			return null;
		}
	}

	@Override
	public final Long getTimestamp() {
		return channelData.timestamp;
	}

	@Override
	public final PendingIntent getContentIntent() {
		// Every type other than FavoriteChannelPost opens the post view; a favourite-channel post
		// opens the channel view.
		return buildClickIntent(context, postId, channel.uri,
				postType != NotificationType.FavoriteChannelPost);
	}

	@Override
	public final NotificationAlert getAlert() {
		return null;
	}

	/**
	 * Checks if the notification represents a comment on a comment.
	 * 
	 * @return the result
	 */
	private boolean isCommentOnComments() {
		// The && stops before comment is read unless the type is CommentOnComments, the only case
		// where comment is needed here.
		return (postType == NotificationType.CommentOnComments)
				&& !comment.exists;
	}

	@Override
	protected final boolean checkDone() throws ObservableException {
		// A record that is still MAYBE means its data has not arrived yet; returning false leaves
		// the monitor not done.
		channelData = appState.getChannelNotification(notificationKey);
		if (channelData.decision == TriState.MAYBE) {
			return false;
		}

		postId = channelData.sourceId.optString("postId");
		postType = channelData.type;

		channel = appState.getChannel(channelData.sourceId
				.optString("channelUri"));
		if (channel.resolved == TriState.MAYBE) {
			return false;
		}

		if (postType != NotificationType.FavoriteChannelPost) {
			// non-favorite notifications need the triggering comment
			final String triggerCommentId = channelData.sourceId
					.optString("triggerCommentId");
			// Comments are keyed as channelUri|postId|triggerCommentId, for example "c1|p7|k3".
			comment = appState.getComment(new StringBuffer(channel.uri)
					.append('|').append(postId).append('|')
					.append(triggerCommentId).toString());
			if (comment.state == TriState.MAYBE) {
				// Let time happen
				return false;
			} else if (isCommentOnComments()) {
				// Only when the comment no longer exists is its author looked up, so that author's
				// avatar can be used.
				postComment = appState.getContact(comment.authorUri);
				if (postComment == null
						|| postComment.status == TriState.MAYBE) {
					return false;
				}
			}
		}

		// if we really must comment on comment, use poster avatar
		if (isCommentOnComments()) {
			final DrawableHolder drawnAvatar = appState
					.getAvatar(postComment.uri, postComment.avatarHash)
					.get();
			// orNull may leave avatar null, and getLargeIcon then uses the default avatar.
			avatar = ImageUtil.getCircularBitmapFromImage(drawnAvatar).orNull();

			// Activates synchronously here; the other branch activates later from
			// AvatarDownloadTask.onPostExecute.
			manager.activatePending(channelData.id, getPostKey());
		}
		// otherwise download the avatar from the channel picture
		else {
			new AvatarDownloadTask(this).execute();
		}

		// Returning true ends monitoring even though, in the download branch, activation is still
		// outstanding.
		return true;
	}

	/**
	 * Builds the notification "click" action.
	 * 
	 * @param ctx
	 *            the context
	 * @param _postId
	 *            the channel post ID
	 * @param channelUri
	 *            the channel URI
	 * @param showComments
	 *            if comments should be shown
	 * @return the intent, or null if context information is not available
	 */
	private PendingIntent buildClickIntent(final Context ctx,
			final String _postId, final String channelUri,
			final boolean showComments) {
		// Without both a post id and a channel URI, the notification gets no click action.
		if (_postId == null || channelUri == null) {
			return null;
		}

		// MainActivity opened on the channels section sits under the target activity, so Back from
		// the target lands on the channel list.
		final Intent mainIntent = new Intent(ctx, MainActivity.class);
		mainIntent.putExtra("active_section", R.id.slide_menu_item_main_channels);
		mainIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(ctx);
		taskStackBuilder.addNextIntent(mainIntent);

		if (showComments) {
			final Intent postIntent = new Intent(ctx,
					ViewChannelPostActivity.class);
			postIntent.putExtra("bbm_channel_uri",
					channelUri);
			postIntent.putExtra("PostKey", _postId);
			postIntent.putExtra("startComment",
					false);
			postIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			taskStackBuilder.addNextIntent(postIntent);
		} else {
			final Intent channelIntent = new Intent(ctx,
					ViewSubscribedChannelActivity.class);
			channelIntent
					.putExtra("bbm_channel_uri", channelUri);
			channelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			taskStackBuilder.addNextIntent(channelIntent);
		}

		// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take these extras;
		// FLAG_IMMUTABLE stops the sender from altering the intents.
		return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public final int getKind() {
		return 32;
	}
}
