package com.melralin;

/**
 * The app's logger under the name BbmService and MainActivity use: the same calls as AppLog.
 */
public final class Logger extends AppLog {

    private Logger() {
    }
}
