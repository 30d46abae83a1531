/*
 * Receives the outcome of a channel subscription started by SocialInvitationTask. Success does
 * nothing here. An error shows a toast whose text is string resource i, reached through the task's
 * listener to the conversation activity and its application context.
 */
package com.melralin.ui.activities;

import android.app.Activity;

import com.melralin.ui.responses.SubscribeResponseHandler;
import com.melralin.util.CommonUtils;

final class InvitationRequestCallback extends SubscribeResponseHandler {
    final SocialInvitationTask owner;

    InvitationRequestCallback(SocialInvitationTask task, Activity activity, String channelUri) {
        super(activity, channelUri, true);
        owner = task;
    }

    @Override
    public final void onSubscribed() {
    }

    @Override
    public final void onError(int i) {
        CommonUtils.showToastWithDuration(owner.owner.conversation.getApplicationContext(), owner.owner.conversation.getString(i), 0);
    }
}
