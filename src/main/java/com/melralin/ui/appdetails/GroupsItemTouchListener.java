/*
 * Registered on the group list in GroupsFragment.onCreateView. Method a hands each event to the
 * fragment's gesture detector and returns its result; the other two callbacks do nothing.
 */
package com.melralin.ui.appdetails;

import android.view.MotionEvent;

// Forwards touches on the group list to the fragment's gesture detector
final class GroupsItemTouchListener implements android.support.v7.widget.en {
    final GroupsFragment fragment;

    GroupsItemTouchListener(GroupsFragment groupsFragment) {
        this.fragment = groupsFragment;
    }

    @Override
    public final boolean a(MotionEvent motionEvent) {
        return this.fragment.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public final void b(MotionEvent motionEvent) {
    }

    @Override
    public final void a(boolean z) {
    }
}
