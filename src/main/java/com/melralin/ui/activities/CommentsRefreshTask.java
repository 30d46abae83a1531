/*
 * Rebuilds the picture-comments screen from observed data each time evaluate() runs. It first
 * pushes the current index-to-URI map into the pager adapter and works out the shown picture's
 * position. It then updates the toolbar count and, unless a refresh is pending, moves the pager
 * there. Last, it reloads the current GroupPicture, redraws caption, date, like icon and comment
 * widgets, and clears that picture's notification.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.groups.GroupsPictureToolbar;
import com.melralin.group.Group;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.List;

final class CommentsRefreshTask extends ObservableMonitor {
    final GroupPictureCommentsActivity activity;

    CommentsRefreshTask(GroupPictureCommentsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        BiMap pictureUris = (BiMap) this.activity.pictureSource.get();
        // The inverse map turns the remembered picture URI back into its pager index; a URI no
        // longer in the map gives null.
        Integer currentIndex = pictureUris == null ? null : (Integer) pictureUris.inverse().get(this.activity.pictureUriHolder.get());
        if (!(pictureUris == null || pictureUris.isEmpty())) {
            PictureFragmentPagerAdapter pictureFragmentPagerAdapter = this.activity.pagerAdapter;
            // Copying into a fresh HashBiMap gives the adapter its own map, so later changes to
            // the source map do not reach it before the next evaluate().
            pictureFragmentPagerAdapter.pictureUris = HashBiMap.create(pictureUris);
            pictureFragmentPagerAdapter.notifyDataSetChanged();
        }
        // With a refresh pending and no index found, the pager's current page stands in for the
        // index.
        if (currentIndex == null && this.activity.refreshPending) {
            currentIndex = Integer.valueOf(this.activity.pager.getCurrentItem());
        }
        if (currentIndex != null && pictureUris != null) {
            int index = currentIndex.intValue();
            Group g = Alaskaki.getPresenceModel().getGroup(this.activity.groupUri);
            int totalSize = pictureUris.size();
            // Counts the pictures from the current one to the end, e.g. 10 pictures at index 3
            // gives 7, shown with the total as the two format arguments (7, 10).
            int count = totalSize - index;
            GroupsPictureToolbar toolbar = this.activity.toolbar;
            if (g != null && g.loaded == TriState.YES && toolbar.groupIcon != null) {
                toolbar.groupIcon.setContent(g);
            }
            String remainingText = String.format(toolbar.getResources().getString(R.string.group_picture_roll_count), new Object[]{Integer.valueOf(count), Integer.valueOf(totalSize)});
            toolbar.pictureCountView.setText(remainingText);
            // This needs an empty map and index 0, which can only come from the refreshPending
            // fallback, since an empty map yields no index from the URI.
            if (count == 0 && totalSize == 0) {
                this.activity.finish();
            }
            // Only when no refresh is pending does the pager jump to the found index and the
            // activity hear of the change.
            if (!this.activity.refreshPending) {
                this.activity.pager.setCurrentItem(currentIndex.intValue());
                GroupPictureCommentsActivity.onPictureChanged(this.activity);
            }
        }
        this.activity.groupPicture = Alaskaki.getPresenceModel().getGroupPicture(this.activity.pictureUriHolder.get(), this.activity.groupUri);
        this.activity.captionText.setVisibility(TextUtils.isEmpty(this.activity.groupPicture.caption) ? View.GONE : View.VISIBLE);
        this.activity.captionText.setText(this.activity.groupPicture.caption);
        this.activity.captionText.setSingleLine(this.activity.captionSingleLine);
        this.activity.captionText.setOnClickListener(new SingleLineToggleListener2(this));
        this.activity.dateAddedText.setText(GroupPictureCommentsActivity.formatDateAdded(this.activity, this.activity.groupPicture));
        this.activity.likeIcon.setVisibility(this.activity.groupPicture.liked ? View.VISIBLE : View.GONE);
        int commentCount = ((List) Alaskaki.getAppModels().groupStore.getComments(this.activity.pictureUriHolder.get()).get()).size();
        this.activity.commentCountText.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
        this.activity.commentCountText.setText(commentCount > 0 ? Integer.toString(commentCount) : "");
        // An empty comment store always hides the list; a non-empty one only reopens a hidden list
        // when the picture allows comments, and never hides a visible one.
        if (this.activity.commentsStore.getList().isEmpty()) {
            this.activity.commentList.setVisibility(View.GONE);
        } else if (this.activity.commentList.getVisibility() == View.GONE && this.activity.groupPicture.commentsEnabled) {
            this.activity.commentList.setVisibility(View.VISIBLE);
        }
        // Clears any notification keyed on this picture URI, so viewing the picture dismisses its
        // alert.
        Alaskaki.getNotificationManager().cancelNotification(GroupHelper.getGroupIgnoreNotificationKey(this.activity.pictureUriHolder.get(), "groupPictureUri"));
        GroupPictureCommentsActivity.trackPictureView(this.activity.groupPicture);
    }
}
