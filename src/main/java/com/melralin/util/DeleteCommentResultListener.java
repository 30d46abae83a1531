/*
 * Handles the reply to a comment delete started by DeleteCommentDialogListener, and removes itself
 * from the UI helper on the first message it receives.
 */
package com.melralin.util;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.ProtocolMessage;
import com.melralin.ui.responses.ResponseListener;

final class DeleteCommentResultListener implements ResponseListener {
    final DeleteCommentDialogListener parent;

    DeleteCommentResultListener(DeleteCommentDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(ProtocolMessage message) {
        Alaskaki.getAdsModel().uiHelper.unregisterListener(this.parent.fragment, this);
        String key = message.key;
        // A snackbar appears only for the "channelDeleteCommentError" key; any other key,
        // "listRemove" included, shows nothing.
        if (!key.equals("listRemove") && key.equals("channelDeleteCommentError"))
            CommonUtils.showSnackbarNow(this.parent.fragment, this.parent.fragment.getString(R.string.delete_comment_general_error), 0);
        // Finishing does not depend on the key, so it also happens after an error.
        if (this.parent.finishOnSuccess)
            this.parent.fragment.finish();
    }
}
