/*
 * Dialog button handler that dismisses the dialog and registers a FlagChannelPostCommentRequest
 * naming one comment by its channel URI, post id and comment id, using the model returned by
 * Alaskaki.getAdsModel(). Which button was pressed is not checked.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.FlagChannelPostCommentRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;

final class ConfirmThreeArgDialogListener implements DialogInterface.OnClickListener {
    final String channelUri;

    final String postId;

    final String commentId;

    ConfirmThreeArgDialogListener(String channelUri, String postId, String commentId) {
        this.channelUri = channelUri;
        this.postId = postId;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        String channelUri = this.channelUri;
        String postId = this.postId;
        String commentId = this.commentId;
        ((ObjectStore) userDataModel).register(new FlagChannelPostCommentRequest(channelUri, postId, commentId));
    }
}
