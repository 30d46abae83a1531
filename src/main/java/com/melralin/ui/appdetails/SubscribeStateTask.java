/*
 * Condition that settles the buy button for a subscription item once restore and the subscription
 * list are ready. It stays open while the loaded product is null and finishes at once for any type
 * other than SUB. For a SUB item it waits for restore, keeping the button disabled and showing a
 * restoring message meanwhile. Once restore is done, it enables Subscribe only if the user has no
 * active subscription for the sku, then finishes.
 */
package com.melralin.ui.appdetails;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Subscription;
import com.melralin.services.ServiceUtils;
import com.melralin.o.model.StoreContent;

import java.util.List;

final class SubscribeStateTask extends ConditionMonitor {

    final AppDetailsFragment fragment;

    SubscribeStateTask(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        StoreContent storeContent = (StoreContent) fragment.productListener.get();
        boolean restoreComplete = AppDetailsFragment.userDataModel.isRestoreComplete();
        ObservableListValue subscriptions = AppDetailsFragment.userDataModel.getSubscriptions();

        // Returning false keeps the condition open; returning true ends it.
        if (storeContent == null) {
            return false;
        } else if (!"SUB".equals(storeContent.type)) {
            return true;
        } else {
            // While the subscription list is pending, nothing changes and false is returned at the
            // end.
            if (!subscriptions.isPending() && "SUB".equals(storeContent.type)) {
                if (restoreComplete) {
                    String id = storeContent.getSku();
                    Subscription subscription = ServiceUtils.findCollectionItem((List) subscriptions.get(), id);

                    // An active subscription leaves the button and the timeout untouched, but the
                    // condition still ends.
                    if (subscription == null || !subscription.active) {
                        AppDetailsFragment.updateBuyButton(fragment, R.string.app_store_details_screen_subscribe_button, true);
                        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
                    }
                    return true;
                } else {
                    AppDetailsFragment.updateBuyButton(fragment, R.string.app_store_details_screen_subscribe_button, false);

                    // The restoring text is set only when the fragment is attached, because it
                    // needs the fragment's resources.
                    if (fragment.isAdded() && !fragment.isDetached()) {
                        fragment.longWaitView.setText(fragment.getResources().getString(
                                R.string.subscriptions_restoring));
                    }
                }
            }
        }

        return false;
    }
}
