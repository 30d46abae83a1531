/*
 * Runnable that waits for a conversation URI and opens ConversationActivity on it, with extras
 * describing a shared channel post. When shareCount is positive, it first sends a conference
 * invite for the given recipients. The future's value is cast to String and used for both the
 * invite and the intent. Any exception, including a failed or interrupted future, is logged, and
 * no activity is started.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.InviteToConferenceRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.RegistrationJson;
import com.melralin.ui.activities.ConversationActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

final class ChannelPostChatOpener implements Runnable {
    final ListenableFuture postFuture;
    final Activity activity;
    final String contextUserUri;
    final String contextUserPin;
    final String postId;
    final String postType;
    final int shareCount;
    final ArrayList recipientIds;
    final ArrayList recipientNames;

    ChannelPostChatOpener(ListenableFuture postFuture, Activity activity, String contextUserUri, String contextUserPin, String postId, String postType, int shareCount, ArrayList recipientIds, ArrayList recipientNames) {
        this.postFuture = postFuture;
        this.activity = activity;
        this.contextUserUri = contextUserUri;
        this.contextUserPin = contextUserPin;
        this.postId = postId;
        this.postType = postType;
        this.shareCount = shareCount;
        this.recipientIds = recipientIds;
        this.recipientNames = recipientNames;
    }

    @Override
    public final void run() {
        try {
            // get() blocks the running thread until the future completes.
            String conversationUri = (String) this.postFuture.get();
            BbmLog.logInfo("Starting chat with shared channel post");
            Intent intent = new Intent(this.activity, ConversationActivity.class);
            intent.putExtra("conversation_uri", conversationUri);
            // The context user URI takes precedence: the PIN is added only when the URI is null,
            // and neither is added when both are null.
            if (this.contextUserUri != null) {
                intent.putExtra("contextUserUri", this.contextUserUri);
            } else if (this.contextUserPin != null) {
                intent.putExtra("contextUserPin", this.contextUserPin);
            }
            intent.putExtra("contextContentType", "contextContentType_sharePost");
            // The content id combines the post id and the post type through ChannelUtils.joinKeys.
            intent.putExtra("contextContentId", ChannelUtils.joinKeys(this.postId, this.postType));
            if (this.shareCount > 0) {
                // RegistrationJson.buildAll receives the id and name lists together, and the
                // invite is registered before the activity starts.
                InviteToConferenceRequest inviteToConferenceRequest = MessageFactory.inviteToConference(conversationUri, RegistrationJson.buildAll(this.recipientIds, this.recipientNames));
                ((ObjectStore) Alaskaki.getAdsModel()).register(inviteToConferenceRequest);
            }
            this.activity.startActivity(intent);
            BbmLog.logPerformance("open", "Conversation");
        } catch (Exception exception) {
            BbmLog.logError(exception);
        }
    }
}
