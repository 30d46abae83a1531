/*
 * Handles the setup toolbar's positive button: it starts a new chat, or otherwise invites the
 * selected users.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class PositiveButtonClickListener
	implements View.OnClickListener
	{
	final TeamChatSetupActivity activity;

	PositiveButtonClickListener(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onClick(View view)
		{
		AppLog.logGesture("mButtonToolbar PositiveButton Clicked",
			TeamChatSetupActivity.class);
		if (this.activity.isNewChat)
			this.activity.startTeamChat();
		else
			this.activity.inviteSelectedUsers();
		// The button is disabled after the first tap, so the action cannot be sent twice.
		view.setEnabled(false);
		}
	}
