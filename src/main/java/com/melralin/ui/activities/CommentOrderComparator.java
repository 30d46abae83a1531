/*
 * Orders group pictures by timestamp for PictureIndexLoader's sort by passing p2.timestamp minus
 * p1.timestamp to CommonUtils.signum.
 */
package com.melralin.ui.activities;

import com.melralin.group.GroupPicture;
import com.melralin.util.CommonUtils;

import java.util.Comparator;

final class CommentOrderComparator implements Comparator {
    final PictureIndexLoader parent;
    
    CommentOrderComparator(PictureIndexLoader parent) {
        this.parent = parent;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        GroupPicture p1 = (GroupPicture) o1;
        GroupPicture p2 = (GroupPicture) o2;
        // With p1 at 100 and p2 at 200 the difference is 100, and a positive result puts p1 after
        // p2, so newer pictures come first.
        return CommonUtils.signum(p2.timestamp - p1.timestamp);
    }
}
