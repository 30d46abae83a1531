/*
 * Builds the notification for one contact invitation. checkDone loads the inviting user's contact
 * and, once it has status YES and is not blocked, asks PendingNotificationManager to activate the
 * entry under the invitation id. The title and large icon read that loaded contact, so they depend
 * on checkDone having run; the text depends only on the invitation status. Tapping opens
 * ReceivedPendingInviteActivity above InvitesActivity and MainActivity. createActionIntent builds
 * a shorter stack that passes an action string to the same activity.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.TaskStackBuilder;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.invite.InvitesActivity;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Invitation;
import com.melralin.model.InvitationStatus;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.google.common.base.Optional;

final class InviteNotification  extends ConditionMonitor implements NotificationItem {

	// injected
	private final PendingNotificationManager manager;
	private final Context context;
	private final Invitation invite;
	/**
	 * Supplies contacts, blocked state and avatars; it is taken from Alaskaki.getAdsModel at
	 * construction.
	 */
	private final UserDataModel contactRepository;
	
	// loaded
	private Contact2 contact;
	
	public InviteNotification(PendingNotificationManager manager, Invitation invite) {
		this.manager = manager;
		this.context = Alaskaki.getInstance();
		this.invite = invite;
		this.contactRepository = Alaskaki.getAdsModel();
	}

	@Override
	public int getKind() {
		return 2;
	}

	@Override
	public String getTitle() {
		return MessageTextHelper.getDisplayName(contact);
	}

	@Override
	public String getText() {
		int text;
		// Accepted invitations use contact_add_notification; every other status uses
		// invite_notification.
		if (invite.status == InvitationStatus.Accepted) {
			text = R.string.contact_add_notification;
		} else {
			text = R.string.invite_notification;
		}
		return context.getString(text);
	}

	@Override
	public int getSmallIconResource() {
		return -1;
	}

	@Override
	public Bitmap getLargeIcon() {
		// The avatar is looked up by contact URI and avatar hash. A null holder, or one that
		// ImageUtil cannot turn into a bitmap, leaves bitmap null so that the default avatar is
		// used.
		DrawableHolder drawable = contactRepository.getAvatar(contact.uri, contact.avatarHash).get();

		Bitmap bitmap = null;
		if (drawable != null) {
			Optional<Bitmap> _bitmap = ImageUtil.getBitmapFromImage(drawable);
			// Scaled to the platform large-icon size without filtering.
			if (_bitmap.isPresent())
				bitmap = Bitmap.createScaledBitmap(
						_bitmap.get(), 
						(int) context.getResources().getDimension(android.R.dimen.notification_large_icon_width), 
						(int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height), 
						false);
		}

		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(Alaskaki.getInstance().getResources(), R.drawable.default_avatar);
		}

		return bitmap;
	}

	@Override
	public Long getTimestamp() {
		// Multiplied by 1000 as in the group notification, so a timestamp of 1500 yields 1500000
		// milliseconds.
		return invite.timestamp * 1000L;
	}

	@Override
	public PendingIntent getContentIntent() {
		final Context context = this.context;
		String lastPathSegment = invite.id;
		PendingIntent result = null;
		
		// A null invitation id yields no intent, and null is returned.
		if(lastPathSegment != null) {

			final Intent pending = new Intent(context, ReceivedPendingInviteActivity.class);
			pending.putExtra("pending_contact_id", lastPathSegment);

			final Intent main = new Intent(context, MainActivity.class);
			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			final Intent invites = new Intent(context, InvitesActivity.class);

			final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

			// Back stack from the bottom: MainActivity, InvitesActivity, then
			// ReceivedPendingInviteActivity carrying the invitation id as pending_contact_id.
			taskStackBuilder.addNextIntent(main);
			taskStackBuilder.addNextIntent(invites);
			taskStackBuilder.addNextIntent(pending);

			result = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		return result;
	}

	public PendingIntent createActionIntent(String action) {
		final Context context = this.context;
		String lastPathSegment = invite.id;
		PendingIntent result = null;

		if(lastPathSegment != null) {

			final Intent pending = new Intent(context, ReceivedPendingInviteActivity.class);
			pending.putExtra("pending_contact_id", lastPathSegment);
			// The caller's action string goes on the invite intent, and MainActivity beneath it
			// opens on the invites section.
			pending.setAction(action);
			
			final Intent main = new Intent(context, MainActivity.class);
			main.putExtra("active_section", R.id.slide_menu_item_main_invites);
			main.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

			taskStackBuilder.addNextIntent(main);
			taskStackBuilder.addNextIntent(pending);

			// Intents with different actions do not match each other, so each action gets its own
			// PendingIntent despite the shared request code 0.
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
		contact = contactRepository.getContact(invite.userUri);
		
		// Activation needs a contact with status YES whose blocked state is not YES. In every
		// other case false is returned and activatePending is not called.
		if (contact.status == TriState.YES) {
			if (contactRepository.getBlockedState(invite.userUri) != TriState.YES) {
				manager.activatePending(invite.id);
				done = true;
			}
		}

		return done;
	}

}
