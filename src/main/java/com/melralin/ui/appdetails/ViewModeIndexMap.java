/*
 * Lookup table sized to the number of ViewMode values, giving LIST, GRID and SECTIONS the indices
 * 1, 2 and 3.
 */
package com.melralin.ui.appdetails;

final class ViewModeIndexMap {

    static final int indexMap[] = new int[ViewMode.values().length];

    static  {
        // A NoSuchFieldError on any entry is ignored, which leaves that slot at 0.
        try {
            indexMap[ViewMode.LIST - 1] = 1;
        } catch (NoSuchFieldError nosuchfielderror) { }
        try {
            indexMap[ViewMode.GRID - 1] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) { }
        try {
            indexMap[ViewMode.SECTIONS - 1] = 3;
        } catch (NoSuchFieldError nosuchfielderror2) { }
    }
}
