/*
 * Static factories for the PendingIntents behind notification taps: a MainActivity section, a
 * one-to-one conversation with MainActivity's chat section beneath it, and the in-call screen for
 * a contact. The conversation and call factories return null when given a null URI.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.melralin.R;
import com.melralin.setup.SetupExtras;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.voice.activities.InCallActivity;

public final class PendingIntents {
	
	public static PendingIntent createSectionIntent(Context ctx, int section) {
		final Intent main = new Intent(ctx, MainActivity.class);

		main.putExtra("active_section", section);
		main.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// FLAG_CANCEL_CURRENT cancels any matching PendingIntent issued earlier, so an older one
		// stops working and this new one carries the current section.
		return PendingIntent.getActivity(ctx, 0, main, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
	
	public static PendingIntent createConversationIntent(Context context, String conversationUri) {
		PendingIntent result = null;

	    if(conversationUri != null) {
			final Intent conversation = new Intent(context, ConversationActivity.class);
			conversation.putExtra("conversation_uri", conversationUri);
			conversation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			final Intent main = new Intent(context, MainActivity.class);
			main.putExtra("active_section", R.id.slide_menu_item_main_chats);
			main.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
			// MainActivity goes first, so leaving the conversation lands on the chat section.
			taskStackBuilder.addNextIntent(main);
			taskStackBuilder.addNextIntent(conversation);
			result = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    }
		return result;
	}
	
	public static PendingIntent createCallIntent(Context context, String contactUri) {
		PendingIntent result = null;

		if(contactUri != null) {
			final Intent incall = new Intent(context, InCallActivity.class);
			incall.putExtra("user_uri", contactUri);
			incall.putExtra(SetupExtras.FROM_SETUP, false);

			// With request code 0 and FLAG_CANCEL_CURRENT, a newer call intent replaces any
			// matching earlier one together with its user_uri.
			result = PendingIntent.getActivity(context, 0, incall, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return result;
	}
}
