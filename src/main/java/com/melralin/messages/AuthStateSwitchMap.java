/*
 * Table from AuthState ordinal to small case numbers: 1 for AUTHENTICATED, 2 for NO_USER_ACC, and
 * 0 for every other state.
 */
package com.melralin.messages;

import com.garrobex.ids.UserAuthState;

final class AuthStateSwitchMap {

    static final int[] MAP = new int[UserAuthState.AuthState.values().length];

    static {
        // A NoSuchFieldError leaves that constant's slot at 0 instead of failing class
        // initialization.
        try {
            MAP[UserAuthState.AuthState.AUTHENTICATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAP[UserAuthState.AuthState.NO_USER_ACC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
