package com.melralin.ui.activities;

/**
 * The comparison for each SortType, indexed by its ordinal: 1 name, 2 date, 3 type, 4 size.
 */
final class SortModeSwitchMap {
    static final int[] values = new int[SortType.values().length];

    static {
        values[SortType.NAME.ordinal()] = 1;
        values[SortType.DATE.ordinal()] = 2;
        values[SortType.TYPE.ordinal()] = 3;
        values[SortType.SIZE.ordinal()] = 4;
    }

    private SortModeSwitchMap() {
    }
}
