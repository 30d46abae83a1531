/*
 * Receives resize responses for GroupPictureUploader, shares each successfully resized picture
 * with the group, and shows a toast for known failures. After a response that matches the
 * uploader's current path, it clears that path and releases the uploader's permit so that the next
 * file can be sent.
 */
package com.melralin.util.groupdialog;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.group.GroupPictureShare;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PictureResizeResponseHandler implements Listener {

    PictureResizeResponseHandler(GroupPictureUploader owner) {
        this.uploader = owner;
    }

    final GroupPictureUploader uploader;

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onMessage(ProtocolMessage msg) {
        // Every other message on the connection is ignored.
        if ("groupPictureResizeForUploadResponse".equals(msg.key)) {
            BbmLog.logInfo("GroupConversationActivity: groupPictureResizeForUploadResponse message: " + msg.toJson().toString());
            JSONObject json = msg.body;
            try {
                if (json.has("status") || json.has("picturePath")) {
                    // getString throws when a key is absent; that JSONException is logged and
                    // nothing else is done.
                    String picturePath = json.getString("picturePath");
                    // Responses for any path other than the outstanding one are ignored, leaving
                    // the permit held.
                    if (!TextUtils.isEmpty(uploader.picturePath) && uploader.picturePath.equals(picturePath)) {
                        String status = json.getString("status");

                        if ("Succeeded".equals(status)) {
                            String picturePathThumbnail = json.getString("picturePathThumbnail");
                            GroupPictureShare pictureShareCommand = GroupsSupport.pictureShare
                                    (uploader.groupId, picturePath).withPicturePathThumbnail(picturePathThumbnail);
                            // The uploader's description is what goes in as the command's caption.
                            if(!TextUtils.isEmpty(uploader.description)) pictureShareCommand.withCaption(uploader.description);
                            if(uploader.caption != null && !uploader.caption.isEmpty()) {
                                // A non-empty caption field is passed as the conversation URI,
                                // together with the alternate text.
                                pictureShareCommand.withConversationUri(uploader.caption)
                                        .withAlternateText(uploader.context.getString(R.string.conversation_groups_alt_picture_sent));
                            }
                            ((GroupService) uploader.messageBus.settings).send(pictureShareCommand);
                        } else if ("FailedFileAccessError".equals(status)) {
                            CommonUtils.showToastResource(R.string.group_picture_add_failed_file_access_error);
                        } else if ("FailedFileDoesNotExist".equals(status)) {
                            CommonUtils.showToastResource(R.string.group_picture_add_failed_file_does_not_exist);
                        } else if ("FailedPictureTooBig".equals(status)) {
                            // This is the only failure message that includes the picture path.
                            CommonUtils
                                    .showAppToast(Alaskaki.getInstance().getString(R.string.group_picture_add_failed_picture_too_big, picturePath));
                        } else if ("FailedResizeError".equals(status)) {
                            CommonUtils.showToastResource(R.string.group_picture_add_failed_resize_error);
                        } else if ("FailedWrongPictureType".equals(status)) {
                            // Any status not listed here shows no toast, but still falls through
                            // to the release below.
                            CommonUtils.showToastResource(R.string.group_picture_add_failed__wrong_picture_type);
                        }
                        // Clearing the path stops a duplicate response from releasing the permit a
                        // second time.
                        uploader.picturePath = null;
                        uploader.permit.release();

                    }
                }
            } catch (JSONException e) {
                BbmLog.logError(e);
            }
        }
    }
}
