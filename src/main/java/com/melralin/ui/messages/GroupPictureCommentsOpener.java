/*
 * Condition that opens the comments screen for a group picture once the group's comments state is
 * known. While commentsState is MAYBE, isSatisfied returns false and launches nothing. Otherwise
 * it starts GroupPictureCommentsActivity with the group URI, the picture URI and the share flag,
 * and returns true.
 */
package com.melralin.ui.messages;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.Group;
import com.melralin.ui.activities.GroupPictureCommentsActivity;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class GroupPictureCommentsOpener implements Condition {
  final GroupPictureClickListener clickListener;

  GroupPictureCommentsOpener(GroupPictureClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public boolean isSatisfied() throws ObservableException {
    boolean completed = false;
    // Bubble fields are read when the condition is checked, not when the tap happened, so they
    // reflect the bubble's latest bind.
    final Group group = Alaskaki.getGroupModel()
        .getGroup(clickListener.bubble.conversationUri);
    if (group.commentsState != TriState.MAYBE) {
      final Intent intent = new Intent(clickListener.bubble.context,
          GroupPictureCommentsActivity.class);
      intent.putExtra("groupUri", clickListener.bubble.conversationUri);
      intent.putExtra("pictureUri", clickListener.bubble.pictureInfo.uri);
      // Sharing is disabled for groups that isCloudGroupAllowed reports true for.
      intent.putExtra("disableShare",
          ProtectionUtils.isCloudGroupAllowed(group));
      clickListener.bubble.context.startActivity(intent);
      completed = true;
    }
    return completed;
  }

}
