/*
 * On each scroll of the profile screen, hides the header text while the description edit button is
 * visible and shows it again once the button scrolls out of view.
 */
package com.melralin.ui.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class ProfileScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    ProfileScrollListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onScrollChanged() {

        if (this.activity.scrollView != null && this.activity.descriptionEditButton != null) {

            Rect itemRect = new Rect();
            this.activity.scrollView.getHitRect(itemRect);

            // getLocalVisibleRect overwrites the rect filled above and returns false only when the
            // button is entirely out of view.
            if (this.activity.descriptionEditButton.getLocalVisibleRect(itemRect)) {
                this.activity.headerText.setVisibility(View.GONE);
            } else {
                this.activity.headerText.setVisibility(View.VISIBLE);
            }
        }
    }

    // Members
    final ViewProfileActivity activity;
}
