/*
 * Builds the content of one group-conversation notification. checkDone loads the latest message,
 * its group and sender, plus the group picture for photo messages, then either dismisses the entry
 * in GroupNotificationManager or activates it there. The title, text, icon, timestamp and
 * tap-intent getters read the fields that checkDone assigned, so update and group are still null
 * until checkDone gets past loading. Picture-comment updates and photo messages are shown as
 * picture notifications, with the loaded picture or a default avatar as icon. Everything else is
 * shown as a chat message with the group's own image.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Contact;
import com.melralin.group.Conversation;
import com.melralin.group.Group;
import com.melralin.group.GroupPicture;
import com.melralin.group.Message2;
import com.melralin.group.MessageType2;
import com.melralin.messaging.UpdateNotification;
import com.melralin.messaging.UpdateType;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageUtil;
import com.google.common.base.Optional;

final class GroupNotification extends ConditionMonitor implements NotificationItem {

	// injected
	private final GroupNotificationManager manager;

	// loaded
	private Contact user;
	/**
	 * Stays absent until checkDone resolves the sender. getText uses the resolved Contact2 name
	 * only when one is present, and for picture comments only when its status is also YES.
	 */
	private Optional<Contact2> userOptional = Optional.absent();
	private Group group;
	private Conversation conversation;
	private Message2 update;
	/**
	 * Loaded only for Photo messages with a non-empty pictureUri and null otherwise, which is why
	 * getLargeIcon checks it before use.
	 */
	private GroupPicture picture;
	
	/**
	 * The constructor.
	 * @param manager the manager.
	 * @param conversation the conversation.
	 */
	public GroupNotification(GroupNotificationManager manager,
			Conversation conversation) {
		this.manager = manager;
		this.conversation = conversation;
	}

	@Override
	public String getTitle() {
		String title = null;
		String text;
		Resources res = Alaskaki.getInstance().getResources();
		// Picture-comment updates and photo messages share the picture title format. The Update
		// branch needs a non-empty update string before GroupHelper.buildUpdateInfo is asked to
		// parse it.
		if(update.type == MessageType2.Update 
				&& update.update.length() != 0 
				&& GroupHelper.buildUpdateInfo(update).updateType == UpdateType.PictureCommentPost) {
			text = res.getString(R.string.notification_group_picture);
			title = res.getString(
					R.string.notification_group_picture_username_group_format,
					text, 
					group.name);
		} else if (update.type == MessageType2.Photo) {
			text = res.getString(R.string.notification_group_picture);
			title = res.getString(
					R.string.notification_group_picture_username_group_format,
					text, 
					group.name);
		} else if (conversation.defaultConversation) {
			title = group.name;
		} else {
			title = res.getString(
					R.string.chats_group_chat_item_title,
					group.name,
					conversation.name);
		}
		return title;
	}

	@Override
	public String getText() {
		String text = null;
		if(update.type == MessageType2.Update
				&& update.update.length() != 0) {
			UpdateNotification notification = GroupHelper.buildUpdateInfo(update);
			if(notification.updateType == UpdateType.PictureCommentPost) {
				// comment names need to be resolved
				String name = null;
				// The name falls back in order: the resolved requester's display name (only when
				// its status is YES), then the contactName carried in the update, then a generic
				// text without any name.
				if(userOptional.isPresent() && userOptional.get().status == TriState.YES)
					name = MessageTextHelper.pickDisplayName(userOptional, user);
				if(TextUtils.isEmpty(name))
					name = notification.contactName;
				if(TextUtils.isEmpty(name))
					text = Alaskaki.getInstance().getResources().getString(R.string.group_update_message_picture_comment_post);
				else 
					text = Alaskaki.getInstance().getResources().getString(R.string.notification_group_picture_comment, name);
			}
		}
		
		if(text != null) {
			// was a picture update, nothing to do anymore
		} else if(update.type == MessageType2.Photo) {
			// Photo messages name the sender, preferring the resolved requester over the contact's
			// own displayName.
			if(userOptional.isPresent()) {
				text = Alaskaki.getInstance().getResources().getString(R.string.notification_group_picture_updated, MessageTextHelper.pickDisplayName(userOptional, user));
			} else {
				text = Alaskaki.getInstance().getResources().getString(R.string.notification_group_picture_updated, user.displayName);
			}
		} else {
			// Gets text from GroupHelper using the conversation's latest message. This covers
			// plain messages and also Update messages that are not picture comments or whose
			// update string is empty.
			text = GroupHelper.getMessageNotificationText(Alaskaki.getInstance(), update, conversation.latestMessage);
		}
		return text;
	}

	@Override
	public int getSmallIconResource() {
		return -1;
	}

	@Override
	public Bitmap getLargeIcon() {
		Bitmap bitmap = null;
		boolean showUserPicture = false;
		
		if(update.type == MessageType2.Update
				&& update.update.length() != 0
				&& GroupHelper.buildUpdateInfo(update).updateType == UpdateType.PictureCommentPost) {
			showUserPicture = true;
		} else if(update.type == MessageType2.Photo) {
			showUserPicture = true;
		}
		if(showUserPicture) {
			// Decoding is skipped when the picture is missing, has not reached status YES, or
			// ImageUtil prefers low memory. The default avatar then covers every null result,
			// including a failed decode.
			if (picture != null && picture.status == TriState.YES && !ImageUtil.isPreferLowMemory()) {
				bitmap = ImageFetcher.decodeBitmap(picture.imagePath,
						(int) Alaskaki.getInstance().getResources().getDimension(android.R.dimen.notification_large_icon_width),
						(int) Alaskaki.getInstance().getResources().getDimension(android.R.dimen.notification_large_icon_height));
			}
			if (bitmap == null)
				bitmap = BitmapFactory.decodeResource(Alaskaki.getInstance().getResources(),
						R.drawable.default_avatar);
		} else {
			Resources res = Alaskaki.getInstance().getResources();
			// A non-empty group imagePath is decoded at large-icon size. An empty one falls back
			// to the built-in group_icons array, indexed by iconIndex.
			if(!group.imagePath.isEmpty()) {
				bitmap = ImageFetcher.decodeBitmap(group.imagePath,
						(int) res.getDimension(android.R.dimen.notification_large_icon_width),
						(int) res.getDimension(android.R.dimen.notification_large_icon_height));
			} else {
				TypedArray ar = res.obtainTypedArray(R.array.group_icons);
				Drawable d = ar.getDrawable((int) group.iconIndex);
				// The drawable is fetched before recycle because a TypedArray must not be read
				// after it has been recycled.
				ar.recycle();
				if(d instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) d).getBitmap();
					// Passing false as the filter argument gives an unfiltered scale to the
					// large-icon dimensions.
					bitmap = Bitmap.createScaledBitmap(bitmap,
							(int) res.getDimension(android.R.dimen.notification_large_icon_width),
							(int) res.getDimension(android.R.dimen.notification_large_icon_height),
							false);
				} else if(d != null){
					// Drawables that are not BitmapDrawables are drawn into a fresh ARGB_8888
					// bitmap of icon size, with bounds stretched over the whole canvas. A null
					// drawable leaves bitmap null, and null is returned.
					bitmap = Bitmap.createBitmap((int) res.getDimension(android.R.dimen.notification_large_icon_width),
							(int) res.getDimension(android.R.dimen.notification_large_icon_height), 
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap); 
					d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					d.draw(canvas);
				}
			}
		}
		return bitmap;
	}

	@Override
	public Long getTimestamp() {
		// Scales by 1000, so a stored latestTimestamp of 1500 is reported as 1500000, treating the
		// stored value as seconds and returning milliseconds.
		return conversation.latestTimestamp * 1000L;
	}

	@Override
	public PendingIntent getContentIntent() {
		final Alaskaki application = Alaskaki.getInstance();
		final String groupUri = conversation.groupUri;
		final String groupConversationUri = conversation.uri;
				
		PendingIntent result = null;

		// Unless both URIs are non-empty, no intent is built and null is returned.
		if (application != null && !TextUtils.isEmpty(groupUri) && !TextUtils.isEmpty(groupConversationUri)) {
			final Intent groupConversation = new Intent(application, GroupConversationActivity.class);

			groupConversation.putExtra("groupConversationUri", groupConversationUri);
			groupConversation.putExtra("groupUri", groupUri);
			groupConversation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			final Intent main = new Intent(application, MainActivity.class);
			main.putExtra("active_section", R.id.slide_menu_item_main_chats);
			main.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(application);

			// Back stack: MainActivity on the chats section sits beneath the group conversation,
			// so leaving the conversation returns to the chat list.
			taskStackBuilder.addNextIntent(main);
			taskStackBuilder.addNextIntent(groupConversation);

			// With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent issued earlier
			// is reused and its extras are replaced by these URIs.
			result = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		return result;
	}

	@Override
	public NotificationAlert getAlert() {
		return null;
	}

	@Override
	protected boolean checkDone() {
		boolean done = false;
		
		// The message cache key is the last path segment of conversation.uri plus latestChatId
		// parsed as a long. A non-numeric latestChatId makes Long.parseLong throw
		// NumberFormatException.
		update = Alaskaki.getPresenceModel().getMessage(UserDataModel.buildCacheKey(MessageTextHelper.getLastPathSegment(conversation.uri), Long.parseLong(conversation.latestChatId)));
		group = Alaskaki.getPresenceModel().getGroup(conversation.groupUri);
		
		// Any MAYBE status ends this pass with false, leaving the entry neither dismissed nor
		// activated. The group and the message must settle first, because the sender is looked up
		// from update.senderUri.
		if(group.status == TriState.MAYBE || update.status == TriState.MAYBE)
			return false;

		user = Alaskaki.getPresenceModel().getContact(update.senderUri);
		if(user.status == TriState.MAYBE)
			return false;

		userOptional = MessageTextHelper.resolveRequester(user);
		// The resolved requester is optional: only a present one whose status is MAYBE can hold
		// the check back.
		if(userOptional.isPresent() && userOptional.get().status == TriState.MAYBE)
			return false;
		
		if(!update.incoming) { // local -> dismiss
			manager.dismiss(conversation.uri);
			return true;
		}
			
		if(update.type == MessageType2.Update
				&& update.update.length() != 0) {
			// dismiss when the update's key matches the current one
			UpdateNotification notification = GroupHelper.buildUpdateInfo(update);
			// Each update type maps to an ignore-notification key built from the group id, picture
			// URI or list URI plus a section name. When that key equals the URI the manager last
			// received through onNotify, the entry is dismissed; otherwise it continues to the
			// group setting.
			switch(notification.updateType) {
				case PicturePost :
					if(manager.isCurrentUser(GroupHelper.getGroupIgnoreNotificationKey(group.id, "groupPictureList"))) {
						manager.dismiss(conversation.uri);
						return true;
					}
					break;
				case PictureLike :
				case PictureCommentPost :
				case PictureCaptionChange :
					if(manager.isCurrentUser(GroupHelper.getGroupIgnoreNotificationKey(notification.pictureUri, "groupPictureUri"))) {
						manager.dismiss(conversation.uri);
						return true;
					}
					break;
				case ListCommentPost:
					if(manager.isCurrentUser(GroupHelper.getGroupIgnoreNotificationKey(notification.listUri, "groupListComments"))) {
						manager.dismiss(conversation.uri);
						return true;
					}
					break;
				case ListItemChange :
				case ListItemDeleted:
				case ListItemNew:
				case ListItemCompleted:
					if(manager.isCurrentUser(GroupHelper.getGroupIgnoreNotificationKey(notification.listUri, "groupLists"))) {
						manager.dismiss(conversation.uri);
						return true;
					}
					break;
				case CalendarEventNew:
				case CalendarEventChange:
					if(manager.isCurrentUser(GroupHelper.getGroupIgnoreNotificationKey(group.id, "groupEvents"))) {
						manager.dismiss(conversation.uri);
						return true;
					}
					break;
				// Update types without a key are never dismissed here and fall through to the
				// notificationsEnabled check.
				default:
					break;
			}
		} else if(update.type == MessageType2.Photo
				&& !TextUtils.isEmpty(update.pictureUri)) {
			// Photo messages also wait for their group picture, which getLargeIcon later draws.
			picture = Alaskaki.getPresenceModel().getGroupPicture(update.pictureUri, group.id);
			if(picture.status == TriState.MAYBE) return false;

			if(manager.isCurrentUser(GroupHelper.getGroupIgnoreNotificationKey(group.id, "groupPictureList"))) {
				manager.dismiss(conversation.uri);
				return true;
			}
		} else {
			// no message text
			if(update.type != MessageType2.Update && TextUtils.isEmpty(conversation.latestMessage)) {
				// empty message in group chat
				manager.dismiss(conversation.uri);
				return true;
			}
		}
		
		// Reached only when everything has loaded and no dismissal applied. The group's
		// notificationsEnabled flag alone chooses between dismiss and activate, and both choices
		// end the check with true.
		if(!group.notificationsEnabled) { // not for notification -> dismiss
			manager.dismiss(conversation.uri);
			done = true;
		} else {
			manager.activate(conversation.uri);
			done = true;
		}

		return done;
	}

	@Override
	public int getKind() {
		return 4;
	}

}
