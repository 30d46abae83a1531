/*
 * Its a() asks the picture fragment's host activity to refresh when that activity implements
 * Refreshable. It does nothing otherwise, including when the fragment is detached and getActivity
 * returns null.
 */
package com.melralin.ui.appdetails;

import android.support.v4.app.FragmentActivity;

import com.melralin.ui.lifecycle.Refreshable;

final class PictureViewerCallback implements f.a.a.a.k {
    final PicturePreviewFragment owner;


    PictureViewerCallback(PicturePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        FragmentActivity activity = owner.getActivity();
        if (activity instanceof Refreshable) {
            ((Refreshable) activity).refresh();
        }
    }
}
