/*
 * Base screen for viewing a subscribed channel's post list, with an action mode for a single
 * selected post. onCreate finds the list and toolbar and fetches the post store, which onResume
 * and the callbacks rely on, so it must run first. onResume watches ChannelLoadedCallback, which
 * builds or refreshes the ChannelPostAdapter once channelLoader knows whether the channel exists,
 * and starts the no-posts monitor. onPause pauses the adapter and stops the monitor again.
 * SelectionController calls populateMenu and handleItemClick with the selected posts.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableStoreValue;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelClearNotificationsRequest;
import com.melralin.model.ChannelInfo;
import com.melralin.model.MessageFactory;
import com.melralin.model.NotificationClearType;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post;
import com.melralin.ui.SelectionController;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.chats.ChannelPostAdapter;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;

import java.util.ArrayList;

public abstract class SubscribedChannelBaseActivity extends ChannelBaseActivity
        implements SelectionHandler {
  /**
   * Created in onCreate and released in onDestroy; onPause ends any open action mode through it.
   */
  private SelectionController<Post> postsPanel;
  /**
   * Assigned in onCreate and set to null in onDestroy, so it is only usable between those two
   * calls.
   */
  ListView listView;
  private ChannelsMainToolbar toolbar;
  /**
   * Built with this during field initialisation; ChannelLoadTask2 only stores the reference and
   * reads the channel URI when computed. The callbacks and the action-mode handlers read it
   * through get2.
   */
  final protected Computed<ChannelInfo> channelLoader =
    new ChannelLoadTask2(this);
  /**
   * Post list store for this channel, fetched in onCreate; NoPostsMessageTask reads its load
   * state, and it is passed into the adapter.
   */
  ObservableStoreValue<Post> postsLoadState;
  /**
   * Created by ChannelLoadedCallback, so it is null until the channel's existence is known; every
   * use here checks for null. Set back to null in onDestroy after its resources are released.
   */
  protected ChannelPostAdapter adapter;
  public static int pageSize = 10;
  /**
   * Started in onResume and stopped in onPause, so the no-posts snackbar only updates while the
   * screen is in front.
   */
  private final ObservableMonitor pollTask = new NoPostsMessageTask(this);

  /**
   * Returns no title for any selected object.
   */
  @Override
  public final String titleOf(Object object) {
    return null;
  }

  /**
   * Opens the given post and registers a request that clears its Post notifications. The post id
   * is added to the request only when it is not blank; otherwise the request carries just the
   * channel URI and the clear type.
   */
  @Override
  public final void deselect(Object object) {
    final Post post = (Post)object;
    if (post != null) {
      ChannelUtils.openChannelPostSimple(this, post.postId, post.channelUri, false);
      ChannelClearNotificationsRequest request = MessageFactory.channelClearNotifications(
          post.channelUri, NotificationClearType.Post);
      if (!StringUtils.isBlank(post.postId)) {
        request.setPostId(post.postId);
      }
      ((ObjectStore) Alaskaki.getAdsModel()).register(request);
    }
  }

  /**
   * Loads the channel for the current URI through ChannelUtils; called from the invite menu item
   * and open to subclasses.
   */
  protected void inviteToChannel() {
    ChannelUtils.loadChannel(getChannelUri(), this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Only redraws rows that are already present, so an empty list is left alone until the adapter
    // is set.
    if (listView.getChildCount() > 0) {
      listView.invalidateViews();
    }

    toolbar.startRefresh();
    // The callback returns false until the channel's existence is known, then sets up or refreshes
    // the adapter and resumes binding.
    ConditionMonitor.watch(new ChannelLoadedCallback(this));
    pollTask.start();
  }

  @Override
  protected void onPause() {
    // The adapter is still null if the channel never finished loading, so its teardown is guarded.
    if (adapter != null) {
      adapter.stopVideo();
      ChannelPostAdapter.clearVisibleVideoUris(listView);
      adapter.pause(); // pauses binding
      adapter.cancelLoads();
    }
    // Hide keyboard if changing or leaving activity
    CommonUtils.hideSoftKeyboard(this, false);
    // Mirrors pollTask.start in onResume.
    pollTask.stop();
    CommonUtils.dismissAllMessages();
    toolbar.stopRefresh();
    if (postsPanel != null) {
      postsPanel.finishActionMode();
    }

    // super.onPause runs last, after the adapter, monitor, toolbar and action mode have been
    // stopped.
    super.onPause();
  }

  /**
   * Releases adapter resources before the activity finishes; onDestroy releases them again and
   * also cancels loads.
   */
  @Override
  public void finish() {
    if (adapter != null) {
      adapter.releaseResources();
    }
    super.finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_channel);
    listView = (ListView) findViewById(R.id.channel_post_list);
    toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
    setupToolbar(toolbar, "");
    toolbar.bindChannel(this, getChannelUri());

    // Has to be set before onResume, because ChannelLoadedCallback passes postsLoadState to the
    // adapter and NoPostsMessageTask reads it.
    postsLoadState = Alaskaki.getAdsModel()
                             .getChannelPost(getChannelUri(), true);
    postsPanel = new SelectionController<Post>(this, this, listView,
        R.id.channels_main_toolbar);
  }

  @Override
  protected void onDestroy() {
    if (adapter != null) {
      adapter.releaseResources();
      adapter.cancelLoads();
      adapter = null;
    }
    // postsPanel is created in onCreate, so this step relies on onCreate having run.
    postsPanel.release();
    listView = null;
    postsLoadState = null;
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.channels_view_channel_menu_items, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Returns true for the three handled items; any other id is logged as an error and passed to the
   * superclass, whose result is returned.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_view_channel_profile: {
        Intent intent = new Intent(this, ChannelDetailsActivity.class);
        intent.putExtra("bbm_channel_uri", getChannelUri());
        startActivity(intent);
        break;
      }
      case R.id.menu_channel_settings: {
        ChannelUtils.openChannelSettings((Context) this, getChannelUri());
        break;
      }
      case R.id.menu_channel_invite: {
        inviteToChannel();
        break;
      }
      default: {
        AppLog.logError("Unexpected other menu selected", new Object[0]);
        return super.onOptionsItemSelected(menuItem);
      }
    }
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only request code 0 with result code 1 starts repost preparation; IntentResultCallback holds
    // the intent until the channel's existence is known.
    if (requestCode == 0 && resultCode == 1) {
      ConditionMonitor.watch(new IntentResultCallback(this, intent));
    }
  }

  /**
   * Acts only when exactly one post is selected. With zero or several items, or an unknown menu
   * id, it returns false so the caller treats the click as unhandled.
   */
  @Override
  public final boolean handleItemClick(final MenuItem item, final ArrayList items) {
    int count = items.size();
    boolean handled = true;
    if (count != 1) {
      handled = false;
    } else {
      final Post post = (Post)items.get(0);
      switch (item.getItemId()) {
        case R.id.actionmode_menu_channel_copy_post: {
          ChannelUtils.copyPinToClipboard(this, this, post.content);
          break;
        }
        case R.id.actionmode_menu_channel_delete_post: {
          ChannelUtils.showDeletePostDialog(channelLoader.get2().uri, post.postId, this);
          break;
        }
        case R.id.actionmode_menu_channel_repost: {
          // createImageLoader can yield null, in which case the picker gets a null image URI.
          ImageLoader imageUri =
              PostUtils.createImageLoader(
              post.images, channelLoader.get2().uri, post.postId);
          ChannelUtils.startChannelPicker(this, post.title, post.content,
              imageUri == null ? null : imageUri.imageUri, post.postId);
          break;
        }
        case R.id.actionmode_menu_channel_share_post: {
          ChannelUtils.loadChannelByUri((Activity) this, channelLoader.get2().uri, post.postId);
          break;
        }
        case R.id.actionmode_menu_channel_report_post: {
          // A post the user already flagged goes straight to ChannelUtils.sendChannelEvent with no
          // dialog; an unflagged post opens the report dialog.
          if (post.flagged) {
            ChannelUtils.sendChannelEvent(channelLoader.get2().uri, post.postId);
          } else {
            ChannelUtils.showReportPostDialog(this, channelLoader.get2().uri, post.postId);
          }
          break;
        }
        default: {
          handled = false;
          break;
        }
      }
    }
    return handled;
  }

  /**
   * Rebuilds the action-mode menu for the selection. For a single post, the owner gets a delete
   * item, and a subscribed non-owner gets a report or remove-complaint item depending on the flag.
   * With more than one item the menu is cleared and left empty.
   */
  @Override
  public final void populateMenu(ActionMode mode, Menu menu, ArrayList items) {
    boolean showRepost = true;
    int count = items.size();
    if (count > 0) {
      menu.clear();
      postsPanel.selectItem(1);
      if (count == 1) {
        final Post post = (Post)items.get(0);
        mode.getMenuInflater().inflate(R.menu.actionmode_channel_viewchannel, menu);
        postsPanel.setActionModeTitle(
            StringUtils.isBlank(post.title) ? post.content : post.title);
        // The owner check comes first, so an owner who is also subscribed gets delete but no
        // report item and keeps share visible.
        if (channelLoader.get2().isOwner) {
          // Manually add the delete item to the menu here
          menu.add(0, R.id.actionmode_menu_channel_delete_post, 0,
              getString(R.string.delete_post)).setIcon(R.drawable.ic_delete);
        } else if (channelLoader.get2().isSubscribed) {
          // On a private channel a subscribed non-owner can neither share nor repost.
          if (channelLoader.get2().isPrivate) {
            menu.findItem(R.id.actionmode_menu_channel_share_post).setVisible(false);
            showRepost = false;
          }
          if (post.flagged) {
            menu.add(0, R.id.actionmode_menu_channel_report_post, 0,
                getString(R.string.channel_post_secondary_slidemenu_remove_complaint))
                .setIcon(R.drawable.ic_header_channel_report);

          } else {
            menu.add(0, R.id.actionmode_menu_channel_report_post, 0,
                getString(R.string.channel_post_secondary_slidemenu_report_post))
                .setIcon(R.drawable.ic_header_channel_report);
          }
        }
        // A call-to-action with both text and URL also hides repost, whatever the viewer's role.
        // For example, an owner viewing such a post keeps share and delete but loses repost.
        boolean linkCTA = ChannelUtils.hasTextAndUrl(post.callToAction);
        if (linkCTA) {
          showRepost = false;
        }
        if (!showRepost) {
          menu.findItem(R.id.actionmode_menu_channel_repost).setVisible(false);
        }
      }
    }
  }
}
