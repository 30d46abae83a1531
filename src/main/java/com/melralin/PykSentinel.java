package com.melralin;

/**
 * Posted by the setup manager while it waits for people-you-know suggestions. When it runs, the
 * wait is over: the limit counts as hit and setup goes on with what was found.
 */
public final class PykSentinel implements Runnable {
    final Alaskaki app;

    public PykSentinel(Alaskaki app) {
        this.app = app;
    }

    @Override
    public final void run() {
        BbmLog.logInfo("Alaska PYK sentinel expired");
        app.pykSentinel = null;
        app.pykSentinelLimitHit.setValue(Boolean.TRUE);
    }
}
