/*
 * Condition that flips the like on a group picture once the picture's state has loaded: it sends
 * an unlike when the picture is already liked, and otherwise a like carrying the
 * group_likes_this_picture text.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupPicture;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.util.TriState;

final class LikePictureTask implements Condition {

    final LikePictureClickListener parent;

    LikePictureTask(LikePictureClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        GroupPicture picture = Alaskaki.getAppModels().groups.getGroupPicture(parent.item.uri, parent.pictureId);
        // While existence is MAYBE nothing is sent and false is returned.
        if (picture.exists == TriState.MAYBE) {
            return false;
        }
        // A picture whose existence is NO is skipped without sending, yet true is still returned,
        // so the condition ends.
        if (picture.exists == TriState.YES) {
            if (picture.liked) {
                ((GroupService) Alaskaki.getAppModels().groups).send(GroupsSupport.createUnlikeMessage(parent.item.uri));
            } else {
                ((GroupService) Alaskaki.getAppModels().groups).send(GroupsSupport.createLikeMessage(parent.item.uri).withMessage(parent.owner.activity.getResources().getString(R.string.group_likes_this_picture)));
            }
        }
        return true;
    }
}
