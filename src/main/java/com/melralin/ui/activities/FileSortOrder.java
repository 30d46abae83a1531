package com.melralin.ui.activities;

/**
 * Sort modes for FilePickerListAdapter.sortFiles: a SortType's ordinal plus one.
 */
final class FileSortOrder {
    /**
     * By name.
     */
    static final int DEFAULT = SortType.NAME.ordinal() + 1;

    private FileSortOrder() {
    }
}
