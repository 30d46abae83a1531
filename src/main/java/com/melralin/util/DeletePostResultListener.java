/*
 * Handles the reply to a post delete. It unregisters itself from the UI helper first, so later
 * messages do not call it again, and then reacts once.
 */
package com.melralin.util;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.ProtocolMessage;
import com.melralin.ui.responses.ResponseListener;

final class DeletePostResultListener implements ResponseListener {
    final DeletePostDialogListener parent;

    DeletePostResultListener(DeletePostDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(ProtocolMessage message) {
        Alaskaki.getAdsModel().uiHelper.unregisterListener(this.parent.fragment, this);
        String key = message.key;
        // Only the "channelDeletePostError" key shows the error snackbar; finishing depends on
        // finishOnSuccess alone.
        if (!key.equals("listRemove") && key.equals("channelDeletePostError"))
            CommonUtils.showSnackbarNow(this.parent.fragment, this.parent.fragment.getString(R.string.delete_post_general_error), 0);
        if (this.parent.finishOnSuccess)
            this.parent.fragment.finish();
    }
}
