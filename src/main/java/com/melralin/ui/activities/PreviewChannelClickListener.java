/*
 * Join-button handler for the channel preview: when ChannelUtils reports the status as disabled, a
 * date-of-birth dialog is shown first and the join happens from its completion callback; otherwise
 * the channel is joined at once.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.ui.dateofbirth.DateOfBirthDialog;
import com.melralin.util.ChannelUtils;

final class PreviewChannelClickListener implements View.OnClickListener {
    final PreviewChannelActivity activity;

    PreviewChannelClickListener(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ChannelUtils.isStatusDisabled()) {
            DateOfBirthDialog dialog = new DateOfBirthDialog(activity, false);
            dialog.callback = new PreviewChannelDialogListener(this, dialog);
            dialog.show();
        } else {
            PreviewChannelActivity.joinChannel(activity);
        }
    }
}
