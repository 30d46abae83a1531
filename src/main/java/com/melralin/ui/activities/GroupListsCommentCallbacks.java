/*
 * Handles the comment input panel's callbacks for the list-comment screen. Only sending does
 * anything, by handing off to the activity's sendComment. The three view factories return null,
 * and the camera, photo, mic, contact and file handlers do nothing.
 */
package com.melralin.ui.activities;

import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;

final class GroupListsCommentCallbacks implements PanelActionListener {
    final GroupListsCommentActivity activity;

    @Override
    public final ListEntry createAttachmentView() {

        return null;

    }

    @Override
    public final ListEntry createVoiceNoteView() {

        return null;

    }

    @Override
    public final BrirotoQuickShareView createBrirotoView() {

        return null;

    }

    @Override
    public final void onSend() {

        GroupListsCommentActivity.sendComment(activity);

    }

    @Override
    public final void onCameraClicked() {

    }

    @Override
    public final void onPhotoClicked() {

    }

    @Override
    public final boolean onAttachPicture() {

        // Returns true without attaching anything.
        return true;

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

    GroupListsCommentCallbacks(final GroupListsCommentActivity activity) {

        this.activity = activity;
    }

}
