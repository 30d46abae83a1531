/*
 * Copies the channels and invites counters' enabled flags into the adapter's two splat
 * controllers. Each counter is handled on its own and is skipped when its value is null or when
 * getView hasn't yet created its controller.
 */
package com.melralin.bali.ui.main.drawer;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.messaging.OptionPair;

final class SplatUpdateTask
		extends ObservableMonitor
{
	final DrawerAdapter drawerAdapter;

	SplatUpdateTask(final DrawerAdapter drawerAdapter)
	{
		this.drawerAdapter = drawerAdapter;
	}

	@Override
	protected void evaluate()
			throws ObservableException
	{
		final OptionPair responseChannels = Alaskaki.getAppModels().getChannelsCounter().get();
		if(responseChannels != null && SplatUpdateTask.this.drawerAdapter.channelsSplat != null)
		{
			SplatUpdateTask.this.drawerAdapter.channelsSplat.setSplat(responseChannels.enabled);
		}

		final OptionPair responseInvites = Alaskaki.getAppModels().getInvitesCounter().get();
		if(responseInvites != null && SplatUpdateTask.this.drawerAdapter.invitesSplat != null)
		{
			SplatUpdateTask.this.drawerAdapter.invitesSplat.setSplat(responseInvites.enabled);
		}
	}
}
