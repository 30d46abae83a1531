/*
 * Dialog button handler that dismisses the dialog and registers a FlagChannelPostRequest for the
 * stored channel URI and post id with the model from Alaskaki.getAdsModel(). The button index is
 * not inspected, so any button wired to it sends the flag.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.FlagChannelPostRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;

final class ChannelDismissActionListener implements DialogInterface.OnClickListener {
    final String channelUri;
    final String postId;

    ChannelDismissActionListener(String channelUri, String postId) {
        this.channelUri = channelUri;
        this.postId = postId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        String channelUri = this.channelUri;
        String postId = this.postId;
        ((ObjectStore) userDataModel).register(new FlagChannelPostRequest(channelUri, postId));
    }
}
