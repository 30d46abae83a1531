/*
 * Once the activity's channel has loaded, registers requests with the object store: one marking
 * the channel read, one marking it visited and, if the adapter has seen any posts, one marking
 * those posts read. It returns false while existence is still MAYBE, so no request goes out before
 * the channel's uri is known. It returns true after registering.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelMarkAsReadRequest;
import com.melralin.model.ChannelMarkAsVisitedRequest;
import com.melralin.model.ChannelMarkPostsAsReadRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.TriState;

import java.util.ArrayList;

/**
 * Sends the mark-as-read and mark-as-visited requests for the channel and its pending
 * posts once the channel is known.
 *
 */
final class ChannelSubscribeAction implements Condition {

    final ViewSubscribedChannelActivity activity;
    ChannelSubscribeAction(ViewSubscribedChannelActivity activity) {
            this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        if (this.activity.channelLoader.get().exists == TriState.MAYBE) {
            return false;
        }
        // Both channel-level requests are registered on each satisfied check, even when no posts
        // were seen.
        ChannelMarkAsReadRequest channelMarkAsReadRequest = new ChannelMarkAsReadRequest(
                        this.activity.channelLoader.get().uri);
        ((ObjectStore) Alaskaki.getAdsModel()).register(channelMarkAsReadRequest);

        ChannelMarkAsVisitedRequest channelMarkAsVisitedRequest = MessageFactory.channelMarkAsVisited(
                        this.activity.channelLoader.get().uri);
        ((ObjectStore) Alaskaki.getAdsModel()).register(channelMarkAsVisitedRequest);

        // Works on a copy, so clearing ids leaves adapter.seenPostUris unchanged.
        final ArrayList<String> ids = new ArrayList<>(this.activity.adapter.seenPostUris);
        // With an empty seen list no posts request is built, so an empty id list is never sent.
        if (ids.size() > 0) {
           final ChannelMarkPostsAsReadRequest markAsRequest =
                    MessageFactory.channelMarkPostsAsRead(this.activity.channelLoader.get().uri,
                                                                   ids);
            ((ObjectStore) Alaskaki.getAdsModel()).register(markAsRequest);
            ids.clear();
        }
        return true;
    }

}
