/*
 * Shows a discover page whose featured-channels grid sits as the header of a featured-posts list.
 * onCreateView builds the views, the image loader and the click listener once and keeps the root
 * view for later calls, but it creates a fresh ChannelsLoader every time. It wires the shared
 * ChannelPostListBinder only while that binder has no adapter. onFragmentShown starts the loader
 * and resumes the posts adapter; onFragmentHidden, which onPause also runs, stops them, stops any
 * playing video and closes the image cache. ChannelsLoader and both listeners read this class's
 * package-private fields directly, and bindChannel fills one tile.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Post2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.views.ChannelPostClickListener;
import com.melralin.ui.views.ChannelPostListBinder;
import com.melralin.ui.views.ChannelPostsAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.LegacyImageLoader;

import java.util.HashMap;

public class DiscoverChannelsFragment extends ToolbarFragment {

    final ContentHub appComponents = Alaskaki.getContentHub();
    final UserDataModel dataStore = Alaskaki.getContentHub().dataModel;

    final ChannelPostListBinder channelsController = new ChannelPostListBinder();
    private ListView featuredList;
    GridLayout channelsGrid;
    /**
     * Assigned by ChannelsLoader on each evaluate pass and read by FeaturedChannelClickListener to
     * turn a tile's position into a channel.
     */
    ObservableListValue<Post2> channelsSource;
    Context context;
    private View rootView;
    private LegacyImageLoader imageLoader;
    private View spinner;
    /**
     * Minimum height for a tile's name overlay; it is computed in onCreateView and applied by
     * ChannelsLoader.
     */
    int channelNameMinHeight;

    View.OnClickListener itemClickListener;

    private ObservableMonitor loader;

    private final View.OnTouchListener touchListener = new HideKeyboardListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BbmLog.logInfo("onCreateView", DiscoverChannelsFragment.class);

        // The root view is kept on the instance, so later calls return the same hierarchy instead
        // of inflating again, and everything in this block runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover_channels, container, false);

            this.context = inflater.getContext();

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // On a 1080 px wide screen, channelHeight is 360 and the name overlay minimum works
            // out to 72 px.
            int channelHeight = metrics.widthPixels / 3;
            this.channelNameMinHeight = channelHeight / 5;

            // The grid lives in a separate header layout that is added to the posts list, so the
            // channels scroll along with the posts.
            View headerView = inflater.inflate(R.layout.view_featured_channels, null, false);
            this.featuredList = (ListView)rootView.findViewById(R.id.featured_posts_list);
            this.channelsGrid = (GridLayout)headerView.findViewById(R.id.channels_grid);
            this.featuredList.addHeaderView(headerView);
            // Touching the list hides the soft keyboard and clears focus.
            this.featuredList.setOnTouchListener(this.touchListener);
            spinner = rootView.findViewById(R.id.featured_channels_spinner);
            int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
            imageLoader = new LegacyImageLoader(getActivity(), avatarSize);
            ImageOptions options = new ImageOptions();
            options.setMemoryCacheSizePercent(0.15f);
            imageLoader.initImageCache(options);

            imageLoader.loadResourceImage(R.drawable.default_channel_large);
            imageLoader.fadeIn = false;

            itemClickListener = new FeaturedChannelClickListener(this);
        }

        // A new loader is made on every call and replaces the previous one; onFragmentShown and
        // onFragmentHidden act on whichever loader was made last.
        loader = new ChannelsLoader(this);

        // Set up the featured posts list only once
        ChannelPostListBinder controller = channelsController;
        FragmentActivity activity = getActivity();
        if (controller.adapter == null) {
            controller.context = this.context;
            controller.activity = activity;
            controller.loadingView = this.spinner;
            controller.itemClickListener = new ChannelPostClickListener(controller);
            controller.imageInfoCache = new HashMap<>();
            controller.postsList = this.featuredList;
            // The posts loader comes from the binder's own data manager and also backs the adapter
            // that is set on the list.
            controller.postsLoader = controller.dataManager.getFeaturedPosts();
            controller.imageLoader = this.imageLoader;
            controller.gridLayout = this.channelsGrid;
            controller.adapter = new ChannelPostsAdapter(controller, controller.postsLoader);
            controller.postsList.setAdapter(controller.adapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        BbmLog.logInfo("onResume", DiscoverChannelsFragment.class);
        super.onResume();

        // Loading starts on resume only when the user-visible hint is set.
        if (getUserVisibleHint()) {
            onFragmentShown();
        }

        BbmLog.logInfo("onResume", DiscoverChannelsFragment.class);
    }

    @Override
    public final void onFragmentRefresh() {
        if (this.featuredList != null) {
            this.featuredList.smoothScrollToPositionFromTop(0, 0);
        }
    }

    @Override
    public final void onFragmentShown() {
        // Uses the loader made in onCreateView, so that method must have run before this one.
        this.loader.start();
        if (this.channelsController.adapter != null) {
            this.channelsController.adapter.resume();
        }

        CommonUtils.updateSettingsAndRefresh(this.context, true);
    }

    @Override
    public final void onFragmentHidden() {
        CommonUtils.dismissAllMessages();
        // Undoes onFragmentShown in reverse: it stops the channel loader, stops a playing video,
        // pauses the posts adapter, stops the posts load callback and empties the image info
        // cache.
        if (this.loader != null) {
            this.loader.stop();
        }
        if (this.channelsController != null) {
            ChannelPostListBinder controller = this.channelsController;
            // The video is held through a reference whose target may be gone, so both the
            // reference and its get() result are checked.
            if (controller.playingVideoView != null && controller.playingVideoView.get() != null) {
                controller.playingVideoView.get().stop();
            }
            if (controller.adapter != null) {
                controller.adapter.pause();
            }
            controller.loadCallback.stop();
            if (controller.imageInfoCache != null) {
                controller.imageInfoCache.clear();
            }
        }
        if (this.imageLoader != null) {
            this.imageLoader.closeImageCache();
        }
    }

    @Override
    public void onPause() {
        // Hiding runs before super.onPause, so pausing stops all loading work whether or not a
        // hidden callback came first.
        this.onFragmentHidden();

        super.onPause();

        BbmLog.logInfo("onPause", DiscoverChannelsFragment.class);
    }

    @Override
    public void onDetach() {
        BbmLog.logInfo("onDetach", DiscoverChannelsFragment.class);
        super.onDetach();

        if (this.channelsController != null) {
            // With the tiles removed, getChildAt returns null for every index, so ChannelsLoader
            // inflates fresh tiles the next time it runs.
            this.channelsController.gridLayout.removeAllViews();
        }

        if (this.featuredList != null) {
            this.featuredList.setOnTouchListener(null);
        }
        this.imageLoader.closeImageCache();

        BbmLog.logInfo("onDetach", DiscoverChannelsFragment.class);
    }

    /**
     * Fills one tile with a channel's name, avatar and verified mark. The avatar is loaded only
     * when the URL kept in the image view's tag differs from the channel's, so repeated loader
     * passes over the same channel do not reload it. Each load is sized to the width and height
     * that ChannelsLoader stored in the tile's layout params.
     */
    final void bindChannel(View item, ChannelInfo channel) {
        TextView nameText = (TextView) item.findViewById(R.id.channel_name);
        nameText.setText(channel.name);

        ObservingImageView imageView = (ObservingImageView) item.findViewById(R.id.channel_avatar);
        String cachedAvatarUri = (String) imageView.getTag();
        if (cachedAvatarUri == null || !cachedAvatarUri.equals(channel.avatarUrl)) {
            ViewGroup.LayoutParams tileParams = item.getLayoutParams();
            int tileWidth = tileParams.width;
            int tileHeight = tileParams.height;
            this.imageLoader.loadImage(channel.avatarUrl, imageView, tileWidth, tileHeight);
            imageView.setTag(channel.avatarUrl);
        }

        View verifiedIcon = item.findViewById(R.id.channel_show_verified);
        verifiedIcon.setVisibility(channel.verified ? View.VISIBLE : View.GONE);
    }
}
