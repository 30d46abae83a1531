package com.melralin.ui;

/**
 * onSend fires from both the send button and the timebomb picker's confirm.
 */
public interface PanelActionListener {
    boolean onAttachPicture();
    void onAttachFile();
    BrirotoQuickShareView getBrirotoView();
    void onAttachMore();
    void onAttachGroupEvent();
    void onVoiceNote();
    void onAttachDropbox();
    ListEntry getFirstEntry();
    ListEntry getSecondEntry();
    void onSend();
}
