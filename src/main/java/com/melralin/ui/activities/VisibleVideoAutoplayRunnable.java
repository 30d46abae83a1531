/*
 * Detaches the activity from the post list's layout-change listeners, then scans the visible rows
 * from first to last for the first post with playable video whose card holds a PostLayout. That
 * video is played only if at least 30% of its height is on screen. The scan stops at the first
 * such card, so a later visible video is never considered.
 */
package com.melralin.ui.activities;

import android.graphics.Rect;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.Post;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.chats.PostLayout;
import com.melralin.util.ChannelUtils;

final class VisibleVideoAutoplayRunnable implements Runnable {
    final PreviewChannelActivity activity;

    VisibleVideoAutoplayRunnable(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postsList.removeOnLayoutChangeListener(activity);
        AppLog.logInfo("%sLooking for the first visible video to play", "PreviewChannelActivity: ");

        final int firstVisiblePosition = activity.postsList.getFirstVisiblePosition();
        // Both bounds are list positions, and the loop includes the last visible one.
        final int maxVisibleChildAsMediaCard = activity.postsList.getLastVisiblePosition();

        PostLayout autoplayPostLayout = null;

        // Find the first visible video
        for (int position = firstVisiblePosition; position <= maxVisibleChildAsMediaCard; ++position) {
            Object item = activity.postsList.getItemAtPosition(position);

            if (item instanceof Post) {
                Post post = (Post) item;

                // Check if the post has a video
                if (ChannelUtils.hasPlayableMedia(post.video)) {
                    // Child views are indexed from the first visible position
                    View card = activity.postsList.getChildAt(position - firstVisiblePosition);

                    // Get the media card content view
                    card = AnimatedRecyclingAdapter.getContentView(card);

                    // A null content view skips this row, and the scan goes on to the next
                    // position.
                    if (card != null) {
                        // Check if the view's tag is a PostLayout
                        Object holder = card.getTag();

                        if (holder instanceof PostLayout) {
                            PostLayout postLayout = (PostLayout) holder;

                            // Check if the view is on the screen and covers at least 30%
                            Rect result = new Rect();
                            postLayout.videoView.getGlobalVisibleRect(result);

                            // A zero height is replaced by -1, which makes the ratio zero or
                            // negative, so such a video never counts as on screen.
                            int height = postLayout.videoView.getHeight() == 0 ?
                                    -1 : postLayout.videoView.getHeight();
                            float scrolledPercent = (float) result.height() / (float) height;
                            // Example: a 400px video with 150px visible gives 0.375 and plays;
                            // with 100px visible it gives 0.25 and does not.
                            boolean onScreen = scrolledPercent >= 0.3F;

                            AppLog.logInfo("%sFound a video postId=%s at index=%d with visibility=%f", "PreviewChannelActivity: ",
                                    postLayout.postId, position, scrolledPercent);

                            if (onScreen) {
                                autoplayPostLayout = postLayout;
                            }
                            // The loop stops at the first PostLayout video card, whether or not it
                            // passed the threshold.
                            break;
                        }
                    }
                }
            }
        }

        if (autoplayPostLayout != null && autoplayPostLayout.videoView != null) {
            autoplayPostLayout.videoView.playVideo();
            AppLog.logInfo("PreviewChannelActivity: playVideo called");
        } else {
            AppLog.logInfo("PreviewChannelActivity: Did not find a visible video to play");
        }
    }
}
