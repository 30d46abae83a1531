/*
 * Closes the soft keyboard on the setup screen's search field when the user presses Done or Enter.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melralin.util.CommonUtils;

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
		// IME_NULL with KEYCODE_ENTER is a hardware Enter press.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
			|| ((actionId == EditorInfo.IME_NULL) && (event != null) &&
				(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
			{
			processed = true;
			CommonUtils.hideSoftKeyboard(this.activity, true);
			}

		// Returning true consumes Done and Enter; any other action returns false and gets the
		// editor's default handling.
		return processed;
		}
	}
