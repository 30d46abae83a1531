package com.melralin.ui.activities;

import com.melralin.BbmLog;
import com.melralin.util.CommonUtils;

/**
 * Once the snackbar is dismissed, focuses the message input and shows the soft keyboard.
 */
final class ChannelPostSnackbarCallback extends android.support.design.widget.Snackbar.Callback {
    final ViewChannelPostActivity activity;

    ChannelPostSnackbarCallback(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(android.support.design.widget.Snackbar transientBottomBar, int event) {
        BbmLog.logGesture("Snackbar onDismissed", ViewChannelPostActivity.class);
        activity.messageInput.requestFocus();
        CommonUtils.showSoftKeyboard(activity);
    }
}
