/*
 * Runnable that asks the activity's root view to lay itself out again whenever it is run.
 */
package com.melralin.ui.activities;

final class EditProfileLayoutRunnable implements Runnable {
    final EditProfileNameActivity activity;

    EditProfileLayoutRunnable(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.rootView.requestLayout();
    }
}
