/*
 * Waits until the owned channel's existence is settled, then collects this channel's posts whose
 * failureReason is not Unspecified. It registers two requests with the model's object store: one
 * removes their ids from the pendingPost list, and one adds rebuilt post entries. The error views
 * are hidden and the uploading views shown before the scan.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.ImageFailure;
import com.melralin.model.ImageMessage;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PendingPostTask extends ConditionMonitor {

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Reports not done while existence is MAYBE, so no views change and no request is
        // registered.
        if (this.activity.channelSource.get().exists == TriState.MAYBE) {
            return false;
        }
        activity.hideErrorViews();
        activity.showUploadingViews();
        List<JSONObject> listOfPostsId = new LinkedList<>();
        List<JSONObject> listOfPosts = new LinkedList<>();
        for (ImageMessage message : this.activity.postsSource.get()) {
            if (message.channelUri.equals(this.activity.getChannelUri())) {
                if (message.failureReason != ImageFailure.Unspecified) {
                    try {
                        JSONObject pendingId = new JSONObject();
                        pendingId.put("id", message.id);
                        listOfPostsId.add(pendingId);
                        JSONObject post = new JSONObject();
                        post.put("title", message.title);
                        String content = message.content;
                        // Content over 400 characters is cut to its first 400; a 450-character
                        // text is sent as characters 0 through 399.
                        if (content.length() > 400) {
                            content = content.substring(0, 400);
                        }
                        post.put("content", content);
                        post.put("channelUri", message.channelUri);
                        // The image hash is added only when there is a non-blank image path.
                        if (message.imagePath != null && !StringUtils.isBlank(message.imagePath)) {
                            post.put("imagePath", message.imagePath);
                            if (!StringUtils.isBlank(message.imageHash)) {
                                post.put("imageHash", message.imageHash);
                            }
                        }
                        listOfPosts.add(post);
                    } catch (JSONException e) {
                        AppLog.logError(e);
                    }
                }
            }
        }

        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListRemove(listOfPostsId, "pendingPost"));
        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListAdd(listOfPosts, "pendingPost"));
        // Both requests above are registered even when no post matched, in which case they carry
        // empty lists; the task then reports done.
        return true;
    }

    PendingPostTask(ViewOwnedChannelActivity a) {
        this.activity = a;
    }

    // Members
    final private ViewOwnedChannelActivity activity;
}
