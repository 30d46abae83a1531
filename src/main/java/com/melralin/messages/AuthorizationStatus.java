/*
 * Lists the authorization outcomes a service layer can report.
 */
package com.melralin.messages;

public enum AuthorizationStatus {
    AUTHORIZED,
    NOT_AUTHORIZED,
    NO_USER_ACCOUNT,
    PENDING,
    UNKNOWN,
}
