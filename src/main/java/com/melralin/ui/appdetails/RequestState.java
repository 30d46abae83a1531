package com.melralin.ui.appdetails;

/**
 * Outcome of asking for a feed ad: sent, not needed, or to be tried again once more data is in.
 */
enum RequestState {
    REQUEST_SENT,
    REQUEST_NOT_SENT,
    TRY_AGAIN
}
