/*
 * Handles a tap on the main buy button by acting on the loaded item's type. With a network
 * connection it disables the button and logs a store invocation analytics event. An APP item opens
 * the details screen and tries the invocation URL, then the installation URL. A WEB item starts a
 * RegistrationTemplateTask for its invocation URL, or re-enables the button if that URL is empty.
 * The four in-place subscription skus start a purchase, while other subscriptions and unknown
 * types open the in-app upgrade. Without a network it shows the network settings dialog instead.
 */
package com.melralin.ui.appdetails;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.PaymentDialogAction;
import com.melralin.telemetry.StoreSource;
import com.melralin.telemetry.SubscriptionMetric;
import com.melralin.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseClickListener2 implements View.OnClickListener {
    final AppDetailsFragment fragment;

    PurchaseClickListener2(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BbmLog.logGesture("Purchase Button clicked", AppDetailsFragment.class);

        // Returns without doing anything when the fragment has no activity or is detached, because
        // the network check and the dialog both need the activity.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }

        if (NetworkUtil.isNetworkConnected(fragment.getActivity())) {
            // The delay of 30000 ms is 30 seconds.
            fragment.handler.postDelayed(fragment.timeoutRunnable, 30000L);

            fragment.buyButton.setEnabled(false);
            fragment.handler.removeCallbacks(fragment.timeoutRunnable);
            fragment.infoContainer.setVisibility(View.GONE);

            EventTracker eventTracker = Alaskaki.getEventTracker();
            StoreSource selectionSource = StoreSource.FullVG;
            StoreSource selectionAction = StoreSource.Invocation;
            String sku = fragment.appInfo.getSku();
            // fragment.appInfo and its sku must be non-null here; only JSONException is caught.
            try {
                JSONObject object = new JSONObject();
                object.put(MetricName.StoreVGSelectionSource.toString(), selectionSource.toString());
                object.put(MetricName.StoreVGSelectionAction.toString(), selectionAction.toString());
                object.put(SubscriptionMetric.ProductID.toString(), sku.toString());
                eventTracker.trackEvent(AnalyticsEvent.StoreVGInvokeEvent, object);
            } catch (JSONException e) {
                BbmLog.logException(e);
            }

            String appType = fragment.appInfo.type;
            String url = fragment.appInfo.invocationUrl;
            String browserURL = fragment.appInfo.installationUrl;

            // Type matching ignores case, so "app" or "App" also takes this branch.
            if ("APP".equalsIgnoreCase(appType)) {
            	fragment.openDetailsScreen();
                // When launching the invocation URL reports false, the installation URL is tried
                // next, with false as the second argument.
                if (!fragment.tryLaunchUrl(url, true)) {
                    fragment.tryLaunchUrl(browserURL, false);
                }
            } else if ("WEB".equalsIgnoreCase(appType)) {
            	fragment.openDetailsScreen();
                if (!TextUtils.isEmpty(url)) {
                    // The task is kept on the fragment in pendingRequest and activated at once.
                    fragment.pendingRequest = new RegistrationTemplateTask(fragment, url);
                    fragment.pendingRequest.activate();
                } else {
                    // An empty invocation URL leaves nothing to launch, so the button disabled
                    // above is enabled again.
                    fragment.buyButton.setEnabled(true);
                }
            } else if ("SUB".equalsIgnoreCase(appType)) {
                // Only these subscriptions can be purchased in place
                if (fragment.appInfo.getSku().equals("custom_pin") ||
                    fragment.appInfo.getSku().equals("no_ads") ||
                    fragment.appInfo.getSku().equals("timed_retract") ||
                    fragment.appInfo.getSku().equals("sticker_club")) {
                    
                    fragment.startPurchase();
                } else {
                	// Subscriptions outside the in-place list also record an UpdateBBM purchase
                	// action; the unknown-type branch below does not.
                	fragment.openInAppUpgrade();
                    Alaskaki.getEventTracker().setPurchaseAction(fragment.appInfo.getSku(), PaymentDialogAction.UpdateBBM);
                }
            } else {
            	fragment.openInAppUpgrade();
            }
        } else {
            // On this path the buy button is never disabled and no analytics event is sent.
            NetworkUtil.showNetworkSettingsDialog(fragment.getActivity(),
                new SettingsDialogClickListener(fragment), new NoOpCancelListener(fragment));
        }
    }
}
