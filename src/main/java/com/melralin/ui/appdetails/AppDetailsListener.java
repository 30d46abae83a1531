/*
 * Receives the result of the bundle fetch that is started for a sticker-club subscription. On
 * success it stores the first collection of the returned content as the fragment's appDetailsUrl,
 * which ShareClickListener later opens. On error it only logs the app id and the error code.
 */
package com.melralin.ui.appdetails;

import com.melralin.AppLog;
import com.melralin.o.model.StoreContent;
import com.melralin.o.network.BundleCallback;

final class AppDetailsListener implements BundleCallback {
    final SubscriptionConfirmationFragment fragment;

    AppDetailsListener(SubscriptionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(StoreContent result) {
        // A null result leaves appDetailsUrl as it was, null by default, so the share link stays
        // inert.
        if (result != null) {
            fragment.appDetailsUrl = result.getFirstCollection();
        }
    }

    @Override
    public final void onError(int err) {
        AppLog.logError("Unable to fetch webappdetails for app %s, received error code %i", fragment.appId, err);
    }
}
