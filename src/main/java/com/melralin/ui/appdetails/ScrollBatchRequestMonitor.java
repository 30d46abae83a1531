/*
 * Decides while scrolling whether the feed needs a new batch of ads, and calls
 * adController.resetAdWaterfall when it does. It first waits until the ad list and six global
 * settings are known, ads and scrolling are on, and the feed is not empty. It then counts the
 * available ads, and having enough ends the check. Otherwise it scans feed items near the last
 * visible position for a run of consecutive items that are not special, and requests a batch when
 * the run reaches the required length. checkDone returns true on every path.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.AdUtils;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.List;

final class ScrollBatchRequestMonitor extends ConditionMonitor {

    final FeedsFragment adController;

    ScrollBatchRequestMonitor(FeedsFragment adController) {
        super();
        this.adController = adController;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        AttachmentItem adsEnabledState = Alaskaki.getConversationModel().getGlobal("adsEnabled");
        AttachmentItem scrollEnabledState = Alaskaki.getConversationModel().getGlobal("scrollEnabled");
        AttachmentItem frequencyState = Alaskaki.getConversationModel().getGlobal("scrollBatchSize");
        AttachmentItem scrollFrequencyState = Alaskaki.getConversationModel().getGlobal("scrollFrequency");
        AttachmentItem unrenderedThresholdState = Alaskaki.getConversationModel().getGlobal("scrollUnrenderedFetchThreshold");
        AttachmentItem openSpaceThresholdState = Alaskaki.getConversationModel().getGlobal("scrollOpenSpaceFetchThreshold");
        ObservableListValue adValue = Alaskaki.getConversationModel().getPostAds();
        // If any setting is unresolved or the ad list is pending, nothing is checked, and true is
        // still returned at the end.
        if (adsEnabledState.state == TriState.YES && !adValue.isPending()
                && scrollEnabledState.state == TriState.YES && frequencyState.state == TriState.YES
                && scrollFrequencyState.state == TriState.YES && unrenderedThresholdState.state == TriState.YES
                && openSpaceThresholdState.state == TriState.YES) {

            boolean adIsEnabled = adsEnabledState.json.optBoolean("value", false);
            boolean scrollIsEnabled = scrollEnabledState.json.optBoolean("value", false);
            // Fetch ads every X number of feeds
            int feedsPerAdInterval = scrollFrequencyState.json.optInt("value", 0);
            int useAnyAvailableSpaceThreshold = openSpaceThresholdState.json.optInt("value", 0);
            int minimumAvailbleAdSpace = unrenderedThresholdState.json.optInt("value", 0 );
            List feedItems = adController.allFeedsPool.getList();
            int checkListSize = feedItems.size();
            if (adIsEnabled && scrollIsEnabled && checkListSize > 0) {
                //check how many ads we have
                List ads = AdUtils.filterAvailableAds((List) adValue.get(), adController.adViewPool);
                BbmLog.logDebug("Scrolling mBatchRequestMonitor ready to insert ad size is " + ads.size());
                // The comparison is strict: with minimumAvailbleAdSpace 2, three available ads
                // skip the request, but two do not.
                if (ads.size() > minimumAvailbleAdSpace) {
                    BbmLog.logDebug("Have enough ads in cache. Don't send batch request");
                    return true;
                }

                // The scan starts one interval before the first item below the screen; for
                // example, last visible 9 with interval 4 gives 9 + 1 - 4 = 6.
                int searchStartIndex = adController.listView.getLastVisiblePosition() + 1 - feedsPerAdInterval;
                boolean useEntireListAsResultIfNotEnough = false;
                // Near the top, for example last visible 2 with interval 4, the start is -1, so
                // the scan begins at 0 and uses the top-of-list run length.
                if (searchStartIndex < 0) {
                    useEntireListAsResultIfNotEnough = true;
                    searchStartIndex = 0;
                }

                // The end is inclusive: start 6, threshold 3 and interval 4 scan indices 6 through
                // 13, and the scan is also capped at the list size.
                int maxSearchEndIndex = searchStartIndex + useAnyAvailableSpaceThreshold + feedsPerAdInterval;

                // A normal run needs 2 × interval items, for example 8 for interval 4. From the
                // top, the run needs last visible + interval + 1 items, for example 2 + 4 + 1 = 7.
                int maxOpenSpaceInterval = useEntireListAsResultIfNotEnough ? adController.listView.getLastVisiblePosition() + feedsPerAdInterval + 1 : feedsPerAdInterval * 2;
                BbmLog.logDebug("Scrolling BatchRequestMonitor checking from " + searchStartIndex);

                int consecutiveProperItemCount = 0;

                for (int i = searchStartIndex; i < checkListSize && i <= maxSearchEndIndex; i++) {
                    BbmLog.init();
                    //an item that can't hold an ad breaks the run of open space
                    if (FeedsFragment.isSpecialItem((FeedItem) feedItems.get(i))) {
                        BbmLog.init();
                        consecutiveProperItemCount = 0;
                        // The first special item seen while using the top-of-list length switches
                        // the rest of the scan to the 2 × interval rule.
                        if (useEntireListAsResultIfNotEnough) {
                            useEntireListAsResultIfNotEnough = false;
                            //change the requirement to 2x interval
                            maxOpenSpaceInterval = 2 * feedsPerAdInterval;
                        }
                    } else {
                        consecutiveProperItemCount++;
                        new StringBuilder("Scrolling BatchRequestMonitor found a valid item at ").append(i)
                                .append(" numberOfValidSpace is ").append(consecutiveProperItemCount);
                        BbmLog.init();
                        // The count grows by one per item, so the equality check is enough;
                        // reaching the length sends one batch request and stops the scan.
                        if (consecutiveProperItemCount == maxOpenSpaceInterval) {
                            adController.resetAdWaterfall();
                            BbmLog.logInfo("Scrolling BatchRequestMonitor batch request sent");
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }
}
