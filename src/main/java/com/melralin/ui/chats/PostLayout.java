/*
 * Field bag for the views of a channel post layout, with most fields package-private;
 * ShareClickListener2 reads url from it on click, so url must be filled before that listener
 * fires.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.bali.ui.main.customControls.LikeableImageView;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.views.VideoPostView;

public final class PostLayout {
    ObservingImageView photo;
    LikeableImageView likeImage;
    ImageButton likeButton;
    ImageButton shareButton;
    Button actionButton;
    TextView nameText;
    TextView label;
    ImageView badge;
    TextView timeText;
    TextView dateText;
    LinkifyTextView bodyText;
    LinkifyTextView captionText;
    TextView countText;
    public String postId;
    public VideoPostView videoView;
    String url;
}
