package com.melralin.ui.activities;

/**
 * Kinds of rows in the policy list: an entitlement row or one of the two section headers.
 */
final class PolicyRowKind {
    static final int ENTITLEMENT = 0;
    static final int TURNED_ON = 1;
    static final int TURNED_OFF = 2;
}
