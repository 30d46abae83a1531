/*
 * Case-insensitive String order used by HeadedSpinnerAdapter.reorderWithPinned, so "apple" sorts
 * before "Banana"; non-String arguments fail the cast.
 */
package com.melralin.ui;

import java.util.Comparator;

final class ItemNameComparator implements Comparator<Object> {
    final HeadedSpinnerAdapter adapter;
    
    ItemNameComparator(HeadedSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((String) lhs).compareToIgnoreCase((String) rhs);
    }
}
