/*
 * Builds the reports grid's two sections and asks the store for full records of the flagged items.
 * compute reads the channel's flagged post and comment references and adds one ReportItem per
 * reference to the posts section (header 0) or the comments section (header 1). It also collects
 * matching id objects. It then sends one post request and one comment request, each under a fresh
 * cookie with its own callback, and returns the sections without waiting for replies.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelRef;
import com.melralin.model.PostRef;
import com.melralin.model.ObjectStore;
import com.melralin.model.RequestListElementsRequest;
import com.melralin.model.MessageFactory;
import com.melralin.d.lists.ListSource;
import com.melralin.ui.ListAndValue;
import com.melralin.util.PipeJoiner;
import com.melralin.util.ChannelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportsDataLoader extends ListSource<ListAndValue<ReportItem, Long>> {
    final ChannelReportsActivity reportsActivity;

    ReportsDataLoader(final ChannelReportsActivity activity) {
        this.reportsActivity = activity;
    }

    @Override
    public final boolean isPending() {
        // Always reports not pending, even though the list-elements requests are still outstanding
        // when the sections are returned.
        return false;
    }

    @Override
    protected final List<ListAndValue<ReportItem, Long>> compute() throws ObservableException {
        ListAndValue<ReportItem, Long> postsSection = new ListAndValue<ReportItem, Long>(0L);
        ListAndValue<ReportItem, Long> commentsSection = new ListAndValue<ReportItem, Long>(1L);

        List<ListAndValue<ReportItem, Long>> sections = new ArrayList<ListAndValue<ReportItem, Long>>();
        sections.add(postsSection);
        sections.add(commentsSection);

        reportsActivity.channelsResult = Alaskaki.getAdsModel().getFlaggedChannelPosts(reportsActivity.getChannelUri());
        reportsActivity.membersResult = Alaskaki.getAdsModel().getFlaggedChannelPostComments(reportsActivity.getChannelUri());

        // The empty layout is attached only when both lists are empty and the grid has no empty
        // view yet, so a repeat compute does not attach it again.
        if (reportsActivity.channelsResult.get().isEmpty() && reportsActivity.membersResult.get().isEmpty() && reportsActivity.reportsGrid.getEmptyView() == null) {
            reportsActivity.emptyLayout.setVisibility(View.VISIBLE);
            reportsActivity.reportsGrid.setEmptyView(reportsActivity.emptyLayout);
        }

        List<JSONObject> flaggedMembers = new ArrayList<JSONObject>();
        List<JSONObject> flaggedChannels = new ArrayList<JSONObject>();

        for (final ChannelRef result : reportsActivity.channelsResult.get()) {
            // Posts get an empty commentId, which is what marks them as posts in the adapter.
            final ReportItem item = new ReportItem(reportsActivity, result.id, "");
            postsSection.items.add(item);

            try {
                JSONObject channelPost = new JSONObject();
                // The id sent is the channel URI and post id joined by ChannelUtils.joinKeys, the
                // same key the adapter uses to look up posts.
                channelPost.put("id", ChannelUtils.joinKeys(reportsActivity.getChannelUri(), result.id));

                flaggedChannels.add(channelPost);
            } catch (JSONException e) {
                // On a JSON failure the item stays in its section, but its id is left out of the
                // request.
                AppLog.logError(e);
            }
        }

        for (final PostRef comment : reportsActivity.membersResult.get()) {
            final ReportItem item = new ReportItem(reportsActivity, comment.postId, comment.id);
            commentsSection.items.add(item);

            try {
                JSONObject postObject = new JSONObject();
                // Comment ids are the channel URI, post id and comment id joined with pipes,
                // matching the adapter's comment lookup.
                postObject.put("id", PipeJoiner.joinWithPipe(reportsActivity.getChannelUri(), comment.postId, comment.id));

                flaggedMembers.add(postObject);
            } catch (JSONException e) {
                AppLog.logError(e);
            }
        }

        // Each request gets a unique cookie, the activity's prefix plus a random UUID, so each
        // reply is tied to its own handler.
        final String flaggedPosts = reportsActivity.cookiePrefix + UUID.randomUUID().toString();
        final RequestListElementsRequest postRequest = MessageFactory.requestListElements(flaggedChannels, "post");
        postRequest.setCookie(flaggedPosts);
        // The handler is registered under the cookie before the request is handed to the store.
        new ReportsPostCallback(this).register(flaggedPosts, reportsActivity);

        ((ObjectStore) Alaskaki.getAdsModel()).register(postRequest);

        final String membersCookie = reportsActivity.cookiePrefix + UUID.randomUUID().toString();
        final RequestListElementsRequest commentRequest = MessageFactory.requestListElements(flaggedMembers, "comment");
        commentRequest.setCookie(membersCookie);
        // The comment handler is registered the same way, under its own separate cookie.
        new ReportsCommentCallback(this).register(membersCookie, reportsActivity);

        ((ObjectStore) Alaskaki.getAdsModel()).register(commentRequest);

        return sections;
    }
}
