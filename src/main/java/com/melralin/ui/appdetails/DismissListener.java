/*
 * Dialog dismiss handler that routes a dismissal to ChatsFragment.onSystemMessageDialogClosed, the
 * same path CancelListener uses for cancels.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    final ChatsFragment fragment;

    DismissListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss( DialogInterface dialog ) {
        ChatsFragment.onSystemMessageDialogClosed( fragment );
    }
}
