/*
 * Handles the retry button on the fatal error screen. If a service is bound, it refreshes the
 * service layer to restart the bootstrap. Either way, it then lets the activity proceed.
 */
package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmService;

/**
 * Listens to a click that retries the sign up.
 *
 */
final class FatalErrorClickListener implements View.OnClickListener
{
    final FatalErrorActivity activity;

    FatalErrorClickListener(FatalErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Alaskaki instance = Alaskaki.getInstance();
        // With no bound service, no refresh happens, but the screen still proceeds below.
        if (instance.bbmService != null) {
            // Retry the bootstrap.
            BbmService.getServiceLayer(instance.bbmService.service).refresh();
        }
        // This runs even without a refresh, so the activity always moves on after a click.
        activity.proceed();
    }
}
