/*
 * Runs once a pending conversation lookup resolves, then uploads the activity's chosen picture
 * paths to that conversation. A single picture opens the upload screen with the group, path and
 * conversation URI; any other count hands all paths to a GroupPictureUploader on the app's task
 * executor.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.util.groupdialog.GroupPictureUploader;
import com.google.common.util.concurrent.ListenableFuture;

final class UploadCompletionRunnable implements Runnable {
    final GroupPictureActivity activity;
    final ListenableFuture pending;

    UploadCompletionRunnable(GroupPictureActivity activity, ListenableFuture pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public final void run() {
        try {
            // Blocks until the future completes; a failed or interrupted future throws into the
            // catch, so nothing is uploaded.
            String conversationUri = (String) this.pending.get();
            // Exactly one path gets the upload screen; any other length, zero included, goes
            // straight to the background uploader.
            if (this.activity.uploadPicturePaths.length == 1) {
                Intent i = new Intent(this.activity, GroupPictureUploadActivity.class);
                i.putExtra("groupUri", this.activity.groupUri);
                i.putExtra("picturePath", this.activity.uploadPicturePaths[0]);
                i.putExtra("conversationUri", conversationUri);
                this.activity.startActivity(i);
            } else {
                Alaskaki.getInstance().getTaskExecutor().execute(new GroupPictureUploader(this.activity, this.activity.uploadPicturePaths, this.activity.groupUri, conversationUri, null));
            }
        } catch (Exception e) {
            // Errors, including ones thrown while starting either upload path, are only logged,
            // and the user gets no message.
            BbmLog.logError(e);
        }
    }
}
