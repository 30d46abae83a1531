/*
 * Observable monitor whose evaluate step refreshes the activity's empty view first and then its
 * start-chat view.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableMonitor;

final class RefreshTask extends ObservableMonitor {
	RefreshTask(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	protected final void evaluate() {

		this.activity.updateEmptyView();
		this.activity.updateStartChatView();
	}
}
