/*
 * Keeps the comments screen in step with the picture pager. Each page change records that page's
 * picture URI on the activity. It then hides the comment list unless the launching intent asked,
 * once, for it to be shown.
 */
package com.melralin.ui.activities;

import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;

import com.google.common.collect.BiMap;

final class CommentPagerListener extends ViewPager.SimpleOnPageChangeListener {
    final GroupPictureCommentsActivity activity;

    CommentPagerListener(GroupPictureCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // The picture source maps pager positions to picture URIs, so the selected position gives
        // the current URI.
        BiMap imageUris = (BiMap) this.activity.pictureSource.getValue();
        this.activity.pictureUriHolder.set((String) imageUris.get(Integer.valueOf(position)));
        this.activity.commentList.setVisibility(View.GONE);
        Intent intent = this.activity.getIntent();
        if (intent != null && intent.hasExtra("showComments")) {
            boolean visible = intent.getBooleanExtra("showComments", false);
            this.activity.commentList.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Removing the extra means only the first page selection honours "showComments"; later
            // swipes always start with the list hidden.
            intent.removeExtra("showComments");
        }
    }
}
