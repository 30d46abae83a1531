/*
 * Shows a pull-to-refresh list of recent updates, filtered by a DrawerFilter chosen from a toolbar
 * spinner: contact status updates, channel posts, group posts, featured channels and ads. Three
 * ListLoader pools (all, contacts, channels) each back a FeedListAdapter wrapped in an
 * AnimatedRecyclingAdapter, and applyDrawerFilter decides which pair the ListView shows. Static
 * helpers collect items from the content hub and the ads controller into a list, and most of them
 * report whether data is still missing. buildOutputList sorts the items and either replaces the
 * shown list or keeps it while the refresh button announces newer items. Monitors, timers and ad
 * views are started in onFragmentShown and stopped in onFragmentHidden, which onResume and onPause
 * call only while the fragment is visible, and onDetach releases adapters, ad views, caches and
 * listeners.
 */
package com.melralin.ui.appdetails;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdActionRecorder;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.ads.AdImageHelper;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdRequestMediator;
import com.melralin.ads.AdRequestType;
import com.melralin.ads.AdUtils;
import com.melralin.ads.ChatListAd;
import com.melralin.ads.ImageFetcher;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.bali.ui.feed.ChannelFeedItem;
import com.melralin.bali.ui.feed.NativeAdFeedItem;
import com.melralin.bali.ui.feed.ContactFeedItem;
import com.melralin.bali.ui.feed.FeaturedChannelItem;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.bali.ui.feed.FeedItemType;
import com.melralin.bali.ui.feed.GroupItem;
import com.melralin.bali.ui.feed.SponsoredAdFeedItem;
import com.melralin.chatlist.list.ListItem;
import com.melralin.bali.ui.main.base.NavSpinnerAdapter;
import com.melralin.bali.ui.main.base.ActionViewClickListener;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.bali.ui.main.drawer.DrawerFilter;
import com.melralin.bali.ui.main.drawer.LabeledValue;
import com.melralin.group.Group;
import com.melralin.group.GroupClearSplatUpdateRequest;
import com.melralin.group.ChannelItem;
import com.melralin.group.GroupService;
import com.melralin.group.Contact;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelMarkPostsAsReadRequest;
import com.melralin.model.ClearRecentChannelPostsNewFlagRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post4;
import com.melralin.model.Notification3;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.model.ChannelInfo;
import com.melralin.chatlist.list.ListKey;
import com.melralin.d.lists.ListLoader;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.ActionClickedListener;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.PersonalStatusBar;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.activities.FeedsLikesNotificationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.chats.FeedListAdapter;
import com.melralin.ui.chats.FeedItemHolder;
import com.melralin.ui.chats.VideoReadiness;
import com.melralin.util.AdCallback;
import com.melralin.util.AdWebView;
import com.melralin.util.ChannelAccessStatus;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;
import com.melralin.util.AttachmentItem;
import com.melralin.util.LoadPriority;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.ObjectUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.LegacyImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment showing the feed of updates (contacts and channels).
 */
public class FeedsFragment extends ToolbarFragment implements SelectionHandler, VideoReadiness {

    // we cache the context in the fragment for use from worker threads.
    Context context;

    // The UI
    ListView listView;
    /**
     * Pull-to-refresh container. buildOutputList also reads its refreshing state, so the
     * new-updates button is held back while a pull is in progress.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Root layout hosting the status bar's emoticon input. The global layout listener is attached
     * to its tree observer in onCreateView and removed from it in onDetach.
     */
    EmoticonPanelViewLayout emoticonPanel;
    PersonalStatusBar statusBar;
    /**
     * Taken from statusBar in onCreateView. submitPersonalMessage reads and clears it, and
     * onDetach strips its listeners and sets it to null.
     */
    EditText messageInput;
    /**
     * Reset to null each time the fragment is shown.
     */
    String pendingQuery;
    /**
     * One data source per filter. applyDrawerFilter creates only the one for the filter being
     * shown, so the others may still be null, and the uses in this class check for that.
     */
    FeedListAdapter allDataSource, contactsDataSource, channelsDataSource;
    /**
     * Animating wrappers around the data sources above; these wrappers, not the data sources, are
     * set as the ListView adapter.
     */
    AnimatedRecyclingAdapter allListAdapter, channelsListAdapter;
    private AnimatedRecyclingAdapter contactsListAdapter;
    /**
     * Created in onCreateView, started and stopped with the fragment's visibility, and set to null
     * in onDetach after its requests are cancelled. logAdImpression and isAdRequestPending
     * therefore check it for null.
     */
    AdRequestMediator adRequestMediator;
    /**
     * Session id sent with each ad impression. resetAdWaterfall replaces it with the mediator's
     * opportunity id, and logAdImpression creates a new one if it is null.
     */
    String adSessionId;
    /**
     * Gets this fragment as its SelectionHandler, whose populateMenu, handleItemClick, deselect
     * and titleOf are implemented below.
     */
    ContextualMenuHandler<FeedItem> contextualMenuHandler;
    /**
     * The avatar loader and the sponsored image loader share imageCache, which is cleared when the
     * fragment is hidden and again on detach.
     */
    private LegacyImageLoader imageLoader;
    private ImageFetcher sponsoredImageLoader;
    private BitmapPool imageCache;

    // References to services
    final ContentHub appHolder = Alaskaki.getContentHub();
    /**
     * Same object as appHolder.dataStore, held here under its UserDataModel type.
     */
    final UserDataModel dataManager = Alaskaki.getContentHub().dataStore;

    /**
     * Used only by pickRandom.
     */
    final Random random = new Random();

    /**
     * True for sponsored posts (AD) and for every native ad type that isNativeAd lists.
     */
    static boolean isAdFeedItem(FeedItem item) {
        return (item.type == FeedItemType.AD || isNativeAd(item));
    }

    /**
     * Native ad types count both as ad items in isAdFeedItem and as fixed items in isFixedItem.
     */
    static boolean isNativeAd(FeedItem item) {
        return (item.type == FeedItemType.ADMOB_NATIVE_APP_INSTALL ||
                item.type == FeedItemType.ADMOB_NATIVE_CONTENT ||
                item.type == FeedItemType.ADMOB_BANNER ||
                item.type == FeedItemType.FACEBOOK_NATIVE_AD);

    }

    // Types of update
    DrawerFilter updateType = DrawerFilter.ALL;
    /**
     * Bundle key written in onSaveInstanceState and read back in onCreateView; listStateKey below
     * works the same way for the first visible position.
     */
    private final String updateTypeKey = "UpdateType";

    private final String listStateKey = "ListState";

    /**
     * Set in onViewCreated and never cleared. flushPendingPosts does nothing until it is true, so
     * the applyDrawerFilter call made inside the first onCreateView flushes no read marks.
     */
    private boolean isViewCreated;

    /**
     * Shared by all instances: the accelerate interpolator hides the refresh button, the overshoot
     * interpolator shows it.
     */
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    //Handler for timer task
    final Handler handler2 = new Handler();
    //runnable that performs a pending feeds refresh
    Runnable refreshTask = null;
    /**
     * Pool of ad web views, created in onCreateView with the cached context. onDetach empties it:
     * each view loads a blank page, and the ads it held are removed by id.
     */
    AdCallback adViewPool;

    /*
     * The boolean flag to check there is any update after refresh or after fragment reload. If there is new update we need to inform to
     * user to refresh.
     */
    boolean hasNewUpdates = false;
    /*
     * The last output list handed to the feeds list, used to detect new updates
     */
    ArrayList<FeedItem> outputList;
    // Timestamp of the newest update for which the refresh button was shown
    long lastDisplayedTime = 0;

    /**
     * Comparator used to sort the feed output list.
     */
    final Comparator<FeedItem> feedComparator = new TimestampDescComparator(this);

    /**
     * Global layout listener registered on the emoticon panel
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new FeedsLayoutListener(this);

    // Create listLoader task for updates
    final ListLoader<FeedItem> allFeedsPool = new AllFeedsLoader(this);
    /**
     * Each loader backs the data source of its filter. onFragmentShown invalidates only the
     * current filter's cache, and onDetach disposes all three.
     */
    final ListLoader<FeedItem> contactsPool = new ContactsFeedsLoader(this);
    final ListLoader<FeedItem> channelsPool = new ChannelsFeedsLoader(this);


