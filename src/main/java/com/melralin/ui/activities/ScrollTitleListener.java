/*
 * Toggles the action bar title as the group profile scrolls. While descriptionView is visible, the
 * title and subtitle are cleared; once it scrolls away, they are set back to the group's name and
 * description. The menu is invalidated after each switch.
 */
package com.melralin.ui.activities;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

final class ScrollTitleListener implements ViewTreeObserver.OnScrollChangedListener {
    final ViewGroupProfileActivity activity;

    ScrollTitleListener(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        android.support.v7.app.ActionBar ab = activity.getDelegate().getSupportActionBar();
        if (activity.scrollView == null || activity.descriptionView == null || ab == null)
            return;

        Rect scrollBounds = new Rect();
        activity.scrollView.getHitRect(scrollBounds);
        // Checking the current title makes each branch run only on a real transition, so the menu
        // is not invalidated on every scroll event.
        boolean isEmptyTitle = TextUtils.isEmpty(ab.getTitle());
        if (activity.descriptionView.getLocalVisibleRect(scrollBounds) && !isEmptyTitle) {
            ab.setTitle("");
            ab.setSubtitle("");
            activity.invalidateOptionsMenu();
        }
        else if (!activity.descriptionView
                .getLocalVisibleRect(scrollBounds) && isEmptyTitle) {
                    // Restores the title from the group currently in groupSource.
                    ab.setTitle(activity.groupSource.get().name);
                    ab.setSubtitle(activity.groupSource.get().description);
            activity.invalidateOptionsMenu();
        }
    }
}
