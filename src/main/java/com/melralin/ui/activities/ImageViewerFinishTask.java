/*
 * Observable monitor that looks up the viewed conversation by the activity's conversationUri on
 * each evaluation. It finishes the image viewer only when that conversation's triState is NO; any
 * other state leaves it open.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Conversation;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;

final class ImageViewerFinishTask extends ObservableMonitor {
    ImageViewerFinishTask(ImageViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // com.melralin.async.ObservableMonitor
    protected final void evaluate() throws ObservableException {
        UserDataModel userData = Alaskaki.getAdsModel();
        Conversation conversation = userData.getConversationById(activity.conversationUri);
        if (conversation.triState == TriState.NO) activity.finish();
    }

    final ImageViewerActivity activity;
}
