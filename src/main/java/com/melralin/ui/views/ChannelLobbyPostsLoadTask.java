/*
 * A monitor task whose evaluate step hands the owning posts pane to its static updatePost, which
 * holds all the update logic.
 */
package com.melralin.ui.views;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChannelLobbyPostsLoadTask extends ObservableMonitor
{
    final ChannelLobbyPostsPaneView owner;

    ChannelLobbyPostsLoadTask(ChannelLobbyPostsPaneView parent)
    {
        owner = parent;
    }

    @Override
    public final void evaluate()
        throws ObservableException
    {
        ChannelLobbyPostsPaneView.updatePost(owner);
    }
}
