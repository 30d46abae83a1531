/*
 * Turns a confirmed single tap on a store item view into navigation and a click analytics event.
 * AppViewHolder builds one listener per view and feeds it through a GestureDetector, and the
 * listener reads the holder's app field at tap time, so it follows whatever item was last bound.
 * The chosen screen is started for a result from the owning StoreContentFragment. Subscription
 * content, with ads enabled and an active matching subscription, opens the confirmation screen
 * with request code 1. Every other tap with a non-empty id opens the details screen with request
 * code 0.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.StoreSource;
import com.melralin.model.Subscription;
import com.melralin.services.ServiceUtils;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.AppSubscriptionConfirmationActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

    final AppViewHolder holder;

    AppGestureListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Taps before the first bind, or on an item with an empty id, still return true, so the
        // gesture is consumed without starting anything.
        if(holder.app != null) {
            String itemId = holder.app.getItemId();
            if(itemId.length() > 0) {
                boolean handled = false;
                Subscription subscription;
                if(this.holder.owner.contentType == StoreItemType.SUBSCRIPTION) {
                    boolean adsEnabled = Alaskaki.getConversationModel().areAdsEnabled();
                    subscription = ServiceUtils.findCollectionItemById(this.holder.app.getItemId());
                    // All three conditions must hold; a missing collection item or an inactive one
                    // leaves handled false, and the details screen opens instead.
                    if (adsEnabled && subscription != null && subscription.active) {
                        final Intent detailsIntent = new Intent(this.holder.owner.getActivity(), AppSubscriptionConfirmationActivity.class);
                        detailsIntent.putExtra("app_id", itemId);
                        detailsIntent.putExtra("app_name", this.holder.app.name);
                        detailsIntent.putExtra("appUpdateAfterPurchase", this.holder.owner.updateAfterPurchase);
                        this.holder.owner.startActivityForResult(detailsIntent, 1);
                        handled = true;
                    } else {
                        handled = false;
                    }
                }

                if(!handled) {
                    Intent detailsIntent = new Intent(this.holder.owner.getActivity(), AppDetailsActivity.class);
                    detailsIntent.putExtra("app_id", itemId);
                    detailsIntent.putExtra("appUpdateAfterPurchase", this.holder.owner.updateAfterPurchase);
                    this.holder.owner.startActivityForResult(detailsIntent, 0);
                }

                // Runs after either activity start, so the item is cleared and the click tracked
                // whichever screen was opened.
                holder.app.markCleared();
                EventTracker eventTracker = Alaskaki.getEventTracker();
                StoreSource selectionSource = StoreSource.Store;
                String id = holder.app.getItemId();
                try {
                    JSONObject example = new JSONObject();
                    example.put(MetricName.StoreVGId.toString(), id);
                    example.put(MetricName.StoreVGSelectionSource.toString(), selectionSource.toString());
                    eventTracker.trackEvent(AnalyticsEvent.StoreVGListActionClickEvent, example);
                } catch (JSONException e1) {
                    BbmLog.logError(e1);
                }
            }
        }
        return true;
    }


}
