/*
 * This dialog button only closes the owner's dialog. Unlike ConfirmClickListener, it leaves the
 * large-picture setting unchanged.
 */
package com.melralin.ui.messages;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final AcceptClickListener host; DismissClickListener(final AcceptClickListener host) {
        this.host = host;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        host.owner.dialog.dismiss();
    }
}
