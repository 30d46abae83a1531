/*
 * Panel action listener for the post screen's comment input. Sending posts a comment, and the
 * camera, photo, mic, contact and file actions are ignored.
 */
package com.melralin.ui.activities;

import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;

// Panel listener that only reacts to the send action.
final class NoOpPanelListener implements PanelActionListener {
  final ViewChannelPostActivity postActivity;

  NoOpPanelListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }
  @Override
  public final void onCameraClicked(){}
  @Override
  public final void onPhotoClicked(){}
  /**
   * Uses the same static method as the keyboard send action in SubmitEditorListener.
   */
  @Override
  public final void onSend(){ ViewChannelPostActivity.postComment(postActivity);}
  /**
   * No attachment, voice-note or quick-share view is created, so each of these factories returns
   * null.
   */
  @Override
  public final ListEntry createAttachmentView(){return null;}
  @Override
  public final ListEntry createVoiceNoteView(){return null;}
  @Override
  public final void onMicClicked(){}
  @Override
  public final void onContactClicked(){}
  @Override
  public final BrirotoQuickShareView createBrirotoView(){return null;}
  @Override
  public final void onFileClicked(){}
  /**
   * Always returns false.
   */
  @Override
  public final boolean onAttachPicture(){return false;}
}
