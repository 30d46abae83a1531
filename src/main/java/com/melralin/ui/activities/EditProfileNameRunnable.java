/*
 * Runnable that opens the activity's emoticon picker, so the call can be posted and run later.
 */
package com.melralin.ui.activities;

final class EditProfileNameRunnable implements Runnable {
    final EditProfileNameActivity activity;

    EditProfileNameRunnable(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.showEmoticonPicker();
    }
}
