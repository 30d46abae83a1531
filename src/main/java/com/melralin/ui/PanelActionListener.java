/*
 * Actions an input panel's host implements: button clicks, send, and factories for the Briroto,
 * attachment and voice-note views.
 */
package com.melralin.ui;

public interface PanelActionListener {
    boolean onAttachPicture();
    void onCameraClicked();
    BrirotoQuickShareView createBrirotoView();
    void onPhotoClicked();
    void onMicClicked();
    void onContactClicked();
    void onFileClicked();
    ListEntry createAttachmentView();
    ListEntry createVoiceNoteView();
    void onSend();
}
