package com.melralin.ui;

/**
 * Indexed by animation type minus one; the value picks the case in ActivityTransitionAnimator:
 * 1 bottom-up, 2 slide from the right, 3 none.
 */
final class TransitionSwitchMap {
    static final int[] cases = new int[AnimationType.values().length];

    static {
        cases[AnimationType.FOOTER - 1] = 1;
        cases[AnimationType.DEFAULT - 1] = 2;
        cases[AnimationType.NONE - 1] = 3;
    }

    private TransitionSwitchMap() {
    }
}
