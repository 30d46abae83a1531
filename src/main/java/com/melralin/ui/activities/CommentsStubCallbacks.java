/*
 * Panel callbacks for the comments screen's input area. None of the attachment actions respond,
 * and every view factory returns null. onAttachPicture reports true, and sending toggles the
 * activity's chrome rather than posting anything.
 */
package com.melralin.ui.activities;

import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;

final class CommentsStubCallbacks implements PanelActionListener {
    final GroupPictureCommentsActivity activity;

    CommentsStubCallbacks(GroupPictureCommentsActivity activity) {
        this.activity = activity;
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

    @Override
    public final BrirotoQuickShareView createBrirotoView() {
        return null;
    }

    /**
     * Returns true with no other effect, so whatever calls this sees the request as handled.
     */
    @Override
    public final boolean onAttachPicture() {
        return true;
    }

    @Override
    public final void onSend() {
        // Sending toggles the activity's chrome rather than posting anything.
        GroupPictureCommentsActivity.toggleChrome(this.activity);
    }
}
