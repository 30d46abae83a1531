/*
 * Keeps at most one tracked video view per binder. When a new view reports ready, the previous
 * one, if still referenced, is stopped, its fullscreen and event listeners are cleared, and it is
 * removed from its parent. The new view is then tracked through a fresh weak reference.
 */
package com.melralin.ui.views;

import android.widget.FrameLayout;

import com.jalsafen.videoplayer.KmkExoVideoView;

import java.lang.ref.WeakReference;

final class VideoViewTracker implements VideoViewReadyListener
{
    final ChannelPostListBinder owner;

    VideoViewTracker(ChannelPostListBinder parent)
    {
        owner = parent;
    }

    @Override
    public final void onVideoViewReady(KmkExoVideoView videoView)
    {
        if (owner.playingVideoView != null) {
            KmkExoVideoView kmkExoVideoView = owner.playingVideoView.get();
            if (kmkExoVideoView != null) {
                kmkExoVideoView.stop();
                kmkExoVideoView.setFullscreenClickListener(null);
                kmkExoVideoView.setVideoEventsListener(null);

                // The parent is cast to FrameLayout; a view with no parent is left where it is.
                if (kmkExoVideoView.getParent() != null) {
                    ((FrameLayout) kmkExoVideoView.getParent()).removeView(kmkExoVideoView);
                }

                owner.playingVideoView.clear();
            }
        }

        // The new view is tracked even when there was no previous reference.
        owner.playingVideoView = new WeakReference<>(videoView);
    }
}
