/*
 * Observable monitor whose evaluation reruns ChannelLobbyStatsPaneView.updateStats for the pane it
 * was built with.
 */
package com.melralin.ui.views;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChannelLobbyStatsUpdater extends ObservableMonitor
{
    ChannelLobbyStatsUpdater(final ChannelLobbyStatsPaneView pane) {
      super((byte) 0);
      this.pane = pane;
    }

    @Override
    public final void evaluate() throws ObservableException {
      // Static call with the pane as argument; any ObservableException it throws propagates to the
      // monitor machinery.
      ChannelLobbyStatsPaneView.updateStats(this.pane);
    }

    final ChannelLobbyStatsPaneView pane;
}
