/*
 * Dialog button handler that closes the dialog and registers a personal-message broadcast for the
 * stored pack id with the ads model, whichever button was pressed.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class PackDialogClickListener implements DialogInterface.OnClickListener
{
    final StickerDetailFragment fragment;
    final String packId;

    PackDialogClickListener(final StickerDetailFragment fragment, final String packId)
    {
        this.fragment = fragment;
        this.packId = packId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // The cast requires getAdsModel to return an ObjectStore; any other type throws
        // ClassCastException.
        final ObjectStore ads = (ObjectStore) Alaskaki.getAdsModel();
        ads.register(MessageFactory.personalMessageBroadcast(packId));
    }
}
