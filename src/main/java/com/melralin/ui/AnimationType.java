package com.melralin.ui;

/**
 * The activity transitions ActivityTransitionAnimator applies, numbered from 1 (0 means not set).
 */
public final class AnimationType {
    /** Slides up from the bottom. */
    public static final int FOOTER = 1;
    /** Slides in from the right. */
    public static final int DEFAULT = 2;
    /** No animation. */
    public static final int NONE = 3;

    private static final int[] VALUES = {FOOTER, DEFAULT, NONE};

    private AnimationType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
