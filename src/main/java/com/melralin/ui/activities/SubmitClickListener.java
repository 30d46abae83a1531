package com.melralin.ui.activities;

import android.view.View;

/**
 * Hands the click to the activity's submit.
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
		this.activity.lookupMissingPins();
		}
	}
