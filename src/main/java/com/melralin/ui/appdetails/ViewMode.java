package com.melralin.ui.appdetails;

/**
 * How a store list is laid out, numbered from 1: a list, a grid, or sections.
 */
final class ViewMode {
    static final int LIST = 1;
    static final int GRID = 2;
    static final int SECTIONS = 3;

    private static final int[] VALUES = {LIST, GRID, SECTIONS};

    private ViewMode() {
    }

    static int[] values() {
        return VALUES;
    }
}
