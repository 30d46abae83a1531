/*
 * Dialog button handler that dismisses the dialog and registers a ChannelBlockUserRequest with the
 * model from Alaskaki.getAdsModel(), built from the channel URI, the CommentSummary id and the
 * given text.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.ChannelBlockUserRequest;
import com.melralin.model.ChannelInfo;
import com.melralin.model.CommentSummary;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;

final class ChannelConfirmListener implements DialogInterface.OnClickListener {
    final boolean flag;
    final ChannelInfo channelData;
    final CommentSummary userData;
    final String text;

    ChannelConfirmListener(ChannelInfo channelData, CommentSummary userData, String text) {
        // This is fixed to true here, so every request this listener sends carries true as its
        // first argument.
        this.flag = true;
        this.channelData = channelData;
        this.userData = userData;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        boolean bool = this.flag;
        String channelUri = this.channelData.channelUri;
        String userId = this.userData.id;
        String text = this.text;
        ((ObjectStore) userDataModel).register(new ChannelBlockUserRequest(bool, channelUri, userId, text));
    }
}
