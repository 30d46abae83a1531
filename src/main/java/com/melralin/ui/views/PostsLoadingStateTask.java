/*
 * Shows or hides the posts list's loading view from the loader's state. The view is shown while
 * the loader is pending, the list is empty, or the first item's post or channel is still MAYBE.
 * Once both are resolved, it is hidden and the adapter is refreshed. Only the first item is
 * checked.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelItem;
import com.melralin.model.Post4;
import com.melralin.util.TriState;

import java.util.List;

final class PostsLoadingStateTask extends ObservableMonitor
{
    final  ChannelPostListBinder owner;

    PostsLoadingStateTask(ChannelPostListBinder parent)
    {
        owner = parent;
    }

    @Override
    public final void evaluate()
        throws ObservableException
    {
        if (owner.postsLoader.isPending())
        {
            // Visibility is set only when it actually changes.
            if (owner.loadingView.getVisibility() == View.GONE)
            {
                owner.loadingView.setVisibility(View.VISIBLE);
                return;
            }
        } else
        {
            // get2 is called only after the pending check has failed.
            Object obj = (List)owner.postsLoader.get2();
            if (((List) (obj)).size() > 0)
            {
                obj = (ChannelItem)((List) (obj)).get(0);
                ChannelInfo channel = owner.dataManager.getChannel(((ChannelItem) (obj)).channelUri);
                Post4 post = owner.dataManager.getPost(((ChannelItem) (obj)).getKey());
                // Resolved means YES or NO, so a missing post or channel also hides the loading
                // view.
                if (post.verdict != TriState.MAYBE && channel.triState != TriState.MAYBE)
                {
                    if (owner.loadingView.getVisibility() != View.GONE)
                    {
                        owner.loadingView.setVisibility(View.GONE);
                    }
                    // The adapter is notified on every evaluation while the first item stays
                    // resolved.
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
                if (owner.loadingView.getVisibility() == View.GONE)
                {
                    owner.loadingView.setVisibility(View.VISIBLE);
                    return;
                }
            } else
            if (owner.loadingView.getVisibility() == View.GONE)
            {
                owner.loadingView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
