/*
 * Condition that waits until the ads model's post ads list is loaded, then collects the IDs of ads
 * marked as rendered and passes them to AdUtils.removeAds.
 */
package com.melralin.ads;

import java.util.ArrayList;
import java.util.List;

import com.melralin.BbmLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;

/**
 * Step to remove rendered ads
 */
public final class RemoveRenderedAdsStep implements Condition {

    final AdsModel manager;

    public RemoveRenderedAdsStep(AdsModel manager) {
        this.manager = manager;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        // Wait for the post ads list
        final ObservableListValue postAds = manager.getPostAds();
        // While the list is pending, the step returns false and removes nothing. Once the list is
        // loaded it returns true even when no ad was rendered, passing an empty list.
        if (!postAds.isPending()) {
            final List<String> rendered = new ArrayList<String>();
            for (Ad e: (List<Ad>)postAds.get()) {
                if (e.isRendered) {
                    rendered.add(e.id);
                }
            }
            BbmLog.logDebug(AdsModel.logPrefix + "Removing rendered ads "+rendered);
            // Actually remove them
            AdUtils.removeAds(rendered);
            return true;
        }
        return false;
    }
}
