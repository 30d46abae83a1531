/*
 * Handles a cancelled dialog by passing the stored CallTermination to InCallActivity.finishRating
 * and then finishing the activity.
 */
package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallTermination;

final class CallCancelListener implements DialogInterface.OnCancelListener {
    final InCallActivity activity;
    final CallTermination callController;

    CallCancelListener(InCallActivity activity, CallTermination callController) {
        this.activity = activity;
        this.callController = callController;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // finishRating runs before finish, so the controller is handled while the activity still
        // exists.
        InCallActivity.finishRating(this.callController);
        this.activity.finish();
    }
}
