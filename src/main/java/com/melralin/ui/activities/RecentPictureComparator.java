/*
 * Orders group pictures by lastActivityTime, most recent first. The TreeSet that
 * PictureSectionsBuilder fills with recent pictures is sorted by it.
 */
package com.melralin.ui.activities;

import com.melralin.group.GroupPicture;
import com.melralin.util.CommonUtils;

import java.util.Comparator;

final class RecentPictureComparator implements Comparator {
    final PictureSectionsBuilder sections;

    RecentPictureComparator(PictureSectionsBuilder pictureSectionsBuilder) {
        this.sections = pictureSectionsBuilder;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // The reversed subtraction puts larger activity times first, so a TreeSet's last() is the
        // least recent.
        return CommonUtils.signum(((GroupPicture) o2).lastActivityTime - ((GroupPicture) o1).lastActivityTime);
    }
}
