package com.melralin.ui.activities;

/**
 * What the file picker sorts by; SortModeSwitchMap maps each to the comparison FileComparator makes.
 */
enum SortType {
    NAME, DATE, TYPE, SIZE
}
