/*
 * Builds the pager's position-to-uri index for the activity's group, after sorting the pictures
 * newest first with CommentOrderComparator.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.GroupPicture;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Collections;
import java.util.List;

final class PictureIndexLoader extends Computed {
    final GroupPictureCommentsActivity activity;
    
    PictureIndexLoader(GroupPictureCommentsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final Object compute() throws ObservableException {
        BiMap<Integer, String> index = HashBiMap.create();
        ObservableListValue<GroupPicture> map =
            Alaskaki.getAppModels().groups.getGroupPictures(activity.groupUri);
        
        // A pending or empty picture list yields an empty map, which PictureFragmentPagerAdapter
        // shows as zero pages.
        if (!map.isPending()) {
            List<GroupPicture> pictures = map.get2();
            if (pictures != null && !pictures.isEmpty()) {
                // The sort is done in place on the list returned by get2.
                Collections.sort(pictures, new CommentOrderComparator(this));
                
                // Maps each pager position to the picture uri shown there
                for (int idx = 0; idx < pictures.size(); idx++) {
                    GroupPicture picture = pictures.get(idx);
                    // HashBiMap.put throws IllegalArgumentException when a uri is already bound to
                    // an earlier position, so each picture uri must appear only once in the list.
                    index.put(idx, picture.uri);
                }
            }
        }
        return index;
    }
    
}
