package com.melralin;

/**
 * Checks the sign-in (BBID) session again when asked (the retry on the BBID error screen): the
 * service's user state is read anew, and setup moves on once the credentials are known.
 */
final class SessionMonitor {
    final BbmService service;

    SessionMonitor(final BbmService service) {
        this.service = service;
    }

    final void check() {
        Logger.info("SessionMonitor: checking the session again");
        service.userState.invalidate();
    }
}
