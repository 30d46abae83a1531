/*
 * Dialog button handler that closes the search with the current selection through
 * finishWithSelection. The button index is ignored, so any button it is attached to confirms.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class EnterpriseContactConfirmListener implements DialogInterface.OnClickListener {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactConfirmListener(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finishWithSelection();
    }
}
