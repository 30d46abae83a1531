/*
 * Response handler created by ChannelCreateDialogListener: on a removal result it may move to the
 * channels main screen, and on an error it shows the error string in a snackbar.
 */
package com.melralin.util;

import android.content.Intent;

import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.ui.responses.ListResponseHandler;

final class ChannelCreateCallback extends ListResponseHandler {
    final ChannelCreateDialogListener parent;

    ChannelCreateCallback(ChannelCreateDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRemoved() {
        // Only public channels navigate; the current activity is finished unless it already is
        // ChannelsMainActivity, so that screen is not closed right after being started.
        if (this.parent.isPublic) {
            Intent intent = new Intent(this.parent.fragment, ChannelsMainActivity.class);
            this.parent.fragment.startActivity(intent);
            if (!(this.parent.fragment instanceof ChannelsMainActivity)) {
                this.parent.fragment.finish();
            }
        }
    }

    @Override
    public void onError(int errorMessageResId) {
        CommonUtils.showSnackbarNow(this.parent.fragment, this.parent.fragment.getString(errorMessageResId), 0);
    }
}
