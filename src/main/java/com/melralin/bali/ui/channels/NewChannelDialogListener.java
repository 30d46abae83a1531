/*
 * Runs when the date-of-birth dialog completes. It starts NewChannelActivity for a result with
 * request code 101, the same code as the direct menu path, so ChannelsMainActivity handles both
 * the same way, and then dismisses the dialog.
 */
package com.melralin.bali.ui.channels;

import android.content.Intent;

import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.dateofbirth.CompletionListener;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;

final class NewChannelDialogListener implements CompletionListener
{
    final ChannelsMainActivity activity;
    final DateOfBirthDialog dialog;
    
    NewChannelDialogListener(final ChannelsMainActivity activity, final DateOfBirthDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onComplete() {
        this.activity.startActivityForResult(new Intent(this.activity, NewChannelActivity.class), 101);
        this.dialog.dismiss();
    }
}
