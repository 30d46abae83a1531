/*
 * Runs when the date-of-birth dialog completes: it starts the subscription request for the held
 * ad's channel, using the ad id, slot kind and activity, then dismisses that dialog.
 */
package com.melralin.ads;

import android.app.Activity;

import com.melralin.ui.dateofbirth.CompletionListener;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;

final class AdDialogConfirmListener implements CompletionListener {
    final Ad ad;
    final TrackAdSlotKind format;
    final Activity activity;
    final DateOfBirthDialog dialog;

    AdDialogConfirmListener(Ad ad, TrackAdSlotKind format, Activity activity, DateOfBirthDialog dialog) {
        this.ad = ad;
        this.format = format;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        AdUtils.showAdRequestDialog(ad.channelUri, ad.id, format, activity);
        // The dialog is dismissed only after the request starts, using the stored dialog
        // reference.
        dialog.dismiss();
    }
}
