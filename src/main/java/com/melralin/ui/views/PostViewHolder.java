/*
 * Caches a post row's child views. ChannelPostsAdapter.newView fills it once and stores it as the
 * row's R.id.view_holder tag, so bindView can reuse the views without repeated lookups.
 */
package com.melralin.ui.views;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.bali.ui.main.customControls.LikeableImageView;
import com.melralin.ui.ObservingImageView;

final class PostViewHolder
{
    ObservingImageView avatar;
    TextView channelName;
    TextView channelDescription;
    ImageView verifiedBadge;
    ImageView joinButton;
    ObservingImageView postImage;
    VideoPostView videoPost;
    TextView postTitle;
    TextView postBody;
    Button ctaButton;
    TextView timestamp;
    TextView commentsCount;
    TextView hypesCount;
    LikeableImageView hypesImage;
    ImageButton commentsImage;
}
