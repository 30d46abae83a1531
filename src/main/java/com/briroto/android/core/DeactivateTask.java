/*
 * Delayed task Briroto posts when its last active reference drops; unless stopped, it clears the
 * marker and deactivates the session.
 */
package com.briroto.android.core;

final class DeactivateTask implements Runnable {

    private Briroto briroto;

    public DeactivateTask(Briroto top) {
        briroto = top;
    }

    @Override
    public void run() {
        boolean allowed = briroto.started;
        if (!allowed) {
            return;
        }

        briroto.deactivateTask = null;
        Briroto.deactivate(briroto);
    }
}
