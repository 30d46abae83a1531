/*
 * Loads the comments of the picture currently selected in GroupPictureCommentsActivity, reading
 * pictureUriHolder each time compute runs. The raw List cast adapts the groups model's result to
 * the declared element type.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupPictureComment;
import com.melralin.d.lists.ListLoader;

import java.util.List;

final class CommentsLoader extends ListLoader<GroupPictureComment> {
    final GroupPictureCommentsActivity activity;
    
    CommentsLoader(GroupPictureCommentsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final List<GroupPictureComment> compute() throws ObservableException {
        return (List) Alaskaki.getAppModels().groups.
            getPictureComments(activity.pictureUriHolder.get2()).get2();
    }
}
