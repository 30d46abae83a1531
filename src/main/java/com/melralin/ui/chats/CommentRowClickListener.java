/*
 * Opens a screen about whoever wrote a tapped comment, reading the comment that populateRow stored
 * on the avatar view under R.id.channel_comment_avatar. Comments not written by the owner, or any
 * comment when the activity's channel uri is blank, open the invite activity with the user's uri,
 * name and, when the comment has avatars, an image uri sized to the display width. Owner comments
 * on a known channel open ChannelDetailsActivity for that channel instead.
 */
package com.melralin.ui.chats;

import android.content.Intent;
import android.view.View;

import com.melralin.R;
import com.melralin.model.CommentSummary;
import com.melralin.ui.activities.ChannelDetailsActivity;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.ui.channel.activities.ChannelInviteToBBM;
import com.melralin.util.ImageDrawable;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageUtil;

import java.util.List;

import org.json.JSONObject;

final class CommentRowClickListener implements View.OnClickListener {
    final ChannelPostCommentAdapter adapter;

    CommentRowClickListener(ChannelPostCommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context is cast to ViewChannelPostActivity, so this listener only works
        // inside that activity.
        ViewChannelPostActivity activity = (ViewChannelPostActivity) this.adapter.context;
        CommentSummary comment = (CommentSummary) view.getTag(R.id.channel_comment_avatar);
        if (!comment.byOwner || StringUtils.isBlank(activity.getChannelUri())) {
            Intent intent = new Intent(this.adapter.context, ChannelInviteToBBM.class);
            intent.putExtra("userUri", comment.userUri);
            List<JSONObject> list = comment.avatars;
            if (list != null && list.size() > 0) {
                ImageDrawable imageDrawable = ImageDrawable.create(list, ImageUtil.getDisplaySize((ViewChannelPostActivity) this.adapter.context).x);
                intent.putExtra("imageUri", imageDrawable.uri);
            }
            intent.putExtra("userName", comment.displayName);
            this.adapter.context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.adapter.context, ChannelDetailsActivity.class);
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        this.adapter.context.startActivity(intent);
    }
}
