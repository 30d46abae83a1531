/*
 * Updates the post screen's option menu once the data it depends on has loaded. checkDone returns
 * false while anything it needs is missing or still MAYBE, and returns true once the menu has been
 * handled. For a full view it sets repost, share and report visibility from channel ownership,
 * privacy and the post's flag. For a preview it checks the post's verdict and either closes the
 * screen or shows only the join and preview items.
 */
package com.melralin.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Post4;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class MenuUpdateTask extends ConditionMonitor {
  final ViewChannelPostActivity postActivity;
  final Menu menu;

  MenuUpdateTask(ViewChannelPostActivity activity, Menu menu) {
    postActivity = activity;
    this.menu = menu;
  }
  @Override
  protected final boolean checkDone() throws ObservableException {
    // Full view: each of the four checks returns false while the channel info or post data is null
    // or still MAYBE, so the menu is left untouched until both are known.
    if (!postActivity.isPreview) {
      if (postActivity.channelInfo == null) {
        return false;
      }
      if (postActivity.channelInfo.exists == TriState.MAYBE) {
        return false;
      }
      if (postActivity.postData == null) {
        return false;
      }
      if (postActivity.postData.getState() == TriState.MAYBE) {
        return false;
      }

      // Repost starts as 'private channel viewed by a non-owner' and is inverted below, unless the
      // post has a call-to-action with text and URL. Example: a private channel with a non-owner
      // gives true, inverted to false, so repost is hidden; a public channel gives false, inverted
      // to true, so repost is shown.
      boolean showRepost = postActivity.channelInfo.isPrivate && !
           postActivity.channelInfo.isOwner;
      if (postActivity.isPreview
          || ChannelUtils.hasTextAndUrl(postActivity.postData.callToAction)) {
        showRepost = false;
      } else {
        showRepost = !showRepost;
      }
      // findItem returns null when the menu has no item with that id, so each visibility update is
      // guarded.
      final MenuItem buttonItem = menu.findItem(R.id.button_repost);
      if (buttonItem != null) {
        buttonItem.setVisible(showRepost);
      }
      final MenuItem menuItem = menu.findItem(R.id.menu_repost);
      if (menuItem != null) {
        menuItem.setVisible(showRepost);
      }

      // Share is hidden only when the channel is private and the viewer is not the owner.
      boolean showShare = !postActivity.channelInfo.isPrivate ||
          postActivity.channelInfo.isOwner;
      final MenuItem menuItem2 = menu.findItem(R.id.menu_share);
      if (menuItem2 != null) {
        menuItem2.setVisible(showShare);
      }

      // Only non-owners can report a post, or withdraw their report.
      final boolean showReport = !postActivity.channelInfo.isOwner && !
          postActivity.postData.flagged;
      final MenuItem menuItem3 = menu.findItem(R.id.menu_report_post);
      if (menuItem3 != null) {
        menuItem3.setVisible(showReport);
      }

      // For non-owners, report and remove-report are exclusive and the flag picks which one shows;
      // owners see neither item.
      final boolean showRemoveReport = !postActivity.channelInfo.isOwner
          && postActivity.postData.flagged;
      final MenuItem menuItem4 = menu.findItem(R.id.menu_remove_report_post);
      if (menuItem4 != null) {
        menuItem4.setVisible(showRemoveReport);
      }

    } else {
      // Preview: the post is looked up by the joined channel URI and post key, and a MAYBE verdict
      // defers the update.
      final Post4 post = postActivity.dataStore.getPost(
          ChannelUtils.joinKeys(postActivity.getChannelUri(),
              postActivity.postKey));
      if (post.verdict == TriState.MAYBE) {
        return false;
      }

      // With network access, a NO verdict and a viewer who is subscribed or owner, the post is
      // marked removed and the screen closes without touching the menu.
      if (ChannelUtils.hasNetworkFor(postActivity) && post.verdict == TriState.NO
          && postActivity.channelInfo != null && (postActivity.channelInfo.isSubscribed
          || postActivity.channelInfo.isOwner)) {
        ViewChannelPostActivity.markRemoved(postActivity);
        postActivity.exitActivity();
      } else if (post.verdict == TriState.YES) {
        final MenuItem menuItem = menu.findItem(R.id.menu_join);
        if (menuItem != null) {
          menuItem.setVisible(true);
        }
        final MenuItem menuItem2 = menu.findItem(R.id.menu_preview);
        if (menuItem2 != null) {
          menuItem2.setVisible(true);
        }

        final MenuItem menuItem3 = menu.findItem(R.id.menu_report_post);
        if (menuItem3 != null) {
          menuItem3.setVisible(false);
        }
        final MenuItem menuItem4 = menu.findItem(R.id.menu_remove_report_post);
        if (menuItem4 != null) {
          menuItem4.setVisible(false);
        }

        final MenuItem buttonItem = menu.findItem(R.id.button_repost);
        if (buttonItem != null) {
          buttonItem.setVisible(false);
        }
        final MenuItem menuItem5 = menu.findItem(R.id.menu_repost);
        if (menuItem5 != null) {
          menuItem5.setVisible(false);
        }
      }
    }
    // Also reached when a preview verdict is NO but the exit conditions fail, which leaves the
    // menu as it was.
    return true;
  }
}
