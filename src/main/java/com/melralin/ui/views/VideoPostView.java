package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsafen.videoplayer.KmkExoVideoView;
import com.jalsafen.videoplayer.Video;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.chats.VideoReadiness;
import com.melralin.util.ChannelUtils;
import com.melralin.util.ImageLoader;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Plays the video of a channel post inside a list row or a post's header. bind() takes the post's
 * video description (playlistUrl, duration, width, height), start() loads it into the player.
 */
public class VideoPostView extends FrameLayout {

    /** Pixel size of the video, read from the post's video description. */
    static final class VideoSize {
        int width;
        int height;
    }

    final FrameLayout videoContainer;
    public KmkExoVideoView videoView;
    JSONObject video;
    VideoSize videoSize;
    WeakReference<VideoReadiness> readinessRef;
    private VideoViewReadyListener readyListener;
    public String postUri;
    public String videoUri;

    public VideoPostView(Context context) {
        this(context, null);
    }

    public VideoPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new VideoPostClickListener(this));
    }

    public final String getPostUri() {
        return postUri;
    }

    /**
     * Binds a feed post: its media list holds the video description.
     */
    public final void bind(List<JSONObject> media, String channelUri, String postId, String contentType,
                           WeakReference<?> owner, VideoViewReadyListener listener,
                           Map<ObservingImageView, ImageLoader> loaders) {
        JSONObject description = null;
        if (media != null) {
            for (JSONObject item : media) {
                if (ChannelUtils.hasPlayableMedia(item)) {
                    description = item;
                    break;
                }
            }
        }
        bind(media, channelUri, postId, description, null, owner, listener, loaders);
    }

    public final void bind(List<JSONObject> images, String channelUri, String postId, JSONObject video,
                           Object owner, VideoViewReadyListener listener,
                           Map<ObservingImageView, ImageLoader> loaders) {
        bind(images, channelUri, postId, video, null, owner, listener, loaders);
    }

    /**
     * Keeps the post's video and its size; the row's owner, when it is a VideoReadiness, decides
     * whether the video may keep playing.
     */
    public final void bind(List<JSONObject> images, String channelUri, String postId, JSONObject video,
                           String textId, Object owner, VideoViewReadyListener listener,
                           Map<ObservingImageView, ImageLoader> loaders) {
        this.postUri = postId;
        this.video = video;
        this.videoUri = video == null ? null : ChannelUtils.getPlaylistUrl(video);
        this.readyListener = listener;
        Object target = owner instanceof WeakReference ? ((WeakReference<?>) owner).get() : owner;
        this.readinessRef = target instanceof VideoReadiness
                ? new WeakReference<VideoReadiness>((VideoReadiness) target) : null;
        VideoSize size = new VideoSize();
        size.width = video == null ? 0 : video.optInt("width");
        size.height = video == null ? 0 : video.optInt("height");
        this.videoSize = size.width > 0 && size.height > 0 ? size : null;
        setVisibility(ChannelUtils.hasPlayableMedia(video) ? View.VISIBLE : View.GONE);
    }

    /** Creates the player for the bound video and sizes it to the video's aspect ratio. */
    public final void prepare() {
        if (video == null || !ChannelUtils.hasPlayableMedia(video)) {
            return;
        }
        if (videoView == null) {
            videoView = new KmkExoVideoView(getContext());
            videoView.setVideoEventsListener(new VideoPostEventsListener(this));
            videoView.setFullscreenClickListener(new FullscreenClickListener(this));
            videoContainer.addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getViewTreeObserver().addOnGlobalLayoutListener(new VideoPostVisibilityListener(this));
            if (readyListener != null) {
                readyListener.onVideoViewReady(videoView);
            }
        }
        if (videoSize != null) {
            videoContainer.addOnLayoutChangeListener(new VideoSizeLayoutListener(this));
            videoContainer.requestLayout();
        }
        setVisibility(View.VISIBLE);
    }

    /** Prepares the player and starts the bound video from its beginning. */
    public final void start() {
        prepare();
        if (videoView != null) {
            videoView.loadVideo(new Video(Video.Type.VOD_HLS, ChannelUtils.getId(video), videoUri, null,
                    ChannelUtils.getDuration(video)), 0L);
        }
    }

    /** start, for the autoplay of the first visible video. */
    public final void playVideo() {
        start();
    }

    final void togglePlayback() {
        if (videoView == null) {
            start();
        } else if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            videoView.resume();
        }
    }

    final void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public final void stopPlayback() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /** Drops the player, so the view can show another post. */
    public final void reset() {
        stopPlayback();
        videoContainer.removeAllViews();
        videoView = null;
        postUri = null;
        videoUri = null;
        video = null;
        videoSize = null;
    }

    public final void release() {
        reset();
    }
}
