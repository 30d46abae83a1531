/*
 * Three states for a request: sent, not sent, or to be tried again.
 */
package com.melralin.ui.appdetails;

enum RequestStatus {
    REQUEST_SENT, REQUEST_NOT_SENT, TRY_AGAIN
}
