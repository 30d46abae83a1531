package com.melralin.setup;

import android.content.DialogInterface;

/**
 * Listens to the prompt being dismissed so that the loading screen can continue.
 */
final class LoadingDismissListener implements DialogInterface.OnDismissListener {

    final LoadingActivity activity;

    LoadingDismissListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cleared first so ContactPromptTask can show the prompt again.
        activity.promptShown.set(false);
        LoadingActivity.onLoadingDismissed(activity);
    }
}
