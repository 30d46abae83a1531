/*
 * Receives the result of loading a store item and drives the details fragment from it. On success
 * it stores the item on the fragment and fills in the views when the fragment is attached. It then
 * picks the buy-button label from the item type, starts the inventory query and activates
 * viewRequest. On an error it swaps the loading view for the error view, except that status code 1
 * shows a toast and closes the activity. The listener is also handed to the link-text click
 * listeners, which reach the fragment through its fragment field.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.o.model.StoreContent;
import com.melralin.o.network.BundleCallback;
import com.melralin.util.CommonUtils;

final class AppDetailsLoadListener implements BundleCallback {

    final AppDetailsFragment fragment;

    AppDetailsLoadListener(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StoreContent appInfo) {
        // Hidden first so the spinner goes away on both the null and the non-null paths.
        fragment.loadingContainer.setVisibility(View.GONE);

        // A null result shows the error view and leaves appInfo, the inventory query and viewRequest
        // untouched.
        if (appInfo == null) {
            fragment.errorView.setVisibility(View.VISIBLE);
        } else {
            fragment.appInfo = appInfo;
            // View updates need an attached fragment, but appInfo, the inventory query and viewRequest are
            // updated either way.
            if (fragment.isAdded() && !fragment.isDetached()) {
                AppDetailsFragment.populateViews(fragment);

                // A subscription gets a Subscribe button that starts disabled (last argument
                // false); SubscribeStateTask enables it later once restore finishes and no active
                // subscription is found. Any other type gets an enabled Open button.
                if ("SUB".equalsIgnoreCase(fragment.appInfo.type)) {
                    AppDetailsFragment.updateBuyButton(fragment, R.string.app_store_details_screen_subscribe_button, false);

                    // Display the progress bar.
                    fragment.infoContainer.setVisibility(View.VISIBLE);
                    fragment.progressBar.setVisibility(View.VISIBLE);

                    // Only the skus custom_pin and sticker_club get an extra link; for any other
                    // subscription, clickableLinkText is left as it was.
                    if (fragment.appInfo.getSku().equals("custom_pin")) {
                        fragment.clickableLinkText.setOnClickListener(new GenericTextClickListener(this));
                        fragment.clickableLinkText.setText(Alaskaki.getInstance().getResources().getString(R.string.subscription_generic_guidelines));
                        fragment.clickableLinkText.setVisibility(View.VISIBLE);
                    } else if (fragment.appInfo.getSku().equals("sticker_club")) {
                        fragment.clickableLinkText.setOnClickListener(new ShareClickListener2(this));
                        fragment.clickableLinkText.setText(Alaskaki.getInstance().getResources().getString(R.string.subscription_sticker_club_view_sticker_packs_available));
                        fragment.clickableLinkText.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppDetailsFragment.updateBuyButton(fragment, R.string.app_store_details_screen_open_button, true);
                }
            }

            // Both calls rely on fragment.appInfo, which was set just above on this branch.
            AppDetailsFragment.queryInventory(fragment);
            fragment.viewRequest.activate();
        }
    }

    @Override
    public void onError(int statusCode) {
        fragment.loadingContainer.setVisibility(View.GONE);
        // Only code 1 is handled specially; every other code, including unknown ones, falls
        // through to the error view.
        switch (statusCode) {
        // Invalid app id
        case 1:
            CommonUtils.showToast(fragment.context, Alaskaki.getInstance().getString(R.string.app_store_invalid_app_id));
            fragment.closeActivity();
            break;
        default:
            fragment.errorView.setVisibility(View.VISIBLE);
            break;
        }
    }
}
