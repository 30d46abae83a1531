/*
 * Fills the adapter's header view from the local user: display name, a formatted status line and
 * the avatar. It does nothing before the adapter has created its header view, and each child view
 * is checked for null on its own, so a missing one is skipped without blocking the rest.
 */
package com.melralin.bali.ui.main.drawer;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.TriState;

final class HeaderUpdateTask
		extends ObservableMonitor
{
	final DrawerAdapter drawerAdapter;

	HeaderUpdateTask(final DrawerAdapter drawerAdapter)
	{
		this.drawerAdapter = drawerAdapter;
	}

	@Override
	protected void evaluate()
			throws ObservableException
	{
		Contact2 me = Alaskaki.getUserDataModel().getLocalUser();
		// Any status other than NO passes, so a user whose status is neither YES nor NO is still
		// shown.
		if(me.status != TriState.NO && HeaderUpdateTask.this.drawerAdapter.headerView != null)
		{
			DrawerHeaderView headerView = HeaderUpdateTask.this.drawerAdapter.headerView;
			if(headerView.usernameView != null)
			{
				headerView.usernameView.setText(MessageTextHelper.getDisplayName(me));
			}
			if(headerView.statusView != null)
			{
				InlineImageTextView statusView = headerView.statusView;
				// The local user is fetched again here, and the status text reads from this second
				// reference.
				Contact2 localUser = Alaskaki.getUserDataModel().getLocalUser();
				String statusMessage = localUser.statusMessage;
				// Prefer the personal message when it is enabled and not empty
				String message = Alaskaki.getUserDataModel().isPersonalMessageEnabled() && !localUser.personalMessage.isEmpty() ? localUser.personalMessage : statusMessage;
				String currentStatus = localUser.currentStatus;
				// The chosen message and the currentStatus go to formatStatus, which builds the
				// text that is shown.
				statusView.setText(MessageTextHelper.formatStatus(Alaskaki.getInstance().getApplicationContext(), message, currentStatus));
			}
			if(headerView.avatarView != null)
			{
				headerView.avatarView.setContent(me);
			}
		}
	}
}
