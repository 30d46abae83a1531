/*
 * Handles the negative button of the enable-location dialog by logging the click and dismissing
 * the dialog, doing nothing else.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class LocationDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.logWarning("showEnableLocationDialog left button clicked"    , LocationUtil.class);
        dialog.dismiss();
    }
}
