/*
 * Handles the setup toolbar's negative button by logging the tap and finishing the activity,
 * without starting a chat or inviting anyone.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class NegativeButtonClickListener
	implements View.OnClickListener
	{
	final TeamChatSetupActivity activity;

	NegativeButtonClickListener(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onClick(View view)
		{
		AppLog.logGesture("mButtonToolbar NegativeButton Clicked",
			TeamChatSetupActivity.class);
		this.activity.finish();
		}
	}
