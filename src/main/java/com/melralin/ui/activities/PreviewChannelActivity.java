/*
 * Shows a preview of one channel: a header with avatar, name, description and a join button above
 * a list of posts. onCreate sizes and builds the header, image loader and selection helper and
 * obtains channelPager. onResume starts four monitors and onPause stops them, so they are active
 * only while the activity is in front. bindChannel and joinChannel are static and take the
 * activity as an argument, and the static joinInProgress flag makes joinChannel drop repeat
 * requests until resetJoinInProgress clears it. When the intent asks for it, layout changes of the
 * posts list schedule a delayed autoplay runnable.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableStoreValue;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.model.ChannelInfo;
import com.melralin.model.DrawableHolder;
import com.melralin.model.UserDataModel;
import com.melralin.model.Post;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.GifImageView;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.chats.ChannelPostAdapter;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.ValueHolder;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.LegacyImageLoader;

import java.util.ArrayList;
import java.util.UUID;

public class PreviewChannelActivity extends ChannelBaseActivity implements View.OnLayoutChangeListener, SelectionHandler {

    // Guards against a second join request while one is still pending
    static boolean joinInProgress = false;

    final ContentHub appModels = Alaskaki.getAppModels();

    final UserDataModel channelsModel = Alaskaki.getAppModels().channelsModel;

    final String uniqueId = UUID.randomUUID().toString();

    /**
     * Each monitor here is built with this activity, started in onResume and stopped in onPause;
     * for a restricted channel, bindChannel also stops channelObserver, postsObserver and
     * followObserver early.
     */
    final ObservableMonitor channelObserver = new PreviewChannelSubscriberCountTask(this);

    final ObservableMonitor followObserver = new PreviewChannelNoPostsTask(this);

    /**
     * Unlike the other three, bindChannel never stops this one, so for a restricted channel it
     * keeps running until onPause.
     */
    private final ConditionMonitor subscriptionObserver = new PreviewChannelAdapterTask(this);

    /**
     * Clears the shared join guard so the next joinChannel call starts a new join task; it returns
     * false in every case.
     */
    static boolean resetJoinInProgress() {
        joinInProgress = false;
        return false;
    }

    /**
     * As the SelectionHandler callback it deselects nothing: a non-null Post only shows the
     * join_channel_toast_string toast.
     */
    @Override
    public final void deselect(Object model) {
        if (((Post) model) != null) {
            CommonUtils.showToast(this, getString(R.string.join_channel_toast_string));
        }
    }

    /**
     * Built in onCreate over postsList and the main toolbar, with this activity as both context
     * and handler; onPause ends its action mode and onDestroy releases it.
     */
    private ContextualMenuHandler<Post> selectionHelper;

    final ConditionMonitor postsObserver = new PreviewChannelBindTask(this);

    private Handler handler;
    /**
     * Holds the most recently posted autoplay runnable so that a later layout pass or onPause can
     * cancel it before it runs.
     */
    private Runnable layoutRunnable = null;

    /**
     * Autoplay is scheduled only once the list holds every adapter row and the pager has no
     * request out. Example: 1 header and 5 posts give a list count of 6, and 6 - 1 >= 5
     * passes.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Passes that come before the adapter has rows, or while channelPager reports busy,
        // schedule nothing; a later layout pass gets another chance.
        if (postsList != null && postsAdapter != null && this.handler != null && postsAdapter.getCount() != 0
                && this.channelPager != null && !this.channelPager.isBusy()) {
            BbmLog.logInfo("%slistCount=%d adapterCount=%d getHeaderViewsCount=%d", "PreviewChannelActivity: ",
                    postsList.getCount(), postsAdapter.getCount(), postsList.getHeaderViewsCount());
            if (postsList.getCount() - postsList.getHeaderViewsCount() >= postsAdapter.getCount()) {
                // Each qualifying pass replaces the pending runnable, so a burst of layout changes
                // leads to one autoplay run 500 ms after the last of them.
                if (this.layoutRunnable != null) {
                    this.handler.removeCallbacks(this.layoutRunnable);
                }
                this.layoutRunnable = new VisibleVideoAutoplayRunnable(this);
                this.handler.postDelayed(this.layoutRunnable, 500);
            }
        }
    }

    public final void showChannelNotFound() {
        showOverlayMessage(getResources().getString(R.string.channel_doesnt_exist));
    }

    public final void showChannelRestricted() {
        showOverlayMessage(getResources().getString(R.string.channel_restricted));
    }

    private void showOverlayMessage(String message) {
        findViewById(R.id.profile_overlay).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.profile_overlay_message)).setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_channel);
        final Resources resources = getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        final int leftMargin = resources.getDimensionPixelSize(R.dimen.list_header_view_horizontal_margin);
        final int rightMargin = leftMargin;
        // Example: a 1080-pixel-wide screen with 32-pixel margins gives imageWidth 1016, so
        // avatarSize is 254 and the join button's minimum width below is 1016 * 4 / 10 = 406 in
        // integer division.
        final int imageWidth = metrics.widthPixels - leftMargin - rightMargin;

        // The quarter width is reused as the loader's size, as the subscribers block's minimum
        // width, and as the avatar view's width and height in bindChannel.
        this.avatarSize = imageWidth / 4;
        this.imageLoader = new LegacyImageLoader(this, this.avatarSize);

        final ImageOptions options = new ImageOptions();
        options.setRatio(0.15f);
        imageLoader.initImageCache(options);
        this.imageLoader.loadResourceImage(R.drawable.default_channel);
        this.imageLoader.fadeIn = false;

        // Setup the toolbar
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.channel_profile));

        // Add the header to the list
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View header = inflater.inflate(R.layout.view_preview_channel_header, null, false);

        this.postsList = (ListView) findViewById(R.id.channel_preview_posts_list);
        // The header is not selectable, yet postsList.getCount() counts it, which is why
        // onLayoutChange subtracts getHeaderViewsCount before comparing with the adapter.
        this.postsList.addHeaderView(header, null, false);

        // The key is this class's full name plus ".play_video", so a caller must build it the same
        // way; when the extra is absent, autoplay stays off.
        final boolean playFirstVideo = getIntent().getBooleanExtra(PreviewChannelActivity.class.getName()
                + ".play_video", false);
        BbmLog.logInfo("%sRetrieved playFirstVisibleVideo=%b", "PreviewChannelActivity: ", playFirstVideo);

        if (playFirstVideo) {
            // Below Jelly Bean the listener is not added, so no autoplay is scheduled there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postsList.addOnLayoutChangeListener(this);
            }
        }

        final View layout = findViewById(R.id.channel_stats_subscribers_layout);
        layout.setMinimumWidth(this.avatarSize);

        // Join button of the header
        final View joinButton = findViewById(R.id.join_button);
        joinButton.setMinimumWidth(imageWidth * 4 / 10);
        joinButton.setOnClickListener(new PreviewChannelClickListener(this));

        // make avatar image clickable to show channel details
        findViewById(R.id.channel_avatar).setOnClickListener(new ChannelDetailsClickListener(this));

        this.selectionHelper = new ContextualMenuHandler<Post>(this, this, this.postsList, R.id.main_toolbar);
        // Its isBusy() state gates autoplay in onLayoutChange.
        this.channelPager = Alaskaki.getAdsModel().getChannelPost(getChannelUri(), true);
        this.handler = new Handler();
    }

    /**
     * The adapter that powers the channel's posts list
     */
    AnimatedRecyclingAdapter postsAdapter;
    /**
     * All logic specific to the channel's posts list
     */
    ChannelPostAdapter postsController;

    ObservableStoreValue<Post> channelPager;

    ListView postsList;

    int avatarSize;

    LegacyImageLoader imageLoader;

    @Override
    protected void onResume() {
        // All four monitors restart on every resume, including those that bindChannel stopped for
        // a restricted channel.
        this.channelObserver.start();
        this.postsObserver.start();
        this.followObserver.start();
        this.subscriptionObserver.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (this.postsController != null) {
            this.postsController.stopVideo();
        }
        this.channelObserver.stop();
        this.postsObserver.stop();
        this.followObserver.stop();
        this.subscriptionObserver.stop();
        if (this.postsAdapter != null) {
            this.postsAdapter.pause(); // pauses binding
        }
        if (this.selectionHelper != null) {
            this.selectionHelper.finishActionMode();
        }
        // The layout listener is removed here but only added in onCreate, so after a pause and
        // resume this instance schedules no further autoplay; any pending autoplay is cancelled
        // just below.
        this.postsList.removeOnLayoutChangeListener(this);
        if (this.layoutRunnable != null) {
            this.handler.removeCallbacks(this.layoutRunnable);
        }
        CommonUtils.dismissAllMessages();
        CommonUtils.hideSoftKeyboard(this, false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Each release is null-checked, so an activity whose setup did not complete can still be
        // destroyed.
        if (postsController != null) {
            postsController.releaseResources();
        }
        if (selectionHelper != null) {
            selectionHelper.release();
        }
        if (this.imageLoader != null) {
            this.imageLoader.cancelWork();
        }
        super.onDestroy();
    }

    @Override
    final public String titleOf(Object itemModel) {
        return null;
    }

    @Override
    protected final boolean canLeave() throws ObservableException {
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_FIRST_USER starts the repost task, which receives the
        // returned intent; any other result goes only to the superclass.
        if (requestCode == 0 && resultCode == RESULT_FIRST_USER) {
            ConditionMonitor.watch(new PreviewChannelRepostTask(this, data));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channels_preview_channel_menu_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // The menu is handed to a PreviewChannelMenuUpdater run through
            // ConditionMonitor.watch, so any changes it makes may land after this method has
            // returned.
            ConditionMonitor.watch(new PreviewChannelMenuUpdater(this, menu));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            case R.id.menu_view_channel_profile:
                final Intent channelProfilePageIntent = new Intent(this, ChannelDetailsActivity.class);
                channelProfilePageIntent.putExtra("bbm_channel_uri", getChannelUri());
                startActivity(channelProfilePageIntent);
                retVal = true;
                break;
            case R.id.menu_report_channel:
                ChannelUtils.showReportChannelDialog(this, getChannelUri());
                retVal = true;
                break;
            case R.id.menu_remove_report_channel:
                ChannelUtils.sendChannelSignal(getChannelUri());
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    @Override
    public final boolean handleItemClick(MenuItem item, ArrayList selectedItems) {
        // populateMenu leaves the menu empty when more than one post is selected, so this check
        // mirrors that rule.
        final int numberOfSelectedPosts = selectedItems.size();
        if (numberOfSelectedPosts != 1) {
            // Menu items only act on a single selected post
            return false;
        }
        final Post post = (Post) selectedItems.get(0);
        switch (item.getItemId()) {
            case R.id.actionmode_menu_channel_repost:
                // The picker gets an image URI only when PostUtils returns a loader for the post's
                // images; otherwise it is passed null.
                ImageLoader imageLoader = PostUtils.createImageLoader(post.images, this.getChannelUri(), post.postId);
                ChannelUtils.startChannelPicker(this, post.title, post.content, imageLoader == null ? null : imageLoader.imageUri,
                        post.postId);
                return true;
            case R.id.actionmode_menu_channel_report_post:
                // Flagged posts take the first path and unflagged ones the second, matching the
                // remove-complaint and report labels that populateMenu gives this item.
                if (post.flagged) {
                    ChannelUtils.sendChannelEvent(getChannelUri(), post.postId);
                } else {
                    ChannelUtils.loadChannelByUri(this, getChannelUri(), post.postId);
                }
                return true;
            case R.id.actionmode_menu_channel_copy_post:
                ChannelUtils.copyPinToClipboard(this, this, post.content);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void populateMenu(ActionMode mode, Menu menu, ArrayList selectedPost) {
        int itemCount = selectedPost.size();
        if (itemCount > 0) {
            // The menu is rebuilt on each call; with two or more posts selected it stays empty,
            // and with none selected it is left untouched.
            menu.clear();
            selectionHelper.selectItem(1);
            if (itemCount == 1) {
                final Post post = (Post) selectedPost.get(0);
                mode.getMenuInflater().inflate(R.menu.actionmode_channel_viewchannel, menu);

                // A blank title falls back to the post content for the action-mode title.
                final String actionModeTitle = StringUtils.isBlank(post.title) ? post.content : post.title;
                selectionHelper.setActionModeTitle(actionModeTitle);

                // Share is hidden for every single post, and repost is hidden too when the post's
                // call to action has both text and a URL.
                MenuItem menuItem = menu.findItem(R.id.actionmode_menu_channel_share_post);
                menuItem.setVisible(false);

                if (ChannelUtils.hasTextAndUrl(post.callToAction)) {
                    menuItem = menu.findItem(R.id.actionmode_menu_channel_repost);
                    menuItem.setVisible(false);
                }

                // The report item is added in code rather than inflated, using the same id that
                // handleItemClick switches on; only its label depends on the flag.
                if (post.flagged) {
                    menuItem = menu.add(Menu.NONE, R.id.actionmode_menu_channel_report_post, Menu.NONE, getString(R.string.channel_post_secondary_slidemenu_remove_complaint));
                    menuItem.setIcon(R.drawable.ic_report);
                } else {
                    menuItem = menu.add(Menu.NONE, R.id.actionmode_menu_channel_report_post, Menu.NONE, getString(R.string.channel_post_secondary_slidemenu_report_post));
                    menuItem.setIcon(R.drawable.ic_report);
                }
            }
        }
    }

    /**
     * Picks one of three outcomes. A channel whose exists field is NO shows the not-found overlay;
     * a private channel the user neither subscribes to nor has a pending invite for shows the
     * restricted overlay; any other channel fills the header. Example: a private, unsubscribed
     * channel with pendingInvite true falls to the header branch.
     */
    static void bindChannel(PreviewChannelActivity activity, ChannelInfo channel) throws ObservableException {
        if (channel.exists == TriState.NO) {
            activity.showChannelNotFound();
        } else if (channel.privateChannel && !channel.subscribed && !channel.pendingInvite) {
            // After these stops only subscriptionObserver stays active until onPause; onResume
            // later starts all four again.
            activity.postsObserver.stop();
            activity.followObserver.stop();
            activity.channelObserver.stop();
            activity.showChannelRestricted();
        } else {
            final GifImageView avatarView = (GifImageView) activity.findViewById(R.id.channel_avatar);
            if (activity.channelsModel.getChannelAvatar(channel).get().drawable == null) {
                new ValueHolder<>(new DrawableHolder(activity.channelsModel.avatarRepository.getDefaultChannelDrawable()));
            }
            // The avatar view is forced to the square avatarSize before loading, the same size the
            // image loader was built with.
            avatarView.getLayoutParams().height = activity.avatarSize;
            avatarView.getLayoutParams().width = activity.avatarSize;
            activity.imageLoader.loadImage(channel.avatarUrl, avatarView);
            activity.findViewById(R.id.channel_show_verified).setVisibility(channel.verified ? View.VISIBLE : View.GONE);
            ((TextView) activity.findViewById(R.id.channel_name)).setText(channel.name, TextView.BufferType.SPANNABLE);
            final TextView descriptionView = (TextView) activity.findViewById(R.id.channel_description);
            if (!StringUtils.isBlank(channel.description)) {
                descriptionView.setText(channel.description);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }
    }

    static void joinChannel(PreviewChannelActivity activity) {
        if (joinInProgress) {
            BbmLog.logDebug("PreviewChannelActivity join channel already in progress. Ignoring duplicate");
        } else {
            // The guard is set before the task is watched, so a second tap while it is set is only
            // logged; in this class only resetJoinInProgress clears it.
            joinInProgress = true;
            ConditionMonitor.watch(new PreviewChannelJoinTask(activity));
        }
    }
}
