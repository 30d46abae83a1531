/*
 * Handles the sticker-club link by opening the store collection at the URL stored by
 * AppDetailsListener, passing the app name along. Until that fetch succeeds the URL is null and
 * taps are ignored.
 */
package com.melralin.ui.appdetails;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.melralin.services.ServiceUtils;

final class ShareClickListener implements OnClickListener {
    final SubscriptionConfirmationFragment fragment;

    ShareClickListener(SubscriptionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.appDetailsUrl)) {
            ServiceUtils.openStoreCollection(fragment.getActivity(), fragment.appName, fragment.appDetailsUrl);
        }
    }
}
