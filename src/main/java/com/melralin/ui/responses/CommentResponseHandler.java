/*
 * Base class for callers that post a channel comment and wait for the reply. onResponse sorts the
 * reply into success or failure and turns failure codes into a string resource through
 * mapCommentError. It then calls the subclass's onSuccess or onError and removes itself from the
 * ResponseDispatcher under the owner the caller put in context.
 */
package com.melralin.ui.responses;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONObject;

public abstract class CommentResponseHandler implements ResponseListener {

    private final String postCommentErrorType = "postChannelCommentError";
    private final String blockedChannelErrorType = "channelBlockedError";
    private final String commentsNotAllowedCode = "CommentsNotAllowed";
    private final String postIdInvalidCode = "PostIdInvalid";
    private final String blockedChannelCode = "BlockedChannel";
    private final String commentIdInvalidCode = "CommentIdInvalid";
    private final String authorizationFailureCode = "AuthorizationFailure";
    private final String networkFailureCode = "NetworkFailure";
    private final String pendingCode = "Pending";

    public Object context;

    @Override
    public final void onResponse(ProtocolMessage message) {
        String messageType = message.key;

        // A "sparseElements" reply is treated as success.
        if (messageType.equals("sparseElements")) {
            onSuccess();
        } else if (messageType.equals(postCommentErrorType)) {
            JSONObject json = message.body;
            String error = json.optString("error");
            onError(mapCommentError(error));
        } else if (messageType.equals(blockedChannelErrorType)) {
            // A blocked-channel error carries no code of its own, so the fixed BlockedChannel code
            // is mapped. mapCommentError has no branch for that code, so the result is the
            // other-failure text.
            onError(mapCommentError(blockedChannelCode));
        }

        // This runs for every message, including keys no branch matches, so the handler is removed
        // after its first reply. It has no effect unless context is the owner the handler was
        // registered under.
        Alaskaki.getAdsModel().responseDispatcher.unregisterListener(context, this);
    }

    private static int mapCommentError(String errorName) {
        int errorStringRes;
        if (errorName.equals("CommentsNotAllowed")) {
            errorStringRes = R.string.channel_post_comment_not_allowed;
        } else if (errorName.equals("AuthorizationFailure")) {
            errorStringRes = R.string.channel_post_comment_authorization_failure;
        } else if (errorName.equals("Pending")) {
            errorStringRes = R.string.channel_posts_pending_error;
        } else if (errorName.equals("NetworkFailure")) {
            errorStringRes = R.string.channel_post_comment_network_failure;
        } else {
            errorStringRes = R.string.channel_post_comment_other_failure;
        }

        return errorStringRes;
    }

    /**
     * Called when the request has succeeded.
     */
    public abstract void onSuccess();

    /**
     * Called with a string resource describing why the request failed
     */
    public abstract void onError(int errorString);


}
