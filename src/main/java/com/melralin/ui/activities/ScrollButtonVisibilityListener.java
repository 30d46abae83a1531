/*
 * On each scroll of the conversation profile, hides subjectView while descriptionView reports a
 * visible area, and shows it once the description scrolls out.
 */
package com.melralin.ui.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class ScrollButtonVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    final ViewMpcProfileActivity activity;

    ScrollButtonVisibilityListener(ViewMpcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // Returns early until both views exist; subjectView must be non-null from then on.
        if (activity.scrollView == null || activity.descriptionView == null)
            return;

        Rect scrollBounds = new Rect();
        activity.scrollView.getHitRect(scrollBounds);
        if (activity.descriptionView.getLocalVisibleRect(scrollBounds)) {
            activity.subjectView.setVisibility(View.GONE);
        } else {
            activity.subjectView.setVisibility(View.VISIBLE);
        }
    }
}
