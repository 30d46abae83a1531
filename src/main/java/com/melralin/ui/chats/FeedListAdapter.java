/*
 * Turns an observable list of feed items into list rows for contact notifications, group events,
 * channel posts, a featured-channels strip and several kinds of sponsored content. newView picks a
 * layout from the item's FeedItemType, builds the matching holder and stores it as the view tag
 * (channel rows also store it under R.id.tag_view_holder); bindView then hands each reused row to
 * bindPostItem, which casts that tag back and fills it from the item. State shared across rows
 * lives in the adapter: weakly held image loaders and ad image helpers, the muted post ids, the
 * newest avatar time per user, unread channel posts collected during binding, and a flag that
 * keeps stats refresh requests to one at a time. resume and pause must be called in pairs so the
 * message-store listener is added and removed together, and release cancels pending image work,
 * empties the media view pool and stops the video player.
 */
package com.melralin.ui.chats;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdImageHelper;
import com.melralin.ads.AdRecord;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdUtils;
import com.melralin.ads.AdsModel;
import com.melralin.ads.ChatListAd;
import com.melralin.ads.ChatListAdType;
import com.melralin.ads.ImageLoadTask;
import com.melralin.ads.MediaViewPool;
import com.melralin.ads.PoolEntry;
import com.melralin.ads.TrackAdAction;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObservableVar;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.bali.ui.banner.ScrollImpressionTracker;
import com.melralin.bali.ui.feed.ChannelFeedItem;
import com.melralin.bali.ui.feed.ContactFeedItem;
import com.melralin.bali.ui.feed.FeaturedChannelItem;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.bali.ui.feed.FeedItemType;
import com.melralin.bali.ui.feed.FeedItemUtils;
import com.melralin.bali.ui.feed.GroupItem;
import com.melralin.bali.ui.feed.NativeAdFeedItem;
import com.melralin.bali.ui.feed.SponsoredAdFeedItem;
import com.melralin.bali.ui.main.customControls.LikeableButton;
import com.melralin.bali.ui.main.customControls.LikeableImageView;
import com.melralin.group.CalendarEvent;
import com.melralin.group.ChannelItem;
import com.melralin.group.Contact;
import com.melralin.group.Group;
import com.melralin.group.GroupComment;
import com.melralin.group.GroupEventType;
import com.melralin.group.GroupPicture;
import com.melralin.group.GroupPictureComment;
import com.melralin.messages.Listener;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Post4;
import com.melralin.model.ChannelRefreshStatsForPostsRequest;
import com.melralin.model.UserDataModel;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.ImageLoaders;
import com.melralin.model.LikableState;
import com.melralin.model.NotificationType2;
import com.melralin.model.SharedPhotoState;
import com.melralin.model.Notification3;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.telemetry.ErrorCode;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.appdetails.FeedsFragment;
import com.melralin.ui.views.VideoPostView;
import com.melralin.ui.views.VideoViewReadyListener;
import com.melralin.util.AdCallback;
import com.melralin.util.AdMobBannerWrapper;
import com.melralin.util.AdWebView;
import com.melralin.util.ChannelUtils;
import com.melralin.util.AttachmentItem;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ExecutorPools;
import com.melralin.util.FileUtils;
import com.melralin.util.ImageLoader;
import com.melralin.util.LinkifyUtil;
import com.melralin.util.LoadPriority;
import com.melralin.util.PostUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.MutableValue;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.AdImageLoader;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageKind;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.LegacyImageLoader;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.jalsafen.videoplayer.KmkExoVideoView;
import com.google.common.collect.MapMaker;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter over FeedItem values. Row identity comes from FeedItem.getKey, and each FeedItemType
 * has its own view type, so a recycled row is only reused for an item of the same kind and the
 * holder cast in bindPostItem matches what newView stored.
 */
public class FeedListAdapter extends StableIdListAdapter {

    /**
     * Held weakly so the adapter does not keep the fragment reachable. Each use checks get() for
     * null: sponsored ads record a render only while the fragment exists and reports isReady, and
     * video post views receive the reference itself rather than the fragment.
     */
    WeakReference<FeedsFragment> fragmentRef;

    /**
     * Content hub captured once at construction. Group rows read groups, contacts and pictures
     * from it, and reloadRecentPosts invalidates the cached recent-posts list through its inner
     * data store.
     */
    final ContentHub dataStore = Alaskaki.getContentHub();

    /**
     * Ids of posts whose picture is shown collapsed rather than fitted. Binding reads it for
     * contact, group and channel rows, and bindContactClickListeners passes this same set instance
     * to each ImageToggleClickListener, so any change made through a listener affects the next
     * bind of that post.
     */
    private final Set<String> mutedPostIds = new HashSet<String>();
    /**
     * Newest avatar-change timestamp seen for each user uri, maintained by recordAvatarUpdate.
     * When an older avatar notification of the same user is bound, its picture is hidden so only
     * the latest avatar change shows an image.
     */
    private final HashMap<String, Long> lastAvatarTimes = new HashMap<String, Long>();

    /**
     * Maps a body image view to the loader currently filling it. Guava weak keys and weak values
     * let an entry disappear once either the view or the loader is no longer strongly reachable.
     * Channel binding uses it to reuse or cancel the loader of a recycled view, video post views
     * receive the map, and release cancels every loader still present.
     */
    private final Map<ObservingImageView, ImageLoader> imageLoaders =
            new MapMaker().weakKeys().weakValues()
                    .concurrencyLevel(4).makeMap();

    /**
     * Channel uri mapped to the ids of unread posts from subscribed channels, filled while channel
     * rows are bound. The initial capacity of 32 only sizes the table.
     */
    public HashMap<String, ArrayList<String>> pendingChannelPosts
            = new HashMap<String, ArrayList<String>>(32);

    /**
     * Ad id mapped to the AdImageHelper that loads that ad's picture, so rows showing the same ad
     * share one helper. Values are weak, so a helper stays in the map only while some holder still
     * references it through holder.imageHelper.
     */
    private final Map<String, AdImageHelper> adImageCaches =
            new MapMaker()
            .weakValues()
            .concurrencyLevel(4)
            .makeMap();

    /**
     * Loader for channel avatars, featured-channel images and channel post pictures; its
     * imageCache is also handed to post image loaders when they display.
     */
    private final LegacyImageLoader imageLoader;
    /**
     * Registered with the message store in resume and removed in pause; created once so both calls
     * refer to the same instance.
     */
    private final Listener eventListener = new RecentPostsListener(this);
    /**
     * Player that stopVideo stops on pause and release; the weak reference lets the player be
     * collected independently of the adapter.
     */
    WeakReference<KmkExoVideoView> videoView;
    /**
     * Shared viewability switch handed to every ScrollImpressionTracker created for sponsored ads.
     */
    private final ObservableVar<Boolean> viewabilityFlag;
    /**
     * Bitmap cache shared with remoteImageLoader and consulted directly by loadAdImage before it
     * starts a decode task.
     */
    private final BitmapPool imageCache;
    /**
     * Pool that supplies AdWebView instances for sponsored ads that carry HTML content.
     */
    private final AdCallback webViewPool;
    /**
     * Pool of media views for video-capable native ads, looked up by the ad's unique id during
     * binding and emptied by release.
     */
    private MediaViewPool mediaViewPool;
    /**
     * Loader for ad images, sponsor avatars and contact or group pictures; loadImage,
     * loadAdMobImage and loadFacebookCover check its imageCache before queueing a download.
     */
    private final AdImageLoader remoteImageLoader;
    /**
     * Callback passed to each VideoPostView bound for a channel video post.
     */
    private final VideoViewReadyListener playbackListener;
    final Activity activity;
    /**
     * Scroll-bounds tracker passed to each ScrollImpressionTracker so the tracker can follow the
     * ad row while the list scrolls.
     */
    final ScrollBoundsTracker adCoordinator;

    // Prevents making more than one outstanding request
    // to refresh the post stats
    boolean fetchingMore;

    /**
     * The activity is cast to MainActivity here and during facebook ad binding, so it must be a
     * MainActivity or a ClassCastException follows. The list of items comes from itemsObservable
     * through the superclass.
     */
    public FeedListAdapter(final ObservableValue<List<FeedItem>> itemsObservable, final Activity context,
            final LegacyImageLoader imgLoader,
            final BitmapPool cache, final AdCallback wvPool,
            final ObservableVar<Boolean> viewabilityFlag,
            final ScrollBoundsTracker adCoordinator,
            final FeedsFragment fragment) {
        super(itemsObservable);

        this.activity = context;
        this.fragmentRef = new WeakReference<FeedsFragment>(fragment);
        this.imageLoader = imgLoader;
        this.viewabilityFlag = viewabilityFlag;
        this.adCoordinator = adCoordinator;
        this.imageCache = cache;
        this.webViewPool = wvPool;

        // Configured without fade-in and backed by the shared BitmapPool, so an image loaded for
        // one row is found in the cache by the next row that asks for it.
        remoteImageLoader = new AdImageLoader(context);
        remoteImageLoader.fadeIn = false;
        remoteImageLoader.imageCache = cache;
        // The QueuedUrlLoader receives the activity twice, once as a Context and once as a
        // MainActivity, followed by the constant arguments shown.
        remoteImageLoader.downloader =
                new QueuedUrlLoader(
                        this.activity, (MainActivity) this.activity, true, 3600, LoadPriority.MEDIUM);

        // Set default place holding bitmap
        final Drawable loadingDrawable = Alaskaki
                .getChannelsModel()
                .getDefaultChannelDrawable();
        // When the channels model has a default drawable, its bitmap is the placeholder shown
        // while an image loads; it must then be a BitmapDrawable or the cast throws. With no
        // drawable, loadingBitmap is left as the loader was constructed.
        if (loadingDrawable != null) {
            remoteImageLoader.loadingBitmap = ((BitmapDrawable) loadingDrawable).getBitmap();
        }
        mediaViewPool = new MediaViewPool(context);
        playbackListener = new VideoPlayerCallback(this);
    }

    /**
     * Supplies the key StableIdListAdapter uses to identify an item, taken from the feed item
     * itself.
     */
    @Override
    public final Object getKey(final Object obj) {
        return ((FeedItem) obj).getKey();
    }

    /**
     * Delegates to bindPostItem, which relies on the holder that newView attached to this view for
     * the same item type.
     */
    @Override
    public final void bindView(final View view, final Object obj) throws ObservableException {
        bindPostItem(view, (FeedItem) obj);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        return FeedItemType.values().length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(final int position) {
        // The ordinal maps an item to a view type in the range 0 to getViewTypeCount() - 1;
        // newView converts it back through FeedItemType.values().
        return ((FeedItem) getItem(position)).type.ordinal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View newView(final int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        FeedItemType type = FeedItemType.values()[getItemViewType(position)];
        LayoutInflater inflater;
        switch (type) {
            // Contact notifications and group events share one layout and ImagePostHolder;
            // bindContactViews already sets the holder as the tag, and it is set again once the
            // like and comment controls have been added to it.
            case CONTACT:
            case GROUP:
                inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.feeds_list_item_contacts, parent, false);
                ImagePostHolder holder = new ImagePostHolder();
                bindContactViews(view, holder);

                // Only these two row kinds have the like and comment bar; channel rows use their
                // own hype, comment, share and chat buttons instead.
                holder.likeCommentBar = (LinearLayout) view.findViewById(R.id.feeds_list_like_comment_bar);
                holder.likeLayout = view.findViewById(R.id.feeds_list_item_like_layout);
                holder.likeButton = (LikeableImageView) view.findViewById(R.id.feeds_list_item_like_button);
                holder.likeText = (TextView) view.findViewById(R.id.feeds_list_item_like_text);
                holder.commentsButton = (ImageButton) view.findViewById(R.id.feeds_list_item_comments_button);

                view.setTag(holder);
                // Listeners are attached once per inflated view and hold the holder, whose fields
                // bindPostItem refills each time the row is reused.
                bindContactClickListeners(holder, activity, mutedPostIds);
                break;

            // The featured strip has one large cell and two small ones; each is an ImageRowHolder
            // with root, image, play icon, name and verified badge, and bindFeaturedChannel sizes
            // and fills them.
            case FEATUREDCHANNEL:
                inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.feeds_list_item_featured_channels, parent, false);

                InlineHolder featuredHolder = new InlineHolder();

                featuredHolder.avatar = (ObservingImageView) view.findViewById(R.id.feeds_list_item_contacts_title_avatar);
                featuredHolder.titleText = (InlineImageTextView) view.findViewById(R.id.feeds_list_item_contacts_title_title);
                featuredHolder.subtitleText = (TextView) view.findViewById(R.id.feeds_list_item_contacts_title_subtitle);
                InlineImageTextView featuredTitle = featuredHolder.titleText;
                activity.getResources().getColor(R.color.sponsored_ad_name_color);
                featuredHolder.dateText = (TextView) view.findViewById(R.id.feeds_list_item_contacts_title_date);
                // The date is hidden here at inflation and never shown again, because
                // featured-channel binding does not touch dateText.
                featuredHolder.dateText.setVisibility(View.GONE);

                featuredHolder.bigCell.root = view.findViewById(R.id.update_featureChannelItem_big_root);
                featuredHolder.bigCell.image = (ObservingImageView) view.findViewById(R.id.update_featureChannelItem_big_channel_image);
                featuredHolder.bigCell.playImage = (ImageView) view.findViewById(R.id.update_featureChannelItem_big_play_image);
                featuredHolder.bigCell.nameText = (TextView) view.findViewById(R.id.update_featureChannelItem_big_channel_name);
                featuredHolder.bigCell.verifiedImage = (ImageView) view.findViewById(R.id.update_featureChannelItem_big_channel_show_verified);

                featuredHolder.topCell.root = view.findViewById(R.id.update_featureChannelItem_small_top);
                featuredHolder.topCell.image = (ObservingImageView) view.findViewById(R.id.update_featureChannelItem_small_top_channel_image);
                featuredHolder.topCell.playImage = (ImageView) view.findViewById(R.id.update_featureChannelItem_small_top_play_image);
                featuredHolder.topCell.nameText = (TextView) view.findViewById(R.id.update_featureChannelItem_small_top_channel_name);
                featuredHolder.topCell.verifiedImage = (ImageView) view.findViewById(R.id.update_featureChannelItem_small_top_channel_show_verified);

                featuredHolder.bottomCell.root = view.findViewById(R.id.update_featureChannelItem_small_bot);
                featuredHolder.bottomCell.image = (ObservingImageView) view.findViewById(R.id.update_featureChannelItem_small_bot_channel_image);
                featuredHolder.bottomCell.playImage = (ImageView) view.findViewById(R.id.update_featureChannelItem_small_bot_play_image);
                featuredHolder.bottomCell.nameText = (TextView) view.findViewById(R.id.update_featureChannelItem_small_bot_channel_name);
                featuredHolder.bottomCell.verifiedImage = (ImageView) view.findViewById(R.id.update_featureChannelItem_small_bot_channel_show_verified);

                view.setTag(featuredHolder);

                // Each of the three cell images gets its own listener class, all built over the
                // same holder, so the channel a cell shows is read from the holder at click time.
                FeaturedChannelClickListener bigClickListener = new FeaturedChannelClickListener(this, featuredHolder);
                FeaturedChannelSecondClickListener smallTopClickListener =
                        new FeaturedChannelSecondClickListener(this, featuredHolder);
                FeaturedChannelThirdClickListener smallBotClickListener =
                        new FeaturedChannelThirdClickListener(this, featuredHolder);

                featuredHolder.bigCell.image = (ObservingImageView) view.findViewById(R.id.update_featureChannelItem_big_channel_image);
                featuredHolder.bigCell.image.setOnClickListener(bigClickListener);

                featuredHolder.topCell.image = (ObservingImageView) view.findViewById(R.id.update_featureChannelItem_small_top_channel_image);
                featuredHolder.topCell.image.setOnClickListener(smallTopClickListener);

                featuredHolder.bottomCell.image = (ObservingImageView) view.findViewById(R.id.update_featureChannelItem_small_bot_channel_image);
                featuredHolder.bottomCell.image.setOnClickListener(smallBotClickListener);

                break;

            // The banner holder only keeps the label; the banner view itself is added during
            // binding into feeds_list_item_ad_banner_root, and the holder's ad starts out null so
            // the first bind always attaches it.
            case ADMOB_BANNER:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.feeds_list_item_ads_banner, parent, false);
                ChannelHolder bannerHolder = new ChannelHolder();
                view.setTag(bannerHolder);
                bannerHolder.label = (TextView) view.findViewById(R.id.update_sponsored_type);
                break;

            // The native ad of the item at this position is read and registered with the ad view
            // already at inflation. Binding registers the current item's ad again after all child
            // views are assigned, so a recycled row ends up showing its own ad.
            case ADMOB_NATIVE_CONTENT:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.feeds_list_item_ads_native_content, parent, false);
                ContentAdHolder contentHolder = new ContentAdHolder();

