package com.melralin.model;

/**
 * The two sort modes of the contact category list, as the 1-based numbers CategorizedList keeps:
 * FIRST puts the default category first and SECOND puts it last.
 */
final class StateKind {
    static final int FIRST = 1;
    static final int SECOND = 2;

    private StateKind() {
    }

    static int[] values() {
        return new int[] { FIRST, SECOND };
    }
}
