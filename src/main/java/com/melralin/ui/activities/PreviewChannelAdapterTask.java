/*
 * Condition monitor that builds the preview's post list once the channel info is known: a
 * ChannelPostAdapter over the activity's channel pager, wrapped in an AnimatedRecyclingAdapter
 * that is set on the posts list and refreshed. checkDone returns false while the subscription is
 * MAYBE, returns true without building anything when it is NO, and returns true after building
 * otherwise.
 */
package com.melralin.ui.activities;

import android.content.Context;

import com.melralin.model.ChannelInfo;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.chats.ChannelPostAdapter;
import com.melralin.util.TriState;

final class PreviewChannelAdapterTask extends ConditionMonitor {
    final PreviewChannelActivity activity;

    PreviewChannelAdapterTask(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        ChannelInfo info = activity.channelsModel.getChannel(activity.getChannelUri());
        if (info.subscription == TriState.MAYBE) {
            // We don't have the channel yet
            return false;
        } else if (info.subscription == TriState.NO) {
            // This channel does not exist
            return true;
        }

        // The recycling adapter is given the base context, not the activity itself.
        Context context = activity.getBaseContext();
        activity.postsController = new ChannelPostAdapter(activity.channelPager, info, activity);
        activity.postsController.prefetchEnabled = false;

        // Create the recycler adapter
        activity.postsAdapter = new AnimatedRecyclingAdapter(context, activity.postsController);
        activity.postsAdapter.maxInFlight = 3;

        activity.postsList.setAdapter(activity.postsAdapter);

        activity.postsAdapter.refresh();

        return true;
    }
}
