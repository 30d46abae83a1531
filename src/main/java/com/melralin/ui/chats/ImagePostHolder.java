/*
 * Holder for an image post row that adds like, comment, menu and caption views and a postId to
 * BasePostHolder; since it is not a PostHolder, ImageToggleClickListener never takes the video
 * branch for it.
 */
package com.melralin.ui.chats;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.bali.ui.main.customControls.LikeableImageView;

final class ImagePostHolder extends BasePostHolder {
    public ImageButton commentsButton;
    public LikeableImageView likeButton;
    public LinearLayout likeCommentBar;
    public TextView likeText;
    public LinearLayout container;
    public View divider;
    public LikeableImageView likeImage;
    public TextView caption;
    public ImageButton menuButton;
    public View likeLayout;
    public String postId;

    ImagePostHolder() {
        super((byte) 0);
    }

    ImagePostHolder(byte unused) {
        this();
    }
}
