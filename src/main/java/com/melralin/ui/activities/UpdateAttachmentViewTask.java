/*
 * Builds the compose area's attachment preview for the content the conversation was opened with,
 * choosing by the activity's contextContentType. For a recent update, it waits until
 * moderationState leaves MAYBE, then sets a label-plus-text line and an optional thumbnail from
 * the update's path. For a shared post, it waits for a YES verdict, then shows the title or
 * content and either the post's images or the channel icon. Both branches install a cancel
 * listener that calls ConversationActivity.access$13700 and end with access$13900. Any other
 * content type builds nothing and reports done.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Notification3;
import com.melralin.model.Post4;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.ui.AttachmentView;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class UpdateAttachmentViewTask extends ConditionMonitor {
    final ConversationActivity activity;

    UpdateAttachmentViewTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Calling equals on the constant keeps a null contextContentType from throwing.
        if (ConversationActivity.CONTEXT_CONTENT_TYPE_UPDATE.equals(this.activity.contextContentType)) {
            Notification3 avatarPhotoUpdate = this.activity.model.getRecentUpdate(this.activity.contextContentId);
            // While moderationState is MAYBE, the update is not ready; returning false reports not
            // done, and no view is created.
            if (avatarPhotoUpdate.moderationState == TriState.MAYBE) {
                return false;
            }
            this.activity.attachmentView = new AttachmentView(this.activity);
            this.activity.attachmentView.setCancelButtonOnClickListener(new RemoveContextAttachmentClickListener(this));
            String label = "";
            switch (avatarPhotoUpdate.type) {
                case PersonalMessage:
                    label = this.activity.getString(R.string.message_with_context_personal_message);
                    break;
                case NowPlayingMessage:
                    label = this.activity.getString(R.string.message_with_context_now_playing);
                    break;
                case Avatar:
                    label = this.activity.getString(R.string.message_with_context_avatar);
                    break;
                case SharedPhoto:
                    label = this.activity.getString(R.string.message_with_context_sharedphoto);
                    break;
                case NewContact:
                    label = this.activity.getString(R.string.message_with_context_new_contact);
                    break;
                case DisplayName:
                    label = this.activity.getString(R.string.message_with_context_display_name);
                    break;
                // Other update types get no label, so only the update's own text can be shown.
                default:
                    break;
            }
            String combinedAttachmentText = "";
            // newData takes priority over description; for example, empty newData and a
            // description of "x" give "x".
            if (!TextUtils.isEmpty(avatarPhotoUpdate.newData)) {
                combinedAttachmentText = avatarPhotoUpdate.newData;
            } else if (!TextUtils.isEmpty(avatarPhotoUpdate.description)) {
                combinedAttachmentText = avatarPhotoUpdate.description;
            }
            // With both text and label, both go into the message_with_context_attachment_text
            // format. With text alone, the text is kept. With no text, the label alone is used.
            if (!TextUtils.isEmpty(combinedAttachmentText)) {
                if (!TextUtils.isEmpty(label)) {
                    combinedAttachmentText = this.activity.getString(R.string.message_with_context_attachment_text, label, combinedAttachmentText);
                }
            } else {
                combinedAttachmentText = label;
            }
            // The result is empty only when the type had no label and the update had neither
            // newData nor description; the view then gets no primary text.
            if (TextUtils.isEmpty(combinedAttachmentText)) {
                AppLog.logError("attachment's text label from update is empty", ConversationActivity.class);
            } else {
                this.activity.attachmentView.setPrimaryText(combinedAttachmentText);
            }
            // The thumbnail is made visible and loaded only when the update has a non-empty path.
            if (!TextUtils.isEmpty(avatarPhotoUpdate.path)) {
                this.activity.attachmentView.getThumbnail().setVisibility(View.VISIBLE);
                this.activity.attachmentView.getThumbnail().setObservableImage(avatarPhotoUpdate.path);
            }
            ConversationActivity.access$13900(this.activity);
        } else if ("contextContentType_sharePost".equals(this.activity.contextContentType)) {
            Post4 postData = this.activity.model.getPost(this.activity.contextContentId);
            // Only a YES verdict continues; MAYBE and NO both return false, so the view is not
            // built.
            if (postData.verdict != TriState.YES) {
                return false;
            }
            this.activity.attachmentView = new AttachmentView(this.activity);
            // A blank title falls back to the post content.
            if (!StringUtils.isBlank(postData.title)) {
                this.activity.attachmentView.setPrimaryText(postData.title);
            } else {
                this.activity.attachmentView.setPrimaryText(postData.content);
            }
            // Without images, the thumbnail shows the channel icon only when iconUrl is non-blank,
            // and its visibility is not changed here.
            if (postData.images == null || postData.images.size() == 0) {
                ChannelInfo channelInfo = this.activity.model.getChannel(postData.channelUri);
                if (!StringUtils.isBlank(channelInfo.iconUrl)) {
                    this.activity.attachmentView.getThumbnail().setObservableImage(this.activity.model.getChannelImage(channelInfo));
                    this.activity.attachmentView.getThumbnail().setLimitedLengthAnimation(false);
                }
            } else {
                this.activity.attachmentView.getThumbnail().setVisibility(View.VISIBLE);
                ImageLoader imageLoader = PostUtils.createImageLoader(postData.images, postData.channelUri, postData.postId);
                // createImageLoader can return null; the thumbnail is then visible but nothing is
                // displayed in it.
                if (imageLoader != null) {
                    // The same pixel size is used for width and height, giving a square request.
                    int width = this.activity.getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size);
                    imageLoader.display(this.activity.attachmentView.getThumbnail(), null, width, width);
                }
            }
            this.activity.attachmentView.setCancelButtonOnClickListener(new RemoveSharePostClickListener(this));
            ConversationActivity.access$13900(this.activity);
        }
        return true;
    }
}
