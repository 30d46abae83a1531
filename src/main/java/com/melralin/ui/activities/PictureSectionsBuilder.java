/*
 * Builds the sections of the group picture grid from the group store's pictures. Once the pictures
 * are no longer pending, it picks at most gridColumns pictures with the latest activity into a
 * recent section. It then adds every picture, newest created first, as the all-pictures section.
 * While the store is pending it returns an empty list.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableListValue;
import com.melralin.group.GroupPicture;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

final class PictureSectionsBuilder extends ListLoader<com.melralin.ui.ListAndValue<PictureItem, PictureSection>> {
    final GroupPictureActivity activity;

    PictureSectionsBuilder(GroupPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<com.melralin.ui.ListAndValue<PictureItem, PictureSection>> compute() {
        ObservableListValue pictures = Alaskaki.getAppModels().groupStore.getPictures(this.activity.groupUri);
        List<com.melralin.ui.ListAndValue<PictureItem, PictureSection>> sections = new ArrayList();
        // While pending, no sections are produced at all, not even an empty all-pictures one.
        if (!pictures.isPending()) {
            GroupPicture largestRecentTime;
            // With zero or fewer columns the recent section is skipped.
            if (this.activity.gridColumns > 0) {
                // Sorted newest activity first, so last() is always the least recent kept;
                // pictures with equal lastActivityTime compare as equal, so the set keeps only the
                // first of them.
                SortedSet<GroupPicture> recentedSet = new TreeSet(new RecentPictureComparator(this));
                largestRecentTime = null;
                for (GroupPicture picture : (List<GroupPicture>) pictures.get()) {
                    // Pictures with no positive activity time never enter the recent section.
                    if (picture.lastActivityTime > 0) {
                        // Adds while the set has room, or when the picture beats the least recent
                        // kept, e.g. 3 columns and times 5, 9, 2, 7 give {9, 5, 2}, then 7 beats 2
                        // and the set becomes {9, 7, 5}.
                        if (recentedSet.size() < this.activity.gridColumns || (largestRecentTime != null && picture.lastActivityTime > largestRecentTime.lastActivityTime)) {
                            recentedSet.add(picture);
                            if (recentedSet.size() > this.activity.gridColumns) {
                                recentedSet.remove(recentedSet.last());
                            }
                            // largestRecentTime holds the set's last element, the threshold the
                            // next picture must beat.
                            largestRecentTime = recentedSet.last();
                        }
                    }
                }
                List<PictureItem> items = new ArrayList();
                for (GroupPicture picture2 : recentedSet) {
                    items.add(new PictureItem(picture2, PictureSection.RecentPictures));
                }
                // The recent section is added only when at least one picture qualified.
                if (!items.isEmpty()) {
                    sections.add(new com.melralin.ui.ListAndValue(items, PictureSection.RecentPictures));
                }
            }
            // Copying to a new list means the sort does not reorder the store's own list.
            List<GroupPicture> all = new ArrayList();
            all.addAll((Collection) pictures.get());
            Collections.sort(all, new AllPictureComparator(this));
            List<PictureItem> items2 = new ArrayList();
            for (GroupPicture picture22 : all) {
                items2.add(new PictureItem(picture22, PictureSection.AllPictures));
            }
            // The all-pictures section is added even when the group has no pictures.
            sections.add(new com.melralin.ui.ListAndValue(items2, PictureSection.AllPictures));
        }
        return sections;
    }
}
