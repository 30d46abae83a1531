/*
 * Holder for a channel post row that extends BasePostHolder with the post's buttons, video views,
 * image loaders and identifying strings. ImageToggleClickListener reads video to decide whether a
 * click opens the post and then uses postId and title, so those should be set before the image can
 * be clicked.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.TextView;

import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.customControls.LikeableButton;
import com.melralin.ui.views.VideoPostView;
import com.melralin.util.ImageLoader;

public final class PostHolder extends BasePostHolder {
    public Button commentsButton;
    public Button chatButton;
    public ChatStartMonitor chatStartMonitor;
    public Button ctaButton;
    public LikeableButton hypeButton;
    public TextView statsText;
    public VideoPostView videoPostView;
    public ImageLoader postImage;
    public boolean hasCallToAction;
    public String callToActionTarget;
    public String channelUri;
    public String postKey;
    public boolean liked;

    public ImageLoader mediaInfo;
    public TextView timestamp;
    public String postId;
    public String title;
    public LikeableButton likeButton;
    public Button replyButton;
    public Button moreButton;
    public Button deleteButton;
    public Button shareButton;
    public boolean inline;
    public boolean video;
    public VideoPostView videoView;
    public String userId;
    public ConditionMonitor dispatcher;

    /**
     * Public, unlike BasePostHolder, whose private constructor it reaches through the byte
     * constructor.
     */
    public PostHolder() {
        super((byte) 0);
    }
}
