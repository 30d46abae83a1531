/*
 * Switches the caption between single-line and full display on each tap, storing the mode in the
 * activity's captionSingleLine before applying it to captionText.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SingleLineToggleListener2 implements View.OnClickListener {
    final CommentsRefreshTask parent;
    
    SingleLineToggleListener2(CommentsRefreshTask parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(View view) {
        parent.activity.captionSingleLine = !parent.activity.captionSingleLine;
        parent.activity.captionText.setSingleLine(parent.activity.captionSingleLine);
    }
    
}
