/*
 * Sets the enabled state of the setup toolbar's positive button from observable state each time
 * the monitor evaluates.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class PositiveButtonUpdater
	extends ObservableMonitor
	{
	final TeamChatSetupActivity activity;

	PositiveButtonUpdater(TeamChatSetupActivity activity)
		{
		super((byte) 0);
		this.activity = activity;
		}

	@Override
	protected final void evaluate()
		throws ObservableException
		{
		// && binds before ||, so the button is enabled when a user is selected, or when search
		// text is present in a new chat. For example, no selection with typed text and isNewChat
		// false gives disabled.
		this.activity.buttonToolbar.setPositiveButtonEnabled((this.activity.selectionModel.selected.items.size() > 0) ||
			this.activity.searchInProgress.get().booleanValue() && (this.activity.isNewChat));
		}
	}
