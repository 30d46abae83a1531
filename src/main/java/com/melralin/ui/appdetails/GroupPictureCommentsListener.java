/*
 * Callback given to the photo view's helper in GroupPictureCommentsFragment. When a() runs, it
 * asks the hosting activity to refresh if that activity implements Refreshable, and otherwise does
 * nothing.
 */
package com.melralin.ui.appdetails;

import android.support.v4.app.FragmentActivity;

import com.melralin.ui.lifecycle.Refreshable;

final class GroupPictureCommentsListener implements f.a.a.a.k {

    GroupPictureCommentsListener(GroupPictureCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof Refreshable) {
            ((Refreshable) activity).refresh();
        }
    }

    final GroupPictureCommentsFragment fragment;
}
