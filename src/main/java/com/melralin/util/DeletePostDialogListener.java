/*
 * Dialog button handler that deletes one channel post. It tags a RequestChannelPostDeleteRequest
 * with a fresh cookie, registers a DeletePostResultListener for that cookie and for
 * "channelDeletePostError" messages, and then sends the request through the model.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.ObjectStore;
import com.melralin.model.RequestChannelPostDeleteRequest;

import java.util.UUID;

final class DeletePostDialogListener implements DialogInterface.OnClickListener {
    final String channelUri;
    final String postUri;
    final android.support.v4.app.FragmentActivity fragment;
    final boolean finishOnSuccess;

    DeletePostDialogListener(String channelUri, String postUri, android.support.v4.app.FragmentActivity fragment) {
        this.channelUri = channelUri;
        this.postUri = postUri;
        this.fragment = fragment;
        this.finishOnSuccess = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The channel URI plus a random UUID makes each click's cookie distinct, so replies for
        // separate deletes do not share a listener.
        String cookie = this.channelUri + UUID.randomUUID().toString();
        RequestChannelPostDeleteRequest requestChannelPostDeleteRequest = new RequestChannelPostDeleteRequest(this.channelUri, this.postUri);
        requestChannelPostDeleteRequest.setCookie(cookie);
        DeletePostResultListener deletePostResultListener = new DeletePostResultListener(this);
        // Registering before sending keeps the listener ready for the reply.
        Alaskaki.getAdsModel().uiHelper.registerListener(cookie, deletePostResultListener, this.fragment);
        Alaskaki.getAdsModel().uiHelper.registerTypeListener("channelDeletePostError", deletePostResultListener, this.fragment);
        ((ObjectStore) Alaskaki.getAdsModel()).register(requestChannelPostDeleteRequest);
    }
}
