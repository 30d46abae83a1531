/*
 * Completion callback for the date-of-birth dialog raised by the preview's join button: joins the
 * channel of the outer listener's activity, then dismisses the dialog.
 */
package com.melralin.ui.activities;

import com.melralin.ui.dateofbirth.CompletionListener;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;

final class PreviewChannelDialogListener implements CompletionListener {
    final PreviewChannelClickListener outer;
    final DateOfBirthDialog dialog;

    PreviewChannelDialogListener(PreviewChannelClickListener outer, DateOfBirthDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        PreviewChannelActivity.joinChannel(outer.activity);
        dialog.dismiss();
    }
}
