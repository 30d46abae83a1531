/*
 * Click handler for one picture tile that registers a PictureCommentsOpener with
 * ConditionMonitor.watch.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ConditionMonitor;
import com.melralin.group.GroupPicture;

final class PictureClickListener implements View.OnClickListener {
    final PictureViewHolder holder;
    /**
     * The picture bound when the listener was made; its uri is sent to the comments screen.
     */
    final GroupPicture picture;

    PictureClickListener(PictureViewHolder holder, GroupPicture picture) {
        this.holder = holder;
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        ConditionMonitor.watch(new PictureCommentsOpener(this));
    }
}
