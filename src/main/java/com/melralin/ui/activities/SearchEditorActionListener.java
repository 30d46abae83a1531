package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melralin.util.CommonUtils;

/**
 * Hides the soft keyboard on Done or on the Enter key.
 */
final class SearchEditorActionListener
	implements TextView.OnEditorActionListener
	{
	final TeamChatSetupActivity activity;

	SearchEditorActionListener(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
		KeyEvent event)
		{
		boolean processed = false;
		// Action 6 is IME_ACTION_DONE. Action 0 with key code 66 is a hardware Enter press.
		if ((actionId == 6)
			|| ((actionId == 0) && (event != null) &&
				(event.getKeyCode() == 66)))
			{
			processed = true;
			CommonUtils.hideSoftKeyboard(this.activity, true);
			}

		// Returning false lets other editor actions keep their default handling.
		return processed;
		}
	}