                ChatListAd contentAd = ((NativeAdFeedItem) getItem(position)).nativeAd;
                contentHolder.contentAdView = (NativeContentAdView) view.findViewById(R.id.ad_mob_native_content_ad_view);

                // Set the secondary views.
                contentHolder.nameText = (TextView) view.findViewById(R.id.update_sponsoredpost_name);
                contentHolder.sponsoredTypeText = (TextView) view.findViewById(R.id.update_sponsored_type);
                contentHolder.avatar = (ObservingImageView) view.findViewById(R.id.update_sponsoredpost_avatar);
                contentHolder.photo = (ObservingImageView) view.findViewById(R.id.update_sponsored_post_photo);
                contentHolder.photo.setLimitedLengthAnimation(false);
                contentHolder.photo.setAnimationAllowed(true);
                contentHolder.contentAdView.setImageView(contentHolder.photo);
                contentHolder.titleText = (TextView) view.findViewById(R.id.update_sponsoredpost_title);
                contentHolder.bodyText = (TextView) view.findViewById(R.id.update_sponsoredpost_body);
                contentHolder.actionButton = (Button) view.findViewById(R.id.update_sponsoredpost_callinaction);

                // The web-view progress bar starts hidden; among ad rows only the sponsored AD row
                // shows it, when no web view is available.
                contentHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBarForWebView);
                contentHolder.progressBar.setVisibility(View.GONE);
                // Any exception from the cast or the registration is logged and counted, and the
                // inflated view is still returned, so a failed ad leaves an empty row instead of
                // failing the list.
                try {
                    contentHolder.contentAdView.setNativeAd(
                            (com.google.android.gms.ads.formats.h) contentAd.adObject);
                } catch (Exception e) {
                    AppLog.error("AdMobNativeContent: " + e.getMessage());
                    if (Alaskaki.getTelemetry() != null) {
                        Alaskaki.getTelemetry().countUnusualError(ErrorCode.BBMCH14913.toString());
                    }
                }
                view.setTag(contentHolder);
                break;

            // Same pattern as the content ad, with its own layout and holder. The title text is
            // hidden here and hidden again on every bind, so app-install rows never show it.
            case ADMOB_NATIVE_APP_INSTALL:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.feeds_list_item_ads_native_app_install, parent, false);
                AppInstallAdHolder appInstallHolder = new AppInstallAdHolder();

                ChatListAd appInstallAd = ((NativeAdFeedItem) getItem(position)).nativeAd;
                appInstallHolder.adView = (NativeAppInstallAdView) view.findViewById(R.id.ad_native_app_install_ad_view);

                // Set the secondary views.
                appInstallHolder.nameText = (TextView) view.findViewById(R.id.update_sponsoredpost_name);
                appInstallHolder.sponsoredTypeText = (TextView) view.findViewById(R.id.update_sponsored_type);
                appInstallHolder.avatar = (ObservingImageView) view.findViewById(R.id.update_sponsoredpost_avatar);
                appInstallHolder.titleText = (TextView) view.findViewById(R.id.update_sponsoredpost_title);
                appInstallHolder.titleText.setVisibility(View.GONE);
                appInstallHolder.photo = (ObservingImageView) view.findViewById(R.id.update_sponsored_post_photo);
                appInstallHolder.photo.setLimitedLengthAnimation(false);
                appInstallHolder.photo.setAnimationAllowed(true);
                appInstallHolder.bodyText = (TextView) view.findViewById(R.id.update_sponsoredpost_body);
                appInstallHolder.actionButton = (Button) view.findViewById(R.id.update_sponsoredpost_callinaction);

                appInstallHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBarForWebView);
                appInstallHolder.progressBar.setVisibility(View.GONE);
                try {
                    appInstallHolder.adView.setNativeAd(
                            (com.google.android.gms.ads.formats.f_2) appInstallAd.adObject);
                } catch (Exception e) {
                    AppLog.error("AdMobNativeAppInstall: " + e.getMessage());
                    if (Alaskaki.getTelemetry() != null) {
                        Alaskaki.getTelemetry().countUnusualError(ErrorCode.BBMCH14913.toString());
                    }
                }
                view.setTag(appInstallHolder);
                break;

            // For this ad kind the photo view starts hidden and the media layout is emptied;
            // binding decides later whether a pooled media view or the cover photo is shown.
            case FACEBOOK_NATIVE_AD:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.feeds_list_item_ads_facebook_native_ad, parent, false);
                LinearAdHolder linearHolder = new LinearAdHolder();

                ChatListAd fbAd = ((NativeAdFeedItem) getItem(position)).nativeAd;
                linearHolder.nameText = (TextView) view.findViewById(R.id.update_sponsoredpost_name);
                linearHolder.sponsoredTypeText = (TextView) view.findViewById(R.id.update_sponsored_type);
                linearHolder.avatar = (ObservingImageView) view.findViewById(R.id.update_sponsoredpost_avatar);
                linearHolder.photo = (ObservingImageView) view.findViewById(R.id.update_sponsored_post_photo);
                linearHolder.photo.setVisibility(View.GONE);
                linearHolder.mediaLayout = (LinearLayout) view.findViewById(R.id.update_native_ad_mediaview_layout);
                linearHolder.mediaLayout.removeAllViews();
                linearHolder.titleText = (TextView) view.findViewById(R.id.update_sponsoredpost_title);
                linearHolder.bodyText = (TextView) view.findViewById(R.id.update_sponsoredpost_body);
                linearHolder.actionButton = (Button) view.findViewById(R.id.update_sponsoredpost_callinaction);
                com.facebook.ads.s facebookNativeAd = (com.facebook.ads.s) fbAd.adObject;

                LinearLayout adChoicesContainer = (LinearLayout) view.findViewById(R.id.feeds_list_item_ad_facebook_adchoices);
                // The ad-choices container is emptied, then gets a single view built from the
                // activity and this row's native ad object.
                adChoicesContainer.removeAllViews();

                adChoicesContainer.addView(new com.facebook.ads.b_2(activity, facebookNativeAd));
                view.setTag(linearHolder);
                break;

            // Sponsored ad rows record their position in the holder and keep a reference to the
            // RelativeLayout container, into which attachWebAd later places an HTML web view.
            case AD:
                inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.feeds_list_item_ads, parent, false);
                FeedItemHolder adHolder = new FeedItemHolder();

                adHolder.position = position;
                adHolder.photo = (ObservingImageView) view.findViewById(R.id.update_sponsored_post_photo);
                adHolder.photo.setLimitedLengthAnimation(false);
                adHolder.photo.setAnimationAllowed(true);
                adHolder.bodyText = (TextView) view.findViewById(R.id.update_sponsoredpost_body);
                adHolder.nameText = (TextView) view.findViewById(R.id.update_sponsoredpost_name);
                adHolder.sponsoredTypeText = (TextView) view.findViewById(R.id.update_sponsored_type);
                adHolder.titleText = (TextView) view.findViewById(R.id.update_sponsoredpost_title);
                adHolder.avatar = (ObservingImageView) view.findViewById(R.id.update_sponsoredpost_avatar);
                adHolder.actionButton = (Button) view.findViewById(R.id.update_sponsoredpost_callinaction);

                adHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBarForWebView);
                adHolder.progressBar.setVisibility(View.GONE);

                adHolder.container = (RelativeLayout) view.findViewById(R.id.update_sponsoredpost_base_listitem);

                // The redirect listener is attached only to the action button and receives the
                // holder, whose ad field is set during binding.
                SponsoredPostClickListener redirectListener = new SponsoredPostClickListener(this, adHolder, activity);
                adHolder.actionButton.setOnClickListener(redirectListener);
                view.setTag(adHolder);
                break;

            // Channel rows store the holder under R.id.tag_view_holder, which bindPostItem reads;
            // bindContactViews has already put the same holder in the plain tag, which
            // clearVideoPostUris reads.
            case CHANNEL:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.feeds_list_item_channel_posts, parent, false);
                PostHolder postHolder = new PostHolder();
                bindContactViews(view, postHolder);
                postHolder.ctaButton = (Button) view
                        .findViewById(R.id.feeds_list_item_channel_cta_button);
                postHolder.hypeButton = (LikeableButton) view
                        .findViewById(R.id.list_item_channel_hypes_button);
                postHolder.commentsButton = (Button) view
                        .findViewById(R.id.list_item_channel_comments_button);
                postHolder.shareButton = (Button) view
                        .findViewById(R.id.list_item_channel_share_button);
                postHolder.chatButton = (Button) view.findViewById(R.id.list_item_channel_chat_button);
                postHolder.statsText = (TextView) view
                        .findViewById(R.id.feeds_list_item_channel_states);
                postHolder.videoPostView = (VideoPostView) view.findViewById(R.id.video_post_view);
                view.setTag(R.id.tag_view_holder, postHolder);
                bindContactClickListeners(postHolder, activity, mutedPostIds);

                ChannelOpenClickListener openClickListener = new ChannelOpenClickListener(this, postHolder);
                HypeClickListener likeClickListener = new HypeClickListener(this, postHolder);
                ShareClickListener shareClickListener = new ShareClickListener(this, postHolder);
                ChannelClickListener detailsClickListener = new ChannelClickListener(this, postHolder);
                // The chat-start monitor is kept on the holder so every channel bind can call
                // invalidate on it, and the chat button's listener is built around the same
                // monitor.
                ChatStartMonitor chatStartMonitor = new ChatStartMonitor(this, postHolder);
                postHolder.chatStartMonitor = chatStartMonitor;
                ChatButtonClickListener chatClickListener = new ChatButtonClickListener(this, chatStartMonitor);

                postHolder.hypeButton.setOnClickListener(likeClickListener);
                postHolder.commentsButton.setOnClickListener(openClickListener);
                postHolder.shareButton.setOnClickListener(shareClickListener);
                postHolder.ctaButton.setOnClickListener(detailsClickListener);
                postHolder.chatButton.setOnClickListener(chatClickListener);
                break;

            default:
                break;

        }
        return view;
    }

    /**
     * Registers the message-store listener after the superclass resumes; pause removes the same
     * instance, so the two calls must stay paired.
     */
    @Override
    public final void resume() {
        super.resume();
        Alaskaki.getMessageStore().addListener(eventListener);
    }

    @Override
    public final void pause() {
        super.pause();
        Alaskaki.getMessageStore().removeListener(eventListener);
        stopVideo();
    }

    /**
     * Drops the cached list of recent channel posts, so the feed queries it again, and rebinds the
     * rows.
     */
    final void reloadRecentPosts() {
        // The invalidated key is named recentChannelPosts, and notifyDataSetChanged makes the list
        // rebind its visible rows afterwards.
        dataStore.dataStore.invalidate(new com.melralin.chatlist.list.ListKey("recentChannelPosts"));
        notifyDataSetChanged();
    }

    /**
     * Releases the image loaders, ad image helpers, pooled media views and facebook native ads.
     */
    public final void release() {

        // Only loaders and helpers whose weak entries are still alive are reached here; each has
        // its pending load cancelled before the maps are cleared.
        for (final ImageLoader loader : imageLoaders.values()) {
            loader.cancelLoad();
        }
        for (final AdImageHelper helper : adImageCaches.values()) {
            helper.cancelLoad();
        }
        if (remoteImageLoader != null) {
            remoteImageLoader.cancelWork();
            remoteImageLoader.closeImageCache();
        }
        imageLoaders.clear();
        adImageCaches.clear();
        // Each pooled media view still attached somewhere is removed by emptying its parent, then
        // the pool's entry list is cleared; an empty pool only logs a debug line.
        MediaViewPool pool = mediaViewPool;
        if (pool.entries.size() == 0) {
            AppLog.debug("AdMediaViewPool: Pool MediaView nothing to remove");
        } else {
            for (PoolEntry entry : pool.entries) {
                ViewGroup parent = (ViewGroup) entry.mediaView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            pool.entries.clear();
            AppLog.debug("AdMediaViewPool: All MediaView removed from pool");
        }
        // Walks every positioned client ad the ads model holds, not only those this adapter bound.
        // Only records typed FACEBOOK_NATIVE_AD whose object is the facebook native ad class are
        // cast and get k() called, and an IllegalArgumentException from that call is ignored so
        // the remaining ads are still processed.
        if (Alaskaki.getContentHub() != null) {
            AdsModel adsModel = Alaskaki.getAdsController();
            if (adsModel != null) {
                // Destroy all Facebook Native Ads
                for (ChatListAd clientAd : adsModel.positionedClientAds.getItems()) {
                    if (clientAd.adType == ChatListAdType.FACEBOOK_NATIVE_AD &&
                            clientAd.adObject instanceof com.facebook.ads.s) {
                        com.facebook.ads.s facebookNativeAd = (com.facebook.ads.s) clientAd.adObject;
                        try {
                            facebookNativeAd.k();
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }
                    }
                }
            }
        }
        // Stopping the player comes last, after image work and pools have been released.
        stopVideo();
    }

    /**
     * Does nothing when no player reference was set or the referenced player has already been
     * collected.
     */
    private void stopVideo() {
        if (videoView != null && videoView.get() != null) {
            videoView.get().stop();
        }
    }

    /**
     * A post needs fresh stats when its refresh timestamp is missing or empty, or when more than
     * 1,800,000 ms (30 minutes) have passed since it. The timestamp is parsed as epoch
     * milliseconds, so a non-numeric value throws NumberFormatException. Example: a timestamp 31
     * minutes old gives 1,860,000 > 1,800,000, so true; one 10 minutes old gives false.
     */
    private static boolean isRefreshNeeded(Post4 post) {
        return StringUtils.isNullOrEmpty(post.statsRefreshTimestamp)
                || System.currentTimeMillis() - Long.parseLong(post.statsRefreshTimestamp) > 1800000L;
    }

    /**
     * Builds one JSON object per post holding channelUri and postId, in the posts' order, for the
     * stats refresh request. putOpt omits a key whose value is null, and a post whose object fails
     * with JSONException is logged and left out rather than aborting the list.
     */
    private static List<JSONObject> buildPostJsonList(List<Post4> posts) {
        List<JSONObject> jsonPosts = new LinkedList<JSONObject>();
        for (Post4 post : posts) {
            try {
                JSONObject jsonPost = new JSONObject();
                jsonPost.putOpt("channelUri", post.channelUri);
                jsonPost.putOpt("postId", post.postId);
                jsonPosts.add(jsonPost);
            } catch (JSONException e) {
                AppLog.error(e);
            }
        }
        return jsonPosts;
    }

    /**
     * Fills an existing row for one feed item. Each branch casts the item and the view tag to the
     * types its newView branch created, so a type mismatch would raise ClassCastException; fields
     * not written in a branch keep whatever an earlier bind of the same row left.
     */
    private void bindPostItem(final View view, final FeedItem item) throws ObservableException {
        FeedItemHolder holder;
        Context context;
        switch (item.getType()) {
            case CONTACT:
                final ContactFeedItem notificationFeed = (ContactFeedItem) item;
                Notification3 notification = notificationFeed.getContact();
                ImagePostHolder imageHolder;
                context = this.activity;
                Set<String> allMutedPostIds = mutedPostIds;
                // The holder comes from the plain tag set by bindContactViews during inflation.
                imageHolder = (ImagePostHolder) view.getTag();
                ContentHub contactsHub = Alaskaki.getContentHub();
                // The contact of the notification's user supplies the display name and avatar;
                // outside protected notifications it is dereferenced directly, so it must not be
                // null.
                Contact2 contact = contactsHub.getContacts().getContact(
                        notification.userUri);
                // Title choice: a protected-mode notification gets the mode title, a notification
                // about the current user gets the localized "you" string, and any other gets the
                // contact's display name.
                String title = notification.type == NotificationType2.Protected
                        ? ProtectionUtils.getModeTitle(context, notification.protectedState)
                        : TextUtils.equals(contactsHub.getContacts().getMyUri(), notification.userUri)
                                ? context.getString(R.string.update_list_you)
                                : MessageTextHelper.getDisplayName(contact);
                // Protected notifications show the protection-mode icon in place of the user's
                // avatar.
                if (notification.type == NotificationType2.Protected) {
                    imageHolder.avatar.setObservableImage(
                            ProtectionUtils.getProtectionIcon(context, notification.protectedState));
                } else {
                    imageHolder.avatar.setObservableImage(contactsHub.getContacts().getAvatar(contact.uri,
                            contact.avatarHash));
                }
                imageHolder.avatar.setLimitedLengthAnimation(false);
                imageHolder.bodyMessage.setVisibility(View.VISIBLE);
                // The notification timestamp is in milliseconds and the formatter takes seconds,
                // hence the division; for example 90,500 ms becomes 90 s, with the remainder
                // dropped.
                imageHolder.dateText.setText(DateFormatHelper.formatRelativeTime(context,
                        notification.timestamp / 1000L));
                imageHolder.titleText.setText(title);

                imageHolder.bodyTitle.setVisibility(View.GONE);

                // Both strings start empty and only the switch branches below fill them, so a
                // notification type without a branch shows an empty subtitle and keeps the body
                // message text as it was.
                String messageText = "";
                String moreInfo = "";
                // Hidden first on every bind, so it only shows when the shared-photo state at the
                // end of this branch is Pending or Failed.
                imageHolder.pendingLayout.setVisibility(View.GONE);
                switch (notification.type) {
                // The new status text gets links added before it is inserted into the message
                // format.
                case PersonalMessage:
                    messageText = (context.getString(
                            R.string.update_list_new_status_message,
                            LinkifyUtil.addLinks(context, notification.newData)));
                    moreInfo = (context
                            .getString(R.string.update_list_new_status_sub_title));
                    imageHolder.bodyImage.setVisibility(View.GONE);

                    imageHolder.bodyImage.setVisibility(View.GONE);
                    break;
                // resIdInfo stays -1 when no subtitle resource applies, and -1 means moreInfo is
                // left empty.
                case Avatar:
                case SharedPhoto:
                    int resIdInfo = -1;
                    String imageId = notification.path;
                    boolean isAvatarPost = notification.type == NotificationType2.Avatar;
                    if (isAvatarPost) {
                        resIdInfo = R.string.update_list_new_avatar_sub_title;
                    } else if (notification.likable == LikableState.Remote) {
                        switch (notification.sharedPhotoState) {
                        case Sent:
                            resIdInfo = R.string.update_list_picture_post;
                            break;
                        case Pending:
                            resIdInfo = R.string.update_list_picture_pending;
                            break;
                        case Failed:
                            resIdInfo = R.string.update_list_picture_failed;
                            break;
                        default:
                            AppLog.debug("cannot determine share photo state: %s",
                                    notification.sharedPhotoState.toString());
                            break;
                        }
                    } else {
                        resIdInfo = R.string.update_list_picture_post;
                    }

                    if (resIdInfo != -1) {
                        moreInfo = context.getString(resIdInfo);
                    }

                    if (isAvatarPost) {
                        // Hide the comment from the avatar change notification
                        imageHolder.bodyMessage.setVisibility(View.GONE);
                        // The time is recorded before the visibility check below, so the map
                        // already holds at least this notification's timestamp when the comparison
                        // runs.
                        recordAvatarUpdate(notification);
                        imageHolder.bodyImage.setObservableImage(contactsHub.getContacts().getAvatar(contact.uri,
                                contact.avatarHash));
                    } else {
                        if (!TextUtils.isEmpty(notification.description)) {
                            imageHolder.bodyMessage.setVisibility(View.VISIBLE);
                            imageHolder.bodyMessage.setText(notification.description);
                        } else {
                            imageHolder.bodyMessage.setVisibility(View.GONE);
                        }

                        // The type name set as the tag is replaced by an ImageKind inside
                        // loadImage when the picture is not already cached.
                        imageHolder.bodyImage.setTag(notification.type.toString());
                        // The picture is only requested when the holder last showed a different
                        // notification; postId is written at the end of this branch, so on a
                        // rebind of the same notification the image already loaded is kept.
                        if (imageHolder.postId == null || !imageHolder.postId.equals(notification.notificationId)) {
                            loadImage(
                                    imageHolder.bodyImage, imageId, FeedItemType.CONTACT.toString(), false);
                        }
                    }

                    imageHolder.bodyImage.setLimitedLengthAnimation(false);

                    // Only a strictly newer avatar change hides this picture. Example: the map
                    // holds 5000 for the contact and this notification has 3000, so the image is
                    // hidden; with 5000 itself the image is shown.
                    if (isAvatarPost
                            && this.lastAvatarTimes.containsKey(contact.uri)
                            && this.lastAvatarTimes.get(contact.uri).longValue() > notification.timestamp) {
                        // a newer avatar update of this contact exists
                        imageHolder.bodyImage.setVisibility(View.GONE);
                    } else {
                        imageHolder.bodyImage.setVisibility(View.VISIBLE);
                        // A muted post keeps its picture collapsed; otherwise the picture is
                        // fitted to the row.
                        if (allMutedPostIds.contains(notification.notificationId)) {
                            FeedItemUtils.collapsePictureView(imageHolder.bodyImage, context, false);
                        } else {
                            FeedItemUtils.fitPictureView(imageHolder.bodyImage, context, false);
                        }
                    }
                    break;
                // The display name is HTML-escaped before it is inserted into the message format,
                // so characters in the name are not read as markup.
                case NewContact:
                    messageText = (context.getString(
                            R.string.update_list_new_contact_message,
                            TextUtils.htmlEncode(MessageTextHelper.getDisplayName(contact))));
                    moreInfo = context
                            .getString(R.string.update_list_new_contact_sub_title);
                    // Hide the attachment details
                    imageHolder.bodyImage.setVisibility(View.GONE);
                    break;
                case DisplayName:
                    messageText = context.getString(
                            R.string.update_list_display_name_message,
                            TextUtils.htmlEncode(notification.oldData),
                            TextUtils.htmlEncode(notification.newData));
                    moreInfo = context
                            .getString(R.string.update_list_display_name_sub_title);

                    // Hide the attachment details
                    imageHolder.bodyImage.setVisibility(View.GONE);
                    break;
                case Protected:
                    messageText = ProtectionUtils.getModeMessage(context, notification.protectedState);
                    moreInfo = ProtectionUtils.getUpdateStatusSubtitle(context, notification.protectedState);
                    // Hide the attachment details
                    imageHolder.bodyImage.setVisibility(View.GONE);
                    break;
                case NowPlayingMessage:
                    messageText = context.getString(
                            R.string.update_list_now_playing_message,
                            TextUtils.htmlEncode(notification.newData));
                    moreInfo = context
                            .getString(R.string.update_list_new_status_sub_title);
                    // Hide the attachment details
                    imageHolder.bodyImage.setVisibility(View.GONE);
                    break;
                // Other notification types leave messageText and moreInfo empty and do not change
                // the body image visibility.
                default:
                }

                // Contact rows never show the comments button; only group picture posts turn it
                // on.
                imageHolder.commentsButton.setVisibility(View.GONE);

                // Locally likable notifications show a like toggle; remotely likable ones show the
                // like count instead, and the count opens the likes listener only when it is above
                // zero. likeCount is cast to int for the plural choice, e.g. 3 selects the plural
                // form for 3.
                if (notification.likable == LikableState.Local
                        || notification.likable == LikableState.Remote) {
                    imageHolder.likeCommentBar.setVisibility(View.VISIBLE);
                    if (notification.likable == LikableState.Remote) {
                        imageHolder.likeText.setVisibility(View.VISIBLE);
                        imageHolder.likeText.setText(context
                                .getResources().getQuantityString(
                                        R.plurals.likes, (int) notification.likeCount,
                                        (int) notification.likeCount));
                        imageHolder.likeButton.setVisibility(View.GONE);
                        if (notification.likeCount > 0L) {
                            imageHolder.likeLayout
                                    .setOnClickListener(
                                            new FeedLikesClickListener(this, notification));
                        } else {
                            imageHolder.likeLayout.setOnClickListener(null);
                        }
                    } else {
                        imageHolder.likeButton.setVisibility(View.VISIBLE);
                        imageHolder.likeButton.setLiked(notification.liked);
                        imageHolder.likeText.setVisibility(View.GONE);
                        imageHolder.likeLayout
                                .setOnClickListener(
                                        new ToggleHypeClickListener(this, notification));
                    }
                } else {
                    imageHolder.likeCommentBar.setVisibility(View.GONE);
                }
                // The subtitle is always written, so an empty value clears text left from an
                // earlier bind.
                imageHolder.subtitleText.setText(moreInfo);

                // Avatar and shared-photo branches leave messageText empty, so the description or
                // hidden state set there is not overwritten here.
                if (!TextUtils.isEmpty(messageText)) {
                    imageHolder.bodyMessage.setText(messageText, TextView.BufferType.NORMAL);
                }

                if ((notification.sharedPhotoState == SharedPhotoState.Pending)
                        || (notification.sharedPhotoState == SharedPhotoState.Failed)) {
                    imageHolder.pendingLayout.setVisibility(View.VISIBLE);
                }
                // Recorded last so the comparison at the next bind of this row sees which
                // notification was shown before.
                imageHolder.postId = notification.notificationId;
                imageHolder.messageId = imageHolder.postId;

                break;
            case GROUP:
                final ChannelItem channelItem = ((GroupItem) item).update;
                final String groupUri = ((GroupItem) item).group.uri;
                context = activity;
                Set<String> allMuteds = mutedPostIds;
                // Group rows reuse the ImagePostHolder created for the shared contact layout.
                imageHolder = (ImagePostHolder) view.getTag();
                // The group is looked up by uri; its avatar is read with isEmpty, so the group and
                // its avatar must not be null.
                Group group = dataStore.getGroups().getGroup(groupUri);
                imageHolder.bodyTitle.setVisibility(View.GONE);
                imageHolder.quoteText.setVisibility(View.GONE);

                // Set the avatar or the icon of the group
                if (!group.avatar.isEmpty()) {
                    imageHolder.avatar
                            .setObservableImage(group.avatar);
                } else {
                    final TypedArray imgs = activity.getResources()
                            .obtainTypedArray(R.array.group_icons);
                    final int id = imgs.getResourceId((int) group.iconIndex, 0);
                    imgs.recycle();
                    imageHolder.avatar.setObservableImage(id);
                }

                imageHolder.bodyMessage.setVisibility(View.VISIBLE);
                imageHolder.bodyImage.setVisibility(View.GONE);
                imageHolder.dateText.setText(DateFormatHelper.formatRelativeTime(this.activity,
                        channelItem.timestamp / 1000L));

                // Set only when a picture post actually shows its image; it decides later whether
                // the update text goes above the image or into the body message.
                boolean hasPicture = false;
                GroupEventType type = channelItem.type;
                // Hidden by default and turned back on only for existing picture posts and for
                // list-item-new events.
                imageHolder.likeCommentBar.setVisibility(View.GONE);
                // Member join and leave events replace the group icon with that member's avatar,
                // or the default avatar when none is available.
                if (type == GroupEventType.MemberJoined || type == GroupEventType.MemberLeft) {
                    final Contact contact1 = dataStore.getGroups()
                            .getContact(channelItem.contactUri);
                    Optional<ObservableValue<DrawableHolder>> optImage = ImageLoaders.getContactAvatar(
                            activity.getResources(), contact1);
                    if (optImage.isPresent()) {
                        imageHolder.avatar.setObservableImage(optImage.get());
                    } else {
                        imageHolder.avatar
                                .setImageResource(R.drawable.default_avatar);
                    }
                }
                // Fill in the right content of the text views
                else if (type == GroupEventType.PicturePost) {
                    final GroupPicture pic = Alaskaki.getContentHub().getGroups()
                            .getPicture(channelItem.pictureId, groupUri);
                    // Nothing picture-related is shown unless the picture is known to exist and
                    // has a non-empty path.
                    if (pic.exists == TriState.YES) {
                        imageHolder.likeCommentBar.setVisibility(View.VISIBLE);
                        if (!pic.path.isEmpty()) {
                            imageHolder.bodyImage.setVisibility(View.VISIBLE);
                            loadImage(
                                    imageHolder.bodyImage, pic.path,
                                    FeedItemType.GROUP.toString(), false);
                            // Picture posts use the picture id as post id, which is what the mute
                            // set and the like and comment listeners are keyed on.
                            imageHolder.postId = channelItem.pictureId;
                            imageHolder.messageId = imageHolder.postId;
                            if (allMuteds.contains(imageHolder.postId)) {
                                FeedItemUtils.collapsePictureView(imageHolder.bodyImage, context, false);
                            } else {
                                FeedItemUtils.fitPictureView(imageHolder.bodyImage, context, false);
                            }
                            imageHolder.commentsButton.setVisibility(View.VISIBLE);
                            imageHolder.likeText.setVisibility(View.GONE);
                            imageHolder.likeButton.setVisibility(View.VISIBLE);
                            imageHolder.likeButton.setLiked(pic.liked);
                            imageHolder.likeLayout
                                    .setOnClickListener(new LikePictureClickListener(this,
                                            channelItem, groupUri));
                            imageHolder.commentsButton.setOnClickListener(new OpenLinkClickListener(
                                    this, context, groupUri, channelItem));
                            hasPicture = true;
                        }
                    }
                } else if (type == GroupEventType.PictureCommentPost) {
                    final GroupPictureComment comment = dataStore.getGroups()
                            .getPictureComment(channelItem.commentId, channelItem.pictureId);
                    // A quote line in italics is shown only when the comment is known to exist.
                    if (comment.exists == TriState.YES) {
                        imageHolder.quoteText.setVisibility(View.VISIBLE);
                        imageHolder.quoteText.setTypeface(null, Typeface.ITALIC);
                        imageHolder.quoteText
                                .setText(this.activity.getResources()
                                        .getString(R.string.quote_message_label, comment.text));
                    }
                } else if (type == GroupEventType.ListItemNew) {
                    // List-item-new events show the bar without the like button and give the
                    // comments button a JoinGroupClickListener.
                    imageHolder.likeCommentBar.setVisibility(View.VISIBLE);
                    imageHolder.likeButton.setVisibility(View.GONE);
                    imageHolder.commentsButton.setOnClickListener(new JoinGroupClickListener(this, channelItem,
                            groupUri, context));
                } else if (type == GroupEventType.ListCommentPost) {
                    final GroupComment comment = dataStore.getGroups()
                            .getListComment(channelItem.commentId, channelItem.listId);
                    if (comment.exists == TriState.YES) {
                        imageHolder.quoteText.setVisibility(View.VISIBLE);
                        imageHolder.quoteText.setTypeface(null, Typeface.ITALIC);
                        imageHolder.quoteText
                                .setText(this.activity.getResources()
                                        .getString(R.string.quote_message_label, comment.text));
                    }
                } else if (type == GroupEventType.CalendarEventNew) {
                    // Event start and end are stored in seconds and multiplied by 1000 for the
                    // formatter; e.g. start 3600 becomes 3,600,000 ms. All-day events wrap the
                    // date range in an extra string resource.
                    final CalendarEvent event = dataStore.getGroups()
                            .getCalendarEvent(channelItem.eventId, group.uri);
                    if (event.exists == TriState.YES) {
                        imageHolder.quoteText.setVisibility(View.VISIBLE);
                        imageHolder.quoteText.setTypeface(null, Typeface.ITALIC);
                        String labelText;
                        if (event.allDayEvent) {
                            labelText = context
                                    .getString(R.string.group_event_all_day_feeds_preview,
                                            DateFormatHelper
                                                    .formatDateRange(context,
                                                            event.start * 1000L,
                                                            event.end * 1000L));
                        } else {
                            labelText = DateFormatHelper.formatDateRange(context,
                                    event.start * 1000L,
                                    event.end * 1000L);
                        }
                        imageHolder.quoteText.setText(labelText);
                    }
                }

                // The helper returns three strings: index 0 is the title, index 1 the update
                // message (set as HTML) and index 2 the subtitle. An empty title falls back to the
                // group name.
                final String[] titleMessages = FeedItemUtils.buildUpdateText(
                        type, activity, channelItem, group);

                String titleMsg = titleMessages[1];
                String sourceMsg = titleMessages[2];
                String title1 = StringUtils.isNullOrEmpty(titleMessages[0]) ?
                        group.name : titleMessages[0];

                imageHolder.titleText.setText(title1);
                if (!TextUtils.isEmpty(sourceMsg)) {
                    imageHolder.subtitleText.setText(sourceMsg);
                }

                // With a picture, the message goes above the image and the body message is hidden;
                // without one, it goes into the body message and the pre-image text is hidden.
                if (!TextUtils.isEmpty(titleMsg)) {
                    if (hasPicture) {
                        imageHolder.preImageText.setVisibility(View.VISIBLE);
                        imageHolder.preImageText.setHtmlText(titleMsg);
                        imageHolder.bodyMessage.setVisibility(View.GONE);
                    } else {
                        imageHolder.bodyMessage.setVisibility(View.VISIBLE);
                        imageHolder.bodyMessage.setHtmlText(titleMsg);
                        imageHolder.preImageText.setVisibility(View.GONE);
                    }
                }
                break;
            case ADMOB_NATIVE_CONTENT:
                final ChatListAd clientAd = ((NativeAdFeedItem) item).nativeAd;
                final ContentAdHolder contentHolder = (ContentAdHolder) view.getTag();
                // The ad is marked rendered and stored on the holder before the type check, so a
                // mismatched ad is still counted as rendered.
                contentHolder.ad = clientAd;
                clientAd.rendered = true;

                // A record whose type disagrees with this row kind hides the whole ad view instead
                // of casting its object.
                if (clientAd.getAdType() != ChatListAdType.ADMOB_NATIVE_CONTENT) {
                    // Hide the ad because it is not of the expected type
                    contentHolder.contentAdView.setVisibility(View.GONE);
                    break;
                }

                contentHolder.contentAdView.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.formats.h contentAd =
                        (com.google.android.gms.ads.formats.h) clientAd.getAdObject();

                // Locally store and use the image first
                if (FileUtils.fileExists(clientAd.getBody())) {
                    loadAdMobAvatarPath(
                            contentHolder.avatar,
                            clientAd.getBody());
                } else {
                    loadAdMobAvatar(contentHolder.avatar,
                            contentAd.e());
                }
                contentHolder.contentAdView.setLogoView(contentHolder.avatar);
                // When g() has text, it fills nameText (registered as the advertiser view) and b()
                // fills titleText as the headline; when g() is empty, b() moves into nameText as
                // the headline and titleText is hidden. Example: g() empty and b() "X" shows "X"
                // in nameText with no title line.
                CharSequence headline = contentAd.g();
                if (!TextUtils.isEmpty(headline)) {
                    contentHolder.nameText.setText(headline);
                    contentHolder.nameText.setVisibility(View.VISIBLE);
                    contentHolder.contentAdView.setAdvertiserView(contentHolder.nameText);
                    headline = contentAd.b();
                    if (!TextUtils.isEmpty(headline)) {
                        contentHolder.titleText.setText(headline);
                        contentHolder.titleText.setVisibility(View.VISIBLE);
                        contentHolder.contentAdView.setHeadlineView(contentHolder.titleText);
                    } else {
                        contentHolder.titleText.setVisibility(View.GONE);
                    }
                } else {
                    headline = contentAd.b();
                    if (!TextUtils.isEmpty(headline)) {
                        contentHolder.nameText.setText(headline);
                        contentHolder.nameText.setVisibility(View.VISIBLE);
                        contentHolder.contentAdView.setHeadlineView(contentHolder.nameText);
                    } else {
                        contentHolder.nameText.setVisibility(View.GONE);
                    }
                    contentHolder.titleText.setVisibility(View.GONE);
                }

                contentHolder.sponsoredTypeText.setText(R.string.update_sponsored_content);

                // Locally store and use the image first
                if (FileUtils.fileExists(clientAd.getCaption())) {
                    loadAdMobImage(
                            contentHolder.photo,
                            clientAd.getCaption());
                } else {
                    final List<com.google.android.gms.ads.formats.b_2> images = contentAd.c();
                    loadAdMobImages(
                            contentHolder.photo,
                            images);
                }
                contentHolder.contentAdView.setImageView(contentHolder.photo);
                // Body text and call-to-action are each registered with the ad view only when
                // non-empty, and hidden otherwise.
                CharSequence text = contentAd.d();
                if (!TextUtils.isEmpty(text)) {
                    contentHolder.bodyText.setText(text);
                    contentHolder.contentAdView.setBodyView(contentHolder.bodyText);
                    contentHolder.bodyText.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.bodyText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(contentAd.f())) {
                    contentHolder.actionButton.setText(contentAd.f());
                    contentHolder.contentAdView.setCallToActionView(contentHolder.actionButton);
                    contentHolder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.actionButton.setVisibility(View.GONE);
                }
                // Registration runs after every child view has been assigned; a failure is logged
                // and counted, leaving the row bound with its text and images.
                try {
                    contentHolder.contentAdView.setNativeAd(contentAd);
                } catch (Exception e) {
                    AppLog.error("updateNativeContent: " + e.getMessage());
                    if (Alaskaki.getTelemetry() != null) {
                        Alaskaki.getTelemetry().countUnusualError(ErrorCode.BBMCH14913.toString());
                    }
                }
                break;
            case ADMOB_NATIVE_APP_INSTALL:
                final ChatListAd clientAppInstallAd =
                        ((NativeAdFeedItem) item).nativeAd;

                // App-install rows follow the same sequence as content ads, with the avatar
                // registered as the icon view and b() as the only headline.
                final AppInstallAdHolder appInstallHolder = (AppInstallAdHolder) view.getTag();
                appInstallHolder.ad = clientAppInstallAd;
                clientAppInstallAd.rendered = true;

                if (clientAppInstallAd.getAdType() != ChatListAdType.ADMOB_NATIVE_APP_INSTALL) {
                    // Hide the ad because it is not of the expected type
                    appInstallHolder.adView.setVisibility(View.GONE);
                    break;
                }

                appInstallHolder.adView.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.formats.f_2 appInstallAd =
                    (com.google.android.gms.ads.formats.f_2) clientAppInstallAd.getAdObject();

                // Locally store and use the image first
                if (FileUtils.fileExists(clientAppInstallAd.getBody())) {
                    loadAdMobAvatarPath(
                            appInstallHolder.avatar,
                            clientAppInstallAd.getBody());
                } else {
                    loadAdMobAvatar(appInstallHolder.avatar, appInstallAd.e());
                }
                appInstallHolder.adView.setIconView(appInstallHolder.avatar);
                headline = appInstallAd.b();
                if (!TextUtils.isEmpty(headline)) {
                    appInstallHolder.nameText.setText(headline);
                    appInstallHolder.nameText.setVisibility(View.VISIBLE);
                    appInstallHolder.adView.setHeadlineView(appInstallHolder.nameText);
                } else {
                    appInstallHolder.nameText.setVisibility(View.GONE);
                }
                appInstallHolder.sponsoredTypeText.setText(R.string.update_sponsored_content);

                // Locally store and use the image first
                final List<com.google.android.gms.ads.formats.b_2> appInstallAdImages = appInstallAd.c();
                if (FileUtils.fileExists(clientAppInstallAd.getCaption())) {
                    loadAdMobImage(
                            appInstallHolder.photo,
                            clientAppInstallAd.getCaption());
                } else {
                    loadAdMobImages(appInstallHolder.photo,
                            appInstallAdImages);
                }
                appInstallHolder.adView.setImageView(appInstallHolder.photo);
                // Title text stays hidden for app-install ads; the headline is shown in nameText.
                appInstallHolder.titleText.setVisibility(View.GONE);
                text = appInstallAd.d();
                if (!TextUtils.isEmpty(text)) {
                    appInstallHolder.bodyText.setText(text);
                    appInstallHolder.bodyText.setVisibility(View.VISIBLE);
                    appInstallHolder.adView.setBodyView(appInstallHolder.bodyText);

                } else {
                    appInstallHolder.bodyText.setVisibility(View.GONE);
                }
                CharSequence actionText = appInstallAd.f();
                if (!TextUtils.isEmpty(actionText)) {
                    appInstallHolder.actionButton.setText(actionText);
                    appInstallHolder.adView.setCallToActionView(appInstallHolder.actionButton);
                    appInstallHolder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    appInstallHolder.actionButton.setVisibility(View.GONE);
                }
                try {
                    appInstallHolder.adView.setNativeAd(appInstallAd);
                } catch (Exception e) {
                    AppLog.error("updateNativeAppInstall: " + e.getMessage());
                    if (Alaskaki.getTelemetry() != null) {
                        Alaskaki.getTelemetry().countUnusualError(ErrorCode.BBMCH14913.toString());
                    }
                }
                break;

            case ADMOB_BANNER:
                final ChatListAd clientBannerAd = ((NativeAdFeedItem) item).nativeAd;

                // A missing ad or one whose object is not an AdMobBannerWrapper is logged and
                // skipped, and in that case the ad is not marked rendered.
                if (clientBannerAd == null
                        || !(clientBannerAd.getAdObject() instanceof AdMobBannerWrapper)) {
                    AppLog.error("Failed to update AdMob Banner, reason: unexpected content type");
                    break;
                }

                final ChannelHolder bannerHolder = (ChannelHolder) view.getTag();
                // The banner is attached only when the row switches to a different ad; rebinding
                // the same ad keeps the attached banner view.
                if (bannerHolder.ad != clientBannerAd) {
                    bannerHolder.ad = clientBannerAd;
                    bannerHolder.label.setText(R.string.update_sponsored_content);

                    final LinearLayout layout =
                            (LinearLayout) view.findViewById(R.id.feeds_list_item_ad_banner_root);
                    layout.removeAllViews();

                    final com.google.android.gms.ads.g adView =
                            ((AdMobBannerWrapper) clientBannerAd.getAdObject()).getAdView();
                    if (adView != null) {
                        // A view can have only one parent, so the banner is removed from a row
                        // that still holds it, by emptying that row's container, before being
                        // added here.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        layout.addView(adView);
                    }
                }
                clientBannerAd.rendered = true;
                break;

            case FACEBOOK_NATIVE_AD:
                final ChatListAd fbClientAd = ((NativeAdFeedItem) item).nativeAd;
                final LinearAdHolder linearAdHolder = (LinearAdHolder) view.getTag();

                // Only an AdRecord wrapping the facebook native ad class is bound; anything else
                // is logged and the holder is left untouched.
                if (!(fbClientAd instanceof AdRecord)
                        || !(fbClientAd.getAdObject() instanceof com.facebook.ads.s)) {
                    // This ad is not of the expected type
                    AppLog.error("Unexpected content. Expecting facebook NativeAd");
                    break;
                }

                // When the row switches ads, k() is called on the old and the new ad before the
                // new one is registered again at the end of this branch; unregisterFacebookAd
                // skips a null old ad.
                if (linearAdHolder.ad != fbClientAd) {
                    // Unregister the views of both the old and the new facebook NativeAd
                    unregisterFacebookAd(linearAdHolder.ad);
                    unregisterFacebookAd(fbClientAd);
                }

                linearAdHolder.ad = fbClientAd;
                fbClientAd.rendered = true;
                final com.facebook.ads.s fbNativeAd =
                        (com.facebook.ads.s) fbClientAd.getAdObject();

                // As with AdMob, an existing local file named by the body field wins over the
                // remote avatar; a missing remote avatar hides the avatar view.
                if (FileUtils.fileExists(fbClientAd.getBody())) {
                    loadFacebookAvatar(linearAdHolder.avatar, fbClientAd.getBody());
                } else {
                    ObservingImageView avatarView = linearAdHolder.avatar;
                    com.facebook.ads.z adAvatarImage = fbNativeAd.c();
                    if (adAvatarImage == null) {
                        avatarView.setVisibility(View.GONE);
                        AppLog.info("Load facebook NativeAd, the avatar is missing");
                    } else {
                        loadFacebookAvatar(avatarView, adAvatarImage.a());
                    }
                }

                // The e() text is trimmed and shown in nameText, or nameText is hidden when it is
                // null or empty.
                String facebookAd = fbNativeAd.e();
                if (!StringUtils.isNullOrEmpty(facebookAd)) {
                    linearAdHolder.nameText.setText(facebookAd.trim());
                    linearAdHolder.nameText.setVisibility(View.VISIBLE);
                } else {
                    linearAdHolder.nameText.setVisibility(View.GONE);
                }
                linearAdHolder.sponsoredTypeText.setText(R.string.update_sponsored_content);

                // Process the cover image and video based on the phone's memory
                final long totalMemorySize =
                        ((MainActivity) activity).getMemoryClassMb();
                (new Object[1])[0] = totalMemorySize;
                AppLog.trace();

                AdRecord record = (AdRecord) fbClientAd;
                // The media view path is taken only when the record is playable and the memory
                // class is at least the record's count, which the debug message below treats as a
                // minimum in megabytes. Example: memory 192 and count 256 falls to the image path
                // and logs that debug line.
                if (record.isPlayable() && totalMemorySize >= record.getCount()) {
                    // The facebook NativeAd allows video and the available memory size
                    // satisfies the minimum requirement
                    if (linearAdHolder.ad != null
                            && linearAdHolder.ad.getAdObject() instanceof com.facebook.ads.s) {
                        com.facebook.ads.s normalAd =
                                (com.facebook.ads.s) linearAdHolder.ad.getAdObject();

                        // The pool is looked up by the ad's unique id; a null result clears and
                        // hides the media layout and logs an error.
                        com.facebook.ads.r mediaView =
                                mediaViewPool.obtainMediaView(linearAdHolder.ad.getUniqueId());
                        if (mediaView != null) {
                            // Check if a MediaView is already present
                            com.facebook.ads.r existedMediaView =
                                    (com.facebook.ads.r) linearAdHolder.mediaLayout.findViewById(R.id.ad_mediaview_layout);

                            // When the pooled view is already in this row's layout, nothing is
                            // reattached or reconfigured.
                            if (existedMediaView == mediaView) {
                                (new Object[1])[0] = linearAdHolder.ad.getUniqueId();
                                AppLog.trace();
                            } else {
                                // Clean up the old MediaView
                                if (existedMediaView != null) {
                                    Object[] args = {existedMediaView.getId(), linearAdHolder.ad.getUniqueId()};
                                    AppLog.trace();
                                    detachFromParent(existedMediaView);
                                }

                                // Add the media view into its parent
                                activity.getResources()
                                        .getColor(R.color.feed_facebook_mediaview_background_color);
                                // The layout is emptied and the pooled view detached from any
                                // other row before it is added, since a view cannot be added while
                                // it still has a parent.
                                linearAdHolder.mediaLayout.removeAllViews();
                                detachFromParent(mediaView);
                                linearAdHolder.mediaLayout.addView(mediaView);

                                com.facebook.ads.z adCoverImage =
                                        normalAd.d();
                                // A missing cover or an empty cover URL detaches the media view
                                // and hides it, so no blank video area is left in the row.
                                if (adCoverImage == null) {
                                    AppLog.info("Load facebook NativeAd, the ad cover image is missing");
                                    detachFromParent(mediaView);
                                    mediaView.setVisibility(View.GONE);
                                } else {
                                    String coverUrl = adCoverImage.a();
                                    if (StringUtils.isNullOrEmpty(coverUrl)) {
                                        AppLog.error(
                                                "Load facebook NativeAd, invalid image URL");
                                        detachFromParent(mediaView);
                                        mediaView.setVisibility(View.GONE);
                                    } else {
                                        AppLog.debug(
                                                "Load facebook NativeAd media from network: %s",
                                                coverUrl);
                                        // When b() and c() are both positive they size the media
                                        // view through resizeLayoutParams; otherwise the width is
                                        // the maximum ad image width and the height two thirds of
                                        // it, e.g. 900 wide gives 600 high.
                                        if (adCoverImage.b() > 0 && adCoverImage.c() > 0) {
                                            AdImageHelper.resizeLayoutParams(
                                                    adCoverImage.b(),
                                                    adCoverImage.c(),
                                                    mediaView.getLayoutParams(),
                                                    activity.getResources());
                                        } else {
                                            // use default
                                            ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                                            params.width = AdImageHelper.getMaxImageWidth(activity.getResources());
                                            params.height = (params.width * 2) / 3;
                                        }

                                        // Autoplay and the ad are set only after the layout params
                                        // are sized, and the view is made visible last.
                                        mediaView.setAutoplay(true);
                                        mediaView.setNativeAd(normalAd);
                                        mediaView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // Clean up old views
                            linearAdHolder.mediaLayout.removeAllViews();

                            linearAdHolder.mediaLayout.setVisibility(View.GONE);
                            AppLog.error("Unable to get a facebook MediaView from the pool. "
                                    + "Cannot display facebook's media ad.");
                        }
                    } else {
                        AppLog.error("Unexpected clientAd content. Expecting facebook NativeAd.");
                    }

                    // On the media view path the static cover photo is never shown.
                    linearAdHolder.photo.setVisibility(View.GONE);
                } else {
                    // The video is disabled
                    if (record.isPlayable()) {
                        AppLog.debug(
                            "Facebook video is enabled but the normal memory size is less then minimum expected: %dMB",
                            Integer.valueOf(record.getCount()));
                    }

                    // Without video, an existing local caption file is used as the cover, sized
                    // from the ad's d() image; otherwise the remote d() image is loaded, or the
                    // photo hidden when there is none.
                    if (FileUtils.fileExists(fbClientAd.getCaption())) {
                        loadFacebookCover(
                                linearAdHolder.photo,
                                fbNativeAd.d(),
                                fbClientAd.getCaption());
                    } else {
                        ObservingImageView adImage = linearAdHolder.photo;

                        // get the ad cover image
                        com.facebook.ads.z adCoverImage =
                                fbNativeAd.d();
                        if (adCoverImage == null) {
                            AppLog.info("Load facebook NativeAd, the cover image is missing");
                            adImage.setVisibility(View.GONE);
                        } else {
                            loadFacebookCover(adImage, adCoverImage, adCoverImage.a());
                        }
                    }

                    // The image path hides the media layout so a media view left from an earlier
                    // bind is not shown.
                    linearAdHolder.mediaLayout.setVisibility(View.GONE);
                }

                // for both video & image ad
                String promotedTitle = fbNativeAd.f();
                if (!StringUtils.isNullOrEmpty(promotedTitle)) {
                    linearAdHolder.titleText.setText(promotedTitle.trim());
                    linearAdHolder.titleText.setVisibility(View.VISIBLE);

                } else {
                    linearAdHolder.titleText.setVisibility(View.GONE);
                }

                // Body text is read from g.p() only when b() returns true; otherwise it is null
                // and the body view is hidden.
                String promotedMessage =
                        fbNativeAd.b() ? fbNativeAd.g.p() : null;
                if (!StringUtils.isNullOrEmpty(promotedMessage)) {
                    linearAdHolder.bodyText.setText(promotedMessage.trim());
                    linearAdHolder.bodyText.setVisibility(View.VISIBLE);
                } else {
                    linearAdHolder.bodyText.setVisibility(View.GONE);
                }

                String callToAction = fbNativeAd.g();
                if (!StringUtils.isNullOrEmpty(callToAction)) {
                    linearAdHolder.actionButton.setText(callToAction.trim());
                    linearAdHolder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    linearAdHolder.actionButton.setVisibility(View.GONE);
                }

                try {
                // The row and seven of its child views, hidden ones included, go to a(); an
                // IllegalArgumentException is logged and binding still completes.
                fbNativeAd.a(
                        view,
                        Arrays.asList(new View[] {
                                linearAdHolder.avatar,
                                linearAdHolder.titleText,
                                linearAdHolder.mediaLayout,
                                linearAdHolder.photo,
                                linearAdHolder.bodyText,
                                linearAdHolder.nameText,
                                linearAdHolder.actionButton}));
                } catch (IllegalArgumentException e) {
                    AppLog.error(
                            "Failed to register facebook NativeAd views for interaction, reason: %s",
                            e.getMessage());
                }
                break;
            case AD:
                final SponsoredAdFeedItem adItem = (SponsoredAdFeedItem) item;
                // Sponsored rows use the plain tag holder created in the AD branch of newView.
                holder = (FeedItemHolder) view.getTag();
                // The holder takes the item's current position, and that position is copied
                // onto the sponsored item.
                holder.position = getItems().indexOf(item);
                adItem.position = holder.position;
                final Ad ad = adItem.getAd();
                // The previously shown ad is kept so the impression tracker below is replaced only
                // when the row now shows a different ad.
                final Ad previousAd = holder.ad;
                holder.ad = ad;

                if (StringUtils.isNullOrEmpty(ad.sponsorName)) {
                    holder.nameText.setVisibility(View.GONE);
                } else {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(ad.sponsorName);
                }

                if (StringUtils.isNullOrEmpty(ad.sponsorImage)) {
                    holder.avatar.setVisibility(View.GONE);
                } else {
                    holder.avatar.setVisibility(View.VISIBLE);
                    // The sponsor avatar goes through remoteImageLoader, which checks the shared
                    // BitmapPool before downloading.
                    remoteImageLoader.loadImage(ad.sponsorImage, holder.avatar);
                }

                // Initialize webview if the ad is of type HTML
                // otherwise dispose the inlined webview
                String html = ad.nonNativeContent.optString("html", "");
                AdWebView adWebView = (AdWebView) holder.container.findViewById(R.id.ad_webview_layout);
                // An existing web view is reused only when it belongs to the same ad id; otherwise
                // a new one is attached, after removing the old one when present.
                if (!StringUtils.isNullOrEmpty(html)) {
                    if (adWebView == null) {
                        attachWebAd(holder, view);
                    } else if (!adWebView.adId.equals(ad.id)) {
                        // Recycle the WebView because the same position
                        // is holding a different ad than previously
                        holder.container.removeView(adWebView);
                        this.attachWebAd(holder, view);
                    }
                } else {
                    // Non-HTML ads remove any web view left from an earlier bind and hide the
                    // progress bar that attachWebAd may have shown.
                    if (adWebView != null) {
                        holder.container.removeView(adWebView);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                }

                loadAdImage(holder, ad);

                if (StringUtils.isNullOrEmpty(ad.header)) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(ad.header);
                }

                if (StringUtils.isNullOrEmpty(ad.description)) {
                    holder.bodyText.setVisibility(View.GONE);
                } else {
                    holder.bodyText.setVisibility(View.VISIBLE);
                    holder.bodyText.setText(ad.description);
                }

                // Inform when the ad is rendered for display
                if ((this.fragmentRef != null && this.fragmentRef.get() != null)
                        && this.fragmentRef.get().isReady()
                        && !AdUtils.hasReadyJs(ad)) {
                    // ad impression event
                    Alaskaki.getConversationModel().getAdStore().recordAction(
                            holder.ad,
                            TrackAdAction.Rendered,
                            TrackAdSlotKind.Banner);

                    final FeedItemHolder adHolder = holder;
                    final ScrollBoundsTracker coordinator = this.adCoordinator;
                    final ObservableVar<Boolean> viewability = this.viewabilityFlag;
                    // An impression tracker is only created for ads not yet marked viewed; a
                    // viewed ad drops the holder's tracker.
                    if (!adHolder.ad.isViewed) {
                        final AttachmentItem threshold = ((AdRepository) Alaskaki.getAdsController())
                                .getGlobal("viewThreshold");
                        // A MAYBE state is logged as a warning, and the code goes on to read the
                        // threshold anyway.
                        if (threshold.getState() == TriState.MAYBE) {
                            AppLog.warn(
                                    "viewThreshold global parameter existence is MAYBE. Ignoring viewThreshold global");
                        }

                        final int viewPercent = AdUtils.getScreenPercentage(
                                adHolder.ad,
                                TrackAdAction.Viewed);

                        // The threshold value comes from the global's JSON "value" field, with
                        // 1500 used when the field is absent.
                        final int viewThresholdMilliseconds = threshold.getJson().optInt("value", 1500);

                        // The screen percentage and screen time come from the ad for the Viewed
                        // action, with the global threshold passed to getScreenTime alongside.
                        final int viewInterval =
                                AdUtils.getScreenTime(
                                adHolder.ad,
                                TrackAdAction.Viewed,
                                viewThresholdMilliseconds);
                        // A tracker is created when the holder has none or now shows a
                        // different ad, so an existing tracker is kept only for the same ad.
                        if (adHolder.impressionTracker == null || previousAd != ad) {
                            adHolder.impressionTracker = new ScrollImpressionTracker(
                                    adHolder.ad,
                                    view,
                                    coordinator,
                                    viewability,
                                    TrackAdAction.Viewed,
                                    viewPercent,
                                    viewInterval,
                                    adHolder.position);
                        }
                    } else {
                        adHolder.impressionTracker = null;
                    }
                }

                // The binder started for the previous ad is stopped and dropped before the subtype
                // is handled, so at most one binder is active per holder.
                if (holder.actionBinder != null) {
                    holder.actionBinder.stop();
                    holder.actionBinder = null;
                }
                switch (ad.subType) {
                    case Display:
                        holder.sponsoredTypeText.setText(activity.getString(
                                R.string.update_sponsored_content));
                        // Display ads hide the button for the literal value NO_BUTTON, show the
                        // localized "open" label when the value is missing, and otherwise show the
                        // value itself.
                        if (TextUtils.equals(ad.callToAction, "NO_BUTTON")) {
                            // Disable action on the CSS button
                            holder.actionButton.setVisibility(View.GONE);
                        } else if (StringUtils.isNullOrEmpty(ad.callToAction)) {
                            // Make sure we have a label for the CSS button
                            holder.actionButton
                                    .setVisibility(View.VISIBLE);
                            holder.actionButton
                                    .setText(activity.getString(R.string.open));
                        } else {
                            // Show the CSS button with label
                            holder.actionButton
                                    .setVisibility(View.VISIBLE);
                            holder.actionButton
                                    .setText(ad.callToAction);
                        }
                        break;
                    // Channel-subtype ads get a new ActionButtonBinder for this ad and holder,
                    // which the check above stops at the next bind.
                    case Channel:
                        holder.sponsoredTypeText.setText(activity.getString(R.string.update_sponsored_post));
                        holder.actionBinder = new ActionButtonBinder(this, ad, holder);
                        holder.actionBinder.start();
                        break;
                    // An unknown subtype hides the action button and logs the ad id and subtype.
                    default:
                        holder.actionButton
                                .setVisibility(View.GONE);
                        AppLog.error("Failed to set the button image for adId=" + ad.id
                                + " due to unrecognized ad subtype=" + ad.subType);
                        break;
                }
                break;
            case FEATUREDCHANNEL:
                context = this.activity;
                final FeaturedChannelItem featuredItem = (FeaturedChannelItem) item;
                final LegacyImageLoader imageLoaderRef = this.imageLoader;
                // The featured strip reuses the header fields of its holder with the avatar hidden
                // and fixed title and subtitle strings.
                final InlineHolder inlineHolder = (InlineHolder) view.getTag();
                inlineHolder.avatar.setVisibility(View.GONE);
                inlineHolder.titleText.setVisibility(View.VISIBLE);

                inlineHolder.titleText.setText
                (context.getResources().getString(R.string.update_popular_channels_title));
                InlineImageTextView textView = inlineHolder.titleText;
                context.getResources().getColor(
                        R.color.sponsored_ad_name_color);
                inlineHolder.titleText.setVisibility(View.VISIBLE);
                inlineHolder.subtitleText.setText
                (context.getResources().getString(R.string.update_popular_channels_subtitle));

                // Each small cell is a third of the width left after the margins. Example: width
                // 1080, margin 16, separator 8 and avatar margin 20 give (1080 - 32 - 8 - 40) / 3
                // = 333; the big cell is then 666 wide and 8 + 666 = 674 high, matching two small
                // cells stacked with the separator between them.
                DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
                int margin = context.getResources().getDimensionPixelSize(
                        R.dimen.avatar_title_margin);
                int separator = context.getResources().getDimensionPixelSize(
                        R.dimen.feeds_list_item_featured_channels_content_separator);
                int size = (dm.widthPixels - margin * 2 - separator
                        - FeedItemUtils.getAvatarMargin(context) * 2) / 3;

                // With fewer than three channels the cells are not rebound and keep what an
                // earlier bind set.
                if (featuredItem.channels.size() < 3) {
                    break;
                }

                // Big cell
                ChannelInfo bigChannel = (ChannelInfo) featuredItem.channels.get(0);
                bindFeaturedChannel(inlineHolder.bigCell, size * 2, separator + size * 2, bigChannel, imageLoaderRef);

                // Top cell
                ChannelInfo topChannel = (ChannelInfo) featuredItem.channels.get(1);
                bindFeaturedChannel(inlineHolder.topCell, size, size, topChannel, imageLoaderRef);

                // Bottom cell
                ChannelInfo botChannel = (ChannelInfo) featuredItem.channels.get(2);
                bindFeaturedChannel(inlineHolder.bottomCell, size, size, botChannel, imageLoaderRef);

                break;
            case CHANNEL:
                final Post4 post = ((ChannelFeedItem) item).getPost();
                // A refresh scan starts only when no request is outstanding and this post's stats
                // are stale.
                if (!this.fetchingMore && isRefreshNeeded(post)) {
                    // Refresh the stats of this post and of the stale channel posts around it
                    this.fetchingMore = true;
                    final ChannelFeedItem channelFeedItem = (ChannelFeedItem) item;
                    List<Post4> stalePosts = new ArrayList<Post4>();
                    List<FeedItem> items = getItems();
                    int above = items.indexOf(channelFeedItem);
                    if (above >= 0) {
                        stalePosts.add(channelFeedItem.getPost());
                        int checked = 0;
                        int below = above;
                        // The scan alternates outward, one row above and one below per pass, until
                        // 30 rows have been examined, 20 stale posts are collected (the starting
                        // post included) or both list ends are reached. Non-channel rows count as
                        // examined. Example: five items with the post at index 2 examines 1 and 3,
                        // then 0 and 4, then stops because both ends are reached.
                        while (checked < 30 && stalePosts.size() < 20) {
                            int nextAbove;
                            if (above > 0) {
                                nextAbove = above - 1;
                                if (items.get(nextAbove).getType() == FeedItemType.CHANNEL) {
                                    Post4 nearbyPost = ((ChannelFeedItem) items.get(nextAbove)).getPost();
                                    if (isRefreshNeeded(nearbyPost)) {
                                        stalePosts.add(nearbyPost);
                                    }
                                }
                                checked++;
                            } else {
                                nextAbove = above;
                            }
                            int nextBelow;
                            if (below < getCount() - 1) {
                                below++;
                                if (items.get(below).getType() == FeedItemType.CHANNEL) {
                                    Post4 nearbyPost = ((ChannelFeedItem) items.get(below)).getPost();
                                    if (isRefreshNeeded(nearbyPost)) {
                                        stalePosts.add(nearbyPost);
                                    }
                                }
                                checked++;
                                nextBelow = below;
                            } else {
                                nextBelow = below;
                            }
                            if (nextAbove <= 0 && nextBelow >= getCount() - 1) {
                                break;
                            }
                            below = nextBelow;
                            above = nextAbove;
                        }
                    }
                    UserDataModel channelsModel = Alaskaki.getChannelsModel();
                    List<JSONObject> jsonPosts = buildPostJsonList(stalePosts);
                    // All collected posts go out in one request registered with the channels
                    // model.
                    channelsModel.register(new ChannelRefreshStatsForPostsRequest(jsonPosts));
                }
                context = this.activity;
                final HashMap<String, ArrayList<String>> pendingPosts = pendingChannelPosts;
                final Map<ObservingImageView, ImageLoader> loaders = imageLoaders;
                final LegacyImageLoader channelImageLoader = this.imageLoader;
                final Set<String> mutedIds = mutedPostIds;

                // Channel rows read the holder from the keyed tag, not the plain tag that
                // bindContactViews set.
                final PostHolder channelHolder = (PostHolder) view.getTag(R.id.tag_view_holder);

                channelHolder.postId = post.postId;
                channelHolder.messageId = post.postId;
                // The channel is looked up by the post's channel uri and dereferenced directly, so
                // it must exist in the channels model.
                final ChannelInfo channel = Alaskaki.getChannelsModel().getChannel(post.channelUri);
                if (!StringUtils.isNullOrEmpty(channel.avatarUrl)) {
                    channelImageLoader.loadImage(
                            channel.avatarUrl,
                            channelHolder.avatar);
                    channelHolder.avatar.setLimitedLengthAnimation(false);
                } else {
                    channelHolder.avatar.setImageResource(R.drawable.default_avatar_channel);
                }
                channelHolder.titleText.setText(channel.name);
                channelHolder.subtitleText.setText(
                        this.activity.getResources().getString(R.string.update_added_post));

                final boolean isVideo = ChannelUtils.hasPlayableMedia(post.video);

                // The video view is stopped and reset unless it is a video post already bound to
                // this same post uri, so rebinding the playing post keeps its playback.
                if (!isVideo || !TextUtils.equals(post.postId, channelHolder.videoPostView.getPostUri())) {
                    channelHolder.videoPostView.stopPlayback();
                    channelHolder.videoPostView.reset();
                }

                if (!isVideo) {
                    // Load the image photo media for the post
                    ObservingImageView imageView = channelHolder.bodyImage;
                    List<JSONObject> urls = post.images;
                    final ChannelInfo channelFrom = Alaskaki.getChannelsModel().getChannel(post.channelUri);
                    // The loader already tied to this image view is kept only when it loads the
                    // same post; a loader for another post is cancelled, and a new one is created
                    // only when the post has images.
                    channelHolder.postImage = loaders.get(imageView);
                    if (channelHolder.postImage != null) {
                        if (!channelHolder.postImage.postId.equals(post.postId)) {
                            channelHolder.postImage.cancelLoad();
                            channelHolder.postImage = null;
                        }
                    }
                    if (channelHolder.postImage == null && urls != null && urls.size() > 0) {
                        channelHolder.postImage = PostUtils.createImageLoader(
                                urls,
                                channelFrom.uri,
                                post.postId);
                        loaders.put(imageView, channelHolder.postImage);
                    }
                    if (channelHolder.postImage != null
                            && !StringUtils.isNullOrEmpty(channelHolder.postImage.imageUri)) {

                        imageView.setLimitedLengthAnimation(false);

                        // Only the height is limited: when it exceeds the maximum bitmap dimension
                        // the width is scaled by the same ratio and rounded up. Example: 1200x3000
                        // with a maximum of 2048 gives ceil(2048 / 3000 * 1200) = 820, so
                        // 820x2048.
                        int actualWidth = channelHolder.postImage.width;
                        int actualHeight = channelHolder.postImage.height;
                        final int bw = ImageUtil.getMaxBitmapDimension(context);
                        if (actualHeight > bw) {
                            actualWidth = (int) Math.ceil((double) bw / channelHolder.postImage.height
                                    * channelHolder.postImage.width);
                            actualHeight = bw;
                        }
                        channelHolder.postImage
                                .display(
                                        imageView,
                                        channelImageLoader.imageCache,
                                        actualWidth,
                                        actualHeight);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        // Make sure there is no image displayed
                        imageView.setVisibility(View.GONE);
                    }
                    // A post with both call-to-action text and URL always shows its picture
                    // collapsed, whatever the mute set says.
                    channelHolder.hasCallToAction = ChannelUtils.hasTextAndUrl(post.callToAction);
                    if (channelHolder.hasCallToAction) {
                        FeedItemUtils.collapsePictureView(channelHolder.bodyImage, context, false);
                    } else {
                        if (mutedIds.contains(channelHolder.postId)) {
                            FeedItemUtils.collapsePictureView(channelHolder.bodyImage, context, false);
                        } else {
                            FeedItemUtils.fitPictureView(channelHolder.bodyImage, context, false);
                        }
                    }

                    if (channelHolder.hasCallToAction) {
                        channelHolder.ctaButton.setVisibility(View.VISIBLE);
                        channelHolder.ctaButton.setText(
                                ChannelUtils.getText(post.callToAction));
                        // The call-to-action URL is kept on the holder, which the listeners built
                        // in newView receive.
                        channelHolder.callToActionTarget = ChannelUtils.getUrl(post.callToAction);
                    } else {
                        channelHolder.ctaButton.setVisibility(View.GONE);
                    }
                } else {
                    // Video posts hide the still image and the call-to-action button, then hand
                    // the images, video and shared loader map to the video view before preparing
                    // it.
                    channelHolder.bodyImage.setVisibility(View.GONE);
                    channelHolder.ctaButton.setVisibility(View.GONE);
                    channelHolder.videoPostView.bind(
                            post.images,
                            post.channelUri,
                            post.postId,
                            post.video,
                            this.fragmentRef,
                            this.playbackListener,
                            this.imageLoaders);
                    channelHolder.videoPostView.prepare();
                }

                // timePosted is a millisecond string parsed and divided by 1000 for the formatter;
                // a non-numeric value throws NumberFormatException.
                channelHolder.dateText.setText(
                        DateFormatHelper.formatRelativeTime(context, Long.parseLong(post.timePosted) / 1000L));

                if (StringUtils.isNullOrEmpty(post.title)) {
                    channelHolder.bodyTitle.setVisibility(View.GONE);
                } else {
                    // The title and message are only rewritten when the current text differs from
                    // the post's.
                    if (!channelHolder.bodyTitle.getText().equals(post.title)) {
                        channelHolder.bodyTitle.setVisibility(View.VISIBLE);
                        channelHolder.bodyTitle.setText(post.title,
                                TextView.BufferType.SPANNABLE);
                    }
                }

                if (StringUtils.isNullOrEmpty(post.content)) {
                    channelHolder.bodyMessage.setVisibility(View.GONE);
                } else {
                    if (!channelHolder.bodyMessage.getText().equals(post.content)) {
                        channelHolder.bodyMessage.setVisibility(View.VISIBLE);
                        channelHolder.bodyMessage.setText(ChannelUtils.appendBrowserUrl(post.content, post.video),
                                TextView.BufferType.SPANNABLE);
                    }
                }
                // Stats read like a likes part, a space and a comments part; missing counts become
                // "0". Integer.parseInt picks the plural form and StringUtils.formatNumber with
                // the locale's NumberFormat formats the shown number.
                NumberFormat nf = NumberFormat.getNumberInstance();
                StringBuilder info = new StringBuilder();
                String likes = StringUtils.isNullOrEmpty(post.likeCount) ? "0" : post.likeCount;
                info.append(
                        String.format(context.getResources().getString(
                                R.string.update_channel_stats_likes),
                                this.activity.getResources().getQuantityString(
                                        R.plurals.likes,
                                        Integer.parseInt(likes),
                                        StringUtils.formatNumber(likes, nf))))
                        .append(" ");
                String comments = StringUtils.isNullOrEmpty(post.commentCount) ? "0" : post.commentCount;
                info.append(context.getResources().getQuantityString(
                                        R.plurals.update_channel_stats_comments,
                                        Integer.parseInt(comments),
                                        StringUtils.formatNumber(comments, nf)));
                if (channelHolder.statsText != null) {
                    channelHolder.statsText.setText(info.toString());
                }

                channelHolder.channelUri = post.channelUri;
                channelHolder.postKey = post.getKey();
                channelHolder.liked = post.hyped;
                channelHolder.hypeButton.setLiked(channelHolder.liked);

                // Unread posts from subscribed channels are added to the list for their channel
                // uri, which is created on the first such post.
                if (!post.isRead && channel.subscribed) {
                    if (pendingPosts.containsKey(post.channelUri)) {
                        pendingPosts.get(post.channelUri).add(post.postId);
                    } else {
                        ArrayList<String> updates = new ArrayList<String>();
                        updates.add(post.postId);
                        pendingPosts.put(post.channelUri, updates);
                    }
                }
                // The chat-start monitor is invalidated after the holder's post fields are
                // updated.
                if (channelHolder.chatStartMonitor != null) {
                    channelHolder.chatStartMonitor.invalidate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the web view to be loaded and associated to the holder.
     *
     * @param holder The FeedItemHolder to attach the webview instance to.
     * @param view The list item view which contains the holder.
     */
    private void attachWebAd(final FeedItemHolder holder, final View view) {
        // The pool gets the ad, false and the holder's position. A returned web view is placed
        // below the ad photo and centered; when hasReadyJs is true it gets a VideoAdResumer as its
        // on/off-screen monitor, otherwise the monitor is set to null.
        new StringBuilder("Get AdWebView for adId = ").append(holder.ad.id);
        AppLog.trace();
        AdWebView adWebView = webViewPool.getAdWebView(
                holder.ad,
                false,
                holder.position);
        if (adWebView != null) {
            RelativeLayout.LayoutParams webViewLayoutParams =
                    (RelativeLayout.LayoutParams) adWebView.getLayoutParams();
            webViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.update_sponsored_post_photo);
            webViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.container.addView(adWebView, webViewLayoutParams);
            if (AdUtils.hasReadyJs(holder.ad)) {
                adWebView.setVideoAdOnOffScreenMonitorAndActivate(new VideoAdResumer(
                        this, view, adWebView, holder));
            } else {
                adWebView.setVideoAdOnOffScreenMonitorAndActivate(null);
            }
        } else {
            // With no pooled web view available, only the progress bar is shown and no web view is
            // attached.
            AppLog.debug("Unable to get a WebView from the pool. Cannot display HTML ad.");
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the image path, initializes the cache for the image and displays it.
     *
     * @param holder The FeedItemHolder for storing the image.
     * @param ad The client ad the image is associated with.
     */
    private void loadAdImage(final FeedItemHolder holder, final Ad ad) {
        if (StringUtils.isNullOrEmpty(ad.image)) {
            holder.photo.setVisibility(View.GONE);
            AppLog.info("Ad image is empty for adId=" + ad.id
                    + " path=" + ad.image);
        } else {
            holder.photo.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(ad.nonNativeContent.optString("html", ""))) {
                AppLog.warn("Ad has html and image. This is probably not correct! adId=" + ad.id);
            }
            String imageFileName = ad.image;
            if (imageFileName.startsWith("file://")) {
                try {
                    imageFileName = new URL(ad.image).toURI().getPath();
                } catch (URISyntaxException | MalformedURLException e) {
                    AppLog.error(e, "Ad image invalid for adId=" + ad.id
                            + " image=" + ad.image);
                    return;
                }
            }
            // Helpers are shared per ad id, so rows showing the same ad reuse the loaded image;
            // the holder's strong reference keeps the weakly held helper alive.
            holder.imageHelper = adImageCaches.get(
                    ad.id);
            if (holder.imageHelper == null) {
                holder.imageHelper = new AdImageHelper();
                adImageCaches.put(
                        ad.id,
                        holder.imageHelper);
            }

            System.currentTimeMillis();
            final AdImageHelper helper = holder.imageHelper;
            final String adId = ad.id;
            final Resources resources = activity.getResources();
            final ObservingImageView photo = holder.photo;
            final BitmapPool cache = imageCache;
            // All four values must be present before any loading starts; otherwise an error is
            // logged.
            if (adId != null && resources != null && photo != null && imageFileName != null) {
                MutableValue<DrawableHolder> observable;
                if (helper.valueRef != null) {
                    observable = (MutableValue<DrawableHolder>) helper.valueRef.get();
                } else {
                    observable = null;
                }
                helper.imageRef = new WeakReference<ObservingImageView>(photo);
                int width;
                int height;
                // Three sources in order: a real image already held by the helper's observable
                // (not the placeholder); then the BitmapPool entry, which cancels any pending load
                // and wraps the cached image in a new observable; else the placeholder is shown
                // and an ImageLoadTask on imageExecutor decodes the file into that observable.
                if (observable != null && observable.get() != AdImageHelper.getWebImageLoader()
                        && observable.get().drawable != null) {
                    width = observable.get().getWidth();
                    height = observable.get().getHeight();
                } else {
                    DrawableHolder cachedImage;
                    if (cache != null) {
                        cachedImage = cache.get(imageFileName);
                    } else {
                        cachedImage = null;
                    }
                    if (cachedImage != null) {
                        AppLog.debug(AdImageHelper.TAG + " Image exist in cache for adId=" + adId);
                        helper.cancelLoad();
                        helper.imageRef = new WeakReference<ObservingImageView>(photo);
                        observable = new MutableValue<DrawableHolder>(cachedImage);
                        helper.valueRef = new WeakReference<com.melralin.util.ObservableValue<DrawableHolder>>(observable);
                        if (observable.get().drawable == null) {
                            AppLog.error(AdImageHelper.TAG
                                    + "Drawable is null; cannot load image for adId=" + adId);
                            return;
                        }
                        width = observable.get().getWidth();
                        height = observable.get().getHeight();
                    } else {
                        observable = new MutableValue<DrawableHolder>(AdImageHelper.getWebImageLoader());
                        helper.imageRef.get().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        helper.valueRef = new WeakReference<com.melralin.util.ObservableValue<DrawableHolder>>(observable);
                        BitmapFactory.Options options = ImageUtil.getImageBounds(imageFileName);
                        // Bounds of -1 mean the file could not be measured; the method returns
                        // after attaching the placeholder observable to the helper but before it
                        // reaches the view.
                        if (options.outHeight == -1 || options.outWidth == -1) {
                            AppLog.error(AdImageHelper.TAG + "Cannot get size for adId=" + adId);
                            return;
                        }
                        width = options.outWidth;
                        height = options.outHeight;
                        MutableValue<DrawableHolder> target = (MutableValue<DrawableHolder>) helper.valueRef.get();
                        ImageLoadTask task = new ImageLoadTask(helper, photo.getContext(), target, cache,
                                imageFileName, target);
                        helper.loadTaskRef = new WeakReference<com.melralin.ads.BitmapLoadTask>(task);
                        helper.loadTaskRef.get().executeOnExecutor(ExecutorPools.imageExecutor, new String[] {imageFileName});
                    }
                }
                // The view is sized and given the observable only when both dimensions are
                // positive.
                if (width > 0 && height > 0) {
                    AdImageHelper.resizeImageView(width, height, helper.imageRef.get(), resources);
                    helper.imageRef.get().setObservableImage(observable);
                    helper.imageRef.get().setVisibility(View.VISIBLE);
                } else {
                    AppLog.error(AdImageHelper.TAG + "Image dimensions are invalid for aId=" + adId);
                }
            } else {
                AppLog.error(AdImageHelper.TAG + "Invalid arguments provided");
            }
        }
    }

    /**
     * Binds the AdMob image view with an ad image.
     *
     * @param imageView The <code>ObservingImageView</code> to use for
     * displaying the AdMob ad image.
     * @param images The list of the AdMob <code>NativeAd.Image</code> object. The first entry in the list will be used.
     */
    private void loadAdMobImages(final ObservingImageView imageView,
            final List<com.google.android.gms.ads.formats.b_2> images) {
        // Only the first image of the list is used, and it must have an absolute URI; otherwise
        // the view is hidden.
        if (images == null || images.size() == 0 || images.get(0) == null) {
            // The image is missing, cannot render the ad incomplete
            AppLog.info("Load AdMob, the image is missing");
            imageView.setVisibility(View.GONE);
        } else {
            Uri imagePath = images.get(0).b();
            if (imagePath == null || !imagePath.isAbsolute()) {
                AppLog.warn("Load AdMob, invalid image URI");
                imageView.setVisibility(View.GONE);
            } else {
                loadAdMobImage(imageView, imagePath.toString());
            }
        }
    }

    /**
     * Binds the AdMob image view with an ad image.
     *
     * @param imageView The <code>ObservingImageView</code> to use for
     * displaying the AdMob ad image.
     * @param imagePath The AdMob ad image URI.
     */
    private void loadAdMobImage(final ObservingImageView imageView,
            final String imagePath) {
        // A cached image sizes the view from its own dimensions; on a miss the view is given the
        // maximum ad image width and a third of it as height until the download arrives, e.g. 900
        // wide and 300 high.
        if (StringUtils.isNullOrEmpty(imagePath)) {
            // The image is missing, cannot render the ad incomplete
            AppLog.info("Load AdMob, the image is missing");
            imageView.setVisibility(View.GONE);
        } else {
            // Use the default Image Cache
            DrawableHolder existedImage = remoteImageLoader
                    .imageCache.get(imagePath);
            if (existedImage != null) {
                AppLog.debug("Load AdMob, image URI: %s found in cache", imagePath);
                // Prepare the image view UI for display
                AdImageHelper.resizeImageView(
                        existedImage.getWidth(),
                        existedImage.getHeight(),
                        imageView,
                        activity.getResources());
                imageView.setObservableImage(existedImage);
            } else {
                AppLog.debug("Load AdMob, image URI: %s", imagePath);
                // The image is absent, let's load it
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = AdImageHelper.getMaxImageWidth(activity.getResources());
                params.height = params.width / 3;
                remoteImageLoader.loadImage(imagePath, imageView);
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the AdMob avatar view with an avatar image.
     *
     * @param imageView The <code>ObservingImageView</code> to use for
     * displaying the AdMob avatar image.
     * @param image The AdMob <code>NativeAd.Image</code> object.
     */
    private void loadAdMobAvatar(final ObservingImageView imageView,
            final com.google.android.gms.ads.formats.b_2 image) {
        // The avatar must have an absolute URI, which is then loaded as an ad image through
        // loadAdMobAvatarPath.
        if (image == null) {
            // The image is missing, cannot render the ad incomplete
            imageView.setVisibility(View.GONE);
            AppLog.info("Load AdMob, the avatar is missing");
        } else {
            // get the image url
            Uri avatarUri = image.b();
            if (avatarUri == null || !avatarUri.isAbsolute()) {
                AppLog.warn("Load AdMob, invalid avatar URI");
                imageView.setVisibility(View.GONE);
            } else {
                loadAdMobAvatarPath(imageView, avatarUri.toString());
            }
        }
    }

    /**
     * Binds the AdMob avatar view with an avatar image.
     *
     * @param imageView The <code>ObservingImageView</code> to use for
     * displaying the AdMob avatar image.
     * @param imagePath The AdMob avatar URI.
     */
    private void loadAdMobAvatarPath(final ObservingImageView imageView,
            final String imagePath) {
        // Both AdMob native row kinds pass through here, so app-install avatars are also logged
        // under the ADMOB_NATIVE_CONTENT name; the final true marks the image as an ad.
        loadImage(imageView,
                imagePath,
                FeedItemType.ADMOB_NATIVE_CONTENT.toString(),
                true);
    }

    /**
     * Binds the image view with an image, from the cache if present.
     *
     * @param imageView The <code>ObservingImageView</code> to use for
     * displaying the image.
     * @param imagePath The image URI.
     * @param type The name of the item type, used for logging.
     * @param ifAd Whether the image belongs to an advertisement.
     */
    private void loadImage(final ObservingImageView imageView,
            final String imagePath, final String type, final boolean ifAd) {
        // The ImageKind tag is set only on a cache miss, just before the request is queued, and
        // the view is made visible in both cases.
        if (StringUtils.isNullOrEmpty(imagePath)) {
            // The image is missing
            imageView.setVisibility(View.GONE);
            AppLog.info("Load %s, the image is missing", type);
        } else {
            // Use the default Image Cache
            DrawableHolder existedImage = remoteImageLoader
                    .imageCache.get(imagePath);
            if (existedImage != null) {
                AppLog.debug("Load %s, image URI: %s found in cache", type, imagePath);
                imageView.setObservableImage(existedImage);
            } else {
                // The image is absent, so let's proceed to load
                AppLog.debug("Load %s, image URI: %s", type, imagePath);
                if (ifAd) {
                    imageView.setTag(ImageKind.AD);
                } else {
                    imageView.setTag(ImageKind.UNSPECIFIED);
                }
                remoteImageLoader.loadImage(imagePath, imageView);
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null ad or one with a different object type is skipped; an IllegalArgumentException from
     * k() is logged with its message instead of being thrown.
     */
    private static void unregisterFacebookAd(final ChatListAd ad) {
        if (ad != null && ad.adObject instanceof com.facebook.ads.s) {
            try {
                ((com.facebook.ads.s) ad.adObject).k();
            } catch (IllegalArgumentException e) {
                AppLog.error(
                        "Failed to unregister facebook NativeAd views, reason: %s",
                        e.getMessage());
            }
        }
    }

    /**
     * Binds the facebook NativeAd avatar view with an avatar image.
     *
     * @param imageView The <code>ObservingImageView</code> to use for
     * displaying the facebook NativeAd avatar image.
     * @param imagePath The facebook NativeAd avatar URI.
     */
    private void loadFacebookAvatar(final ObservingImageView imageView, final String imagePath) {
        loadImage(imageView, imagePath,
                FeedItemType.FACEBOOK_NATIVE_AD.toString(),
                true);
    }

    /**
     * A missing image object or an empty path hides the cover view. A cached cover sizes the view
     * from the cached image; otherwise its b and c fields size it when both are positive, with the
     * maximum width and two-thirds height as the default.
     */
    private void loadFacebookCover(final ObservingImageView imageView,
            final com.facebook.ads.z adImageRes, String imagePath) {
        if (adImageRes == null) {
            AppLog.info("Load facebook NativeAd, the cover image is missing");
            imageView.setVisibility(View.GONE);
        } else if (StringUtils.isNullOrEmpty(imagePath)) {
            AppLog.info("Load facebook NativeAd, invalid cover image path or image is missing");
            imageView.setVisibility(View.GONE);
        } else {
            // Use the default Image Cache
            DrawableHolder existedImage = remoteImageLoader
                    .imageCache.get(imagePath);
            if (existedImage != null) {
                AppLog.debug("Load facebook NativeAd cover image from cache: %s",
                        imagePath);
                // Prepare the image view UI for display
                AdImageHelper.resizeImageView(
                        existedImage.getWidth(),
                        existedImage.getHeight(),
                        imageView,
                        activity.getResources());
                imageView.setObservableImage(existedImage);
            } else {
                AppLog.debug("Load facebook NativeAd cover image from file: %s", imagePath);
                if (adImageRes.b > 0 && adImageRes.c > 0) {
                    AdImageHelper.resizeImageView(
                            adImageRes.b,
                            adImageRes.c,
                            imageView,
                            activity.getResources());
                } else {
                    // use default
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = AdImageHelper.getMaxImageWidth(activity.getResources());
                    params.height = (params.width * 2) / 3;
                }
                remoteImageLoader.loadImage(imagePath, imageView);
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the whole parent, not only this view, so any sibling in the same container is
     * removed too; the callers use it on containers meant to hold just the media view.
     */
    private static void detachFromParent(final View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    /**
     * Sets the cell size, loads the channel avatar at exactly that size, shows the verified badge
     * for verified channels and the play icon for channels the content hub marks as owned. A null
     * channel is logged and leaves the cell unchanged.
     */
    private static void bindFeaturedChannel(final ImageRowHolder cellItem,
            final int width, final int height, final ChannelInfo channel, final LegacyImageLoader imageLoaderRef) {
        if (channel == null) {
            AppLog.error("Channel can't be null");
        } else {
            cellItem.channelUri = channel.uri;
            cellItem.root.getLayoutParams().height = height;
            cellItem.root.getLayoutParams().width = width;
            imageLoaderRef.loadImage(channel.avatarUrl, cellItem.image,
                    cellItem.root.getLayoutParams().width,
                    cellItem.root.getLayoutParams().height);

            cellItem.verifiedImage.setVisibility(channel.verified ? View.VISIBLE : View.GONE);
            cellItem.nameText.setText(channel.name);

            final boolean channelOwner = Alaskaki.getContentHub()
                    .dataStore.getChannel(channel.uri).owned;
            if (channelOwner) {
                cellItem.playImage.setVisibility(View.VISIBLE);
            } else {
                cellItem.playImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The body image gets a toggle listener sharing the mute set and a long-click listener of its
     * own class.
     */
    private void bindContactClickListeners(final BasePostHolder holder, final Context context,
            final Set<String> mutedIds) {
        ImageToggleClickListener clickListener = new ImageToggleClickListener(this, holder, mutedIds, context);
        holder.bodyImage.setOnClickListener(clickListener);
        holder.bodyImage.setOnLongClickListener(new NoOpLongClickListener(this));
    }

    /**
     * Looks up the shared header and body views used by contact, group and channel rows; thumbnail
     * refers to the same view as bodyImage, and the holder is set as the plain tag.
     */
    private static void bindContactViews(final View view, final BasePostHolder holder) {
        holder.avatar = (ObservingImageView) view.findViewById(R.id.feeds_list_item_contacts_title_avatar);
        holder.titleText = (InlineImageTextView) view.findViewById(R.id.feeds_list_item_contacts_title_title);
        holder.subtitleText = (TextView) view.findViewById(R.id.feeds_list_item_contacts_title_subtitle);
        holder.dateText = (TextView) view.findViewById(R.id.feeds_list_item_contacts_title_date);

        holder.bodyImage = (ObservingImageView) view
                .findViewById(R.id.feeds_list_item_contacts_body_image);
        holder.thumbnail = holder.bodyImage;

        holder.pendingLayout = view.findViewById(R.id.feeds_list_item_pending_layout);
        holder.bodyTitle = (LinkifyTextView) view.findViewById(R.id.feeds_list_item_contacts_body_title);
        holder.bodyMessage = (LinkifyTextView) view.findViewById(R.id.feeds_list_item_contacts_body_message);
        holder.preImageText = (LinkifyTextView) view.findViewById(R.id.feeds_list_item_contacts_pre_body_image_text);
        holder.quoteText = (LinkifyTextView) view.findViewById(R.id.feeds_list_item_quote_text);
        view.setTag(holder);
    }

    /**
     * Keeps the largest timestamp per user and ignores non-avatar notifications. Example: stored
     * 4000, new 6000 replaces it; new 3000 leaves 4000.
     */
    public final void recordAvatarUpdate(final Notification3 notification) {
        if (notification.type == NotificationType2.Avatar
                && (!lastAvatarTimes.containsKey(notification.userUri) || lastAvatarTimes
                        .get(notification.userUri).longValue() < notification.timestamp)) {
            lastAvatarTimes.put(notification.userUri, notification.timestamp);
        }
    }

    /**
     * Clears the post uri of the video post views of the visible
     * channel posts with video content.
     */
    public static void clearVideoPostUris(ListView list, AnimatedRecyclingAdapter adapter) {
        if (list != null && adapter != null) {
            int firstVisibleItem = list.getFirstVisiblePosition();
            int lastVisibleItem = list.getLastVisiblePosition();
            int visibleItem = 0;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++, visibleItem++) {
                Object data = list.getItemAtPosition(i);
                // filter channel posts with actual video content
                if (data instanceof ChannelFeedItem) {
                    Post4 post = ((ChannelFeedItem) data).getPost();
                    if (post != null && ChannelUtils.hasPlayableMedia(post.video)) {
                        View view = AnimatedRecyclingAdapter.getContentView(list.getChildAt(visibleItem));
                        if (view != null) {
                            // Extract the video post view and clear the post uri
                            Object tag = view.getTag();
                            if (tag instanceof PostHolder) {
                                PostHolder holder = (PostHolder) tag;
                                if (holder.videoPostView != null) {
                                    holder.videoPostView.postUri = null;
                                    AppLog.info("Cleared video post view uri for postId=" + holder.postId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
