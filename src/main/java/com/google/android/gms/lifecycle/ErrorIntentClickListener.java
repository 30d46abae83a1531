/*
 * Handles each click by starting the activity for the intent GooglePlayServicesUtil.zzbv returns
 * for the stored error code, launched through the stored context.
 */
package com.google.android.gms.lifecycle;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class ErrorIntentClickListener implements View.OnClickListener {
    final Context context;
    final int errorCode;

    public ErrorIntentClickListener(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }

    @Override
    public final void onClick(View view) {
        context.startActivity(GooglePlayServicesUtil.zzbv(errorCode));
    }
}
