/*
 * When run, opens the soft keyboard for the activity held by the given avatar task and does
 * nothing else.
 */
package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;

final class DelayedDismissRunnable implements Runnable {
    final AddChannelPostAvatarTask owner;

    DelayedDismissRunnable(final AddChannelPostAvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CommonUtils.showSoftKeyboard(owner.activity);
    }
}
