package com.d.tilecache;

import java.util.Comparator;

final class SortKeyComparator implements Comparator {
    final OverlayManager owner;

    /**
     * Creates a comparator that orders item indices by the latitude of the items.
     */
    SortKeyComparator(OverlayManager owner) {
        this.owner = owner;
    }
    
    /**
     * Both arguments are Integer indices into owner.items, so items are ordered by ascending
     * latitudeE6, south to north.
     */
    @Override
    public final int compare(Object object1, Object object2) {
        Integer i1 = (Integer) object1;
        Integer i2 = (Integer) object2;
        return
            Integer.valueOf(owner.items.get(i1.intValue()).getLocation().latitudeE6)
            .compareTo(Integer.valueOf(owner.items.get(i2.intValue()).getLocation().latitudeE6));
    }
}
