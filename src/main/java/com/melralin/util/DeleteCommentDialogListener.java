/*
 * Dialog button handler that deletes one channel comment. It builds the delete request, registers
 * a DeleteCommentResultListener for both the request's cookie and the "channelDeleteCommentError"
 * message type, and then sends the request through the model.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.ObjectStore;
import com.melralin.model.RequestChannelCommentDeleteRequest;

import java.util.UUID;

final class DeleteCommentDialogListener implements DialogInterface.OnClickListener {
    final String channelUri;
    final String postUri;
    final String commentUri;
    final android.support.v4.app.FragmentActivity fragment;
    final boolean finishOnSuccess;

    DeleteCommentDialogListener(String channelUri, String postUri, String commentUri, android.support.v4.app.FragmentActivity fragment) {
        this.channelUri = channelUri;
        this.postUri = postUri;
        this.commentUri = commentUri;
        this.fragment = fragment;
        this.finishOnSuccess = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Appending a random UUID gives each click its own cookie, so replies for two deletes in
        // the same channel are kept apart.
        String cookie = this.channelUri + UUID.randomUUID().toString();
        RequestChannelCommentDeleteRequest requestChannelCommentDeleteRequest = new RequestChannelCommentDeleteRequest(this.channelUri, this.postUri);
        requestChannelCommentDeleteRequest.setCommentId(this.commentUri);
        requestChannelCommentDeleteRequest.setCookie(cookie);
        DeleteCommentResultListener deleteCommentResultListener = new DeleteCommentResultListener(this);
        // Both registrations happen before the request is registered, so the listener is already
        // in place when a reply can arrive.
        Alaskaki.getAdsModel().uiHelper.registerListener(cookie, deleteCommentResultListener, this.fragment);
        Alaskaki.getAdsModel().uiHelper.registerTypeListener("channelDeleteCommentError", deleteCommentResultListener, this.fragment);
        ((ObjectStore) Alaskaki.getAdsModel()).register(requestChannelCommentDeleteRequest);
    }
}
