/*
 * Opens GroupPictureCommentsActivity for one picture once the group is known. isSatisfied returns
 * false while the group is null or its exists flag is MAYBE. Otherwise it starts the activity with
 * the group and picture URIs and returns true.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.Group;
import com.melralin.util.TriState;

final class PictureCommentsOpener implements Condition {
    final PictureClickListener owner;

    PictureCommentsOpener(PictureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        boolean b = true;
        final Group group = owner.holder.adapter.activity.groupSource.get();
        if (group == null || group.exists == TriState.MAYBE)
            b = false;
        else {
            // The Intent is built from the adapter's context, not from the activity.
            Intent intent = new Intent(owner.holder.adapter.context,
                    GroupPictureCommentsActivity.class);
            intent.putExtra("groupUri", owner.holder.adapter.activity.groupUri);
            intent.putExtra("pictureUri", owner.picture.uri);
            owner.holder.adapter.context.startActivity(intent);
        }
        return b;
    }
}
