package com.melralin.setup;

import android.content.DialogInterface;

/**
 * Listens to the prompt being cancelled and closes the loading screen.
 */
final class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final LoadingActivity activity;

    LoadingCancelListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.promptShown.set(false);
        LoadingActivity.onLoadingDismissed(activity);
        // Same reset as a dismissal, then the loading screen closes.
        activity.finish();
    }
}
