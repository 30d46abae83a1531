/*
 * Handles messages from the groups connection, which are expected to answer the picture-resize
 * request sent by ImageSaveWaiter, and turns a successful resize into a picture-add request for
 * the group. Each message body must carry status and picturePath. A success whose path matches the
 * activity's picturePath sends the add request with caption and thumbnail, and a failure shows a
 * toast for the known status codes. The activity finishes after any message that parses, and
 * activity.eventListener is removed from the connection only after an add request is sent.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.group.GroupPictureShare;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultListener implements Listener {
    final GroupPictureUploadActivity activity;
    
    private UploadResultListener(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onMessage(ProtocolMessage message) {
        AppLog.logInfo(
            "GroupPictureUploadActivity: Message: " +
                message.toJson().toString());
        JSONObject response = message.body;
        
        try {
            // getString throws JSONException when a key is missing, so a message without
            // picturePath is only logged, even on failure, and the activity stays open.
            String responseStatus = response.getString("status");
            String repsonsePicturePath = response.getString("picturePath");
            
            if (responseStatus.equals("Succeeded")) {
                // A reply for another path only produces a warning, but the activity still
                // finishes below.
                if (!(activity.picturePath
                    .equals(repsonsePicturePath))) {
                    AppLog.logWarning(
                        "GroupPictureUploadActivity: " +
                            "Got a response for image " +
                            repsonsePicturePath +
                            " was waiting for " +
                            activity.picturePath);
                } else {
                    String repsonsePicturePathThumbnail =
                        response.getString("picturePathThumbnail");
                    // pendingCaption is the trimmed caption kept up to date by CaptionTextWatcher.
                    GroupPictureShare requestPictureShareJson =
                        GroupsSupport.groupPictureAdd(
                            activity.groupUri,
                            repsonsePicturePath)
                            .withCaption(activity.pendingCaption)
                            .withPicturePathThumbnail(
                                repsonsePicturePathThumbnail);
                    // Only a non-empty conversationUri adds the conversation uri and the
                    // conversation_notification_picture_received alternate text to the request.
                    if (activity.conversationUri != null &&
                        !activity.conversationUri.isEmpty()) {
                        requestPictureShareJson.withConversationUri(
                            activity.conversationUri)
                            .withAlternateText(
                                activity
                                    .getString(
                                        R.string.conversation_notification_picture_received));
                    }
                    GroupService service =
                        (GroupService) activity.appComponent.groups;
                    service.send(requestPictureShareJson);
                    
                    // The listener added before the resize request is removed only here, after the
                    // add request has been sent.
                    activity.appComponent.groups
                        .connection.removeListener(activity.eventListener);
                }
            } else {
                AppLog.logError(
                    "GroupPictureUploadActivity: Error resizing picture " +
                        responseStatus, new Object[0]);
                // A failure status not listed below gets no toast, only the log line above.
                if ("FailedFileAccessError"
                    .equals(responseStatus)) {
                    CommonUtils
                        .showToastResource(
                            R.string.group_picture_add_failed_file_access_error);
                } else if ("FailedFileDoesNotExist"
                    .equals(responseStatus)) {
                    CommonUtils
                        .showToastResource(
                            R.string.group_picture_add_failed_file_does_not_exist);
                } else if ("FailedPictureTooBig"
                    .equals(responseStatus)) {
                    // The too-big message is formatted with the picture path, so it goes through
                    // showAppToast rather than showToastResource.
                    CommonUtils
                        .showAppToast(Alaskaki
                            .getInstance()
                            .getString(
                                R.string.group_picture_add_failed_picture_too_big,
                            repsonsePicturePath));
                } else if ("FailedResizeError"
                    .equals(responseStatus)) {
                    CommonUtils
                        .showToastResource(
                            R.string.group_picture_add_failed_resize_error);
                } else if ("FailedWrongPictureType"
                    .equals(responseStatus)) {
                    CommonUtils
                        .showToastResource(
                            R.string.group_picture_add_failed__wrong_picture_type);
                }
            }
            // Runs after a success, a path mismatch and a failure alike.
            activity.finish();
        } catch (JSONException e) {
            AppLog.logError(e);
        }
    }
    
    @Override
    public final void onDisconnected() {
        
    }
    
    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    UploadResultListener(GroupPictureUploadActivity activity,
        byte inner) {
        this(activity);
    }
}