    /**
     * Started in onFragmentShown and stopped in onFragmentHidden, as are feedsTabsMonitor,
     * fetchLastItemMonitor, adPrefetchMonitor and featuredChannelsToggleMonitor.
     */
    final ConditionMonitor scrollingRunMonitor = new ScrollingRunTask(this);

    private final ObservableMonitor feedsTabsMonitor = new FeedsTabsTask(this);

    /**
     * Stopped in onFragmentHidden together with lastPositionedAdMonitor, scrollAndInsertMonitor,
     * sponsoredRepositionMonitor and featuredChannelsMonitor; onFragmentShown starts none of
     * these.
     */
    final ConditionMonitor scrollBatchMonitor = new ScrollBatchRequestMonitor(this);

    final ObservableMonitor lastPositionedAdMonitor = new LastPositionedAdMonitor(this);
    final ConditionMonitor scrollAndInsertMonitor = new ScrollAndInsertMonitor(this);
    final ConditionMonitor adPrefetchMonitor =
            new AdPrefetchMonitor(this);

    // Sponsored Post Reposition Monitor
    final ConditionMonitor sponsoredRepositionMonitor =
            new SponsoredPostRepositionMonitor(this);

    /*
     * Checks and displays the splat for the menu item.
     */
    private Computed<Boolean> refreshMenuState = new RefreshMenuTask(this);

    // Fetch Last Item Monitor
    private final ObservableMonitor fetchLastItemMonitor = new FetchLastItemTask(this);

    // Featured Channels Loading
    final ConditionMonitor featuredChannelsMonitor = new FeaturedChannelsMonitor(this);

    private final ObservableMonitor featuredChannelsToggleMonitor = new FeaturedChannelsToggleTask(this);

    //---------------------------------------------------------------------------------------
    // User Input Listeners
    //---------------------------------------------------------------------------------------
    private final ActionClickedListener searchListener = new FeedsSearchListener(this);
    /**
     * Shared with scrollToTop, which calls onScrollIdle on it when a scroll to the top ends.
     */
    final ScrollTouchHandler touchListener = new FeedsTouchListener(this);
    /**
     * Passed to every FeedListAdapter, and set as the ListView scroll listener for the ALL and
     * CHANNELS filters.
     */
    private final ScrollBoundsTracker scrollListener = new FeedsScrollListener(this);

    //---------------------------------------------------------------------------------------

    static Runnable clearRefreshTask(FeedsFragment fragment) {
        // Clears the pending-refresh marker so that refreshFeeds accepts a new request. Always
        // returns null.
        fragment.refreshTask = null;
        return null;
    }

    /**
     * Requests an ad once enough non-ad posts newer than the configured time are in the list.
     */
    static RequestStatus requestAdIfNeeded(FeedsFragment fragment, AttachmentItem minPostsSetting,
            AttachmentItem minTimeSetting) {
        // Walks the all-feeds list from the top. Example with minPosts 3 and minTimestamp 350:
        // items [post 500, ad, post 400, post 300] count 500 and 400, then stop at 300 and give
        // REQUEST_NOT_SENT. With minTimestamp 200, the third post brings the count to 3, the
        // waterfall is reset and REQUEST_SENT is returned.
        List<FeedItem> items = fragment.allFeedsPool.getList();
        int size = items.size();
        RequestStatus result;
        // An empty list or a setting not yet known (state not YES) gives TRY_AGAIN, so the
        // caller can ask again later. REQUEST_NOT_SENT means the settings are known but the posts
        // do not qualify.
        if (size > 0 && minPostsSetting.state == TriState.YES && minTimeSetting.state == TriState.YES) {
            // A setting without a "value" key reads as 0. With minPosts 0, the first non-ad post
            // newer than minTimestamp already sends the request; a list holding only ads gives
            // REQUEST_NOT_SENT.
            int minPosts = minPostsSetting.json.optInt("value", 0);
            long minTimestamp = minTimeSetting.json.optLong("value", 0L);
            // The size check counts ads as well, while the loop counts only non-ad posts, so
            // passing it does not guarantee enough posts.
            if (size >= minPosts) {
                int postCount = 0;
                for (int index = 0; index < size; index++) {
                    if (!isAdFeedItem(items.get(index))) {
                        // The first post that is not newer than the setting ends the search, and
                        // posts below it are never counted.
                        if (items.get(index).timestamp <= minTimestamp) {
                            return RequestStatus.REQUEST_NOT_SENT;
                        }
                        postCount++;
                        if (postCount >= minPosts) {
                            fragment.resetAdWaterfall();
                            return RequestStatus.REQUEST_SENT;
                        }
                    }
                }
            }
            result = RequestStatus.REQUEST_NOT_SENT;
        } else {
            result = RequestStatus.TRY_AGAIN;
        }
        return result;
    }

    /**
     * Schedules one ReloadFeedsRunnable on handler2 after delay milliseconds; while refreshTask is
     * non-null, further calls are only logged. Before scheduling it drops the new-update tracking
     * and hides the refresh button, so buildOutputList takes the reloaded list in full instead of
     * holding it back.
     */
    static void refreshFeeds(FeedsFragment fragment, long delay, boolean scrollAfterLoad, boolean userTriggered,
            boolean clearNewFlags) {
        if (fragment.refreshTask != null) {
            BbmLog.logDebug("Refreshing Feeds already in progress. Ignoring this refresh call");
        } else {
            BbmLog.logDebug("Refreshing Feeds");
            // Performs the same flag clearing, group splat request and channel mark that
            // onFragmentShown performs when no new updates are pending.
            if (clearNewFlags) {
                fragment.appHolder.dataStore.setGlobalFlag("hasNewChannelUpdate", false);
                fragment.appHolder.dataStore.setGlobalFlag("hasNewUpdate", false);
                ((GroupService) fragment.appHolder.settings).send(new GroupClearSplatUpdateRequest());
                fragment.markChannelFeedSeen();
            }
            fragment.hasNewUpdates = false;
            fragment.outputList = null;
            fragment.lastDisplayedTime = 0L;
            fragment.hideRefreshButton();
            // With a zero delay the reload is posted at once and the spinner is not turned on.
            if (delay > 0L) {
                fragment.swipeRefresh.setRefreshing(true);
            }
            fragment.refreshTask = new ReloadFeedsRunnable(fragment, userTriggered, scrollAfterLoad);
            fragment.handler2.postDelayed(fragment.refreshTask, delay);
        }
    }

    /**
     * Only views tagged with a FeedItemHolder are touched: they are invalidated and laid out
     * again. If the holder has an ad, every pooled ad web view with video and the same ad id is
     * paused, so duplicates of one ad all stop.
     */
    static void pauseRecycledAdVideo(FeedsFragment fragment, View view) {
        if (view != null && view.getTag() instanceof FeedItemHolder) {
            FeedItemHolder holder = (FeedItemHolder) view.getTag();
            view.invalidate();
            view.requestLayout();
            if (fragment.adViewPool != null && holder != null && holder.ad != null) {
                AdCallback pool = fragment.adViewPool;
                String adId = holder.ad.id;
                for (AdWebView adWebView : pool.views) {
                    if (adWebView.hasVideo && adWebView.adId.equals(adId)) {
                        adWebView.pauseVideo();
                    }
                }
            }
        }
    }

    /**
     * Reports the ad at position to the ads controller under adSessionId, creating that id first
     * if needed, then records the insertion. The last argument is true when the ad's opportunity
     * differs from the mediator's current one. Once the mediator is null, only a debug line is
     * logged.
     */
    static void logAdImpression(FeedsFragment fragment, Ad ad, long position) {
        if (fragment.adRequestMediator == null) {
            BbmLog.logDebug("The AdRequestMediator should not be null. User left context");
        } else {
            if (fragment.adSessionId == null) {
                fragment.adSessionId = AdRequestMediator.newOpportunityId();
            }
            Alaskaki.getAdsController().requestListChange(ad.id, Long.toString(position), fragment.adSessionId);
            AdActionRecorder.recordInserted(ad, TrackAdSlotKind.Banner,
                    !ad.opportunityId.equals(fragment.adRequestMediator.opportunityId));
        }
    }

