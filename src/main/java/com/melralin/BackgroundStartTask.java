package com.melralin;

/**
 * Posted ten minutes after the first start of a new version: by then the service layer should
 * have come up, so a chat state still in error gets the service pinged.
 */
final class BackgroundStartTask implements Runnable {
    final Alaskaki app;

    BackgroundStartTask(Alaskaki app) {
        this.app = app;
    }

    @Override
    public final void run() {
        app.refreshConversations();
    }
}
