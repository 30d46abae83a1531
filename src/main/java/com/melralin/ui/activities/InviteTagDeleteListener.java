/*
 * Handles a tag's delete button. It logs the gesture, clears the activated state of the button's
 * parent row, removes the tag's uri from the activity's selection and resets selectedTag to the
 * empty string.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class InviteTagDeleteListener implements View.OnClickListener {

    final InviteTagAdapter adapter;
    final String tag;

    InviteTagDeleteListener(InviteTagAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("deleteButton Clicked", BroadcastActivity.class);
        final View parent = (View) v.getParent();
        parent.setActivated(false);
        BroadcastActivity.removeSelectedUri(adapter.activity, tag);
        adapter.activity.selectedTag.set("");
    }
}