    /**
     * Static entry point to the private applyDrawerFilter.
     */
    static void applyFilter(FeedsFragment fragment, DrawerFilter filter) {
        fragment.applyDrawerFilter(filter);
    }

    /**
     * Assigns the given list position to the first client ad that has none yet.
     */
    static boolean positionClientAd(long position) {
        // An orderingIndex of 0 marks a client ad that has no place yet. The first such ad takes
        // position, is written back with set and has its insertion recorded. Example: indexes [12,
        // 0, 0] with position 30 become [12, 30, 0], and true is returned. If no ad is unplaced,
        // the missed opportunity is logged and false returned.
        List<ChatListAd> clientAds = Alaskaki.getAdsController().positionedClientAds.getItems();
        int count = Alaskaki.getAdsController().positionedClientAds.size();
        for (int index = 0; index < count; index++) {
            ChatListAd clientAd = clientAds.get(index);
            if (clientAd.orderingIndex != 0L) {
                continue;
            }
            clientAd.orderingIndex = position;
            Alaskaki.getAdsController().positionedClientAds.set(index, clientAd);
            BbmLog.logDebug("ClientAd: Successfully positioned ClientAd: " + clientAd.uniqueId + " at position  " + position);
            AdActionRecorder.recordInsertion(clientAd, false);
            return true;
        }
        BbmLog.logLifecycle("ClientAd: Missed ad insert opportunity position=" + position
                + " since no clientAd unordered in cache", FeedsFragment.class);
        return false;
    }

    /**
     * Adds the featured channels item; returns true while channel data is still missing.
     */
    static boolean addFeaturedChannels(FeedsFragment fragment, ArrayList list) throws ObservableException {
        // Returns true as soon as any channel's existence is MAYBE; the list is then left
        // untouched. Existing channels with a video post are inserted at the front, so the last
        // one found ends up first, and other existing channels are appended. Channels that do not
        // exist are dropped, and the item is added only for exactly three channels: two or four
        // give none.
        Set<String> channelUris = Alaskaki.getSettings().updateFeaturedChannelUris();
        ArrayList<ChannelInfo> featuredChannels = new ArrayList<>();
        for (String channelUri : channelUris) {
            ChannelInfo channel = Alaskaki.getContentHub().dataStore.getChannel(channelUri);
            if (channel.exists == TriState.MAYBE) {
                return true;
            }
            if (channel.exists == TriState.YES) {
                if (fragment.dataManager.getChannelVideoInfo(channelUri).hasVideoPost) {
                    BbmLog.logDebug("Video Featured channel %s is picked to be displayed in popular channels", channelUri);
                    featuredChannels.add(0, channel);
                    continue;
                }
                BbmLog.logDebug("Featured channel %s is picked to be displayed in popular channels", channelUri);
                featuredChannels.add(channel);
            }
        }
        if (featuredChannels.size() == 3) {
            list.add(new FeaturedChannelItem(new ArrayList<ListItem>(featuredChannels), 0L));
        }
        return false;
    }

    /**
     * Reports missing data while the store is loading or the status update list is pending.
     * Otherwise it adds one ContactFeedItem per update whose user exists as YES, skips users that
     * are NO or MAYBE, and reports the data complete.
     */
    static boolean addStatusUpdates(ArrayList list) throws ObservableException {
        boolean missingData = true;
        if (!Alaskaki.getContentHub().dataStore.isLoading()
                && !Alaskaki.getContentHub().dataStore.getStatusUpdates().isPending()) {
            for (Notification3 statusUpdate : (List<Notification3>) (List) Alaskaki.getContentHub().dataStore.getStatusUpdates().get()) {
                Contact2 user = Alaskaki.getUserManager().getUser(statusUpdate.userUri);
                if (user.exists == TriState.YES) {
                    list.add(new ContactFeedItem(statusUpdate, user));
                }
            }
            missingData = false;
        }
        return missingData;
    }

    /**
     * Returns a uniformly chosen element cast to String, or null for an empty list.
     */
    static String pickRandom(FeedsFragment fragment, ArrayList list) {
        return list.size() > 0 ? (String) list.get(fragment.random.nextInt(list.size())) : null;
    }

