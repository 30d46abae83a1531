/*
 * Handles the input panel's actions on the video screen. Only send does work: it starts one
 * compression of the chosen trim range into a new file. Attachment, camera and voice actions do
 * nothing, and the view factories return null.
 */
package com.melralin.media;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;
import com.melralin.util.image.ImageUtil;

final class CompressSendListener implements PanelActionListener {

    final VideoActivity activity;

    CompressSendListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSend() {
        final String dest = ImageUtil.newVideoPath(activity, activity.videoPath);
        // The static compressTask is shared by every VideoActivity, so a send while one is running
        // is refused; an empty destination path is refused too, with the same warning.
        if ((VideoActivity.compressTask == null) && !TextUtils.isEmpty(dest)) {
            // trimStart and trimEnd are passed as values at this moment, so later range changes do
            // not alter a compression already started.
            VideoActivity.compressTask = new CompressTask(activity, activity.videoPath,
                    activity.trimStart, activity.trimEnd, dest);
            VideoActivity.compressTask.execute();
        } else {
            AppLog.logWarning("Send clicked after compression reportedly started");
        }
    }

    @Override
    public final boolean onAttachPicture() {
        // Always true; duplicate sends are handled by the null check in onSend.
        return true;
    }

    @Override
    public final BrirotoQuickShareView createBrirotoView() {
        return null;
    }

    @Override
    public final void onCameraClicked() {
    }

    @Override
    public final void onPhotoClicked() {
    }

    @Override
    public final void onMicClicked() {
    }

    @Override
    public final void onContactClicked() {
    }

    @Override
    public final void onFileClicked() {
    }

    @Override
    public final ListEntry createAttachmentView() {
        return null;
    }

    @Override
    public final ListEntry createVoiceNoteView() {
        return null;
    }

}
