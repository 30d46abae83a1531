/*
 * Feed entry wrapping a ChatListAd, keyed by the ad's unique id and ordered by its orderingIndex.
 * It has an empty title, an empty menu-id array, no menu preparation and no open action. Every
 * action click is reported as handled.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.view.Menu;

import com.melralin.AppLog;
import com.melralin.ads.ChatListAd;
import com.melralin.ads.ChatListAdType;

public final class NativeAdFeedItem extends FeedItem {
    final public ChatListAd nativeAd;

    public NativeAdFeedItem(ChatListAd clientAd) {
        super(toFeedType(clientAd.adType), clientAd.orderingIndex);

        this.nativeAd = clientAd;
    }

    /**
     * Maps the four supported ad types to the feed types of the same names. Any other type is
     * logged and gives null, which the constructor then passes to FeedItem as the item type. A
     * null type makes the switch throw NullPointerException.
     */
    private static FeedItemType toFeedType(final ChatListAdType type) {
        FeedItemType feedItemType = null;

        switch (type) {
            case ADMOB_NATIVE_APP_INSTALL:
                feedItemType = FeedItemType.ADMOB_NATIVE_APP_INSTALL;
                break;
            case ADMOB_NATIVE_CONTENT:
                feedItemType = FeedItemType.ADMOB_NATIVE_CONTENT;
                break;
            case ADMOB_BANNER:
                feedItemType = FeedItemType.ADMOB_BANNER;
                break;
            case FACEBOOK_NATIVE_AD:
                feedItemType = FeedItemType.FACEBOOK_NATIVE_AD;
                break;
            default:
                AppLog.logError("Unexpected clientAd type:" + type);
                break;
        }

        return feedItemType;
    }

    @Override
    final public String getKey() {
        return this.nativeAd.uniqueId;
    }

    @Override
    public boolean onActionItemClicked(int id, Activity activity) {
        // Returns true for any id, so the click is consumed without any action.
        return true;
    }

    @Override
    public Integer[] getMenuIds() {
        // Returns an empty array rather than null; ContactFeedItem and SponsoredAdFeedItem use
        // null for items that have no menu.
        return new Integer[0];
    }

    @Override
    public String getTitle(final Activity context) {
        return "";
    }

    @Override
    public void prepareMenu(final Menu menu, final Activity context) {
        // nothing to do
    }

    @Override
    public void open(final Activity context) {
        // nothing to do
    }

    public ChatListAd getNativeAd() {
        return this.nativeAd;
    }
}
