/*
 * Dialog button handler that dismisses the dialog and registers a FlagChannelRequest for the
 * stored channel URI with the model from Alaskaki.getAdsModel(), whichever button was pressed.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.FlagChannelRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;

final class RemoveItemDialogListener implements DialogInterface.OnClickListener {
    final String channelUri;

    RemoveItemDialogListener(String channelUri) {
        this.channelUri = channelUri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        String channelUri = this.channelUri;
        ((ObjectStore) userDataModel).register(new FlagChannelRequest(channelUri));
    }
}
