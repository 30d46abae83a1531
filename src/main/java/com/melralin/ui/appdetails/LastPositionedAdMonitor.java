/*
 * Watches the post-ad list and decides when the feed may place another ad. It acts only once the
 * ads, scroll and ad-UI global settings are resolved to YES, ads and scrolling are both enabled,
 * and the ad list is no longer pending. It then looks up the ad whose id matches
 * adController.pendingQuery. It clears pendingQuery and activates scrollAndInsertMonitor when that
 * ad has rendered, has expired without rendering, or is missing from the list; a rendered ad also
 * activates scrollBatchMonitor. An unrendered ad that has not expired leaves pendingQuery set.
 */
package com.melralin.ui.appdetails;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.Ad;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.List;

final class LastPositionedAdMonitor extends ObservableMonitor {

    final FeedsFragment adController;

    LastPositionedAdMonitor(FeedsFragment adController) {
        super((byte) 0);
        this.adController = adController;
    }

    @Override
    protected void evaluate() throws ObservableException {
        AttachmentItem adsEnabledState = Alaskaki.getConversationModel().getGlobal("adsEnabled");
        AttachmentItem scrollEnabledState = Alaskaki.getConversationModel().getGlobal("scrollEnabled");
        AttachmentItem globalAdUISettings = Alaskaki.getConversationModel().getGlobal("adUISettings");

        ObservableListValue adValue = Alaskaki.getConversationModel().getPostAds();
        // If any of the three settings is unresolved or the ad list is pending, evaluate does
        // nothing on this pass.
        if (adsEnabledState.state == TriState.YES && !adValue.isPending() && scrollEnabledState.state == TriState.YES
                && globalAdUISettings.state == TriState.YES) {

            // A missing "value" key reads as false, which skips the rest of the evaluation.
            boolean adIsEnabled = adsEnabledState.json.optBoolean("value", false);
            boolean scrollIsEnabled = scrollEnabledState.json.optBoolean("value", false);

            if (adIsEnabled && scrollIsEnabled) {
                boolean isLastPositionedAdFound = false;
                boolean shouldRunInsertionLogic = false;
                List<Ad> adlist = (List<Ad>) adValue.get();
                for (Ad ad : adlist) {
                    // TextUtils.equals treats two nulls as equal, so a null pendingQuery matches
                    // only an ad whose id is also null.
                    if (TextUtils.equals(adController.pendingQuery, ad.id)) {
                        isLastPositionedAdFound = true;
                        new StringBuilder("Scrolling LastPositionedAdMonitor is last positioned ad rendered ? ")
                                .append(ad.isRendered);
                        BbmLog.init();
                        new StringBuilder("Scrolling LastPositionedAdMonitor is last positioned ad expired time larger than current time? ")
                                .append(ad.expiryTime > System.currentTimeMillis() / 1000L);
                        BbmLog.init();

                        // A rendered ad fills the pending slot, so both the batch monitor and the
                        // insertion monitor are triggered.
                        if (ad.isRendered) {
                            adController.pendingQuery = null;
                            shouldRunInsertionLogic = true;
                            adController.scrollBatchMonitor.activate();
                        } else {
                            //if the ad we are waiting on has expired without being rendered
                            // then we need to kick off a new insertion logic
                            if (ad.expiryTime > System.currentTimeMillis() / 1000L) {
                                BbmLog.init();
                            } else {
                                adController.pendingQuery = null;
                                shouldRunInsertionLogic = true;
                            }
                        }
                        // Only the first ad with the matching id is examined.
                        break;
                    }
                }
                // An empty ad list also lands here, so a pending ad that is missing never blocks
                // insertion.
                if (!isLastPositionedAdFound) {
                    BbmLog.logDebug("Scrolling LastPositionedAdMonitor last ad not found");
                    adController.pendingQuery = null;
                    shouldRunInsertionLogic = true;
                }
                if (shouldRunInsertionLogic) {
                    BbmLog.logInfo("Scrolling LastPositionedAdMonitor run a scroll insertion logic");
                    adController.scrollAndInsertMonitor.activate();
                }
            }
        }
    }
}
