/*
 * Hides TeamChatBarcodeActivity's capture info view; as a Runnable it can be posted to run later
 * on the view's thread.
 */
package com.melralin.ui.activities;

import android.view.View;

final class HideCaptureInfoRunnable
        implements java.lang.Runnable
        {
    final TeamChatBarcodeActivity activity;

    HideCaptureInfoRunnable(TeamChatBarcodeActivity activity)
            {
        this.activity = activity;
        }

    @Override
    public final void run()
            {
        this.activity.captureInfoView.setVisibility(View.GONE);
        }
        }
