package com.melralin.ui;

/**
 * The display (switch case) of each ProfilePinView state, indexed by state - 1: 1 nothing,
 * 2 "not created", 3 and 4 the PIN with copy and share, 5 a custom PIN with the friend link,
 * 6 the PIN with copy only, 7 restoring, 8 not subscribed.
 */
final class PinStateSwitchMap {
    static final int[] cases = {1, 2, 3, 4, 5, 6, 7, 8};

    private PinStateSwitchMap() {
    }
}
