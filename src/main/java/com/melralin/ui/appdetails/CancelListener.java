/*
 * Dialog cancel handler that routes a cancel to ChatsFragment.onSystemMessageDialogClosed, the
 * same path DismissListener uses for dismissals.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final ChatsFragment fragment;

    CancelListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel( DialogInterface dialog ) {
        ChatsFragment.onSystemMessageDialogClosed( fragment );
    }
}
