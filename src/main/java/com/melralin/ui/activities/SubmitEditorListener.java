/*
 * Editor action listener that posts a comment when the keyboard's send action fires.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitEditorListener implements TextView.OnEditorActionListener {
  final ViewChannelPostActivity postActivity;

  SubmitEditorListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }
  @Override
  public final boolean onEditorAction(TextView view,
                                      int actionId,
                                      KeyEvent event) {
    // Returning true consumes the send action; any other action returns false so the default
    // handling runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      ViewChannelPostActivity.postComment(postActivity);
      return true;
    }
    return false;
  }
}
