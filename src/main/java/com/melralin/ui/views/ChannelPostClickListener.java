/*
 * Turns a click on a post row or any of its child views into a PostClickAction. The action carries
 * the clicked view and its list position and is handed to ConditionMonitor.watch.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.async.ConditionMonitor;

public final class ChannelPostClickListener implements View.OnClickListener
{
    final ChannelPostListBinder owner;

    public ChannelPostClickListener(ChannelPostListBinder that)
    {
        owner = that;
    }

    @Override
    public final void onClick(View view)
    {
        // PostClickAction subtracts one from this position to get the adapter item.
        int i = owner.postsList.getPositionForView(view);
        ConditionMonitor.watch(new PostClickAction(this, i, view));
    }
}
