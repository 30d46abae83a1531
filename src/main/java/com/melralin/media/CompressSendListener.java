package com.melralin.media;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;
import com.melralin.util.image.ImageUtil;

/**
 * Only send does work; other panel callbacks do nothing and return null.
 */
final class CompressSendListener implements PanelActionListener {

    final VideoActivity activity;

    CompressSendListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendClicked() {
        // Destination path is derived from the source path.
        final String dest = ImageUtil.newVideoPath(activity, activity.videoPath);
        // One compression at a time; repeated clicks or an empty destination only log. The trim
        // range is captured now, so later range changes do not affect this task.
        if ((VideoActivity.compressTask == null) && !TextUtils.isEmpty(dest)) {
            VideoActivity.compressTask = new CompressTask(activity, activity.videoPath,
                    activity.trimStart, activity.trimEnd, dest);
            VideoActivity.compressTask.execute();
        } else {
            AppLog.logWarning("Send clicked after compression reportedly started");
        }
    }

    @Override
    public final boolean isSendEnabled() {
        // Always enabled; duplicate sends are handled by the null check in onSendClicked.
        return true;
    }

    @Override
    public final BrirotoQuickShareView getQuickShareView() {
        return null;
    }

    @Override
    public final void onStickersClicked() {
    }

    @Override
    public final void onAttachClicked() {
    }

    @Override
    public final void onEmoticonsClicked() {
    }

    @Override
    public final void onInputFocused() {
    }

    @Override
    public final void onLowerPanelClosed() {
    }

    @Override
    public final ListEntry getPrimaryListEntry() {
        return null;
    }

    @Override
    public final ListEntry getSecondaryListEntry() {
        return null;
    }

}
