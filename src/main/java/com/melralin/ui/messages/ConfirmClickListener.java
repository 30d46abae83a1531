/*
 * Confirming the dialog turns on automatic large pictures in the owner's data store and then
 * dismisses the owner's dialog.
 */
package com.melralin.ui.messages;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AcceptClickListener host;
    ConfirmClickListener(final AcceptClickListener host) {
        this.host = host;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        host.owner.dataStore.setAutoLargePictures(true);
        host.owner.dialog.dismiss();
    }
}
