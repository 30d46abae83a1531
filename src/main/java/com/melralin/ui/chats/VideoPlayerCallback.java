/*
 * Keeps one video player per adapter. When a new player is ready, the one held before is stopped,
 * stripped of its fullscreen and event listeners and detached from its parent. The adapter then
 * holds the new player through a weak reference.
 */
package com.melralin.ui.chats;

import android.widget.FrameLayout;

import com.melralin.ui.views.VideoViewReadyListener;
import com.jalsafen.videoplayer.KmkExoVideoView;

import java.lang.ref.WeakReference;

final class VideoPlayerCallback implements VideoViewReadyListener
{
    final FeedListAdapter adapter;

    VideoPlayerCallback(FeedListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onVideoViewReady(KmkExoVideoView player)
    {
        if (adapter.videoView != null)
        {
            // The weak reference may already be cleared, so a null result skips the teardown.
            KmkExoVideoView existingView = adapter.videoView.get();

            if (existingView != null)
            {
                existingView.stop();
                existingView.setFullscreenClickListener(null);
                existingView.setVideoEventsListener(null);

                if (existingView.getParent() != null)
                {
                    // The cast requires the old player's parent to be a FrameLayout.
                    FrameLayout parent = (FrameLayout)existingView.getParent();
                    parent.removeView(existingView);
                }

                adapter.videoView.clear();
            }
        }
        // Held weakly so the adapter does not keep the player alive; a later callback handles a
        // cleared reference through the null checks above.
        adapter.videoView = new WeakReference<KmkExoVideoView>(player);
    }
}
