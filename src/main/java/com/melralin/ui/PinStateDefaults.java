package com.melralin.ui;

/**
 * The state a ProfilePinView starts in before it is told otherwise: everything hidden.
 */
final class PinStateDefaults {
    static final int DEFAULT = 1;

    private PinStateDefaults() {
    }
}
