package com.melralin.ui.appdetails;

/**
 * The button look (switch case) of each PurchaseState, indexed by state - 1.
 */
final class PurchaseStateSwitchMap {
    static final int[] CASES = {1, 2, 3, 4, 5, 6, 7, 8};

    private PurchaseStateSwitchMap() {
    }
}
