/*
 * Flips the activity's singleLine flag on each click and applies it to the caption text, so the
 * caption toggles between one line and multiple lines.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SingleLineToggleListener implements android.view.View.OnClickListener {

    final PictureViewerLoadTask holder;

    SingleLineToggleListener(final PictureViewerLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        holder.activity.singleLine = !holder.activity.singleLine;
        holder.activity.captionText.setSingleLine(holder.activity.singleLine);
    }
}
