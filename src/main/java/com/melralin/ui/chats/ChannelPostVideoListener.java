/*
 * Keeps one active video view per adapter. When a new view reports ready, the previously held
 * view, if still reachable, is stopped, loses its fullscreen and event listeners, is detached from
 * its parent and has its reference cleared. The adapter then holds the new view through a weak
 * reference.
 */
package com.melralin.ui.chats;

import android.widget.FrameLayout;

import com.melralin.ui.views.VideoViewReadyListener;
import com.jalsafen.videoplayer.KmkExoVideoView;

import java.lang.ref.WeakReference;

final class ChannelPostVideoListener implements VideoViewReadyListener {

    final ChannelPostAdapter adapter;

    ChannelPostVideoListener(ChannelPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVideoViewReady(KmkExoVideoView videoView) {
        if (adapter.videoView != null) {
            KmkExoVideoView oldVideoView = adapter.videoView.get();
            if (oldVideoView != null) {
                oldVideoView.stop();
                oldVideoView.setFullscreenClickListener(null);
                oldVideoView.setVideoEventsListener(null);
                // The parent is cast to FrameLayout, so the old view must sit directly inside one.
                if (oldVideoView.getParent() != null) {
                    ((FrameLayout) oldVideoView.getParent()).removeView(oldVideoView);
                }
                adapter.videoView.clear();
            }
        }
        adapter.videoView = new WeakReference<>(videoView);
    }
}