    /**
     * Returns true (missing data) when the group list is pending, or when any group, group post
     * list or post author is still MAYBE. The search stops at that point, and items already added
     * stay in the list. Muted or absent groups are skipped, as are posts whose author's pin equals
     * the local pin, compared ignoring case.
     */
    static boolean addGroupPosts(ArrayList list) throws ObservableException {
        ObservableListValue groups = Alaskaki.getContentHub().settings.getGroups();
        if (!groups.isPending()) {
            for (Group group : (List<Group>) groups.get()) {
                if (group.exists == TriState.MAYBE) {
                    return true;
                }
                if (group.exists == TriState.YES && !group.muted) {
                    String groupUri = group.uri;
                    ObservableListValue posts = Alaskaki.getContentHub().settings.getGroupPosts(groupUri);
                    if (posts.isPending()) {
                        return true;
                    }
                    for (int index = 0; index < ((List) posts.get()).size(); index++) {
                        ChannelItem post = (ChannelItem) ((List) posts.get()).get(index);
                        Contact author = Alaskaki.getContentHub().settings.getGroupUser(post.contactUri);
                        if (author.status == TriState.MAYBE) {
                            return true;
                        }
                        if (author.status == TriState.YES
                                && !Alaskaki.getContentHub().dataStore.getLocalPin().equalsIgnoreCase(author.pin)) {
                            list.add(new GroupItem(post, group));
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Only the AD type counts; native ad types are not sponsored posts, although isAdFeedItem
     * counts both.
     */
    static boolean isSponsoredPost(FeedItem item) {
        return item.type == FeedItemType.AD;
    }

    /**
     * Items the ad monitors do not count as posts: every ad type and the featured channels item.
     */
    static boolean isSpecialItem(FeedItem item) {
        return isAdFeedItem(item) || item.type == FeedItemType.FEATUREDCHANNEL;
    }

    /**
     * Special items that keep their place: the featured channels item and the positioned client ads.
     */
    static boolean isFixedItem(FeedItem item) {
        return item.type == FeedItemType.FEATUREDCHANNEL || isNativeAd(item);
    }

    /**
     * Missing data is reported only while the recent channel posts are pending. A post is dropped
     * when its channel is not YES or its content is null or empty.
     */
    static boolean addChannelPosts(ArrayList list) throws ObservableException {
        ObservableListValue posts = Alaskaki.getContentHub().dataStore.getRecentChannelPosts();
        boolean missingData;
        if (posts.isPending()) {
            missingData = true;
        } else {
            for (Post4 post : (List<Post4>) posts.get()) {
                ChannelInfo channel = Alaskaki.getContentHub().dataStore.getChannel(post.channelUri);
                if (channel.exists == TriState.YES && !TextUtils.isEmpty(post.content)) {
                    list.add(new ChannelFeedItem(post, channel));
                }
            }
            missingData = false;
        }
        return missingData;
    }

    /**
     * Sponsored items with timestamp 0 are left out, so they never appear in the sorted list; all
     * others are added. Missing data is reported only while the post ads are pending.
     */
    static boolean addSponsoredPosts(ArrayList list) throws ObservableException {
        ObservableListValue ads = Alaskaki.getAdsController().getPostAds();
        boolean missingData;
        if (ads.isPending()) {
            missingData = true;
        } else {
            for (Ad ad : (List<Ad>) ads.get()) {
                FeedItem item = new SponsoredAdFeedItem(ad);
                if (item.timestamp != 0L) {
                    BbmLog.logDebug("Adding SponsoredPost %s to outputList", ad.id);
                    list.add(item);
                    continue;
                }
                BbmLog.logDebug("Filtering SponsoredPost %s", ad.id);
            }
            missingData = false;
        }
        return missingData;
    }

    /**
     * Adds only client ads that have an ad object and an orderingIndex above 0, which
     * positionClientAd sets. Unlike the other collectors, this one reports nothing about missing
     * data.
     */
    static void addClientAds(ArrayList list) throws ObservableException {
        for (ChatListAd clientAd : Alaskaki.getAdsController().positionedClientAds.getItems()) {
            if (clientAd.adObject != null && clientAd.orderingIndex > 0L) {
                list.add(new NativeAdFeedItem(clientAd));
            }
        }
    }

    /**
     * False when the mediator is null, for example after onDetach.
     */
    static boolean isAdRequestPending(FeedsFragment fragment) {
        return fragment.adRequestMediator != null && fragment.adRequestMediator.isLoading();
    }

    /**
     * The message is saved only when it is not blank and differs from the current personal
     * message. In every case, including blank input, the field is cleared, the lower panel
     * collapsed, refreshing requested and the keyboard hidden.
     */
    static void submitPersonalMessage(FeedsFragment fragment) {
        String message = fragment.messageInput.getText().toString();
        if (!StringUtils.isBlank(message) && !message.equals(fragment.dataManager.getLocalUser().personalMessage)) {
            fragment.dataManager.setPersonalMessage(message);
        }
        fragment.messageInput.getText().clear();
        fragment.statusBar.collapseLowerPanel();
        fragment.setRefreshing(true);
        CommonUtils.hideSoftKeyboard(fragment.getActivity(), true);
    }

    /**
     * Helper method to reset the waterfall of ads to start from the first position in the list.
     */
    final void resetAdWaterfall() {
        if (adRequestMediator != null) {
            // Reset the first ad position in the ad prefetch waterfall as the list might scroll to the top
            adRequestMediator.requestAd(0, false);
            // Take over the mediator's session ID
            adSessionId = adRequestMediator.opportunityId;
        }
    }

    /**
     * Only the channels loader is searched, not allFeedsPool. If it holds no CHANNEL item, nothing
     * is sent.
     */
    final void markChannelFeedSeen() {
        // Clear the new-posts flag of the first channel item in the list
        for (final FeedItem channel : channelsPool.getList()) {
            if (channel.type == FeedItemType.CHANNEL) {
                ((ObjectStore) this.appHolder.dataStore).register(new ClearRecentChannelPostsNewFlagRequest(channel.getKey()));
                return;
            }
        }
    }

    @Override
    public final void onFragmentRefresh() {
        setRefreshing(true);
    }


    //---------------------------------------------------------------------------------------
    // Fragment lifecycle
    //---------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        BbmLog.logLifecycle("onCreateView", FeedsFragment.class);
        View rootView = inflate.inflate(R.layout.fragment_updates, container, false);
        setHasOptionsMenu(true);
        // Views are looked up first because applyDrawerFilter, called at the end of this method,
        // uses listView, swipeRefresh and refreshButton.
        listView = (ListView) rootView.findViewById(R.id.feeds_list);

        // Look up the SwipeRefreshLayout which we need to configure
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        // Configure the refreshing colors
        swipeRefresh.setColorSchemeColors(Color.WHITE);
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.swipRrefreshLayoutProgressBackgroundColor);

        // Setup refresh listener which triggers new data loading
        swipeRefresh.setOnRefreshListener(new FeedsRefreshListener(this));
        swipeRefresh.setEnabled(true);

        // Set before adViewPool and the adapters are created, since all of them take this context.
        context = inflate.getContext();

        adViewPool = new AdCallback(context);
        adViewPool.reset();

        final int defaultImageSize = this.getResources().getDimensionPixelSize(R.dimen.updates_item_avatar_size);
        imageLoader = new LegacyImageLoader(getActivity(), defaultImageSize);
        imageLoader.downsample = true;
        imageLoader.loadResourceImage(R.drawable.default_channel);
        imageLoader.fadeInBitmap = false;

        // Image loader for the sponsored content.
        final int maxImageSize = AdImageHelper.getMaxImageWidth(getResources());
        // Sponsored images are fetched at most maxImageSize wide and high, and their downloads go
        // through a QueuedUrlLoader at HIGH priority.
        sponsoredImageLoader = new ImageFetcher(getActivity(), maxImageSize, maxImageSize);
        sponsoredImageLoader.fadeInBitmap = false;
        sponsoredImageLoader.downloader = new QueuedUrlLoader(
                getActivity(), (MainActivity) getActivity(), true,
                3600,
                LoadPriority.HIGH);
        // Ad request mediator used to load sponsored feed posts.
        adRequestMediator = new AdRequestMediator(
                getActivity().getApplicationContext(),
                adViewPool,
                sponsoredImageLoader,
                ((MainActivity) getActivity()).getMemoryClassMb(),
                AdRequestType.POST
        );

        // Generate an ID for the ad session
        adSessionId = AdRequestMediator.newOpportunityId();

        // One BitmapPool using a memory fraction of 0.125 is shared by both loaders, so clearing
        // it drops avatars and sponsored images together.
        ImageOptions options = new ImageOptions();
        options.setMemoryFraction(0.125f);
        imageCache = BitmapPool.create(options, getActivity());
        imageLoader.imageCache = imageCache;
        sponsoredImageLoader.imageCache = imageCache;

        int listIndex = 0;
        if (savedInstanceState != null) {
            // The filter and the scroll index come from the bundle only while the main fragment is
            // not ready; otherwise the current updateType stays and listIndex stays 0.
            if (!(((MainActivity) getActivity()).isMainFragmentReady())) {
                updateType = (DrawerFilter) savedInstanceState.getSerializable(updateTypeKey);
                listIndex = savedInstanceState.getInt(listStateKey);
            }
            // Restore ad waterfall state so the list arrives in the same state after a config change
            final AdRequestMediator mediator = adRequestMediator;
            // The ad waterfall is restored whether or not the main fragment is ready. A missing
            // entry only logs, and unparsable JSON logs an error and leaves restorePending unset.
            String savedWaterfall = savedInstanceState.getString(mediator.waterfallKey);
            if (savedWaterfall == null) {
                BbmLog.logDebug("%sRestore clienteWaterfall: Nothing saved", mediator.logTag);
            } else {
                try {
                    mediator.savedState = new JSONArray(savedWaterfall);
                    mediator.restorePending = true;
                    BbmLog.logDebug("%sRestore clienteWaterfall: %s", mediator.logTag, mediator.savedState.toString());
                } catch (JSONException e) {
                    BbmLog.logError("%sFailed to restore %s", mediator.logTag, e.getMessage());
                }
            }
        } else {
            // First-time run for the session for FeedsFragment
            Alaskaki.getAdsController().setFirstRun(true);
        }
        // The touch listener is set before any adapter exists; applyDrawerFilter adds the scroll
        // and recycler listeners later.
        listView.setOnTouchListener(touchListener);

        // Click listener for refresh button used for new updates
        final RefreshButtonClickListener refreshClickListener =
                new RefreshButtonClickListener(FeedsFragment.this);
        // hideRefreshButton acts only on an enabled button, so this call leaves it hidden from the
        // start and lets the first showRefreshButton animate it in.
        refreshButton = (Button) rootView.findViewById(R.id.new_feed_items_refresh_button);
        hideRefreshButton();
        refreshButton.setOnClickListener(refreshClickListener);

        contextualMenuHandler = new ContextualMenuHandler<>(getActivity(), this,
                listView, R.id.main_toolbar);

        // Editor actions and action clicks of the status bar go to listeners built on this
        // fragment; onDetach removes both.
        statusBar = (PersonalStatusBar) rootView.findViewById(R.id.feeds_personal_status_emoticon);
        messageInput = statusBar.getMessageInput();
        messageInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        statusBar.setOnActionClickedListener(searchListener);
        emoticonPanel = (EmoticonPanelViewLayout) rootView.findViewById(R.id.feeds_list_root);
        emoticonPanel.setEmoticonInputPanel(statusBar);
        // Removed in onDetach with the same instance, which is why layoutListener is kept in a
        // final field.
        emoticonPanel.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

        // Configure the custom lower pane of the status bar
        FrameLayout lowerPaneHolder = (FrameLayout) rootView.findViewById(R.id.feed_lower_pane);
        statusBar.setCustomLowerPane(lowerPaneHolder);
        // Update the UI and scroll position
        applyDrawerFilter(this.updateType);
        // The saved position is applied only in the same case in which it was read.
        if (!(((MainActivity) getActivity()).isMainFragmentReady())) {
            listView.setSelection(listIndex);
        }

        return rootView;
    }

    /**
     * Assign the listener to implement the OnNavigationListener callback
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // If the entry cannot be resolved (negative position, no spinner or adapter, position out
        // of range, or an item that is not a LabeledValue), selectedValue stays null and nothing
        // changes. Choosing the filter already shown is ignored, so the adapters are not rebuilt.
        super.onItemSelected(parent, view, position, id);
        LabeledValue selectedValue;
        if (position >= 0) {
            Spinner spinner = (Spinner) getActivity().findViewById(R.id.bbm_toolbar);
            if (spinner != null && spinner.getAdapter() != null) {
                SpinnerAdapter adapter = spinner.getAdapter();
                if (position < adapter.getCount()) {
                    Object item = adapter.getItem(position);
                    if (item instanceof LabeledValue) {
                        selectedValue = (LabeledValue) item;
                    } else {
                        selectedValue = null;
                    }
                } else {
                    selectedValue = null;
                }
            } else {
                selectedValue = null;
            }
        } else {
            selectedValue = null;
        }
        if (selectedValue != null && selectedValue.value != updateType) {
            CommonUtils.dismissAllMessages();
            BbmLog.logDebug("Filter Type selected:" + selectedValue.value);
            applyDrawerFilter((DrawerFilter) selectedValue.value);
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // do nothing
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_updates_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The splat icon is shown while refreshMenuState is true. After onDestroy disposes it, the
        // plain icon is used.
        MenuItem item = menu.findItem(R.id.menu_feeds_details);
        if (item != null) {
            item.setIcon((refreshMenuState != null ? refreshMenuState.get() : false)
                    ? R.drawable.ic_likes_notifications_splat : R.drawable.ic_likes_notifications);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The notification flag is cleared before the activity starts, so the splat goes away
            // once the likes screen is opened.
            case R.id.menu_feeds_details:
                final Intent intent = new Intent(this.context, FeedsLikesNotificationActivity.class);
                this.appHolder.dataStore
                        .setGlobalFlag("hasNewFeedNotification", false);
                startActivity(intent);
                result = true;
                break;
            case R.id.menu_invite:
                ((MainActivity) getActivity()).showInviteMenu();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isViewCreated = true;
    }

    /**
     * Called from onResume when the fragment is visible, and undone by onFragmentHidden, which
     * stops every monitor started here.
     */
    @Override
    public final void onFragmentShown() {

        // Count feeds visits only once the main fragment is ready
        if (((MainActivity) getActivity()).isMainFragmentReady()) {
            EventTracker tracker = Alaskaki.getEventTracker();
            tracker.feedsVisitsPerDay += 1;
            BbmLog.logDebug("Mixpanel Track Feeds Visits = %d",
                    tracker.feedsVisitsPerDay);
        }

        Alaskaki.getAdsController().setPaused(false);

        ((AdRepository) Alaskaki.getAdsController()).getGlobal("viewThreshold");
        // The mainFragment may be null when the fragment gets recreated
        final MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity.mainFragment != null) {
            mainActivity.mainFragment.nonFeedSelected = false;
        }

        // The mediator restarts each time the fragment is shown; onFragmentHidden stops it.
        adRequestMediator.start();

        Alaskaki.getEventTracker().stopFeedsAwayTimer();
        Alaskaki.getEventTracker().startFragmentTimer(MetricName.TimeInRecentUpdatesTab);
        Alaskaki.getEventTracker().startFeedsOnScreenTimer();

        Alaskaki.getEventTracker().feedsShown = true;

        feedsTabsMonitor.start();
        fetchLastItemMonitor.start();

        pendingQuery = null;

        adPrefetchMonitor.start();

        scrollingRunMonitor.start();

        featuredChannelsToggleMonitor.start();

        // The first pass makes video ad views invalidate and lay out again. The second pass starts
        // every video monitor that is not already running, because onFragmentHidden stopped them.
        for (AdWebView adWebView : adViewPool.views) {
            if (adWebView.hasVideo) {
                adWebView.invalidate();
                adWebView.requestLayout();
            }
        }

        /*
         *  Activate the Video Player if there is one
         */
        for (AdWebView adWebView : adViewPool.views) {
            if (adWebView.hasVideo && adWebView.videoMonitor != null) {
                if (adWebView.videoMonitor.running) {
                    continue;
                }
                adWebView.videoMonitor.start();
            }
        }
        listView.requestLayout();

        // Reset the flags indicating that there are unseen channel posts
        if (hasNewUpdates) {
            // Don't reset while new updates are pending
        } else {
            this.appHolder.dataStore.setGlobalFlag("hasNewChannelUpdate", false);
            this.appHolder.dataStore.setGlobalFlag("hasNewUpdate", false);
            ((GroupService) this.appHolder.settings).send(new GroupClearSplatUpdateRequest());

            // Need to flush the channel flag on tab change
            markChannelFeedSeen();
        }

        // Only the current filter's wrapper and data source resume, and only its loader cache is
        // invalidated; the other filters stay paused.
        switch (updateType) {
            case ALL:
                if (allListAdapter != null) {
                    allListAdapter.resume();
                }
                if (allDataSource != null) {
                    allDataSource.resume();
                }
                allFeedsPool.cache.invalidate();
                break;
            case CHANNELS:
                if (channelsListAdapter != null) {
                    channelsListAdapter.resume();
                }
                if (channelsDataSource != null) {
                    channelsDataSource.resume();
                }
                channelsPool.cache.invalidate();
                break;
            case CONTACTS:
                if (contactsListAdapter != null) {
                    contactsListAdapter.resume();
                }
                if (contactsDataSource != null) {
                    contactsDataSource.resume();
                }
                contactsPool.cache.invalidate();
                break;
            default:
                break;
        }

        // Ensure that our refresh indicator is not showing
        swipeRefresh.setRefreshing(false);

        //remove previous instance of callbacks related to timer
        handler2.removeCallbacksAndMessages(null);
        // Removing all handler2 callbacks above also cancels pending reloads and scroll retries,
        // so refreshTask is cleared to match and the next refreshFeeds call is accepted.
        this.refreshTask = null;
    }

    /**
     * Reverses onFragmentShown and also stops the ad placement and featured-channel monitors,
     * clears the bitmap cache and invalidates the featuredChannel list key in the store.
     */
    @Override
    public final void onFragmentHidden() {
        adRequestMediator.stop();
        if (contextualMenuHandler != null) {
            contextualMenuHandler.finishActionMode();
        }

        Alaskaki.getEventTracker().stopFragmentTimer(MetricName.TimeInRecentUpdatesTab);
        Alaskaki.getEventTracker().stopFeedsOnScreenTimer();
        Alaskaki.getEventTracker().startFeedsAwayTimer();

        // Video post uris are cleared only when the list's adapter wraps a FeedListAdapter.
        if (listView.getAdapter() instanceof AnimatedRecyclingAdapter &&
                ((AnimatedRecyclingAdapter) listView.getAdapter()).delegate instanceof
                        FeedListAdapter) {
            FeedListAdapter.clearVideoPostUris(listView,
                    (AnimatedRecyclingAdapter) listView.getAdapter());
        }

        // Video ads are paused and their monitors stopped; onFragmentShown restarts only monitors
        // that are not running.
        for (AdWebView adWebView : adViewPool.views) {
            if (adWebView.hasVideo) {
                adWebView.pauseVideo();
                if (adWebView.videoMonitor != null) {
                    adWebView.videoMonitor.stop();
                }
            }
        }

        feedsTabsMonitor.stop();
        fetchLastItemMonitor.stop();

        if (imageCache != null) {
            imageCache.clear();
        }

        adPrefetchMonitor.stop();

        // Stop processing sponsoredRepositionMonitor
        sponsoredRepositionMonitor.stop();
        scrollAndInsertMonitor.stop();
        lastPositionedAdMonitor.stop();
        scrollBatchMonitor.stop();
        scrollingRunMonitor.stop();

        featuredChannelsToggleMonitor.stop();
        featuredChannelsMonitor.stop();
        ((ObjectStore) dataManager).invalidate(new ListKey("featuredChannel"));

        // The indicator and the updates counter are reset only once the main fragment is ready.
        if (((MainActivity) getActivity()).isMainFragmentReady()) {
            // Ensure that our refresh indicator is not showing
            setRefreshing(false);
            Alaskaki.getContentHub().getUpdatesCounter().reset();
        }

        // Pauses the same filter pair that onFragmentShown resumed.
        switch (updateType) {
            case ALL:
                if (allListAdapter != null) {
                    allListAdapter.pause();
                }
                if (allDataSource != null) {
                    allDataSource.pause();
                }
                break;
            case CHANNELS:
                if (channelsListAdapter != null) {
                    channelsListAdapter.pause();
                }
                if (channelsDataSource != null) {
                    channelsDataSource.pause();
                }
                break;
            case CONTACTS:
                if (contactsListAdapter != null) {
                    contactsListAdapter.pause();
                }
                if (contactsDataSource != null) {
                    contactsDataSource.pause();
                }
                break;
            default:
                break;
        }

        // Collapse the emoji panel if it was open
        statusBar.collapseLowerPanel();

        // Dismiss any in app messages that were showing
        CommonUtils.dismissAllMessages();

        //if swipe refresh in progress => hide animation
        swipeRefresh.setRefreshing(false);

        //remove previous instance of callbacks related to timer
        handler2.removeCallbacksAndMessages(null);
        this.refreshTask = null;
    }

    /**
     * onFragmentShown runs only when the user-visible hint is set, so a fragment resumed off
     * screen skips it.
     */
    @Override
    public void onResume() {
        BbmLog.logLifecycle("onResume", FeedsFragment.class);
        boolean visabilityFlag = getUserVisibleHint();
        if (visabilityFlag) {
            onFragmentShown();
            //remove text from input filed
            if (messageInput != null && !TextUtils.isEmpty(messageInput.getText().toString()) &&
                    ((MainActivity) getActivity()).cropDone == true) {
                messageInput.setText("");
                ((MainActivity) getActivity()).cameraImagePath = "";
                ((MainActivity) getActivity()).cropDone = false;

            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        BbmLog.logLifecycle("onPause", FeedsFragment.class);
        boolean visabilityFlag = getUserVisibleHint();
        // Mirrors onResume: only a visible fragment runs onFragmentHidden.
        if (visabilityFlag) {
            onFragmentHidden();
        }
        super.onPause();
    }

    /**
     * Saves the filter and the first visible position under the keys onCreateView reads; the
     * mediator adds its own state to the same bundle.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        BbmLog.logLifecycle("onSaveInstanceState", FeedsFragment.class);
        super.onSaveInstanceState(outState);
        outState.putSerializable(this.updateTypeKey, updateType);
        outState.putInt(this.listStateKey, listView.getFirstVisiblePosition());
        adRequestMediator.saveState(outState);
    }

    @Override
    public void onDestroy() {
        BbmLog.logLifecycle("onDestroy", FeedsFragment.class);
        // Nulling the field after dispose makes onPrepareOptionsMenu fall back to the plain icon.
        if (this.refreshMenuState != null) {
            this.refreshMenuState.dispose();
            this.refreshMenuState = null;
        }
        super.onDestroy();
    }

    /**
     * Tears down in this order: flush read marks, stop image work, empty the ad pool, detach
     * listeners, destroy wrappers and data sources, clear the input and status bar, cancel ad
     * requests, remove the layout listener, release the menu handler and dispose the loaders.
     */
    @Override
    public void onDetach() {
        // Flush any pending channel post new counter resets
        BbmLog.logLifecycle("onDetach", FeedsFragment.class);
        // Read marks are flushed only from the ALL and CHANNELS data sources; the CONTACTS filter
        // flushes nothing.
        switch (updateType) {
            case ALL:
                if (allDataSource != null) {
                    flushPendingPosts(allDataSource);
                }
                break;
            case CHANNELS:
                if (channelsDataSource != null) {
                    flushPendingPosts(channelsDataSource);
                }
                break;
            case CONTACTS:
            default:
                break;
        }


        if (imageLoader != null) {
            imageLoader.resumeWork();
            imageLoader.cancelWork();
        }

        if (this.imageCache != null) {
            this.imageCache.clear();
        }

        if (this.adViewPool != null) {
            // Delete ads from the AdCallback list and cache
            final AdCallback adViewPool = this.adViewPool;
            // Each pooled view loads a blank page and cancels its timeout. The pool is then
            // emptied and the collected ids are removed; reset runs whether or not the pool was
            // empty.
            if (adViewPool.views.size() == 0) {
                BbmLog.logDebug(AdCallback.TAG + "Nothing in pool to clear");
            } else {
                final List<String> adIds = new ArrayList<String>();
                for (AdWebView ad : adViewPool.views) {
                    adIds.add(ad.adId);
                    ad.loadUrl("about:blank");
                    ad.cancelTimeout();
                }
                adViewPool.views.clear();
                BbmLog.logDebug(AdCallback.TAG + "Removing all pool ads");
                AdUtils.removeAds(adIds);
            }

            adViewPool.reset();
        }


        if (listView != null) {
            //nullify delegates
            listView.setOnTouchListener(null);
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            listView.setOnScrollListener(null);
        }

        if (allListAdapter != null) {
            allListAdapter.destroy();
            allListAdapter = null;
        }
        if (contactsListAdapter != null) {
            contactsListAdapter.destroy();
            contactsListAdapter = null;
        }
        if (channelsListAdapter != null) {
            channelsListAdapter.destroy();
            channelsListAdapter = null;
        }

        // FeedListAdapter dispose
        if (allDataSource != null) {
            // Each data source is disposed and released, then nulled so that the null checks
            // elsewhere skip it.
            allDataSource.dispose();
            allDataSource.release();
            allDataSource = null;
        }
        if (contactsDataSource != null) {
            contactsDataSource.dispose();
            contactsDataSource.release();
            contactsDataSource = null;
        }
        if (channelsDataSource != null) {
            channelsDataSource.dispose();
            channelsDataSource.release();
            channelsDataSource = null;
        }

        listView.setAdapter(null);
        listView.removeAllViewsInLayout();

        //nullify delegates
        messageInput.setOnEditorActionListener(null);
        messageInput.setOnFocusChangeListener(null);
        messageInput.removeTextChangedListener(null);
        messageInput.setOnKeyListener(null);
        messageInput = null;

        statusBar.setOnActionClickedListener(null);
        if (statusBar.messageInput != null) {
            statusBar.messageInput.setOnTouchListener(null);
            statusBar.messageInput = null;
        }

        statusBar.removeAllViews();
        statusBar = null;

        // Pending ad requests are cancelled and the mediator dropped; logAdImpression and
        // isAdRequestPending see null after this.
        if (this.adRequestMediator != null) {
            this.adRequestMediator.cancelAllRequests();
            this.adRequestMediator = null;
        }

        if (this.emoticonPanel != null) {
            emoticonPanel.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        // Released but kept in the field; onCreateView creates a new handler for a new view.
        this.contextualMenuHandler.release();

        //reset the list loader for future used
        if (allFeedsPool != null) {
            // Loaders are disposed so a later view starts from fresh data.
            allFeedsPool.dispose();
        }
        if (contactsPool != null) {
            contactsPool.dispose();
        }
        if (channelsPool != null) {
            channelsPool.dispose();
        }

        super.onDetach();
    }

    /**
     * Set the refresh indicator on the UI thread.
     */
    private void setRefreshing(final boolean refreshing) {
        // Does nothing once the fragment has no activity. Otherwise the work is posted with
        // runOnUiThread, so worker threads may call this.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new ScrollToTopRunnable(this, refreshing));
        }
    }

    /**
     * Only a single selected item handles the action; with several selected, false is returned.
     */
    @Override
    public final boolean handleItemClick(final MenuItem item, final ArrayList pointers) {
        boolean handled = false;
        if (pointers.size() == 1) {
            handled = ((FeedItem) pointers.get(0)).onActionItemClicked(item.getItemId(), getActivity());
        }
        return handled;
    }

    /**
     * The first selected item decides the menu: if it has no menu ids, action mode ends. Otherwise
     * the menu is cleared and selectItem(1) is called, but menus, preparation and title are
     * applied only when exactly one item is selected, so two selections leave an empty menu.
     */
    @Override
    public final void populateMenu(final ActionMode mode, final Menu menu, final ArrayList pointers) {
        final int size = pointers.size();
        if (size > 0) {
            FeedItem feedItem = (FeedItem) pointers.get(0);
            if (feedItem.getMenuIds() == null) {
                // If null, this item has no contextual menu
                // In this case we exit the contextual menu
                contextualMenuHandler.finishActionMode();
            } else {
                menu.clear();
                contextualMenuHandler.selectItem(1);
                if (size == 1) {
                    ContextualMenuHandler.inflateMenus(feedItem.getMenuIds(), mode, menu);
                    feedItem.prepareMenu(menu, getActivity());
                    contextualMenuHandler.setActionModeTitle(feedItem.getTitle(getActivity()));
                }
            }
        }
    }

    /**
     * Set the type of updates displayed in the feeds list.
     */

    private void applyDrawerFilter(DrawerFilter types) {
        // A null filter, for example from a bundle without the key, falls back to ALL and logs an
        // error.
        if (null == types) {
            types = DrawerFilter.ALL;
            BbmLog.logError("Get null from types at setCurrentUpdateType()", getClass());
        }
        switch (types) {
            case ALL:
                // clearChannelsAdapter works on the all-feeds adapter and clearAllAdapter on the
                // channels adapter. Each branch therefore pauses the adapters of the two
                // filters not being shown, and flushes their pending read marks.
                clearContactsAdapter();
                clearAllAdapter();
                createAllAdapter();
                break;
            case CHANNELS:
                clearChannelsAdapter();
                clearContactsAdapter();

                channelsDataSource = new FeedListAdapter(channelsPool, getActivity(), imageLoader, imageCache, adViewPool, ((MainActivity) getActivity()).foregroundState, scrollListener, this);
                channelsListAdapter = new AnimatedRecyclingAdapter(context, channelsDataSource);
                // The list divider is removed only when channel access is STATUS_DISABLED.
                if (Alaskaki.getUserManager().getAllowStatus() == ChannelAccessStatus.STATUS_DISABLED) {
                    listView.setDivider(null);
                }
                listView.setAdapter(channelsListAdapter);

                // Setup the handler to clear the pending decorator ads
                listView.setOnScrollListener(scrollListener);
                // The channels list uses SecondaryViewRecycleListener, while ALL uses
                // ViewRecycleListener in createAllAdapter.
                listView.setRecyclerListener(new SecondaryViewRecycleListener(this));
                break;

            // No scroll or recycler listener is set here, so the ones set for an earlier filter
            // remain on the ListView.
            case CONTACTS:
                clearChannelsAdapter();
                clearAllAdapter();
                contactsDataSource = new FeedListAdapter(contactsPool, getActivity(), imageLoader, imageCache, adViewPool, ((MainActivity) getActivity()).foregroundState, scrollListener, this);
                contactsListAdapter = new AnimatedRecyclingAdapter(context, contactsDataSource);
                listView.setAdapter(contactsListAdapter);
                break;

            default:  // if spinner is selected on invalid index
                clearContactsAdapter();
                clearAllAdapter();
                createAllAdapter();
                break;
        }

        // New-update tracking is reset so that buildOutputList does not compare the new filter's
        // list with the old filter's top item.
        this.updateType = types;
        hasNewUpdates = false;
        outputList = null;
        lastDisplayedTime = 0;

        hideRefreshButton();
        swipeRefresh.setRefreshing(false);
    }

    private void clearChannelsAdapter() {
        if (allListAdapter != null) {
            allListAdapter.pause();
        }
        if (allDataSource != null) {
            flushPendingPosts(allDataSource);
        }
    }

    /**
     * Only pauses the contacts wrapper; unlike the other two helpers, it flushes nothing.
     */
    private void clearContactsAdapter() {
        if (contactsListAdapter != null) {
            contactsListAdapter.pause();
        }

    }

    private void clearAllAdapter() {
        if (channelsListAdapter != null) {
            channelsListAdapter.pause();
        }
        if (channelsDataSource != null) {
            flushPendingPosts(channelsDataSource);
        }
    }

    /**
     * Builds a new ALL data source and wrapper, installs the wrapper and adds the shared scroll
     * listener.
     */
    private void createAllAdapter() {
        allDataSource = new FeedListAdapter(allFeedsPool, getActivity(), imageLoader, imageCache, adViewPool, ((MainActivity) getActivity()).foregroundState, scrollListener, FeedsFragment.this);
        allListAdapter = new AnimatedRecyclingAdapter(context, allDataSource);
        listView.setAdapter(allListAdapter);

        // Setup the handler to clear the pending decorator ads
        listView.setOnScrollListener(scrollListener);
        listView.setRecyclerListener(new ViewRecycleListener(this));
    }


    /**
     * Sends a ChannelMarkPostsAsReadRequest for each channel that has pending posts to be marked as read,
     * then resets the pending posts of the source.
     */
    private void flushPendingPosts(final FeedListAdapter source) {
        // Skipped before onViewCreated, and channels whose list is null get no request. The map is
        // replaced with an empty one of capacity 32 even when nothing was pending, so each mark is
        // sent at most once. Example: {c1:[p1,p2], c2:[p3]} sends two requests, one per channel.
        if (this.isViewCreated && source != null) {
            final HashMap<String, ArrayList<String>> pendingPosts =
                    source.pendingChannelPosts;
            if (pendingPosts.size() > 0) {
                for (final String channelId : pendingPosts.keySet()) {
                    final ArrayList<String> posts = pendingPosts.get(channelId);
                    if (posts != null) {
                        final ChannelMarkPostsAsReadRequest request =
                                MessageFactory.channelMarkPostsAsRead(channelId, posts);
                        ((ObjectStore) this.appHolder.dataStore).register(request);
                    }
                }
            }

            //reset instance of pending channel posts
            source.pendingChannelPosts = new HashMap<String, ArrayList<String>>(32);
        }
    }


    @Override
    public final String titleOf(final Object pointer) {
        // The action mode title comes from the item instead, in populateMenu.
        return null; // does not have a title
    }

    @Override
    public final void deselect(final Object pointer) {
        // Deselecting an item opens it in the activity; a null pointer does nothing.
        FeedItem item = (FeedItem) pointer;
        if (item != null) {
            item.open(getActivity());
        }
    }

    @Override
    public final boolean isReady() {
        // Ready only while the fragment is visible to the user.
        return this.getUserVisibleHint();
    }


    // Button to load new posts after a pull to refresh
    Button refreshButton;

    /**
     * Hides the refresh button with animation
     */
    final void hideRefreshButton() {
        // Repeated calls animate only once, because the check requires an enabled button. The
        // shrink lasts 100 ms with acceleration, and FadeOutAnimatorListener receives its events.
        if (refreshButton != null && refreshButton.isEnabled()) {
            // The disabled state marks the button as hidden
            refreshButton.setEnabled(false);
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(refreshButton, "scaleX", 1, 0);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(refreshButton, "scaleY", 1, 0);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
            animatorSet.setInterpolator(accelerateInterpolator);
            animatorSet.setDuration(100);
            animatorSet.addListener(new FadeOutAnimatorListener(this));
            animatorSet.start();
        }
    }

    /**
     * Shows the refresh button with animation
     */
    final void showRefreshButton() {
        // The button becomes visible before it grows from scale 0 to 1 over 200 ms with overshoot.
        // Nothing happens if it is already enabled.
        if (refreshButton != null && !refreshButton.isEnabled()) {
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setEnabled(true);
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(refreshButton, "scaleX", 0, 1);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(refreshButton, "scaleY", 0, 1);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
            animatorSet.setInterpolator(overshootInterpolator);
            animatorSet.setDuration(200);
            animatorSet.start();
        }
    }

    /**
     * Sorts the loaded items and decides whether the list shown is replaced or kept
     * while new updates are announced with the refresh button.
     */
    static ArrayList buildOutputList(FeedsFragment fragment, ArrayList list, DrawerFilter filter, boolean missingData) {
        // With data missing, the previous outputList, or an empty list if there is none, is
        // returned and no state changes. Otherwise the list is sorted with feedComparator. If
        // filter is not the current updateType, the sorted list is returned without touching
        // outputList or the button.
        if (missingData) {
            if (fragment.outputList != null) {
                BbmLog.logLifecycle("Missing feeds data, return previous output list", FeedsFragment.class);
                list = fragment.outputList;
            } else {
                BbmLog.logLifecycle("Missing feeds data, return empty output list", FeedsFragment.class);
                list = new ArrayList<>();
            }
        } else {
            BbmLog.logLifecycle("No missing feeds data", FeedsFragment.class);
            Collections.sort(list, fragment.feedComparator);
            if (filter == fragment.updateType) {
                boolean topIsSelf = false;
                // A top item posted by the local user never counts as a new update, so the user's
                // own status replaces the list at once.
                if (list.size() > 0) {
                    FeedItem topItem = (FeedItem) list.get(0);
                    if (topItem.type == FeedItemType.CONTACT) {
                        ContactFeedItem contactItem = (ContactFeedItem) topItem;
                        String localUserUri = Alaskaki.getUserManager().getLocalUserUri();
                        if (ObjectUtils.objectsEqual(contactItem.contactInfo.uri, localUserUri)) {
                            BbmLog.logDebug("Top Feed item is from self");
                            topIsSelf = true;
                        }
                    }
                }
                // The comparison needs the fragment visible, an earlier non-empty outputList and a
                // non-empty new list. The first load after refreshFeeds or applyDrawerFilter
                // therefore takes the full list, because outputList is null.
                if (fragment.getUserVisibleHint() && !topIsSelf && fragment.outputList != null && list.size() > 0
                        && fragment.outputList.size() > 0) {
                    FeedItem newestItem = (FeedItem) list.get(0);
                    long outTime = newestItem.timestamp;
                    if (newestItem.type == FeedItemType.CONTACT || newestItem.type == FeedItemType.GROUP
                            || newestItem.type == FeedItemType.AD
                            || newestItem.type == FeedItemType.ADMOB_NATIVE_CONTENT
                            || newestItem.type == FeedItemType.ADMOB_NATIVE_APP_INSTALL
                            || newestItem.type == FeedItemType.ADMOB_BANNER
                            || newestItem.type == FeedItemType.FACEBOOK_NATIVE_AD) {
                        // Contact, group and ad timestamps are rounded down to a multiple of 1000,
                        // so 1234567 and 1234999 both compare as 1234000 and are not newer than
                        // each other. Channel and featured items keep exact values.
                        outTime = outTime / 1000L * 1000L;
                    }
                    FeedItem displayedItem = fragment.outputList.get(0);
                    long displayedTime = displayedItem.timestamp;
                    if (displayedItem.type == FeedItemType.CONTACT || displayedItem.type == FeedItemType.GROUP
                            || displayedItem.type == FeedItemType.AD
                            || displayedItem.type == FeedItemType.ADMOB_NATIVE_CONTENT
                            || displayedItem.type == FeedItemType.ADMOB_NATIVE_APP_INSTALL
                            || displayedItem.type == FeedItemType.ADMOB_BANNER
                            || displayedItem.type == FeedItemType.FACEBOOK_NATIVE_AD) {
                        displayedTime = displayedTime / 1000L * 1000L;
                    }
                    // A zero time on either side never counts as newer.
                    if (outTime != 0L && displayedTime != 0L && outTime > displayedTime) {
                        BbmLog.logDebug("New updates! + outTime=" + outTime + " displayedTime=" + displayedTime
                                + " prevTime" + fragment.lastDisplayedTime
                                + " outSize=" + list.size() + " prevSize=" + fragment.outputList.size());
                        fragment.hasNewUpdates = true;
                        // The button appears only for a top time newer than the last one
                        // announced, and not during a pull refresh. A later load with the same top
                        // time sets hasNewUpdates again without showing the button again.
                        if (outTime > fragment.lastDisplayedTime && !fragment.swipeRefresh.isRefreshing()) {
                            BbmLog.logDebug("Show new updates/refresh button");
                            fragment.showRefreshButton();
                            fragment.lastDisplayedTime = outTime;
                        }
                        // Drop the new items above the one currently shown on top
                        while (!((FeedItem) list.get(0)).getKey().equals(displayedItem.getKey())) {
                            list.remove(0);
                            if (list.size() == 0) {
                                break;
                            }
                        }
                        // The trimmed list becomes outputList, so the next comparison again uses
                        // the item shown on top. Example: new [n2, n1, d, x] with d on top trims
                        // to [d, x]. If d is gone, every item is removed, and the next load takes
                        // the full list because outputList is empty.
                        fragment.outputList = list;
                        list = fragment.outputList;
                        return list;
                    }
                }
                // No newer item: the full list replaces the shown one, the button is hidden, and
                // each contact item's avatar change is recorded in whichever of the ALL and
                // contacts data sources exist.
                BbmLog.logDebug("Return full output list");
                fragment.hasNewUpdates = false;
                fragment.hideRefreshButton();
                fragment.outputList = list;
                for (FeedItem item : (ArrayList<FeedItem>) list) {
                    if (item.type == FeedItemType.CONTACT) {
                        ContactFeedItem contactItem = (ContactFeedItem) item;
                        if (fragment.allDataSource != null) {
                            fragment.allDataSource.recordAvatarUpdate(contactItem.contact);
                        }
                        if (fragment.contactsDataSource != null) {
                            fragment.contactsDataSource.recordAvatarUpdate(contactItem.contact);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Runs only for an AppCompatActivity. Any spinner already in the main toolbar under the
     * spinner id is replaced by a new one built with the support action bar's themed context, with
     * this fragment as its item-selected listener, so choices reach onItemSelected. Tapping the
     * toolbar title goes to an ActionViewClickListener holding the spinner. The title is set
     * before the selection is applied.
     */
    static void setupToolbarSpinner(FeedsFragment fragment, ArrayList list, int selection, String title) {
        if (list.size() >= 0 && fragment.getActivity() instanceof android.support.v7.app.AppCompatActivity) {
            android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) fragment.getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);
            View oldSpinner = toolbar.findViewById(R.id.bbm_toolbar);
            if (oldSpinner != null) {
                toolbar.removeView(oldSpinner);
            }
            android.support.v7.widget.AppCompatSpinner spinner = new android.support.v7.widget.AppCompatSpinner(activity.getDelegate().getSupportActionBar().getThemedContext());
            if (spinner.getLayoutParams() == null) {
                spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            spinner.setId(R.id.bbm_toolbar);
            spinner.setOnItemSelectedListener(fragment);
            toolbar.addView(spinner);
            TextView titleView = ToolbarFragment.findToolbarTitleView(toolbar);
            if (titleView != null) {
                titleView.setOnClickListener(new ActionViewClickListener(fragment, spinner));
            }
            NavSpinnerAdapter adapter = new NavSpinnerAdapter(activity.getDelegate().getSupportActionBar().getThemedContext(), list.toArray());
            adapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            fragment.callSuperSetToolbarTitle(title);
            spinner.setSelection(selection);
            spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls the list to the top, retrying every 100 ms and jumping there after 10 attempts.
     */
    static void scrollToTop(FeedsFragment fragment, int attempt) {
        // Retries run every 100 ms on handler2. Attempts 0 to 9 smooth-scroll, and attempt 10
        // jumps straight to position 0, so the jump comes after about one second at most. Both
        // ending branches bring the status bar hint back through the touch handler.
        if (attempt >= 10) {
            fragment.listView.setSelection(0);
            fragment.touchListener.onScrollIdle();
        } else if (fragment.listView.getFirstVisiblePosition() == 0) {
            fragment.listView.smoothScrollToPositionFromTop(0, 0);
            fragment.touchListener.onScrollIdle();
        } else {
            BbmLog.logDebug("Try recursiveSmoothScrollToTop " + attempt);
            fragment.listView.smoothScrollToPositionFromTop(0, 0);
            // Each retry is posted to handler2, so onFragmentShown and onFragmentHidden cancel
            // pending retries when they clear the handler.
            fragment.handler2.postDelayed(new ScrollToPositionRunnable(fragment, attempt), 100L);
        }
    }

    /**
     * Lets static helpers such as setupToolbarSpinner reach ToolbarFragment.setToolbarTitle, which
     * a static method cannot call through super.
     */
    private void callSuperSetToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }
}
