/*
 * Forwards each click straight to TeamChatSetupActivity.openContactPicker, with no state checked
 * first.
 */
package com.melralin.ui.activities;

import android.view.View;

/**
 * The add button opens the contact picker.
 */
final class SubmitClickListener
	implements View.OnClickListener
	{
	final TeamChatSetupActivity activity;

	SubmitClickListener(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onClick(View v)
		{
		this.activity.openContactPicker();
		}
	}
